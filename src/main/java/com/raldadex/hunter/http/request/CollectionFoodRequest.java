/*
 * Builds the favourite-food page request from the stored customer when constructed; callers then
 * fill in city_id, start and limit.
 */
package com.raldadex.hunter.http.request;

import android.text.TextUtils;

import com.raldadex.GlobalData;

/**
 * One page of the customer's favourite food in a city. Like the other food requests it names the
 * customer by user_id and by the login token after the first ':' of the stored login string.
 */
public class CollectionFoodRequest {

    public String user_id;
    public String login_string;
    public String source_and_medium = "raldadex_app";
    public String city_id;
    public int start;
    public int limit;

    public CollectionFoodRequest() {
        user_id = GlobalData.getCustomer().getCustomerId();
        String str = GlobalData.getCustomer().getLoginString();
        if (!TextUtils.isEmpty(str)) {
            // indexOf gives -1 when there is no ':', so the whole string is kept; "12:abc" gives
            // "abc".
            str = str.substring(str.indexOf(":") + 1);
        }
        login_string = str;
    }
}
