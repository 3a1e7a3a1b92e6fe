/*
 * Holds the service endpoints used by GarnoDexDoHttp, the mode and payment-method names, and the
 * request flags. Some URLs are built by adding a path segment to a base address.
 */
package com.garnodex;

public class OceanConfig {

    //-------------------------------------------------------------------------------------------
    //                                          宏
    //-------------------------------------------------------------------------------------------
    /** garnodex-host: web支付服务地址(URL) */
    public static final String kWebPayServiceURL = "https://secure.oceanpayment.com/gateway/service/";
    /**
     * GarnoDexDoHttp adds "pay" or "test" to this base for payments, and kSignServiceURL adds
     * "create" to it.
     */
    public static final String POST_URL = "https://secure.oceanpayment.com/gateway/directservice/";
    /** 获取支持的支付方式列表(URL) */
    public static final String kAvailablePaymentMethodURL = kWebPayServiceURL + "getMethods";
    public static final String kExternalIPServer = "http://www.whereismyip.com/";
    public static final String kSignServiceURL = POST_URL +"create";

    /** 沙盒模式 */
    public static final String MODEL_SANDBOX = "SandBox";
    /** 生产环境 */
    public static final String MODEL_LIVE = "Live";
    /** 支付方法:  信用卡 */
    public static final String METHOD_CREDIT_CARD = "Credit Card";
    /** 支付方法: Alipay */
    public static final String METHOD_ALIPAY = "Alipay";
    /** 支付方法: 微信支付 */
    public static final String METHOD_WECHAT = "WX";
    /**
     * 支付宝支付业务
     */
    public static final int ALIPAY_SDK_PAY_FLAG = 1;
    public static final int ALIPAY_SDK_CHECK_FLAG = 2;
}
