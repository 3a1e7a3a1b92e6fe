/*
 * Builds the pay page's payment rows and, keyed by the same positions, the facts needed to start
 * each payment. getPaymentBeans gives resource ids for each row's icon, name and info text.
 * getResourceMap gives each position a list of five strings. Both are rebuilt on every call, so a
 * caller may change what it gets without affecting later calls. A new method must go into both at
 * the same position.
 */
package com.raldadex.travel.bean;

import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A payment method row of the pay page. The methods and the facts the page pays with are listed
 * here, in the same order in both lists.
 */
public class PaymentBean {
    /** How a method pays: through the app SDK the server gives options for, or on a web page. */
    private static final int FLOW_SDK = 0;
    private static final int FLOW_WEB = 1;
    /**
     * The pay page's request tags for the options of each SDK (TAG_GET_PAYBABY_OPTIONS,
     * TAG_GET_WECHAT_OPTIONS and TAG_GET_UNION_OPTIONS of TravelPayOrderActivity), and the pay
     * types of Status.PayType. They are repeated here so this bean does not need the screens.
     */
    private static final int TAG_PAYBABY_OPTIONS = 0x2;
    private static final int TAG_WECHAT_OPTIONS = 0x3;
    private static final int TAG_UNION_OPTIONS = 0x4;
    private static final String PAY_TYPE_ALIPAY = "alipay_app_forex";
    private static final String PAY_TYPE_WEIXIN = "weixin_oversea_app";
    private static final String PAY_TYPE_UNION = "now_unionpay_app";
    private static final String PAY_TYPE_CARD = "ocean_pay_app";

    /**
     * Android resource ids: a drawable for the icon and strings for the name and info lines.
     */
    public int paymentIcon;
    public int paymentName;
    public int paymentInfo;
    /**
     * Public and mutable so the chosen row can be marked on the same object.
     */
    public boolean isChecked;

    /**
     * Private, so rows come only from getPaymentBeans.
     */
    private PaymentBean(int paymentIcon, int paymentName, int paymentInfo, boolean isChecked) {
        this.paymentIcon = paymentIcon;
        this.paymentName = paymentName;
        this.paymentInfo = paymentInfo;
        this.isChecked = isChecked;
    }

    /**
     * The rows of the pay page; the first one starts checked.
     */
    public static ArrayList<PaymentBean> getPaymentBeans() {
        ArrayList<PaymentBean> list = new ArrayList<>();
        list.add(new PaymentBean(R.drawable.icon_payment_alipay, R.string.payment_alipay_name, R.string.payment_alipay_info, true));
        list.add(new PaymentBean(R.drawable.icon_payment_wechat, R.string.payment_wechat_name, R.string.payment_wechat_info, false));
        list.add(new PaymentBean(R.drawable.icon_payment_unionpay, R.string.payment_unionpay_name, R.string.payment_unionpay_info, false));
        list.add(new PaymentBean(R.drawable.icon_payment_card, R.string.payment_card_name, R.string.payment_card_info, false));
        return list;
    }

    /**
     * Per row position: the payment code (the position itself), the server's pay type, whether
     * the card tip shows, the flow (0 SDK, 1 web page), and the request tag of an SDK flow or the
     * title of the web page.
     */
    public static Map<Integer, ArrayList<String>> getResourceMap() {
        // The order of the put calls fixes the codes 0, 1, 2 and 3, which match the row order of
        // getPaymentBeans.
        Map<Integer, ArrayList<String>> map = new HashMap<>();
        put(map, PAY_TYPE_ALIPAY, false, FLOW_SDK, String.valueOf(TAG_PAYBABY_OPTIONS));
        put(map, PAY_TYPE_WEIXIN, false, FLOW_SDK, String.valueOf(TAG_WECHAT_OPTIONS));
        put(map, PAY_TYPE_UNION, false, FLOW_SDK, String.valueOf(TAG_UNION_OPTIONS));
        // This row's last entry is a translated page title, read through ResourceUtils each time
        // the map is built, where the other rows hold a request tag.
        put(map, PAY_TYPE_CARD, true, FLOW_WEB, ResourceUtils.getString(R.string.payment_card_title));
        return map;
    }

    private static void put(Map<Integer, ArrayList<String>> map, String payType, boolean showCardTip, int flow, String tagOrTitle) {
        // The code is the map's size before this entry: the first put gets 0 and the fourth gets
        // 3, so the code equals the row position.
        int code = map.size();
        ArrayList<String> facts = new ArrayList<>();
        // Every entry is a string, so readers parse booleans and numbers back. For the card row
        // the list is "3", PAY_TYPE_CARD, "true", "1" and then the title.
        facts.add(String.valueOf(code));
        facts.add(payType);
        facts.add(String.valueOf(showCardTip));
        facts.add(String.valueOf(flow));
        facts.add(tagOrTitle);
        map.put(code, facts);
    }
}
