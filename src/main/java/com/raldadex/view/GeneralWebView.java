/*
 * Wraps Android's WebView for the app's own pages: initWebViewwithoutload configures settings,
 * exposes a script bridge and installs a chrome client and a view client, and initWebView does the
 * same and then loads the stored url. Navigation goes through shouldOverrideUrlLoading, which
 * sends .apk links to an update helper, tel: links to a dialer helper and other hosts to an
 * external viewer, and reloads same-host links through loading(String) so the app headers are
 * sent. The isError flag, set by error() and cleared before each new load, decides whether
 * onPageFinished shows the view and reports load time from startTime. File chooser callbacks are
 * parked in public fields for the hosting Activity to complete, and the view's Context must be an
 * Activity because getActivity() casts it.
 */
package com.raldadex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.Environment;
import com.raldadex.StatisticsUtil;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.PhoneUtils;

import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.LogUtils;

/**
 * Callers must call initWebView or initWebViewwithoutload before use; until then no clients,
 * bridge or listener are installed.
 */
public class GeneralWebView extends WebView {

    /**
     * May be null; every call site checks it before notifying.
     */
    private GeneralOnLoadingListener generalOnLoadingListener;
    /**
     * Set by error(), reset by loading(String) and shouldOverrideUrlLoading, and read by
     * onProgressChanged and onPageFinished to tell a failed load from a good one.
     */
    private boolean isError;
    private static final String IMAGE_TYPE = "image/*";
    /**
     * Request code for every picker this class starts; the Activity's result handling must match
     * it to route picked Uris back to uploadMessage or uploadMessages.
     */
    public static final int FILECHOOSER_RESULTCODE = 512;
    /**
     * Pending callback from onShowFileChooser; this class only sets it and completes an older one
     * with null, so delivering the picked Uris falls to the result handler.
     */
    public ValueCallback<Uri[]> uploadMessages;
    /**
     * The openFileChooser overloads start a picker only while this is null, so it has to be reset
     * after a result or later picks are ignored.
     */
    public ValueCallback<Uri> uploadMessage;

    /**
     * The address last given to loading(String); loading() reloads it, and
     * shouldOverrideUrlLoading compares against it. While it stays empty, nothing is loaded.
     */
    public String url = "";
    private OnScrollChangeListener onScrollChangeListener;
    /**
     * Millisecond timestamp from onPageStarted, reported on a successful finish and then zeroed.
     */
    public long startTime;

    public GeneralWebView(Context context) {
        super(context);
    }

    public GeneralWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface GeneralOnClickListener {
        void onClickURL(String url);
    }

    public interface GeneralOnLoadingListener {
        void loadingProgress(int progress, boolean isError);

        void updateNavigationWebView();
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Calls the WebView implementation first so scrolling behaves normally, then forwards the
     * offsets.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }


    /**
     * The url field must be set before this call, otherwise loading() finds it empty and loads
     * nothing.
     */
    @SuppressLint("JavascriptInterface") public void initWebView(GeneralOnLoadingListener generalOnLoadingListener, Object appInterface) {
        initWebViewwithoutload(generalOnLoadingListener, appInterface);
        loading();
    }

    @SuppressLint("JavascriptInterface") public void initWebViewwithoutload(final GeneralOnLoadingListener listener, Object appInterface) {
        this.generalOnLoadingListener = listener;
        // Appends two app tokens to the platform user agent so served pages can tell they run
        // inside the app.
        String standUA = getSettings().getUserAgentString() + " Raldadex_App "+" Raldadex-App-Android";
        getSettings().setUserAgentString(standUA);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setSupportZoom(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true); //设置支持数据库
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach appInterface as window.androidApp; on API 17 and above only its
        // methods annotated @JavascriptInterface are callable.
        addJavascriptInterface(appInterface, "androidApp");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(false);
            // From KitKat on, remote debugging is turned off and the view renders in a software
            // layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(true);
        // Fully transparent, so the layout behind shows through while the page is blank.
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        freeMemory();
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        // getActivity() casts the Context, so a non-Activity Context throws ClassCastException
        // here.
        getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        // 1024 * 1024 * 40 is 41,943,040 bytes, 40 MB.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 40);

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        // Below KitKat images start switched off; onProgressChanged turns them back on once
        // progress passes 80.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }

        if (generalOnLoadingListener != null) {
            generalOnLoadingListener.updateNavigationWebView();
        }

        // Consuming every long press hides the WebView's default text and link actions;
        // showSavePictureUnLongClickOnListener replaces this handler.
        setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                return true;
            }
        });
        // JS alerts are suppressed
        setWebChromeClient(new WebChromeClient() {

            // Legacy file chooser callbacks, picking a single image
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Only one legacy pick is in flight at a time; a second request is dropped while
                // uploadMessage is still held.
                if (null == uploadMessage) {
                    uploadMessage = uploadMsg;
                    Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileSelectionIntent.setType("image/*");
                    getActivity().startActivityForResult(fileSelectionIntent,
                            FILECHOOSER_RESULTCODE);
                }
            }

            // The page's accept type is ignored; the picker is always limited to images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (null == uploadMessage) {
                    uploadMessage = uploadMsg;
                    Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileSelectionIntent.setType("image/*");
                    getActivity().startActivityForResult(fileSelectionIntent,
                            FILECHOOSER_RESULTCODE);
                }
            }

            // Same as the other overloads, but it reaches the Activity by casting getContext()
            // directly.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                    String capture) {
                if (null == uploadMessage) {
                    uploadMessage = uploadMsg;
                    Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileSelectionIntent.setType("image/*");
                    ((Activity) getContext()).startActivityForResult(fileSelectionIntent,
                            FILECHOOSER_RESULTCODE);
                }
            }

            @SuppressLint("NewApi") @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Answer the previous callback with null before replacing it, since WebView
                // expects each callback to be answered once.
                if (uploadMessages != null) {
                    uploadMessages.onReceiveValue(null);
                }
                Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
                uploadMessages = filePathCallback;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only the first accept type is used: for ["application/pdf", "image/png"] the
                // picker filters on application/pdf, and with none given it falls back to images.
                if (fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    contentSelectionIntent.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    contentSelectionIntent.setType(IMAGE_TYPE);
                }
                Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "File Chooser");
                getActivity().startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                // Returning true tells WebView the app owns filePathCallback and will answer it.
                return true;
            }

            @Override public void onProgressChanged(WebView view, int newProgress) {
                if (generalOnLoadingListener != null) {
                    generalOnLoadingListener.loadingProgress(newProgress, isError);
                }

                // Progress from 81 to 99 unblocks network images and turns on automatic loading;
                // at exactly 100 this step is skipped.
                if (newProgress != 100 && newProgress > 80) {
                    getSettings().setBlockNetworkImage(false);
                    if (!getSettings().getLoadsImagesAutomatically()) {
                        getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Cancelling the result lets the page's alert() return at once, and returning true
                // stops WebView from showing its own dialog.
                result.cancel();
                return true;
            }

            @Override public void onRequestFocus(WebView view) {
                view.requestFocus();
                super.onRequestFocus(view);
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String tempurl) {
                // A new navigation starts clean, so an earlier failure does not keep the page
                // hidden.
                isError = false;
                if (generalOnLoadingListener != null) {
                    generalOnLoadingListener.updateNavigationWebView();
                }
                // An empty address is consumed and nothing loads.
                if (TextUtils.isEmpty(tempurl)) {
                    return true;
                }
                if (tempurl.endsWith(".apk")) {
                    PhoneUtils.updateAppUrl(getActivity(), tempurl);
                    return true;
                } else if (URLUtil.isNetworkUrl(tempurl)) {
                    // The app's interface is for its own pages: a link to another host opens in
                    // the browser.
                    String host = Uri.parse(tempurl).getHost();
                    // Hosts are compared case-insensitively with the hosts of the two Environment
                    // addresses; a URL with no host also goes to the external viewer.
                    if (host == null || !(host.equalsIgnoreCase(Uri.parse(Environment.FISH_URL_HOST).getHost())
                            || host.equalsIgnoreCase(Uri.parse(Environment.RALDADEX_FIIISH_WEB_HOST).getHost()))) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tempurl)));
                        return true;
                    }
                    // When online, a new address is reloaded through loading(String) so the app
                    // headers are attached; a repeat of url falls through to the default handling.
                    // When offline, error() hides the view and the URL still falls through.
                    if (HttpUtils.isNetworkConnected()) {
                        if (!tempurl.equals(url)) {
                            loading(tempurl);
                            return true;
                        }
                    } else {
                        error();
                    }
                } else if (tempurl.startsWith("tel:")) {
                    PhoneUtils.callPhone(getActivity(), tempurl);
                    return true;
                }
                LogUtils.defaultLog("url = " + tempurl);
                // The default WebViewClient returns false, which lets WebView load the address
                // itself without the app headers.
                return super.shouldOverrideUrlLoading(view, tempurl);
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Whether to proceed or cancel is left to the dialog, which receives the handler.
                AlertUtils.showSslErrorDialog(getActivity(), handler);
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                startTime = System.currentTimeMillis();
            }

            // The view is shown and timing reported only when no error was recorded during this
            // load, so a failed page stays hidden.
            @Override public void onPageFinished(WebView view, String url) {
                if (generalOnLoadingListener != null) {
                    generalOnLoadingListener.updateNavigationWebView();
                }
                if (!isError) {
                    setVisibility(View.VISIBLE);
                    StatisticsUtil.onPageLoading(getPageName(), startTime);
                    startTime = 0;
                }
            }

            // Any reported load error hides the page through error().
            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 出错时隐藏页面
                error();
            }
        });
    }

    public void setGeneralWebViewOnLongClickListener(OnLongClickListener onLongClickListener) {
        setOnLongClickListener(onLongClickListener);
    }

    /**
     * Swaps the default long-press handler for one that offers image actions on image hits.
     */
    public void showSavePictureUnLongClickOnListener() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                onLongClickEventProcessing(GeneralWebView.this);
                return true;
            }
        });
    }

    public void loading() {
        loading(url);
    }

    /**
     * url is stored even when empty, so a later loading() also does nothing until a real address
     * is set.
     */
    public void loading(String tempurl) {
        isError = false;
        url = tempurl;
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, AppUtils.getWebViewHeader(this));
        }
    }

    public GeneralWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Reports -1 instead of a start time to mark a failed load, then hides the view until a later
     * load finishes without error.
     */
    private void error() {
        if (this != null) {
            StatisticsUtil.onPageLoading(getPageName(), -1);
            isError = true;
            setVisibility(View.GONE);
        }
    }

    /**
     * WebView长按事件处理
     */
    public static boolean onLongClickEventProcessing(final GeneralWebView webView) {
        // The hit test describes what lies under the last touch, which is why this runs from a
        // long-press handler.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result != null) {
            int type = result.getType();
            // Only plain images and images inside links qualify; for them getExtra() holds the
            // image address.
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 获取图片的路径
                final String imgurl = result.getExtra();

                AlertUtils.showSwitchDialog(webView.getActivity(), new AlertUtils.OnClickItemListener() {
                    @Override
                    public void initView(TextView... textView) {

                    }

                    @Override public void choiceItem(int i) {
                        // Item 0 only saves the image; item 1 saves it and then opens the launcher
                        // activity of the named external package.
                        switch (i) {
                            case 0:
                                BitmapUtils.downloadBitmapSave(imgurl);
                                break;
                            case 1:
                                BitmapUtils.downloadBitmapSave(imgurl);
                                // Starting the save comes first, so it still runs if the launch
                                // throws, for example because that package is not installed; the
                                // exception is ignored.
                                try {
                                    Intent intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    webView.getActivity().startActivity(intent);
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                });
                // Returns true when the dialog was shown and false otherwise; the listener in
                // showSavePictureUnLongClickOnListener consumes the press either way.
                return true;
            }
        }

        return false;
    }

    /**
     * Key passed to StatisticsUtil on success and on failure; if it is never set, null is passed.
     */
    public String pageName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
