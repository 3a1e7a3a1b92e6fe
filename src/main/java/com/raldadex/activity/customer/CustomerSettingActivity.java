/*
 * Settings screen. onCreate adds the layout and calls initData, which builds the agreement web
 * dialog up front and fills in the push toggle, version and cache size. Click handlers, bound by
 * id, open the language screen, clear the cache folder, show the prebuilt agreement dialog, or
 * flip the push setting. The stored push preference decides each toggle, and the icon is then
 * updated to match it.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.push.PushUtils;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.FileUtils;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ResourceUtils;

/**
 * 类描述：设置
 */
public class CustomerSettingActivity extends FishBaseActivity {
    @Bind(R.id.iv_person_push)
    ImageView imageViewPush;
    @Bind(R.id.customer_setting_tv_version)
    TextView textViewVersion;
    @Bind(R.id.customer_setting_tv_cache)
    TextView tvCache;

    /**
     * Created once in initData and reused on every agreement click.
     */
    private FishWebViewDialog agreementViewWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_setting, CustomerSettingActivity.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        topLine.setVisibility(View.GONE);
        // initData writes to the bound views, so it runs only after addCenterView has added the
        // layout.
        initData();
    }

    private void initData(){
        String url = AgentClient.getRaldadexWebUrl("/tos");
        // The terms page URL is passed through hideHeaderAndFooter before the dialog loads it.
        agreementViewWindow = new FishWebViewDialog(CustomerSettingActivity.this,AppUtils.hideHeaderAndFooter(url),getStringMethod(R.string.fish_agreement));
        agreementViewWindow.setBottomVisibility(View.GONE);
        imageViewPush.setImageResource(SharedPreferencesUtils.CacheDataUtils.isPushMessage() ? R.drawable.icon_choice_yes : R.drawable.icon_choice_no);
        textViewVersion.setText(PhoneUtils.getVersion(getApplicationContext()));
        tvCache.setText(FileUtils.calculateCacheSize());
    }

    /**
     * 多语言设置
     */
    @OnClick(R.id.customer_setting_rl_language_container)
    public void clickChangeLanguage() {
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.customer_setting_rl_clear_cache_container)
    public void clickClearCache() {

        // The false argument is passed through to deleteFolderFile. The label is then set to a
        // fixed 0.0MB rather than being recalculated.
        FileUtils.deleteFolderFile(FileUtils.getCacheDirectory(), false);
        AlertUtils.showToast(CustomerSettingActivity.this, ResourceUtils.getString(R.string.setting_clear_success));
        tvCache.setText("0.0MB");
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.customer_setting_rl_user_agreement_container)
    public void clickUserAgreement() {
        agreementViewWindow.show();
    }

    /**
     * 开启/关闭推送信息
     */
    @OnClick(R.id.iv_person_push)
    public void clickPush() {
        // The saved flag, not the icon, decides the action: when it is on, push is stopped and the
        // flag is saved off, and the reverse happens when it is off.
        if (SharedPreferencesUtils.CacheDataUtils.isPushMessage()) {
            PushUtils.stopPush(this);
            SharedPreferencesUtils.CacheDataUtils.savePushMessage(false);
            imageViewPush.setImageResource(R.drawable.icon_choice_no);
        } else {
            PushUtils.startPush(this);
            SharedPreferencesUtils.CacheDataUtils.savePushMessage(true);
            imageViewPush.setImageResource(R.drawable.icon_choice_yes);
        }
    }

    @Override
    public String getPageName() {
        return "设置";
    }
}
