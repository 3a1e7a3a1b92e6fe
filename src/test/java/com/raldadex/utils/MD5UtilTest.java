/*
 * Checks MD5Util.makeParams, which joins key=value pairs with "&" in the map's own iteration order
 * and does not sort them. A caller that needs sorted keys must pass a TreeMap. Also checks getMD5,
 * whose digest the server compares as 32 lowercase hex characters.
 */
package com.raldadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * The SMS requests are signed with the MD5 of their joined parameters and a key: the server
 * checks that exact text and digest.
 */
public class MD5UtilTest {

    @Test
    public void signsTheParametersInTheMapsOrder() throws Exception {
        // The TreeMap orders keys alphabetically, so app_id comes before timestamp whatever order
        // they were put in.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        sorted.put("timestamp", "24");
        sorted.put("app_id", "raldadex_android");
        assertEquals("app_id=raldadex_android&timestamp=24", MD5Util.makeParams(sorted));

        LinkedHashMap<String, String> inPutOrder = new LinkedHashMap<String, String>();
        inPutOrder.put("timestamp", "24");
        inPutOrder.put("app_id", "raldadex_android");
        // The LinkedHashMap keeps the put order, so the same pairs give a different text and
        // therefore a different digest.
        assertEquals("timestamp=24&app_id=raldadex_android", MD5Util.makeParams(inPutOrder));
    }

    @Test
    public void digestKeepsLeadingZerosAndIsLowerCaseHex() throws Exception {
        // This digest starts with zeros, and the expected text keeps them at its full 32
        // characters.
        assertEquals("0008a1861c2b492e4c1f4ff76eaeec0d", MD5Util.getMD5("app_id=raldadex_android&timestamp=24"));
        // The key is appended straight after the last value, with no separator.
        assertEquals("2a06839ab762f3729a21ad3bf3558c31", MD5Util.getMD5("a=1&b=2&c=3KEY"));
    }
}
