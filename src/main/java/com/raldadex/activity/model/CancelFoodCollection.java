/*
 * Bundles a list of integer ids with the current customer's id and token; both are read from
 * GlobalData when an instance is created.
 */
package com.raldadex.activity.model;

import android.text.TextUtils;

import com.raldadex.GlobalData;

import java.util.ArrayList;

public class CancelFoodCollection {

    public ArrayList<Integer> ref_ids = new ArrayList<Integer>();
    public String user_id = GlobalData.getCustomer().getCustomerId();
    public String login_string = getTokenStr();

    /**
     * 取登录串中第一个 ":" 之后的部分作为 token
     */
    public String getTokenStr() {
        login_string = GlobalData.getCustomer().getLoginString();

        if (!TextUtils.isEmpty(login_string)) {
            // indexOf returns -1 when there is no ":", so the whole string is kept; "a:b:c"
            // becomes "b:c".
            login_string = login_string.substring(login_string.indexOf(":") + 1);
        }

        return login_string;
    }
}
