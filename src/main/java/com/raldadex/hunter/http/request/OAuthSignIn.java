/*
 * Carries a sign-in request with no login token, since the customer is not yet signed in.
 */
package com.raldadex.hunter.http.request;

import java.util.HashMap;

/**
 * Signs in through another site: weixin sends the authorization code, the others the user id and
 * access token in oauth_data.
 */
public class OAuthSignIn extends BaseRequest {

    public String site;
    public String oauth_code;
    public HashMap<String, String> oauth_data;
}
