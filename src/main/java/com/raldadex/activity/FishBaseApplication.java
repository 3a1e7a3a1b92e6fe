/*
 * An Application subclass that sets up global services once per process. These are the crash
 * handler, a shared Volley queue and retry policy, the file base path, push and analytics flags,
 * three image loading setups, swipe-back defaults and activity lifecycle callbacks. It also holds
 * app-wide mutable flags and two countdown helpers. Each countdown tick and end is reported both
 * as a local broadcast and as an EventBus event.
 */
package com.raldadex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.baidu.android.pushservice.PushSettings;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raldadex.GlobalField;
import com.raldadex.http.VolleyHttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.MessageEvent;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import quabelia.architecture.base.UncatchExceptionHandler;
import quabelia.architecture.common.Common;
import quabelia.architecture.imagecache.ImageLoader;
import quabelia.architecture.swipe.SwipeConstantUtils;
import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.UnifiedFileUtils;

public class FishBaseApplication extends MultiDexApplication {

    public String fromTag; // 从哪里启动 login_register   fromtag
    public boolean isViewHouseRecommend;//是否显示藏钓推荐宝贝 提示层
    public boolean isHomeKeyPressed;
    public boolean goBack;
    public TimeUtils timeUtils = null;
    public TimeUtils limitTimeUtils = null;
    /**
     * Set in onCreate and returned by getInstance.
     */
    public static FishBaseApplication fishBaseApplication = null;
    public static HashMap<String,String> verificationCodeMap = new HashMap();
    public static HashMap<String,String> smsCodeHashMap = new HashMap();
    /**
     * Wall-clock milliseconds at the point onCreate reaches, just before the image libraries are
     * initialized.
     */
    public static long startUpTime = 0;

    public static RequestQueue requestQueue;
    public static RetryPolicy retryPolicy;

    public boolean isCountDownEnd;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything reached later in onCreate can get this instance through
        // getInstance.
        fishBaseApplication = this;

        Common.application = this;
        UncatchExceptionHandler crashHandler = UncatchExceptionHandler.getInstance();
        crashHandler.init(this.getApplicationContext());
        // The arguments are a 30000 ms timeout, 0 retries and a backoff multiplier of 1.0, so each
        // request fails after a single 30-second attempt.
        retryPolicy = new DefaultRetryPolicy(30 * 1000, 0, 1.0f);
        requestQueue = VolleyHttpClient.getRequestQueue(this.getApplicationContext());

        UnifiedFileUtils.setBasePath("/raldadex/hunter/file/res/");
        UnifiedFileUtils.setWriteLog(false);

        /**
         * 设置调试模式，开关
         */
        PushSettings.enableDebugMode(this, false);
        MobclickAgent.setDebugMode(false);
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false ? false : true);

        ImageLoader.setScale(8);
        // The pattern matches a '?' and everything after it, which is a URL's query string.
        ImageLoader.setMathCacheUrl("\\?.*");
        ImageLoader.setConnectionMethod("GET");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
        // A copy of the launcher icon is written as a JPEG under the shared image directory at
        // every start.
        ImageUtils.saveBitmap(bitmap, UnifiedFileUtils.getImagePath() + "/ic_launcher.jpg");

        startUpTime = System.currentTimeMillis();
        // Fresco must be initialized before any of its views are inflated.
        Fresco.initialize(this);
        initTheImageLoader();
        setSwipeConstant();
        registerActivityLifecycleCallbacks(new RaldaDexActivityLifecycleCallbacks());

        LogUtils.defaultLog("SCREEN_W = " + ScreenUtils.getScreenWidth() + ", SCREEN_H = " + ScreenUtils.getScreenHeight());

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files are installed here, before onCreate, so classes packed in them can
        // be loaded from the start.
        MultiDex.install(this);
    }

    //初始化图片的ImageLoader
    private void initTheImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
        // The shared display options use load_bg for the loading, failed and empty-URI states and
        // cache in both memory and disk. RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888. IN_SAMPLE_INT downscales by integer subsampling.
        GlobalField.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_bg)
                .showImageOnFail(R.drawable.load_bg)
                .showImageForEmptyUri(R.drawable.load_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * 滑动返回组件的全局配置
     */
    private void setSwipeConstant() {
        // Configures the global swipe-back singleton with its layout, edge size, scroll mode and
        // one shadow drawable for each of the four edges.
        SwipeConstantUtils.getInstance().setLayoutId(R.layout.swipeback_layout);
        SwipeConstantUtils.getInstance().setEdgeSize(100);
        SwipeConstantUtils.getInstance().setScrollMode(1);
        SwipeConstantUtils.getInstance().setShadowLeft(R.drawable.shadow_left);
        SwipeConstantUtils.getInstance().setShadowRight(R.drawable.shadow_right);
        SwipeConstantUtils.getInstance().setShadowTop(R.drawable.shadow_top);
        SwipeConstantUtils.getInstance().setShadowBottom(R.drawable.shadow_bottom);
    }

    /**
     * Normally returns the instance stored by onCreate. If called earlier, it constructs one with
     * the constructor and caches it.
     */
    public static FishBaseApplication getInstance() {
        if(fishBaseApplication == null){
            fishBaseApplication = new FishBaseApplication();
        }
        return fishBaseApplication;
    }

    /**
     * The parameter shadows the timeUtils field. cancelCountDown only reaches the field, so a
     * caller must also store the helper there to cancel it. Each tick broadcasts
     * "count_down_ing_flag" with the text under "time" and posts the same text on EventBus. The
     * end event cancels the helper.
     */
    public void countDown(TimeUtils timeUtils) {

        timeUtils.setInter(new TimeUtils.TimeCountInter() {
            @Override
            public void onIng(String message) {
                Intent intent = new Intent("count_down_ing_flag");
                intent.putExtra("time", message);
                LocalBroadcastManager.getInstance(FishBaseApplication.this).sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("message_event_for_count_down_ing", message));
            }

            @Override
            public void onEnd() {
                Intent intent = new Intent("count_down_end_flag");
                LocalBroadcastManager.getInstance(FishBaseApplication.this).sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("message_event_for_count_down_end"));
                timeUtils.cancel();
            }

        });

        timeUtils.start();
    }

    /**
     * Does nothing if the timeUtils field was never assigned.
     */
    public void cancelCountDown() {
        if (timeUtils != null) {
            timeUtils.cancel();
        }
    }

    public void limitCountDown(TimeUtils limitTimeUtils) {

        // Unlike countDown, the tick broadcast carries no time extra, so the tick text reaches
        // listeners only through the EventBus event.
        limitTimeUtils.setInter(new TimeUtils.TimeCountInter() {
            @Override
            public void onIng(String message) {
                Intent intent = new Intent("limit_count_down_ing_flag");
                LocalBroadcastManager.getInstance(FishBaseApplication.this).sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("message_event_for_limit_count_down_ing", message));
            }

            @Override
            public void onEnd() {
                Intent intent = new Intent("limit_count_down_end_flag");
                LocalBroadcastManager.getInstance(FishBaseApplication.this).sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("message_event_for_limit_count_down_end"));
                limitTimeUtils.cancel();
            }

        });

        limitTimeUtils.start();
    }

    /**
     * Cancels only the helper stored in the limitTimeUtils field, not one that was passed to
     * limitCountDown without being stored.
     */
    public void cancelLimitCountDown() {
        if (limitTimeUtils != null) {
            limitTimeUtils.cancel();
        }
    }

}
