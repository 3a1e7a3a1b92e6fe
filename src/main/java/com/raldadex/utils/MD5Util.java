/*
 * Produces request signatures: makeParams joins a parameter map into key=value text, and getMD5
 * hashes a string to a hex digest. Callers join first and then hash, so the map must be built in
 * the same order on both sides to give the same digest.
 */
package com.raldadex.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signs request parameters: the parameters are joined in the map's own order and the result is
 * hashed with MD5.
 */
public class MD5Util {

    /**
     * The MD5 digest of the UTF-8 bytes of the text, as 32 lower-case hex digits.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset; Java always supports UTF-8, so this
            // branch is not expected to run.
            bytes = text.getBytes();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest(bytes)) {
            // Each byte gives two hex digits, high nibble first; the & 0xf drops the sign bits, so
            // byte -1 becomes ff.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    /**
     * Joins the entries as "key=value" pairs separated by "&", in the map's iteration order: a
     * TreeMap gives them sorted by key, a LinkedHashMap in the order they were put.
     */
    public static String makeParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
