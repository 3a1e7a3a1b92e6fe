/*
 * Loads the order's review web page into a GeneralWebView and closes once the page reports that it
 * is done. onCreate builds the page address from the order id in the Intent and gives the web view
 * a listener that switches between the loading view and the reload view. updateRequest reloads the
 * page on demand. The page's jumpToOrderDetails callback arrives off the UI thread, so it posts
 * the result and the close back to that thread.
 */
package com.raldadex.activity.customer;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.UrlWriteComment;
import com.raldadex.view.GeneralWebView;

import quabelia.architecture.annotation.FindViewById;

/**
 * The review page of one order (KEY_GET_ORDER_ID), as a web page. When the page is done it
 * calls androidApp.jumpToOrderDetails, and the screen closes with RESULT_OK so that the order
 * is shown again with its review.
 */
public class CustomerWriteCommentActivity extends FishBaseActivity {

    public static final String KEY_GET_ORDER_ID = "key_get_order_id";

    @FindViewById(id = R.id.activity_customer_write_comment_web_view)
    private GeneralWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_customer_write_comment, CustomerWriteCommentActivity.class);
        titleChangeToTravel();
        setTitleString(R.string.customer_order_comment);
        setTopLeftView(AppUtils.getLeftDrawableId());

        UrlWriteComment param = new UrlWriteComment();
        param.order_id = getIntent().getStringExtra(KEY_GET_ORDER_ID);
        // The address is put on the field before initWebView runs, so the web view has it when it
        // is initialised.
        webView.url = AgentClient.getUrlWriteComment(param);
        webView.setPageName(getPageName());
        webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void updateNavigationWebView() {
            }

            @Override
            public void loadingProgress(int progress, boolean isError) {
                // An error at any progress hides the spinner and shows the reload view, whose
                // button leads to updateRequest.
                if (isError) {
                    hideFishLoadingView();
                    showUpdateView();
                } else if (progress >= 50) {
                    hideFishLoadingView();
                } else {
                    showFishLoadingView();
                }
            }
        }, this);
    }

    /**
     * The reload button loads the page again.
     */
    @Override
    public void updateRequest() {
        webView.loading();
    }

    /**
     * Called by the page once the review is sent.
     */
    @JavascriptInterface
    public void jumpToOrderDetails(String orderId) {
        // JavaScript interface calls arrive on a background thread, so the result and finish are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before finish, so the result is in place when the screen closes.
                setUpdate(true);
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        // The screen's name, also handed to the web view by setPageName in onCreate.
        return "写评价";
    }
}
