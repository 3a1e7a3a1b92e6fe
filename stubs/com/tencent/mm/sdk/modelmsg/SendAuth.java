/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): the sign-in
 * request and the answer whose code the sign-in screens send to the server. WeChat is not
 * installed on this machine, so no request is taken and no sign-in answer ever comes. Written from
 * its callers.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A WeChat sign-in request and its answer.
 */
public class SendAuth {

    /** A sign-in request: the scope of the user data the app asks for. */
    public static class Req extends BaseReq {
        public String scope;
    }

    /** The answer to a sign-in: the one-time code that the app's server exchanges. */
    public static class Resp {
        /**
         * This Resp keeps only the code. In the WeChat SDK, SendAuth.Resp extends BaseResp and
         * also carries errCode and state.
         */
        public String code;
    }
}
