/*
 * Every subclass constructor runs this one first, so the id and token reflect the sign-in state at
 * the moment a request object is created, not when it is sent.
 */
package com.raldadex.travel.http.request;

import com.raldadex.GlobalData;
import com.raldadex.db.model.LocalUserInfo;

/**
 * What every request to the travel server sends: the signed-in customer's id and login token,
 * read from the stored customer when the request is built. Both stay null while nobody is signed
 * in. Subclasses add public snake_case fields; each field name is the parameter name sent.
 */
public class TravelBaseRequest {

    public String user_id;
    public String token;

    public TravelBaseRequest() {
        LocalUserInfo customer = GlobalData.getCustomer();
        // customer is read before the check but is used only when isLogin is true.
        if (GlobalData.isLogin()) {
            user_id = customer.getCustomerId();
            token = customer.getLoginString();
        }
    }
}
