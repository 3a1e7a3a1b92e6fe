/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): the payment
 * request that the app fills from the order's payment options. WeChat is not installed on this
 * machine, so no such request is ever taken. Written from its callers.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * A WeChat payment of an order that the app's server prepared and signed.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
