/*
 * Shows the refund-application web page for one order in a WebView and connects that page to
 * native screens. onCreate reads a BookingBean from the intent, or uses an empty one if none was
 * passed. It builds the page address from the bean's orderId plus the serialized base-request
 * parameters, and initWebView configures the view and loads it through loading(), which attaches
 * the app's headers. Page script then calls back into the activity to open the refund-policy
 * window or the reason editor, whose result is pushed back into the page by onActivityResult. It
 * can also hand back an order id, which ends the activity with a result through finishImmediately.
 */
package com.raldadex.activity.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.Environment;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelDrawbackPolicyWindow;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;

import org.json.JSONObject;

import java.text.MessageFormat;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.LogUtils;

public class CustomerApplyDrawbackActivity extends FishBaseActivity {

    /**
     * Intent extra key under which the page's current free-text reason is passed to
     * EditDrawbackReasonActivity.
     */
    public static final String TAG_DRAW_BACK_OTHER_REASON = "drawback_other_reason";
    /**
     * Extra key for the BookingBean that onCreate reads from the starting intent.
     */
    public static final String KEY_GET_ORDER = "drawback_order";
    /**
     * Key for the order id placed in the result intent by finishImmediately.
     */
    public static final String TAG_GET_ORDER_ID = "order_id";
    /**
     * Set only by jumpToOrderDetails, so the result intent carries null if the activity finishes
     * another way.
     */
    private String orderIdString;

    @FindViewById(id = R.id.webView_apply_drawback)
    private WebView webView;//申请退款webView

    @FindViewById(id = R.id.pb_apply_drawback_loading)
    private ProgressBar progressBar;//进度条

    /**
     * Set to true by error() and cleared by loading() and shouldOverrideUrlLoading.
     */
    private boolean isError;//加载是否失败

    /**
     * Current page address: it starts as the drawback page and is replaced whenever a network link
     * on the same host is followed.
     */
    private String url = "";
    /**
     * Created on the first showOrderDrawback call and reused after that, so its constructor
     * arguments are fixed at that first call.
     */
    protected TravelDrawbackPolicyWindow travelDrawbackPolicyActivity;

    private BookingBean bookingBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleChangeToTravel();
        setTitleString(R.string.travel_comment_drawback);
        setTopLeftView(AppUtils.getLeftDrawableId());
        addCenterView(R.layout.customer_apply_drawback, CustomerApplyDrawbackActivity.class);
        bookingBean = (BookingBean) getIntent().getSerializableExtra(KEY_GET_ORDER);
        // The fallback keeps bookingBean non-null for the URL build and for showOrderDrawback,
        // with fields at the bean's defaults.
        if (bookingBean == null) {
            bookingBean = new BookingBean();
        }
        // The orderId replaces {0} in the path, then "?" and the encoded query pairs from a fresh
        // TravelBaseRequest are appended, giving host + "/orders/<id>/drawbacks/new?" + params.
        url = Environment.FISH_URL_HOST + MessageFormat.format("/orders/{0}/drawbacks/new", bookingBean.orderId) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new TravelBaseRequest()));
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "JavascriptInterface", "NewApi"})
    private void initWebView() {
        // This exposes every @JavascriptInterface method of this activity as "androidApp" to the
        // pages that load in this WebView; links to other hosts open in the browser instead.
        webView.addJavascriptInterface(this, "androidApp");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        // A color value of 0 is fully transparent, so the layout behind shows through until the
        // page paints.
        webView.setBackgroundColor(0);
        webView.freeMemory();             //释放内存
        webView.clearCache(true);        //清除缓存，
        webView.getSettings().setAppCacheMaxSize(0);   //不使用H5的缓存
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAllowFileAccess(false);//如果不需要webview从顶层加载，就禁用File协议设置false
        webView.getSettings().setAppCacheEnabled(false);  //关闭应用程序缓存API
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //不缓存。
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setUseWideViewPort(true);  //使用宽视口
        webView.getSettings().setLoadWithOverviewMode(true); //自动缩放内容以适应屏幕

        LogUtils.defaultLog("url = " + url);

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden from 80 percent onward rather than at 100. For example, 50
                // shows the bar at 50, while 85 hides it.
                if (newProgress >= 80) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The pending alert is cancelled before returning, so page script calling alert()
                // continues at once without waiting for a user answer.
                result.cancel();
                return false;
            }

            public void onRequestFocus(android.webkit.WebView view) {
                view.requestFocus();
                super.onRequestFocus(view);
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isError = false;
                LogUtils.defaultLog("url = " + url);
                if (!TextUtils.isEmpty(url)) {
                    //如果是第三方支付成功则返回
                    if (url.contains("?") && url.indexOf("?") > 0) {
                        String tag = url.substring(0, url.indexOf("?"));
                        if (Constant.Pay.PAY_SUCCESS_URL.equals(tag)) {
                            return true;
                        }
                    }
                    // isNetworkUrl accepts http and https addresses; other schemes fall through to
                    // the default handling below.
                    if (URLUtil.isNetworkUrl(url)) {
                        String host = Uri.parse(url).getHost();
                        // Hosts are compared case-insensitively against the configured host, and a
                        // URL whose host cannot be parsed is treated as foreign.
                        if (host == null || !host.equalsIgnoreCase(Uri.parse(Environment.FISH_URL_HOST).getHost())) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        // Network URLs are reloaded through loading() so they carry the app's
                        // headers, and the WebView's own load of them is skipped.
                        CustomerApplyDrawbackActivity.this.url = url;
                        loading(url);
                        return true;
                    }

                    // Non-empty, non-network URLs get the default WebViewClient decision.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // An empty URL is consumed, so nothing is loaded.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any reported load error hides the WebView and shows a toast. Nothing in this
                // class makes the view visible again.
                error();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The choice to proceed or cancel is left to the dialog, which receives the
                // handler.
                AlertUtils.showSslErrorDialog(CustomerApplyDrawbackActivity.this, handler);
            }
        });
        loading(url);
    }

    @JavascriptInterface
    public void showOrderDrawback(String house_id, final String isShowApplyBtn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (travelDrawbackPolicyActivity == null) {
                    // The policy bean is built from the booking passed to this activity.
                    DrawbackPolicyBean drawbackPolicyBean = new DrawbackPolicyBean();
                    drawbackPolicyBean.house_id = bookingBean.houseId;
                    drawbackPolicyBean.start_day = bookingBean.startDate;
                    travelDrawbackPolicyActivity = new TravelDrawbackPolicyWindow(CustomerApplyDrawbackActivity.this, false,bookingBean, Integer.parseInt(isShowApplyBtn));
                    travelDrawbackPolicyActivity.setDrawbackPolicyBean(drawbackPolicyBean);
                }
                travelDrawbackPolicyActivity.show();
            }
        });
    }

    @JavascriptInterface
    public void jumpToOtherReason(String current_reason) {
        Intent intent = new Intent(this, EditDrawbackReasonActivity.class);
        intent.putExtra(TAG_DRAW_BACK_OTHER_REASON, current_reason);
        startActivityForResult(intent, 1);
    }

    @JavascriptInterface
    public void showLog(String message) {
        LogUtils.defaultLog(message);
    }

    @JavascriptInterface
    public void showLoading(String loadingString) {

        // showProgress is inherited from the base activity and receives the page's text as given.
        showProgress(loadingString);
    }

    @Override
    @JavascriptInterface
    public void hideLoading() {
        // This override only writes a debug log line.
        Log.d("-->hideLoding", "=====");
    }

    @JavascriptInterface
    public void jumpToOrderDetails(String orderId) {

        // isUpdate (inherited) is set to true so that finishImmediately reports RESULT_OK along
        // with this order id.
        orderIdString = orderId;
        isUpdate = true;
        finishImmediately();
    }

    @Override
    public void finishImmediately() {
        // isSuperUpdate (inherited) gates whether a result is set. With isUpdate null the code is
        // RESULT_FIRST_USER, with true RESULT_OK, and with false RESULT_CANCELED. The intent
        // carries orderIdString in every case.
        if (isSuperUpdate) {
            Intent intent = new Intent();
            intent.putExtra(TAG_GET_ORDER_ID, orderIdString);
            if (isUpdate == null) {
                setResult(RESULT_FIRST_USER, intent);
            } else {
                setResult(isUpdate ? RESULT_OK : RESULT_CANCELED, intent);
            }
        }
        // Clearing the flag means a second call in the same instance skips setResult and only
        // finishes.
        isSuperUpdate = false;//避免重复调用
        super.finishImmediately();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data intent, the page keeps its current reason untouched.
        if (data != null) {
            String reason = data.getStringExtra("save_reason");
            // 以JS字符串字面量形式传入，避免引号等字符破坏脚本
            webView.loadUrl("javascript:androidJs.setDrawbackOtherReason(" + JSONObject.quote(String.valueOf(reason)) + ")");
        }
    }

    /**
     * 刷新或加载失败
     */
    private void error() {
        if (webView != null) {
            // The null check guards against a callback arriving when the annotated view was never
            // bound.
            isError = true;
            webView.setVisibility(View.GONE);
            AlertUtils.showToastView(this, 0, getStringMethod(R.string.fish_error_message));
        }
    }

    public void loading(String url) {
        isError = false;
        // Every load goes through here so the headers from AppUtils.getWebViewHeader are attached
        // and isError is reset first.
        webView.loadUrl(url, AppUtils.getWebViewHeader(webView));
    }

    @Override
    public String getPageName() {
        // Page name returned to the base activity.
        return "申请退款";
    }
}
