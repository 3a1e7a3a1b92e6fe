/*
 * Keeps one lazily created WeChat API handle for the app and sends it sign-in and payment
 * requests. getApi registers the app with its manifest id on first use; login and payment then
 * only report the case where sendReq returns false, because any answer WeChat gives comes back
 * through another screen.
 */
package com.raldadex.oauth;

import android.app.Activity;
import android.content.Context;

import com.raldadex.AppUtils;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Signs in and pays through the WeChat app. The app's WeChat id is the manifest meta-data
 * WEIXIN_APP_ID. WeChat hands the answer to a request it took to a WeChat entry screen, which this
 * app does not have. A request that WeChat does not take (WeChat is missing) ends here: a sign-in
 * with a toast, a payment with a failed PayResp to its callback.
 */
public class WexinOAuthUtil {

    /** The manifest meta-data that holds the app's id with WeChat. */
    private static final String META_APP_ID = "WEIXIN_APP_ID";

    /** The user data a sign-in asks for. */
    private static final String SCOPE_USER_INFO = "snsapi_userinfo";

    /** PayResp.errCode of a failed payment. */
    private static final int PAY_FAILED = -1;

    private static WexinOAuthUtil instance;

    /**
     * Created on the first call to getApi and reused afterwards; it holds the application context,
     * not the activity.
     */
    private IWXAPI api;

    /** Gets the WeChat sign-in code of a sign-in. */
    public interface WexinAuthCallBack {
        void callback(SendAuth.Resp resp);
    }

    /** Gets the answer of a payment: errCode 0 paid, -1 failed, -2 cancelled. */
    public interface WexinPaymentCallBack {
        void callback(PayResp payResp);
    }

    private WexinOAuthUtil() {
    }

    public static synchronized WexinOAuthUtil getInstance() {
        if (instance == null) {
            instance = new WexinOAuthUtil();
        }
        return instance;
    }

    public boolean isWechatAppInstalled(Context context) {
        // The first call also creates and registers the handle.
        return getApi(context).isWXAppInstalled();
    }

    /**
     * Asks WeChat to sign the user in; shows a toast when WeChat does not take the request.
     */
    public void login(Activity activity, WexinAuthCallBack callBack) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USER_INFO;
        // A false return is taken to mean WeChat is absent, and the toast says so.
        if (!getApi(activity).sendReq(req)) {
            AlertUtils.showToastView(activity, 0, activity.getString(R.string.wechat_not_installed));
        }
    }

    /**
     * Hands WeChat the payment that the server prepared. options holds appid, partnerid, prepayid,
     * noncestr, timestamp, package and sign. When WeChat does not take it, the callback gets a
     * failed PayResp at once.
     */
    public void payment(Activity activity, Map<String, String> options, WexinPaymentCallBack callBack) {
        PayReq req = new PayReq();
        // A key missing from options leaves its field null, and the request is sent as is.
        req.appId = options.get("appid");
        req.partnerId = options.get("partnerid");
        req.prepayId = options.get("prepayid");
        req.nonceStr = options.get("noncestr");
        req.timeStamp = options.get("timestamp");
        req.packageValue = options.get("package");
        req.sign = options.get("sign");
        if (!getApi(activity).sendReq(req)) {
            PayResp resp = new PayResp();
            resp.errCode = PAY_FAILED;
            resp.errStr = activity.getString(R.string.wechat_not_installed);
            // The callback runs synchronously only in this failure case, so callBack must not be
            // null when WeChat may refuse.
            callBack.callback(resp);
        }
    }

    private IWXAPI getApi(Context context) {
        if (api == null) {
            // The id is read only once: a later change to the meta-data is not seen while this
            // instance lives.
            String appId = AppUtils.getAppMetaData(context, META_APP_ID);
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            // Registers the id with WeChat before the first request goes out.
            api.registerApp(appId);
        }
        return api;
    }
}
