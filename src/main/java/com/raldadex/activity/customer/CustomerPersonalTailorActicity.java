/*
 * Shows a personal-tailoring page whose layout depends on login state. Logged-out users see tips
 * and a login button, and logged-in users with the saved has_recommended_collections flag get a
 * web view loading the personal tailor URL. Other logged-in users see only the tips. initWebView
 * wires up progress and long-press handling before isLogin chooses the state, and isLogin runs
 * again when the login screen returns RESULT_OK. On KitKat and later, a bottom bar linking to the
 * app settings appears while notifications are off, and it is hidden after a 0x113 result once
 * they are on.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelSubjectActivity;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.NotificationUtil;
import com.raldadex.view.GeneralWebView;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.LogUtils;

/*
* 轻私人定制
* */
public class CustomerPersonalTailorActicity extends FishBaseActivity {
    @FindViewById(id = R.id.lly_personal_tailor_tips)
    private LinearLayout lly_tips;
    @FindViewById(id = R.id.btn_pt_login)
    private Button btnLogin;
    @FindViewById(id = R.id.btn_cpt_start)
    private Button btnstart;
    @FindViewById(id = R.id.tv_pt_fish_weixin)
    private TextView copyWeixin;
    @FindViewById(id = R.id.webview_cpt)
    private GeneralWebView webView;
    @FindViewById(id = R.id.cpt_bottom)
    private RelativeLayout cpt_bottom;
    /**
     * Set by isLogin from AgentClient.getUrlPersonalTailor only in the logged-in state with the
     * flag set; initWebView logs and loads whatever value it holds when it runs.
     */
    private String URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_personal_tailor, CustomerPersonalTailorActicity.class);
        titleChangeToTravel();
        setTopLeftView(R.drawable.btn_left_blue);
        setTitleString(getStringMethod(R.string.customer_personaltailor));
        copyWeixin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        initWebView();
        isLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void isLogin() {
        if (!GlobalData.isLogin()) {
            lly_tips.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            // The flag defaults to false, so a logged-in user with no saved value gets the
            // tips-only state.
            if ((Boolean) SharedPreferencesUtils.get("has_recommended_collections", (Boolean) false)) {
                lly_tips.setVisibility(View.GONE);
                btnLogin.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                //初始化webview
                URL = AgentClient.getUrlPersonalTailor(new TravelBaseRequest());
                // LOAD_DEFAULT lets the web view reuse its cache under normal HTTP cache rules for
                // this load.
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.loading(URL);
            } else {
                lly_tips.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        }

        // isNotificationEnabled is called only on API 19 and above; on older versions the bottom
        // bar keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!NotificationUtil.isNotificationEnabled(this)) {
                cpt_bottom.setVisibility(View.VISIBLE);
                //启动通知
                btnstart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.jumpToAppSetting(CustomerPersonalTailorActicity.this);
                    }
                });

            }
        }
    }

    public void initWebView() {
        webView.initWebViewwithoutload(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void updateNavigationWebView() {
            }

            @Override
            public void loadingProgress(int newProgress, boolean isErro) {
                // An error hides the spinner and shows the update view. Otherwise, progress of 80
                // or more hides the spinner and lower values show it, so 45 shows it and 80 hides
                // it.
                Log.d("webview", newProgress + "");
                if (isErro) {
                    hideFishLoadingView();
                    showUpdateView();
                } else {
                    if (newProgress >= 80) {
                        hideFishLoadingView();
                    } else {
                        showFishLoadingView();
                    }
                }

            }
        }, this);
        // Long presses go to GeneralWebView's shared handler, and its return value tells Android
        // whether the press was consumed.
        webView.setGeneralWebViewOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return GeneralWebView.onLongClickEventProcessing(webView);
            }
        });
        LogUtils.print("-------url-------=" + URL);
        webView.loading(URL);
    }

    @JavascriptInterface
    public void showRecommendedCollection(String collection_url) {
        // 进入专题页面
        LogUtils.printError("---collectionUrl---" + collection_url);

        Intent intent = new Intent(this, TravelSubjectActivity.class);
        intent.putExtra("key_get_the_project_title", getPageName());
        intent.putExtra("key_get_the_project_url", collection_url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pt_fish_weixin:
                // 复制
                ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                copy.setText(getStringMethod(R.string.personal_tailor_weixin));// 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                AlertUtils.showToastView(this, 0, getStringMethod(R.string.personal_tailor_copy_tips));
                break;
            case R.id.btn_pt_login:
                // Login is started for result under 0x100; onActivityResult re-runs isLogin only
                // for that code with RESULT_OK.
                Intent intent2 = new Intent(this, RegisterLoginActivity.class);
                startActivityForResult(intent2, 0x100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            isLogin();
        }
        // For 0x113 the result code is not checked; the bar is hidden only if notifications are
        // now enabled.
        if (requestCode == 0x113 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (NotificationUtil.isNotificationEnabled(this)) {
                cpt_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getPageName() {
        return "轻私人定制";
    }
}
