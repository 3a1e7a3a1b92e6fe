/*
 * A dialog that shows a web page in a GeneralWebView, with a bottom bar for back, forward, refresh
 * and share. The constructor builds the layout, stores the starting URL and starts a background
 * Jsoup fetch of the same page; the parsed document goes to a Handler, which sets the title bar
 * when no title was given. Loading progress and history changes reach this class through the
 * listener passed to initWebView, and the methods marked @JavascriptInterface react to calls from
 * page script. When the dialog is dismissed after the user has navigated away, the web view
 * reloads the starting URL. canUseCode sends a request whose reply arrives in onHttpSuccessUI
 * under the tag CAN_USE_CODE.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CanUsecodeBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TaskManager;
import com.raldadex.view.GeneralWebView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import quabelia.architecture.annotation.FindViewById;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FishWebViewDialog extends FishBaseDialog {
    public static final int REQUEST_CODE_RELOAD = 1;

    @FindViewById(id = R.id.lly_webview_bottom)
    private LinearLayout llyBottom;
    @FindViewById(id = R.id.wv_webview)
    private GeneralWebView webView;
    @FindViewById(id = R.id.iv_webview_back)
    private ImageView imageBack;
    @FindViewById(id = R.id.iv_webview_for)
    private ImageView imageForword;
    @FindViewById(id = R.id.iv_webview_ref)
    private ImageView imageRefresh;
    @FindViewById(id = R.id.iv_webview_share)
    private ImageView imageShare;

    /**
     * Starting URL given to the constructor; the dismiss listener compares webView.url against it
     * and restores it.
     */
    private String baseUrl = "";
    /**
     * Title given to the constructor; when empty, the page's HTML title is shown instead, but this
     * field itself is not updated.
     */
    private String title = "";

    public FishWebViewDialog(FishBaseActivity baseActivity, String url, String title) {
        super(baseActivity);
        onCreate();
        // The centre layout holds wv_webview, so it must be added before webView is dereferenced a
        // few lines below.
        addCenterView(R.layout.popup_window_webview, FishWebViewDialog.class);
        addBottomView(R.layout.popup_window_webview_bottom, FishWebViewDialog.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        setTitleString(title);
        setWindowAnimation(R.style.wheel_animation);
        Log.w("url======", url);
        baseUrl = url;
        // webView.url is what the dismiss listener and the share button read as the current page.
        webView.url = url;
        this.title = title;
        // The handler field is initialised before the constructor body runs, so the task can
        // already post to it; it reads baseUrl, which is assigned just above.
        parseHtml();
        initView(title);
    }

    private void parseHtml() {
        TaskManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Document document = null;
                try {
                    // This is a second, separate download of the page, made only to read its
                    // title.
                    document = Jsoup.connect(baseUrl).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When Jsoup throws IOException, document stays null, no message is sent and the
                // title bar keeps the title that was passed in.
                if (document != null) {
                    Message message = Message.obtain();
                    message.obj = document;
                    // The document is handed to the handler so that setTitleString runs on the
                    // handler's thread rather than on the task thread.
                    handler.sendMessage(message);
                }
            }
        });
    }

    // Falls back to the page's HTML title when no title was given
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: opened with title "" on a page titled "Coupons", the bar shows "Coupons";
            // opened with "Offers", the page title is ignored.
            Document document = (Document) msg.obj;
            String title = document.title();
            if (TextUtils.isEmpty(FishWebViewDialog.this.title))
                setTitleString(title);
        }
    };

    /**
     * Whether the server allows a code; it is false while a request is pending and stays false
     * unless the reply has status "success".
     */
    private boolean can_register;

    public void canUseCode() {
        // Reset first so that a value from an earlier reply does not survive while the new request
        // is pending.
        can_register = false;
        topRightView.setVisibility(View.GONE);
        AgentClient.canUseCode(this, null, CAN_USE_CODE, new TravelBaseRequest());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBottomVisibility(int visibility) {
        // Guarded because llyBottom may not be bound; the visibility is only written when it
        // actually changes.
        if (llyBottom != null && llyBottom.getVisibility() != visibility)
            llyBottom.setVisibility(visibility);
    }

    private void initView(String title) {
        imageBack.setOnClickListener(this);
        imageForword.setOnClickListener(this);
        imageRefresh.setOnClickListener(this);
        imageShare.setOnClickListener(this);

        webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void updateNavigationWebView() {
                updateWebButton();
            }

            @Override
            public void loadingProgress(int newProgress, boolean isErro) {
                // On an error the spinner is hidden and the update view is shown; otherwise, for
                // example, progress 40 shows the spinner and 100 hides it.
                if (isErro) {
                    hideFishLoadingView();
                    showUpdateView();
                } else if (newProgress >= 100)
                    hideFishLoadingView();
                else
                    showFishLoadingView();
            }
        }, this);

        webView.setGeneralWebViewOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return GeneralWebView.onLongClickEventProcessing(webView);
            }
        });
        setOnBaseDialogListener(new OnBaseDialogListener() {
            @Override
            public void show() {

            }

            @Override
            public void dismiss() {
                // Only when the page has changed: history is cleared so that the back button
                // cannot return past the base URL when the dialog is shown again.
                if (!baseUrl.equals(webView.url)) {
                    webView.clearHistory();
                    webView.url = baseUrl;
                    webView.loadUrl(baseUrl);
                }
            }
        });
    }

    private void updateWebButton() {
        if (webView != null) {
            // Each arrow is enabled and given its active drawable only when the web view can move
            // in that direction; otherwise it gets the pressed-state icon.
            boolean isCanGoBack = webView.canGoBack();
            boolean isCanGoForward = webView.canGoForward();
            imageBack.setEnabled(isCanGoBack);
            imageForword.setEnabled(isCanGoForward);
            imageBack.setImageResource(isCanGoBack ? R.drawable.btn_web_back : R.drawable.icon_web_back_p);
            imageForword.setImageResource(isCanGoForward ? R.drawable.btn_web_foward : R.drawable.icon_web_for_p);
        }
    }

    @Override
    public void updateRequest() {
        // Reloads the page, for example after the update view shown on a load error.
        if (webView != null)
            webView.loading();
    }

    @JavascriptInterface
    public void showRegisterReferralCodePage() {
    }

    @JavascriptInterface
    public void showHunter() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void showWithdrawalSuccess() {
        if (!SharedPreferencesUtils.CacheDataUtils.isCommended()) {
            // The Handler is bound to the main Looper, so the dialog is shown on the UI thread.
            // The review prompt appears 2 seconds later, and only if the user has not
            // already commented.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertUtils.showCommentAlertDialog(getBaseActivity(), null, getPageName());
                }
            }, 2000);
        }
    }

    @JavascriptInterface
    public void createRateRes(final String status, final String msg) {
        // JavaScript interface calls arrive on a WebView background thread, so UI work is posted
        // to the activity's main thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On "success", the activity is told through KEY_GET_WILL_UPDATE to refresh, the
                // dialog closes and a toast with a check icon shows msg; any other status reloads
                // the page and shows msg with no icon.
                if ("success".equals(status)) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put(KEY_GET_WILL_UPDATE, true);
                    getBaseActivity().updateBaseData(map);
                    FishWebViewDialog.this.dismiss();
                    AlertUtils.showToastView(getBaseActivity(), R.drawable.icon_check_ok, msg);
                } else {
                    webView.loading();
                    AlertUtils.showToastView(getBaseActivity(), 0, msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void showNewShareDialog(String json) {
    }


    @JavascriptInterface
    public void showLoginPage() {
        Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
        // The action string "reload_flag" is what SignInActivity receives with this intent.
        intent.setAction("reload_flag");
        getBaseActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 512:
                // Handles request code 512 only when the web view holds a pending upload callback.
                if (webView != null && webView.uploadMessage != null) {
                    Uri result = null;
                    // A cancelled or empty result leaves result null.
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        result = data.getData();
                    }
                    File file = ImageUtils.getFileByUri(result, getBaseActivity());
                    if (file != null) {
                        // When the picked content resolves to a local file, the callback receives
                        // a file Uri instead of the original one.
                        result = Uri.fromFile(file);
                    }
                    webView.uploadMessage.onReceiveValue(result);
                    // Cleared so that the same callback is never answered twice.
                    webView.uploadMessage = null;
                }
                break;
        }
    }

    public static final int CAN_USE_CODE = 1;

    @Override
    public void onHttpSuccessUI(int tag, String string) {
        switch (tag) {
            case CAN_USE_CODE:
                // The reply is parsed, the flag is reset and the top-right view is hidden;
                // can_register is only taken from the reply when its status is "success".
                CanUsecodeBean canUsecodeBean = SerializeUtils.fromJson(string, CanUsecodeBean.class);
                can_register = false;
                topRightView.setVisibility(View.GONE);
                if ("success".equals(canUsecodeBean.status)) {
                    can_register = canUsecodeBean.can_register;
                }
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int errno, String strMsg) {
        super.onHttpFailedUI(tag, errno, strMsg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_webview_back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    String url = webView.getUrl();
                }
                break;
            case R.id.iv_webview_for:
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.iv_webview_ref:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.iv_webview_share:
                // Shares the constructor title and the URL currently held in webView.url.
                AppUtils.jumpToSharePage(getBaseActivity(), title, webView.url);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    public void reloadShare() {
        // Each reload method builds a site URL through hideHeaderAndFooter and loads it into the
        // same web view.
        String url = AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/referrals/shareholder"));
        webView.loading(url);
    }


    public void reloadCoupon() {
        String url = AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/preferentials"));
        webView.loading(url);
    }

    public void reloadMyCoupon() {
        String url = AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/preferentials/coupon/"));
        webView.loading(url);
        // The coupon page also re-queries whether a code can be used.
        canUseCode();
    }


    @Override
    public String getPageName() {
        // Returns the constructor title, which can be empty even when the title bar shows the
        // page's own title.
        return title;
    }

    /**
     * Map key sent to the activity's updateBaseData after a successful createRateRes.
     */
    public static final String KEY_GET_WILL_UPDATE = "key_get_will_update";
}
