/*
 * Sets login_string once, in the constructor, from the global customer, so a request built before
 * sign-in keeps the value read at that time.
 */
package com.raldadex.travel.http.request;

import android.text.TextUtils;

import com.raldadex.GlobalData;
import com.raldadex.hunter.http.request.BaseRequest;

/**
 * Base of the hunter requests: they send the login token as login_string, the part of the stored
 * login string after its first ':' (the whole string when it has none).
 */
public class HunterBaseRequest extends BaseRequest {

    public String login_string;

    public HunterBaseRequest() {
        String str = GlobalData.getCustomer().getLoginString();
        if (!TextUtils.isEmpty(str)) {
            // Without ':' indexOf gives -1 and substring(0) keeps the whole string; "42:abc"
            // becomes "abc". A null or empty string skips this step and is stored as read.
            str = str.substring(str.indexOf(":") + 1);
        }
        login_string = str;
    }
}
