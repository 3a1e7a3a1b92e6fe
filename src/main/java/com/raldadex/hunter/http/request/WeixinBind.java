package com.raldadex.hunter.http.request;

/**
 * Binds the customer's weixin account on the older path.
 */
public class WeixinBind extends BaseTokenBean {
}
