/*
 * Static helpers that convert between text and ints, longs, doubles, booleans, dates and hex. The
 * parsing helpers return a fallback instead of throwing when the value cannot be parsed. The date
 * helpers default to the pattern "yyyy-MM-dd HH:mm:ss" and build a new SimpleDateFormat on every
 * call. RequestMsgList uses the int, boolean and date formatters here to turn request values into
 * text.
 */
package com.raldadex.http.utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SqliteStringUtils {
    public static boolean nullOrEmpty(String value) {
        return (value == null) || (value.length() == 0);
    }

    public static String toString(String value) {

        return (value == null) ? "" : value;
    }

    public static String toString(int value) {

        return String.valueOf(value);
    }

    public static String toHexString(byte[] value) {
        // Each byte becomes exactly two uppercase hex digits, so the capacity is twice the array
        // length; {0x0A, (byte) 0xFF} gives "0AFF".
        final StringBuilder result = new StringBuilder(value.length * 2);
        for (byte ch : value) {
            result.append(toHexString(ch));
        }
        return result.toString();
    }

    public static String toHexString(byte value) {
        final char[] CHAR_TABLE = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        // Masking keeps both nibbles in 0..15 even for negative bytes: -1 is promoted to all one
        // bits, so high = (value & 0xF0) >> 4 = 15 and low = 15, giving "FF".
        byte low = (byte) (value & 0x0F);
        byte high = (byte) ((value & 0xF0) >> 4);
        final StringBuilder result = new StringBuilder(2);
        result.append(CHAR_TABLE[high]);
        result.append(CHAR_TABLE[low]);
        return result.toString();
    }

    public static int getInt(Object value) {
        // A null argument becomes an empty string, which fails to parse, so the result is -1, the
        // same as for any non-numeric text.
        return getInt((value != null) ? value.toString() : "", -1);
    }

    public static int getInt(Object value, int defaultValue) {
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42; a null value, a number
            // outside int range or non-digit text throws inside the try and leaves defaultValue as
            // the result.
            defaultValue = Integer.parseInt(value.toString().trim());

        } catch (Exception exception) {
            // 解析失败时返回默认值
        }
        return defaultValue;
    }

    public static long getLong(Object value) {
        return getLong((value != null) ? value.toString() : "", -1);
    }

    public static long getLong(Object value, long defaultValue) {
        try {
            // Same rules as getInt over the long range, so "3000000000" parses here, while getInt
            // falls back to its default for it.
            defaultValue = Long.parseLong(value.toString().trim());

        } catch (Exception exception) {
            // 解析失败时返回默认值
        }
        return defaultValue;
    }

    public static boolean getBoolean(String value, boolean defaultValue) {

        if (value != null) {
            // Only "1", "true" or "yes" give true, and only "0", "false" or "no" give false. The
            // words match in any case, but the text is not trimmed, so " 1", null or any other
            // text returns defaultValue unchanged.
            if (("1".equals(value)) || ("true".equalsIgnoreCase(value))
                    || ("yes".equalsIgnoreCase(value))) {
                defaultValue = true;
            } else if (("0".equals(value)) || ("false".equalsIgnoreCase(value))
                    || ("no".equalsIgnoreCase(value))) {
                defaultValue = false;
            }
        }
        return defaultValue;
    }

    public static String toString(boolean value) {

        return value ? "1" : "0";
    }

    public static String toString(java.sql.Date date) {
        // Rewraps the value as a java.util.Date with the same millisecond time so the shared
        // formatter and default pattern apply.
        java.util.Date dt = new java.util.Date(date.getTime());
        return toString(dt);
    }

    public static String toString(java.util.Date date) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return toString(date, pattern);
    }

    public static java.util.Date getDate(String value) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        return getDate(value, pattern);
    }

    public static java.util.Date getDate(String value, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        java.util.Date date = null;
        try {
            // A null or unparsable value yields the current date and time instead of null.
            date = sdf.parse(value);
        } catch (Exception e) {
            date = new java.util.Date();
        } finally {
            return date;
        }
    }

    public static java.util.Date getDateBirthday(String value, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        java.util.Date date = null;
        try {
            // Unlike getDate, a failed parse leaves date null, so callers must check the result
            // for null.
            date = sdf.parse(value);
        } catch (Exception e) {
        } finally {
            return date;
        }
    }

    public static String toString(java.util.Date date, String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        String value = "";
        try {
            // Only the format call is guarded: a malformed pattern throws from the constructor
            // above, while a failure during formatting, such as a null date, returns an empty
            // string.
            value = sdf.format(date);
        } catch (Exception e) {
        }
        return value;
    }

    public static int indexOfAny(String str, char[] anyOf) {
        int index = -1;
        // Returns the position of the first character in anyOf that occurs at all, not the lowest
        // position over all of them: indexOfAny("ab", {'b', 'a'}) returns 1. An empty anyOf
        // returns -1.
        for (int i = 0; i < anyOf.length; i++) {
            if ((index = str.indexOf(anyOf[i])) >= 0) {
                return index;
            }
        }
        return index;
    }

    public static String reverse(String str) {
        char[] string = str.toCharArray();
        int length = str.length();
        int offset = 0;

        // Fills the copied array from the end of the original, so index i receives
        // str.charAt(length - 1 - i); "abc" becomes "cba".
        for (int i = 0; i < string.length; i++) {
            string[i] = str.charAt(length - offset - 1);
            offset++;
        }
        return new String(string);
    }

    public static String getExceptionSummary(Exception e) {
        String summary;
        String fullMsg = e.toString();
        int newline = fullMsg.indexOf('\n');
        if (newline > 0)
            summary = fullMsg.substring(0, newline - 1);
        else
            summary = fullMsg;

        String flags = "Exception:";
        // Splitting on "Exception:" and keeping the last non-blank piece strips the class-name
        // prefix: "java.io.IOException: disk full" splits into "java.io.IO" and " disk full",
        // giving "disk full". Text without that marker comes back whole after trimming.
        String[] parts = summary.split(flags);
        summary = "";
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() > 0)
                summary = part;
        }

        return summary;
    }

    public static double getDouble(String value, double defaultValue) {
        // Null or empty text returns defaultValue without parsing; any other text that fails to
        // parse also returns defaultValue.
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
