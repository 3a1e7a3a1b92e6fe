/*
 * About screen that shows the app version and opens two web pages, about-us and terms, in
 * FishWebViewDialog windows. Each dialog is built on its first click from a web URL passed through
 * AppUtils.hideHeaderAndFooter, with its bottom area hidden. It is then kept in a field and shown
 * again on later clicks. onDestroy drops both references.
 */
package com.raldadex.activity.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.PhoneUtils;

public class CustomerAboutActivity extends FishBaseActivity {

    @Bind(R.id.customer_about_tv_version)
    TextView tvVersion;

    private FishWebViewDialog aboutUsDialog;
    private FishWebViewDialog agreementViewWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTopView();
        addCenterView(R.layout.customer_about, CustomerAboutActivity.class);
        titleChangeToTravel();
        setTopLeftView(R.drawable.button_white_back_icon);
        setTitleString(R.string.customer_about);

        // The label is "Version " followed by whatever PhoneUtils.getVersion returns for the
        // application context.
        String version = "Version " + PhoneUtils.getVersion(getApplicationContext());
        tvVersion.setText(version);
    }

    /**
     * 返回事件
     */
    @OnClick(R.id.btn_cuab_left)
    public void clickBack() {
        finish();
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.tv_cuab_about)
    public void clickAbout() {
        // The URL and dialog are built once per activity instance, so repeat taps show the same
        // dialog object.
        if (aboutUsDialog == null) {
            String url = AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/about_us"));
            aboutUsDialog = new FishWebViewDialog(this, url, getStringMethod(R.string.customer_member));
            aboutUsDialog.setBottomVisibility(View.GONE);
        }
        aboutUsDialog.show();
    }

    /**
     * 协议条款
     */
    @OnClick(R.id.tv_cuab_agreement)
    public void clickAgreement() {
        // Same lazy creation as clickAbout, using the /tos path and the agreement title.
        if (agreementViewWindow == null) {
            String agreementUrl = AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/tos"));
            agreementViewWindow = new FishWebViewDialog(this, agreementUrl, getStringMethod(R.string.fish_agreement));
            agreementViewWindow.setBottomVisibility(View.GONE);
        }
        agreementViewWindow.show();
    }


    /**
     * Both dialog fields are set to null after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agreementViewWindow != null) {
            agreementViewWindow = null;
        }

        if (aboutUsDialog != null) {
            aboutUsDialog = null;
        }
    }

    @Override
    public String getPageName() {
        return "关于大鱼";
    }
}
