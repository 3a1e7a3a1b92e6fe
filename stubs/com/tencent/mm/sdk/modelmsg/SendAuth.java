/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): the sign-in
 * answer whose code the sign-in screens send to the server. WeChat is not installed on this
 * machine, so no sign-in answer ever comes. Written from its callers.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A WeChat sign-in request's answer.
 */
public class SendAuth {

    private SendAuth() {
    }

    /** The answer to a sign-in: the one-time code that the app's server exchanges. */
    public static class Resp {
        public String code;
    }
}
