/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): the app's
 * handle on WeChat. WeChat is not installed on this machine, so it is never found and takes no
 * request. Written from its callers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Talks to the WeChat app on the phone; made by WXAPIFactory.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not there to take it. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands a request to WeChat; false when WeChat did not take it. */
    boolean sendReq(BaseReq req);
}
