/*
 * Adds app helpers to the inherited string utilities: reading flags leniently, turning bytes and
 * digests into text, numbering and naming week days, counting calendar days and building query
 * strings. handlerURLArrayParams and handlerURLArrayParams1 share handlerNested, which passes each
 * field to appendNested; that method calls itself so that maps and lists at any depth become
 * bracketed names, and appendPair then writes each pair with '&' between them. The date helpers
 * parse with the inherited getDate and give 0, not an error, for a date that does not parse. All
 * methods are static, and the only state is the fixed WEEK_DAYS table.
 */
package com.raldadex.utils;

import com.raldadex.hunter.R;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import quabelia.architecture.network.utils.NetworkUtils;

/**
 * The string helpers of quabelia's StringUtils, plus the app's own: query strings built from a
 * request's fields, flags read from maps, week days and day counts.
 */
public class StringUtils extends quabelia.architecture.utils.StringUtils {

    /**
     * Ids for ResourceUtils.getString, indexed from Sunday at 0 to Saturday at 6, the numbering
     * getWeekDay takes.
     */
    private static final int[] WEEK_DAYS = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * A flag that may be held as a Boolean or as text ("true", "1", "yes" and their opposites);
     * anything else gives defaultValue.
     */
    public static boolean getBooleanString(Object value, boolean defaultValue) {
        // A Boolean is returned as it is; anything else goes through its trimmed text, so " yes "
        // and the Integer 1 (as "1") reach getBoolean just as "yes" and "1" do.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return getBoolean(value == null ? null : value.toString().trim(), defaultValue);
    }

    /** The bytes as UTF-8 text; "" for null. */
    public static String getByteToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            // Every Java platform must support UTF-8, so in practice the platform-default fallback
            // below is not reached.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /** The MD5 hex digest of the text; "" for null. */
    public static String md5SignString(String text) {
        if (text == null) {
            return "";
        }
        // A null text and a missing MD5 algorithm both give "", so callers see the same empty
        // result for either.
        try {
            return MD5Util.getMD5(text);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * The day of the week as 1 (Monday) to 7 (Sunday), or 0 when the date does not parse.
     */
    public static int getDayOfWeek(String date, String form) {
        Date day = getDate(date, form);
        if (day == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Calendar counts Sunday as 1 and Saturday as 7; subtracting one gives Monday 1 through
        // Saturday 6 and Sunday 0, which the next line turns into 7. getWeekDay numbers Sunday 0,
        // so a 7 from here gives "" there.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek == 0 ? 7 : dayOfWeek;
    }

    /**
     * The localized name of a week day numbered from 0 (Sunday) to 6 (Saturday), in parentheses,
     * for example "(Monday)"; "" for any other number.
     */
    public static String getWeekDay(int wday) {
        if (wday < 0 || wday >= WEEK_DAYS.length) {
            return "";
        }
        return "(" + ResourceUtils.getString(WEEK_DAYS[wday]) + ")";
    }

    /**
     * The number of calendar days from start to end, both "yyyy-MM-dd"; 0 when either does not
     * parse.
     */
    public static int daysBetween(String start, String end) {
        // Both dates must parse with FORM_DATE; the result is negative when end comes before
        // start.
        Date startDay = getDate(start, FORM_DATE);
        Date endDay = getDate(end, FORM_DATE);
        if (startDay == null || endDay == null) {
            return 0;
        }
        // Counted on the local calendar, so a day that is shortened by a clock change still counts
        // as one.
        return (int) ((toUtcDay(endDay) - toUtcDay(startDay)) / (24L * 3600 * 1000));
    }

    /**
     * Puts a date's local year, month and day onto UTC midnight, so two such values always differ
     * by whole days: an end one calendar day after the start gives 86,400,000 ms, which the
     * division turns into 1.
     */
    private static long toUtcDay(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute, second and millisecond, which getInstance fills with
        // the current time; without it the difference would carry a time of day.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * A query string ("a=1&b=x") of the fields; values are URL-encoded and null values left out,
     * as NetworkUtils.handlerURLParams builds it.
     */
    public static String handlerURLParams(Map<String, Object> params) {
        return NetworkUtils.handlerURLParams(params);
    }

    /**
     * Like handlerURLParams, but a list or array field becomes one "name[]=value" pair per item,
     * and a map inside it "name[][key]=value".
     */
    public static String handlerURLArrayParams(Map<String, Object> params) {
        return handlerNested(params, false);
    }

    /**
     * Like handlerURLArrayParams, but list items carry their index: "name[0]=value", and a map
     * inside a list "name[0][key]=value", so each item's fields stay together.
     */
    public static String handlerURLArrayParams1(Map<String, Object> params) {
        return handlerNested(params, true);
    }

    /**
     * Null params give ""; the fields appear in the order the map iterates them.
     */
    private static String handlerNested(Map<String, Object> params, boolean indexed) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                appendNested(query, entry.getKey(), entry.getValue(), indexed);
            }
        }
        return query.toString();
    }

    private static void appendNested(StringBuilder query, String name, Object value, boolean indexed) {
        // A null value at any depth writes nothing, and so does an empty map or list.
        if (value == null) {
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendNested(query, name + "[" + entry.getKey() + "]", entry.getValue(), indexed);
            }
        } else if (value instanceof Collection || value instanceof Object[]) {
            // Example: "ids" holding [3, 4] gives "ids[]=3&ids[]=4", or "ids[0]=3&ids[1]=4" when
            // indexed; a list item {n=a} under "u" gives "u[][n]=a", or "u[0][n]=a" when indexed.
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value;
            for (int i = 0; i < items.length; i++) {
                appendNested(query, name + (indexed ? "[" + i + "]" : "[]"), items[i], indexed);
            }
        } else {
            appendPair(query, name, value);
        }
    }

    private static void appendPair(StringBuilder query, String name, Object value) {
        // The '&' is written only when the builder already holds text, so the result never starts
        // or ends with one.
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(name).append('=').append(encode(String.valueOf(value)));
    }
}
