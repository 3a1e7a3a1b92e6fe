/*
 * Holds access_token, expires_in, refresh_token, openid and scope as read from a token response.
 */
package com.raldadex.hunter.http.response;

public class WeixinResponseBean {
	
	public String access_token;
	public int expires_in;
	public String refresh_token;
	public String openid;
	public String scope;

}
