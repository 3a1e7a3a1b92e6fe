/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): the common
 * type of the requests that IWXAPI.sendReq hands to WeChat. Written from its callers.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request to WeChat (sign-in, payment).
 */
public abstract class BaseReq {
}
