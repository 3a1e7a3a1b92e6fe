/*
 * Shows the launch screen, runs app-wide setup and then hands off to the homepage activity.
 * onCreate binds views, picks language-specific images, starts several setup calls and schedules
 * showSplash about two seconds after a post to the decor view. On the first run, with
 * notifications disabled, showSplash reveals a tip; otherwise it goes straight to the homepage. In
 * both cases it bumps a persisted launch counter and reports an app-launch analytics event. The
 * tip's buttons and any activity result lead to the same turntoMainActivity exit.
 */
package com.raldadex.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.analytics.AppLoadedTrackEvent;
import com.raldadex.hunter.R;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.GDLocationUtils;
import com.raldadex.utils.NotificationUtil;
import com.raldadex.utils.PhoneUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SharePreferencesUtil;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends FishBaseActivity {

    @Bind(R.id.layout_splash_picture)
    RelativeLayout splashbackground;
    @Bind(R.id.rl_splashtip)
    RelativeLayout splashtiplayout;
    @Bind(R.id.iv_splash_desc)
    ImageView mImgDesc;
    @Bind(R.id.iv_splash_fiiish_icon)
    ImageView mImgFiiishIcon;
    @Bind(R.id.iv_splash_add_icon)
    ImageView mImgAddIcon;
    @Bind(R.id.iv_splash_channel_icon)
    ImageView mImgChannelIcon;

    /**
     * These plain views are found by id in initView rather than bound, and showSplash needs them
     * non-null when it wires the tip buttons.
     */
    public TextView tvjump;
    public Button ok;
    public Button later;
    /**
     * A private preferences file named "count" holds how many times showSplash has run. count
     * mirrors the stored value and is written back by updateCount.
     */
    SharedPreferences preferences;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so window setup happens before any
        // content is attached.
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Binding has to come before initView, which reads splashbackground and the image fields.
        ButterKnife.bind(this);
        initView();

        AppUtils.updateLanguage();
        AppUtils.updateTheCountryCodeList();
        //attention 这里是加入了友盟的代码
        MobclickAgent.updateOnlineConfig(this);
        GDLocationUtils.getInstance().location(this);
        AppUtils.saveTheCountryInfos();
        AppUtils.saveTheHotSpotInfos();
        AppUtils.saveTheCountryCodeInfos();
        StatisticsUtil.init(this);
        initAnimation(400);
        preferences = getSharedPreferences("count", MODE_PRIVATE);//读取本地保存的数据
        // A value of 0 means showSplash has never run, and it is the only value that lets the
        // notification tip appear.
        count = preferences.getInt("count", 0);//获取保存的count,如果没有则认为是第一次
        Window window = getWindow();
        // Posting to the decor view defers the timer until the view's queue is processed. The
        // Handler is created on the main thread inside run, so the delayed step also runs there
        // and saves the status bar height just before showSplash.
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesUtils.CacheDataUtils.saveBarHeight(ScreenUtils.getStatusBarHeight());
                        showSplash();
                    }
                }, 2000);
            }
        });
    }

    public void showSplash() {
        // The tip needs API 19 or higher, notifications off and count 0. For example, a second
        // launch reads count 1 and takes the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !NotificationUtil.isNotificationEnabled(this) && count == 0) {
            splashbackground.setVisibility(View.GONE);
            splashtiplayout.setVisibility(View.VISIBLE);
            tvjump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turntoMainActivity();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.jumpToAppSetting(SplashActivity.this);
                }
            });
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turntoMainActivity();
                }
            });
            updateCount();
        } else {
            turntoMainActivity();
            updateCount();
        }
        // The launch event is sent on both branches, after the counter update.
        launchApp();
    }

    private void launchApp() {

        AppLoadedTrackEvent trackEventBean = new AppLoadedTrackEvent();

        // is_first_time defaults to true and is set to false on the first report, so only the
        // first launch is tagged true.
        if (SharePreferencesUtil.getValue(this, "is_first_time", true)) {
            trackEventBean.options.is_first_time = "true";
            SharePreferencesUtil.putValue(this, "is_first_time", false);
        } else {
            trackEventBean.options.is_first_time = "false";
        }

        // is_first_day stores the first launch time in milliseconds. Later launches are tagged
        // true only while that stored instant falls on the current day, as DateUtils.isToday
        // judges it.
        String when = SharePreferencesUtil.getValue(this, "is_first_day", "");
        if (when.equals("")) {
            trackEventBean.options.is_first_day = "true";
            SharePreferencesUtil.putValue(this, "is_first_day", String.valueOf(System.currentTimeMillis()));
        } else {
            boolean today = DateUtils.isToday(Long.parseLong(when));
            if (today) {
                trackEventBean.options.is_first_day = "true";
            } else {
                trackEventBean.options.is_first_day = "false";
            }
        }
        trackEventBean.go_back = 0;
        trackEventBean.event_name = "app_lunch";

        AnalyticsUtil.trackEvent(this,trackEventBean);
    }

    private void updateCount() {
        SharedPreferences.Editor editor = preferences.edit();
        // The pre-increment stores the new value, so 0 becomes 1, and commit writes it
        // synchronously.
        editor.putInt("count", ++count); // 存入数据
        editor.commit(); // 提交修改
    }

    public void turntoMainActivity() {
        Intent intent = new Intent(SplashActivity.this, RaldadexHomepageActivity.class);
        startActivity(intent);
        AppUtils.showActivityAnimation(SplashActivity.this);
        finishImmediately();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result continues to the homepage, whatever its request or result code.
        turntoMainActivity();
    }

    private void initView() {
        tvjump = (TextView) findViewById(R.id.jump);
        ok = (Button) findViewById(R.id.btn_ok);
        later = (Button) findViewById(R.id.btn_later);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16 and up get a BitmapDrawable built from BitmapUtils.readBitMap. Older versions
            // set the resource directly, because setBackground is not available before that level.
            splashbackground.setBackground(new BitmapDrawable(this.getResources(), BitmapUtils.readBitMap(SplashActivity.this, R.drawable.splash_background)));
        } else {
            splashbackground.setBackgroundResource(R.drawable.splash_background);
        }
        // A language value of 1 selects the _en images, and any other value uses the _cn ones.
        if (SharedPreferencesUtils.CacheDataUtils.getAppLanguage() == 1){
            mImgDesc.setImageResource(R.drawable.splash_desc_en);
            mImgFiiishIcon.setImageResource(R.drawable.splash_fiiish_icon_en);
        } else {
            mImgDesc.setImageResource(R.drawable.splash_desc_cn);
            mImgFiiishIcon.setImageResource(R.drawable.splash_fiiish_icon_cn);
        }
        initChannelIcon();
        setCanScrollBack(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A back key-down returns false without reaching the superclass, which skips its back
            // handling in onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "启动页面";
    }

    private void initChannelIcon() {
        String qudaoName = PhoneUtils.getChannelName(this);
        // Switching on a String needs a non-null channel name. The three listed channels show the
        // add and channel icons with a matching image, and every other channel hides both.
        switch (qudaoName) {
            case "360shoujizhushou":
                mImgChannelIcon.setVisibility(View.VISIBLE);
                mImgAddIcon.setVisibility(View.VISIBLE);
                mImgChannelIcon.setImageResource(R.drawable.splash_channel_360);
                break;
            case "sougou":
                mImgChannelIcon.setVisibility(View.VISIBLE);
                mImgAddIcon.setVisibility(View.VISIBLE);
                mImgChannelIcon.setImageResource(R.drawable.splash_channel_sougou);
                break;
            case "wandoujia":
                mImgChannelIcon.setVisibility(View.VISIBLE);
                mImgAddIcon.setVisibility(View.VISIBLE);
                mImgChannelIcon.setImageResource(R.drawable.splash_channel_alibaba);
                break;

            default:
                mImgChannelIcon.setVisibility(View.GONE);
                mImgAddIcon.setVisibility(View.GONE);
                break;
        }
    }
}
