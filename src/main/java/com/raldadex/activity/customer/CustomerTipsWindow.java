/*
 * Shows a web page in a window with a close row and lets the page call back into Java. showLog
 * writes to the log, and showNewRates opens a reusable TravelEditCommentWindow for a house and a
 * reward. Page load progress drives the loading overlay, load errors switch to the update view,
 * and updateRequest reloads the page. The first dismiss sets the application's goBack flag and
 * notifies the CommentDialogCloseListener, which must be set before the window is dismissed.
 */
package com.raldadex.activity.customer;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelEditCommentWindow;
import com.raldadex.view.GeneralWebView;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.LogUtils;

/**
 * 类描述：获取小费
 */
public class CustomerTipsWindow extends FishBaseWindow implements FishBaseWindow.OnBaseWindowListener{
    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;
    @FindViewById(id = R.id.wv_thft_webview)
    private GeneralWebView webView;
    private String title = "";
    private TravelEditCommentWindow travelEditCommentWindow;
    /**
     * Guards dismiss so the goBack flag and the listener fire only once per instance; nothing
     * resets it.
     */
    private boolean isDismiss;
    public CustomerTipsWindow(FishBaseActivity fishBaseActivity, String url, String title) {
        super(fishBaseActivity);
        onCreate();
        titleChangeToTravel();
        addCenterView(R.layout.customer_tips, CustomerTipsWindow.class);
        addBottomView(R.layout.bottom_close_single, CustomerTipsWindow.class);
        setWindowAnimation(R.style.wheel_animation);
        rlyClose.setOnClickListener(this);

        webView.url = url;
        this.title = title;
        // An empty or null title hides the top bar, but the title text is still set.
        if (TextUtils.isEmpty(title)) {
            hideTopView();
        }
        setTitleString(title);
        webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void updateNavigationWebView() {

            }

            @Override
            public void loadingProgress(int progress, boolean isErro) {
                // An error hides the spinner and shows the update view; otherwise the spinner
                // stays until progress reaches 100.
                if(isErro){
                    hideFishLoadingView();
                    showUpdateView();
                }else{
                    if(progress >= 100){
                        hideFishLoadingView();
                    }else{
                        showFishLoadingView();
                    }
                }
            }
        }, this);
        // Registering this window routes the base window's updateRequest calls to the page reload
        // below.
        setOnBaseWindowListener(this);
    }
    @Override
    public void updateRequest(){
        if(webView != null){
            webView.loading();
        }
    }

    @Override
    public void show() {
        // A plain show always anchors the window at the bottom of the screen.
        show(Gravity.BOTTOM);
    }


    /**
     * log
     * 在和H5交互中使用
     * @param log
     */
    @JavascriptInterface
    public void showLog(String log){
        LogUtils.defaultLog(log);
    }

    /**
     * 网页调用评价列表
     * @param houseId   房子id
     * @param reward    佣金
     */
    @JavascriptInterface
    public void showNewRates(final String houseId, final String reward){
        // JavaScript interface methods run off the UI thread, so the window work is posted to it.
        // The comment window is created on first use and then reused, with houseId and reward
        // overwritten on each call.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(travelEditCommentWindow == null){
                    travelEditCommentWindow = new TravelEditCommentWindow(getBaseActivity());
                }
                travelEditCommentWindow.houseId = houseId;
                travelEditCommentWindow.reward = reward;
                travelEditCommentWindow.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rly_thft_close:
                dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private CommentDialogCloseListener commentDialogCloseListener;

    public void setCommentDialogCloseListener (CommentDialogCloseListener commentDialogCloseListener
    ) {
        this.commentDialogCloseListener = commentDialogCloseListener;
    }

    public interface CommentDialogCloseListener {
         void onCommentDialogClose();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!isDismiss) {
            FishBaseApplication.getInstance().goBack = true;
            commentDialogCloseListener.onCommentDialogClose();
            isDismiss = true;
        }
    }

    @Override
    public String getPageName() {
        // Returns the title passed to the constructor, which may be empty.
        return title;
    }
}
