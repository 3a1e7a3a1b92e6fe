/*
 * Supplies the login token to subclasses, read once per instance when its field initializer runs.
 */
package com.raldadex.hunter.http.request;

import com.raldadex.GlobalData;

/**
 * Base of the account requests that name the customer only by the login token, read from the
 * stored customer when the request is built (empty while nobody is signed in).
 */
public class BaseTokenBean {

    public String token = GlobalData.getCustomer().getLoginString();
}
