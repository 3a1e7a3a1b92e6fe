/*
 * Carries a bind request; the token comes from BaseTokenBean, and site decides whether oauth_code
 * or oauth_data is used.
 */
package com.raldadex.hunter.http.request;

import java.util.HashMap;

/**
 * Binds another site's account to the customer: weixin sends the authorization code, the others
 * the user id and access token in oauth_data.
 */
public class OAuthBind extends BaseTokenBean {

    public String site;
    public String oauth_code;
    public HashMap<String, String> oauth_data;
}
