/*
 * Shows the user's refund list as a web page inside a WebView and bridges it to native screens.
 * onCreate sets up the travel-style title and content, then builds the address from the app host
 * plus the query parameters of a default TravelBaseRequest. initWebView configures the view and
 * loads it. Links on the app host load in place with the app's headers, other web links open
 * externally, and page script can call jumpToOrderDetails, showOrderDrawback and showLog through
 * the androidApp bridge. A load error switches to the base class's update view, and updateRequest
 * reloads the last address.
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
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.Environment;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.Status;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelDrawbackPolicyWindow;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.LogUtils;

public class CustomerDrawbackActivity extends FishBaseActivity {

    @FindViewById(id = R.id.pb_drawback_loading)
    private ProgressBar progressBar;
    @FindViewById(id = R.id.webView_drawback)
    private WebView webView;
    /**
     * Last in-app address loaded; shouldOverrideUrlLoading replaces it on navigation, so
     * updateRequest reloads the page the user was on.
     */
    private String url = "";
    /**
     * Set by error() and cleared whenever a load starts; while set, onPageFinished skips the
     * load-time report.
     */
    private boolean isError;

    @FindViewById(id = R.id.custom_drawback_ll_container)
    LinearLayout llDrawbackContainer;


    protected TravelDrawbackPolicyWindow travelDrawbackPolicyWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleChangeToTravel();
        setTitleString(R.string.customer_drawback_title);
        setTopLeftView(R.drawable.btn_left_blue);
        addCenterView(R.layout.customer_drawback1, CustomerDrawbackActivity.class);

        // The query string comes from serializing a fresh TravelBaseRequest's fields, so the page
        // gets whatever common parameters that request carries.
        url = Environment.FISH_URL_HOST + "/orders/my_drawback?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new TravelBaseRequest()));

        initWebView();
    }


    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "JavascriptInterface", "NewApi"})
    private void initWebView() {
        // Exposes this activity to page script as androidApp; on newer API levels only methods
        // marked @JavascriptInterface can be called from it.
        webView.addJavascriptInterface(this, "androidApp");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);

        // 设置webView背景透明
        webView.setBackgroundColor(0);
        // 释放webView缓存
        webView.freeMemory();
        webView.clearCache(true);
        webView.getSettings().setAppCacheMaxSize(0L);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 关闭硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAllowFileAccess(true);

        // These settings override the earlier zero cache size: the app cache lives in the app's
        // cache directory with a 40 MB cap (40 * 1024 * 1024 bytes), and LOAD_DEFAULT uses cached
        // copies while they are valid.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
        webView.getSettings().setAppCacheMaxSize(40 * 1024 * 1024);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        LogUtils.defaultLog("url = " + url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 80 rather than 100; below that it shows the exact value, so 45
                // sets the bar to 45 and 85 hides it.
                if (newProgress >= 80) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                result.cancel();
                return false;
            }

            @Override
            public void onRequestFocus(WebView view) {
                view.requestFocus();
                super.onRequestFocus(view);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty url is swallowed, as is one whose part before '?' equals the
                // payment-success address. A web url on the app host is kept in url and loaded
                // here through loading() with app headers. One on any other host goes to an
                // external ACTION_VIEW activity, and non-network schemes get the default
                // WebViewClient handling.
                isError = false;
                LogUtils.defaultLog("url = " + url);
                if (!TextUtils.isEmpty(url)) {
                    // indexOf > 0 rules out a leading '?', which would leave an empty prefix.
                    if (url.contains("?") && url.indexOf("?") > 0) {
                        String payUrl = url.substring(0, url.indexOf("?"));
                        if (Constant.Pay.PAY_SUCCESS_URL.equals(payUrl)) {

                            return true;
                        }
                    }
                    if (URLUtil.isNetworkUrl(url)) {
                        if (!isAppHost(url)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        CustomerDrawbackActivity.this.url = url;
                        loading(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Whether to proceed or cancel on a certificate error is left to the dialog, which
                // receives the handler.
                AlertUtils.showSslErrorDialog(CustomerDrawbackActivity.this, handler);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // start_time feeds the load-time report in onPageFinished.
                start_time = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a failed load, error() has already reported -1, so no second report is
                // sent here.
                if (!isError) {
                    StatisticsUtil.onPageLoading(getPageName(), start_time);
                    start_time = 0;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                error();
            }
        });
        loading(url);
    }

    @JavascriptInterface
    public void jumpToOrderDetails(String order_id) {
        AppUtils.getOrderDetailsAndJumpToNextPage(CustomerDrawbackActivity.this, order_id, new Status.OrderDetailsListener() {
            @Override
            public void jump(FishBaseActivity context, BookingBean bookingBean) {
                AppUtils.jumpToOrderDetailsPage(context, bookingBean);
            }
        });
    }


    /**
     * 显示退款条款，此方法会被js执行
     */
    @JavascriptInterface
    public void showOrderDrawback(final String order_id, String isShowApplyBtn) {
        // Script calls arrive on the WebView's bridge thread, so the work moves to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                showDrawableDialog(order_id, isShowApplyBtn);
            }
        });
    }

    /**
     * 退款条款的显示
     *
     * @param order_id
     */
    private void showDrawableDialog(final String order_id, final String isShowApplyBtn) {
        // Builds the refund-policy window from the fetched booking. isShowApplyBtn is parsed as an
        // int, so a non-numeric string from the page throws NumberFormatException. show() is
        // wrapped in runOnUiThread so it runs on the UI thread whichever thread calls jump.
        AppUtils.getOrderDetailsAndJumpToNextPage(CustomerDrawbackActivity.this, order_id, new Status.OrderDetailsListener() {
            @Override
            public void jump(FishBaseActivity context, BookingBean mBookingBean) {
                if (mBookingBean != null) {
                    final DrawbackPolicyBean mDrawbackPolicyBean = new DrawbackPolicyBean();
                    mDrawbackPolicyBean.house_id = mBookingBean.houseId;
                    mDrawbackPolicyBean.start_day = mBookingBean.startDate;
                    travelDrawbackPolicyWindow = new TravelDrawbackPolicyWindow(CustomerDrawbackActivity.this, false, mBookingBean, Integer.parseInt(isShowApplyBtn));
                    travelDrawbackPolicyWindow.setDrawbackPolicyBean(mDrawbackPolicyBean);
                }
                CustomerDrawbackActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        travelDrawbackPolicyWindow.show();
                    }
                });
            }
        });
    }


    @Override
    public void updateRequest() {
        // This reload skips the app headers that loading() adds; an empty url skips the reload.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @JavascriptInterface
    public void showLog(String string) {
        LogUtils.defaultLog(string);
    }

    @Override
    public String getPageName() {
        return "退款列表";
    }

    /**
     * Reports the failed load with -1 as its start time, sets isError so onPageFinished sends no
     * report, and replaces the loading view with the base class's update view.
     */
    private void error() {
        if (webView != null) {
            StatisticsUtil.onPageLoading(getPageName(), -1);
            isError = true;
            hideFishLoadingView();
            showUpdateView();
        }
    }

    private boolean isAppHost(String link) {
        // Compares hosts only, ignoring case; a link with no host, or an app host that fails to
        // parse, counts as external.
        String host = Uri.parse(link).getHost();
        String appHost = Uri.parse(Environment.FISH_URL_HOST).getHost();
        return host != null && host.equalsIgnoreCase(appHost);
    }

    public void loading(String url) {
        // Clearing isError before each load keeps an earlier failure from suppressing the next
        // page's timing report.
        isError = false;
        webView.loadUrl(url, AppUtils.getWebViewHeader(webView));
    }

}
