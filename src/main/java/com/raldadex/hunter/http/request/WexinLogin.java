/*
 * Carries the code with no login token, as a BaseRequest.
 */
package com.raldadex.hunter.http.request;

/**
 * Signs in with a weixin authorization code; utm_source names the market.
 */
public class WexinLogin extends BaseRequest {

    public String code;
    public String utm_source;
}
