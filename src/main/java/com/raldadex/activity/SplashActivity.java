/*
 * Shows the launch screen, starts app-wide setup, and after a delay either offers a
 * notification-settings tip or opens the home page. onCreate runs the setup, reads a launch
 * counter from the "count" preferences, and posts a delayed showSplash once the window's decor
 * view is ready. showSplash shows the tip only on the first launch, on KitKat or later, when
 * notifications are disabled; otherwise it goes straight home. Either way the counter is
 * incremented and a launch report is sent. Going home also checks order status and may open
 * country selection.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.BlueWare;
import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.LaunchAppRequest;
import com.raldadex.travel.http.response.CurrentStatus;
import com.raldadex.travelplan.activity.CountrySelectActivity;
import com.raldadex.utils.BitmapUtils;
import com.raldadex.utils.GDLocationUtils;
import com.raldadex.utils.NotificationUtil;
import com.raldadex.utils.PhoneUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.umeng.analytics.MobclickAgent;

import quabelia.architecture.utils.LogUtils;

public class SplashActivity extends FishBaseActivity {
  public Button ok;
  public Button later;
  public TextView tvjump;
  public RelativeLayout splashbackground;
  public RelativeLayout splashtiplayout;
  /**
   * Number of launches already recorded; 0 means this is the first.
   */
  int count;
  SharedPreferences preferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate so the full-screen setting comes ahead of anything the base
    // class sets up.
    fullScreen();
    super.onCreate(savedInstanceState);
    BlueWare.withApplicationToken("YOUR_BLUEWARE_APP_TOKEN").start(this.getApplication());
    AppUtils.updateLanguage();
    AppUtils.updateTheCountryCodeList();
    MobclickAgent.updateOnlineConfig(SplashActivity.this);
    GDLocationUtils.getInstance().location(this);
    AppUtils.saveTheCountryInfos();
    AppUtils.saveTheHotSpotInfos();
    AppUtils.saveTheCountryCodeInfos();
    StatisticsUtil.init(this);
    initAnimation(400);
    preferences = getSharedPreferences("count",MODE_PRIVATE);
    count = preferences.getInt("count",0);
    // Posting to the decor view waits until the window is attached; the Handler, created on the
    // main thread, then keeps the splash visible for 2000 ms before reading the status bar height
    // and deciding.
    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        new Handler().postDelayed(new Runnable() {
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
    // All three conditions must hold; for example, count 1 with notifications off goes straight
    // home.
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && !NotificationUtil.isNotificationEnabled(this)&&count==0) {
      splashbackground.setVisibility(View.GONE);
      splashtiplayout.setVisibility(View.VISIBLE);
      // Jump and later both go home, while ok opens the app settings page.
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
      // Incremented even when the tip is shown, so count is no longer 0 on the next launch and the
      // tip is not offered again.
      updateCount();
    }else{
      turntoMainActivity();
      updateCount();
    }
    // Sent on every path, after count was incremented, so is_first_launch checks for the new count
    // of 1.
    launchApp();
  }

  /**
   * Reports device id, app version, a fixed device type and the first-launch flag; a success
   * response is only logged and failures are ignored.
   */
  private void launchApp(){
    LaunchAppRequest launchApp = new LaunchAppRequest();
    launchApp.device_id = PhoneUtils.getDeviceId(SplashActivity.this);
    launchApp.app_version = PhoneUtils.getVersion(SplashActivity.this);
    launchApp.device_type = "fishapp_android";
    // Example: on the first launch count went from 0 to 1, so this is true; on later launches it
    // is false.
    launchApp.is_first_launch = count==1;
    AgentClient.launchApp(new HttpClient.HttpClientInterface() {
      @Override
      public void onHttpSuccess(int resultTag, String result) {
        LogUtils.defaultLog("====="+result+"=====");
      }

      @Override
      public void onHttpFailed(int resultTag, int statusCode, String errorMsg) {

      }

      @Override
      public void onProgress(int count, int passCount) {

      }
    },launchApp,0);
  }

  private void updateCount(){
    SharedPreferences.Editor editor = preferences.edit();
    // The pre-increment updates the field before it is stored, so the in-memory and saved values
    // match; commit writes synchronously.
    editor.putInt("count", ++count);
    editor.commit();
  }

  /**
   * Starts the home page, applies the transition, fires the order check, then finishes the splash.
   */
  public void turntoMainActivity(){
    Intent intent = new Intent(SplashActivity.this,
      RaldadexHomepageActivity.class);
    startActivity(intent);
    AppUtils.showActivityAnimation(SplashActivity.this);
    judgeHasOrder();
    finishImmediately();
  }

  private void judgeHasOrder(){
    AgentClient.getOrderStatus(new HttpClient.HttpClientInterface() {
      @Override
      public void onHttpSuccess(int resultTag, String result) {
        CurrentStatus csBean = SerializeUtils.fromJson(result, CurrentStatus.class);
        // Only a "success" status is acted on; when there are zero active travel plans, country
        // selection is opened over the home page.
        if("success".equals(csBean.status)){
          if(csBean.data.active_travel_plan_count<=0){
            startActivity(new Intent(SplashActivity.this,
              CountrySelectActivity.class));
          }
        }
      }

      @Override
      public void onHttpFailed(int resultTag, int statusCode, String errorMsg) {

      }

      @Override
      public void onProgress(int count, int passCount) {

      }
    },0,System.currentTimeMillis()/1000+"");
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any activity result, whatever its codes, sends the user home.
    turntoMainActivity();
  }

  @Override
  public void initBaseView() {
    setContentView(R.layout.splash);
    splashbackground = (RelativeLayout) findViewById(R.id.splashbackground);
    splashtiplayout = (RelativeLayout) findViewById(R.id.rl_splashtip);
    tvjump = (TextView) findViewById(R.id.jump);
    ok = (Button) findViewById(R.id.btn_ok);
    later = (Button) findViewById(R.id.btn_later);
    Bitmap bitmap = BitmapUtils.readBitMap(this, R.drawable.icon_splash_background);
    // setBackground needs API 16, so older versions set the drawable resource instead of the
    // decoded bitmap.
    if (Build.VERSION.SDK_INT >= 16){
      splashbackground.setBackground(new BitmapDrawable(getResources(),bitmap));
    } else {
      splashbackground.setBackgroundResource(R.drawable.icon_splash_background);
    }
    setCanScrollBack(false);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is not passed to super, so the default back handling does not run on the splash screen.
    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public String getPageName() {
    return "启动页面";
  }
}
