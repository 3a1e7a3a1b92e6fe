/*
 * Displays the special-refund policy page in a half-screen dialog with a WebView and a close icon.
 * The constructor inflates the center and bottom layouts, builds the page address from the host
 * and the serialized base-request parameters, and calls initWebView. initWebView configures the
 * view, routes links to the same host back through loading() so they carry the app's headers, and
 * sends links to other hosts to an external viewer through the owning activity. Page script can
 * call copyAndOpen to copy text, show a tip and launch another app's main screen. show(String)
 * records the message before displaying the dialog.
 */
package com.raldadex.activity.customer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.ClipboardManager;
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
import android.widget.ImageView;

import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.Environment;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseDialog;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.LogUtils;

public class CustomerApplySpecialDrawBackDialog extends FishBaseDialog
{

    @FindViewById(id = R.id.iv_thft_close)
    private ImageView ivClose;//关闭

    @FindViewById(id = R.id.webView_special_drawback)
    private WebView webView;//特殊退款说明webView


    private boolean isError;//加载是否失败

    /**
     * Current page address: it starts as the policy page and is replaced when a network link on
     * the same host is followed.
     */
    private String URL = "";
    /**
     * Set by show(String) to whatever text is passed, including empty or null.
     */
    private String tips;
    /**
     * Changed by show(String) only when the text is non-empty.
     */
    private String message;

    public CustomerApplySpecialDrawBackDialog(FishBaseActivity activity)
    {
        super(activity);
        onCreate(R.style.halffulldialog);
        hideTopView();
        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
        addCenterView(R.layout.special_drawback_tips, CustomerApplySpecialDrawBackDialog.class);
        addBottomView(R.layout.bottom_close_single,CustomerApplySpecialDrawBackDialog.class);
        setWindowAnimation(R.style.wheel_animation);
        // Taps reach onClick below, which dismisses the dialog for this id.
        ivClose.setOnClickListener(this);
        // The page address is the host plus "/orders/special_policy?" and the encoded query pairs
        // from a fresh TravelBaseRequest.
        URL = Environment.FISH_URL_HOST + "/orders/special_policy?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new TravelBaseRequest()));
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi", "JavascriptInterface", "NewApi"})
    private void initWebView()
    {
        // This dialog is exposed to page script as "androidApp", so copyAndOpen can be called from
        // the pages loaded here; links to other hosts open in the browser instead.
        webView.addJavascriptInterface(this, "androidApp");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setBackgroundColor(0);
        webView.freeMemory();             //释放内存
        webView.clearCache(true);        //清除缓存，
        webView.getSettings().setAppCacheMaxSize(0);   //不使用H5的缓存
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAllowFileAccess(false);//如果不需要webview从顶层加载，就禁用File协议设置false
        webView.getSettings().setAppCacheEnabled(false);  //关闭应用程序缓存API
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  //不缓存。
        if (Build.VERSION.SDK_INT >= 11)
        {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setUseWideViewPort(true);  //使用宽视口
        webView.getSettings().setLoadWithOverviewMode(true); //自动缩放内容以适应屏幕

        LogUtils.defaultLog("url = " + URL);

        webView.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress is passed straight to the superclass; this dialog shows no progress
                // indicator.
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Cancelling the result lets page script continue past alert() without showing a
                // dialog answer.
                result.cancel();
                return false;
            }

            public void onRequestFocus(android.webkit.WebView view)
            {
                view.requestFocus();
                super.onRequestFocus(view);
            }

        });

        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                isError = false;
                LogUtils.defaultLog("url = " + url);
                if (!TextUtils.isEmpty(url))
                {
                    //如果是第三方支付成功则返回
                    if (url.contains("?") && url.indexOf("?") > 0)
                    {
                        String tag = url.substring(0, url.indexOf("?"));
                        if (Constant.Pay.PAY_SUCCESS_URL.equals(tag))
                        {
                            return true;
                        }
                    }
                    if (URLUtil.isNetworkUrl(url))
                    {
                        String host = Uri.parse(url).getHost();
                        if (host == null || !host.equalsIgnoreCase(Uri.parse(Environment.FISH_URL_HOST).getHost()))
                        {
                            // The dialog starts activities through its owning activity.
                            getBaseActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        // Network URLs on the same host are reloaded through loading() with the
                        // app headers, and the WebView's own navigation is skipped.
                        CustomerApplySpecialDrawBackDialog.this.URL = url;
                        loading(url);
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }
                // An empty URL is consumed without loading.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // A load error hides the WebView and shows a toast; the dialog itself stays open.
                error();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                AlertUtils.showSslErrorDialog(getBaseActivity(), handler);
            }
        });
        loading(URL);
    }

    @JavascriptInterface
    public void copyAndOpen(String content, String tips)
    {
        ClipboardManager copy = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪切板
        // The legacy text ClipboardManager stores content as plain text.
        copy.setText(content);//复制到剪切板
        AlertUtils.showToastView(getBaseActivity(), 0, tips);
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is added and the launch goes through the activity context. If the named package
        // is not installed, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        getBaseActivity().startActivity(intent);
    }

    /**
     * 刷新或加载失败
     */
    private void error()
    {
        // Only acts when the annotated WebView was bound.
        if (webView != null)
        {
            isError = true;
            webView.setVisibility(View.GONE);
            AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.fish_error_message));
        }
    }

    public void loading(String url)
    {
        isError = false;
        // Each load resets isError and attaches the headers from AppUtils.getWebViewHeader.
        webView.loadUrl(url, AppUtils.getWebViewHeader(webView));
    }

    public void show(String message)
    {
        // tips always takes the argument, while message keeps its old value on empty input. For
        // example, show("a") then show("") leaves tips "" and message "a".
        this.tips = message;
        if (!TextUtils.isEmpty(tips))
        {
           this.message = message;
        }
        super.show();
    }

    @Override
    public String getPageName() {
        // Page name returned to the base dialog.
        return "特殊退款";
    }

    @Override
    public void onClick(View v)
    {
        // The base handler runs first, then the close icon dismisses the dialog.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_thft_close:
                dismiss();
                break;
        }
    }
}
