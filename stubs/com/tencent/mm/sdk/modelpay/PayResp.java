/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): the payment
 * answer that TravelPayOrderActivity reads. WeChat is not installed on this machine, so nothing is
 * ever paid through it. Written from its callers.
 */
package com.tencent.mm.sdk.modelpay;

/**
 * The answer to a WeChat payment: errCode 0 paid, -1 failed (errStr says why), -2 cancelled.
 */
public class PayResp {
    public int errCode;
    public String errStr;
}
