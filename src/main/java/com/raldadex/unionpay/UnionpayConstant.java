/*
 * String constants for payment code: the payment control's mode value and the keys and values that
 * report a payment's outcome.
 */
package com.raldadex.unionpay;

public class UnionpayConstant {
    // 银联支付控件的模式参数
    public static final String PAYMENT_UPPAY_MODE = "00";


    public static final String SUCCESS = "success";

    public static final String FAIL = "fail";

    public static final String CANCEL = "cancel";
    public static final String PAY_RESULT = "pay_result";
}
