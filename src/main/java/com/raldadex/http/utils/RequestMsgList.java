/*
 * Builds an ordered list of form name/value pairs for an HTTP request. Each typed set overload
 * first turns its value into text (dates through a pattern, booleans as "1"/"0", ints through
 * SqliteStringUtils) and then passes it to one of the String overloads. Those append a
 * BasicNameValuePair, URL-encoding the value through the static encode helpers when asked. Callers
 * fill the list with set calls and read it back with getList.
 */
package com.raldadex.http.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestMsgList {
    /**
     * Insertion order is kept and names are not deduplicated: calling set twice with the same name
     * appends a second pair instead of replacing the first.
     */
    private List<NameValuePair> list = new ArrayList<NameValuePair>();

    /**
     * Uses the pattern "yyyy-MM-dd HH:mm:ss", so an instant at 9:05 in the morning on the fifth of
     * March is sent as "...-03-05 09:05:00".
     */
    public void set(String paramName, Date paramValue) {
        set(paramName, paramValue, "yyyy-MM-dd HH:mm:ss");
    }

    public void set(String paramName, Date paramValue, String partten) {
        set(paramName, SqliteStringUtils.toString(paramValue, partten));
    }

    /**
     * The number becomes decimal text by string concatenation and is never URL-encoded; use the
     * three-argument form to encode it.
     */
    public void set(String paramName, long paramValue) {
        set(paramName, paramValue+"", false);
    }

    public void set(String paramName, long paramValue, boolean encode) {
        set(paramName, paramValue + "", encode);
    }

    public void set(String paramName, int paramValue) {
        set(paramName, SqliteStringUtils.toString(paramValue), false);
    }

    public void set(String paramName, int paramValue, boolean encode) {
        set(paramName, SqliteStringUtils.toString(paramValue), encode);
    }

    /**
     * Booleans are sent as "1" for true and "0" for false, not as "true"/"false".
     */
    public void set(String paramName, boolean paramValue) {
        set(paramName, SqliteStringUtils.toString(paramValue), false);
    }

    public void set(String paramName, boolean paramValue, boolean encode) {
        set(paramName, SqliteStringUtils.toString(paramValue), encode);
    }

    public void set(String paramName, String paramValue) {
        set(paramName, paramValue, false);
    }

    public void set(String paramName, String paramValue, boolean encode) {
        // With encode true the value is URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c"; with
        // false it is stored exactly as given.
        list.add(new BasicNameValuePair(paramName, encode ? encode(paramValue) : paramValue));

    }

    public void set(String paramName, String paramValue, String encode) {
        // The third argument names the charset: a null or empty charset stores the value
        // unchanged, and an unsupported charset stores an empty string.
        list.add(new BasicNameValuePair(paramName, encode(paramValue, encode)));
    }

    public void set(String paramName, List<String> paramValue) {
        set(paramName, paramValue, false);
    }

    public void set(String paramName, List<String> paramValue, boolean encode) {
        // A null list adds nothing; otherwise each element gets its own pair under the name with
        // "[]" appended, so set("ids", [x, y]) adds ids[]=x and ids[]=y.
        if (paramValue != null) {
            for (int i = 0, j = paramValue.size(); i < j; i++) {
                list.add(new BasicNameValuePair(paramName + "[]", encode?encode(paramValue.get(i)):paramValue.get(i)));
            }

        }
    }

    public void setList(String paramName, List<List<String>> paramValue) {
        setList(paramName, paramValue, false);
    }

    public void setList(String paramName, List<List<String>> paramValue, boolean encode) {
        if (paramValue != null) {
            for (int i = 0, j = paramValue.size(); i < j; i++) {
                for (int z = 0, y = paramValue.get(i).size(); z < y; z++) {
                    String parameter= encode? encode(paramValue.get(i).get(z)):
                            paramValue.get(i).get(z);
                    // The position inside each inner list picks the field: index 0 becomes
                    // name[][real_name], 1 becomes name[][cell_phone], 2 becomes name[][email],
                    // and later elements are dropped. So setList("c", [["A", "1", "e"]]) adds
                    // c[][real_name]=A, c[][cell_phone]=1 and c[][email]=e, while a shorter inner
                    // list just omits the later fields.
                    switch (z) {
                        case 0:
                            list.add(new BasicNameValuePair(paramName + "[][real_name]",
                                    parameter));
                            break;
                        case 1:
                            list.add(new BasicNameValuePair(paramName + "[][cell_phone]",
                                    parameter));
                            break;
                        case 2:
                            list.add(new BasicNameValuePair(paramName + "[][email]",
                                    parameter));
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    public List<NameValuePair> getList() {
        // Returns the internal list itself, so changes the caller makes show up in later reads,
        // and later set calls add to the list the caller holds.
        return list;
    }

    public void setList(List<NameValuePair> list) {
        // Replaces the backing list with the caller's instance; later set calls append to that
        // list, so it must be mutable.
        this.list = list;
    }

    /**
     * 取得byte数组的Base64.DEFAULT编码string
     *
     * @param b byte数组
     * @return 编码后的string
     */
    public static final String get(byte[] b) {
        String base64 = "";
        try {
            // Base64.DEFAULT pads the output and wraps long lines, so the result can contain
            // newline characters; if encoding throws, the empty string is returned.
            base64 = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return base64;
    }

    /**
     * 默认采用utf-8
     */
    public static final String encode(String value) {
        return encode(value, "UTF-8");
    }

    /**
     * 按指定字符集进行URL编码，字符集为空时原样返回
     */
    public static final String encode(String value, String encode) {
        String params = value;
        if (!TextUtils.isEmpty(encode)) {
            try {
                // On success the encoded text replaces the value; with an unsupported charset the
                // value becomes empty rather than staying as raw text.
                params = URLEncoder.encode(value, encode);
            } catch (UnsupportedEncodingException e) {
                params = "";
            }
        }
        return params;
    }
}
