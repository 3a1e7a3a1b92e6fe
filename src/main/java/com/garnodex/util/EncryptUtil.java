/*
 * Hashes text with SHA-256 and hex-encodes the digest by hand, two lowercase digits per byte.
 */
package com.garnodex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for signing gateway requests.
 */
public class EncryptUtil {

    /**
     * The SHA-256 digest of the UTF-8 bytes of text, as 64 lowercase hex digits.
     */
    public String getSHA256Encrypt(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected; it is rethrown as
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // The & 0xf masks drop the sign extension of negative bytes, so byte -1 (0xff) gives
            // "f" then "f".
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
