/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): makes the
 * app's handle on WeChat. WeChat is not installed on this machine, so the handle answers as on a
 * phone without it: not installed, and every request refused. Written from its callers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes an IWXAPI for an app id.
 */
public class WXAPIFactory {

    /**
     * @param appId          the app's id with WeChat
     * @param checkSignature whether WeChat's signature is checked before talking to it
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // This ignores appId and checkSignature and answers false to every call. The WeChat SDK's
        // handle checks the WeChat app actually installed on the phone.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
