/*
 * Shows an order's help page in a web view and closes when the page asks it to. initUi reads the
 * order id from the launching intent, and initWebView builds the page address from it plus a query
 * string made from a fresh OrderHelpRequestBean. onActivityResult passes a file chooser result
 * back to whichever upload callback the web view is holding.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import butterknife.Bind;

import com.raldadex.activity.model.OrderHelpRequestBean;
import com.raldadex.base.BaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.GeneralWebView;

import java.text.MessageFormat;

import quabelia.architecture.utils.ReflectionUtils;

public class OrderHelpActivity extends BaseActivity {

    @Bind(R.id.activity_order_help_container)
    GeneralWebView webView;
    private String orderId;

    @Override
    protected void initUi() {
        Intent intent = getIntent();
        // Null when the intent has no "orderId" extra, and MessageFormat would then put the text
        // null into the path.
        orderId = intent.getStringExtra("orderId");

        initWebView();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * JavascriptInterface makes this callable from page script once this object is exposed to the
     * web view, and the call only finishes the activity.
     */
    @JavascriptInterface
    public void backToOrder() {
        finish();
    }

    private void initWebView() {
        // MessageFormat puts orderId in place of {0}, e.g. order id 42 turns "/orders/{0}/help"
        // into "/orders/42/help".
        String url = MessageFormat.format(AgentClient.getFiiishWebUrl("/orders/{0}/help"), orderId);
        OrderHelpRequestBean bean = new OrderHelpRequestBean();
        url = url + "?" + StringUtils.handlerURLArrayParams(ReflectionUtils.getSerializeFromObject(bean));

        // The url field is set before initWebView, which is given an empty loading listener and
        // this activity.
        webView.url = url;
        webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {

            @Override
            public void updateNavigationWebView() {

            }

            @Override
            public void loadingProgress(int newProgress, boolean isError) {

            }
        }, this);
    }

    @Override
    protected void onClick() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_order_help;
    }

    @Override
    public void Destroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // file chooser result from the web view
            case 512:
                // Each pending callback is answered once and then cleared, and a cancelled pick or
                // absent data gives null here and an empty array below.
                if (webView != null && webView.uploadMessage != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                    webView.uploadMessage.onReceiveValue(result);
                    webView.uploadMessage = null;
                }
                if (webView != null && webView.uploadMessages != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                    if (result != null) {
                        webView.uploadMessages
                                .onReceiveValue(new Uri[]{result});
                    } else {
                        webView.uploadMessages
                                .onReceiveValue(new Uri[]{});
                    }
                    webView.uploadMessages = null;
                }
                break;
            default:
                break;
        }
    }
}
