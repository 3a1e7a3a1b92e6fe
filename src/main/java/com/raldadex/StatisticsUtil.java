/*
 * Sends analytics events as form-encoded POSTs to one statistics URL: page entry and leave, page
 * load time, message receipt and click, and button clicks. init must run before any event: it
 * fills the shared header map and captures the WebView default user agent, and every request
 * reuses both. Each event method builds RequestParams with an action, the page name and the
 * customer id when it is non-empty. It then posts them with a tag constant, and the callbacks at
 * most log the response. onPageStart and onPageEnd share the times map, keyed by page name, to
 * compute how long a page stayed open.
 */
package com.raldadex;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raldadex.http.HttpClient;
import com.raldadex.utils.PhoneUtils;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.UUID;

import quabelia.architecture.utils.LogUtils;

public class StatisticsUtil {

    public static final String TAG = "StatisticsUtil";

    /**
     * Start timestamps in milliseconds, keyed by page name. onPageStart writes an entry and
     * onPageEnd reads and removes it. A second onPageStart for the same page before it ends
     * overwrites the earlier start.
     */
    public static final HashMap<String, Long> times = new HashMap<>();

    /**
     * Request headers sent with every event. Only init fills this map, so posts made before init
     * carry no headers.
     */
    public static final HashMap<String, String> maps = new HashMap<>();

    /**
     * Stays empty until init reads the WebView default user agent.
     */
    public static String useragent = "";

    /**
     * Tags are handed to HttpClient.postURL and come back in the callbacks. MESSAGE_CLICK_TAG is
     * shared by message clicks and both button-click overloads.
     */
    public static final int PAGE_START_TAG = 1;

    public static final int PAGE_END_TAG = 2;

    public static final int MESSAGE_RECEIVE_TAG = 3;

    public static final int MESSAGE_CLICK_TAG = 4;

    public static final int PAGE_LOADING_TAG = 5;

    public static void init(Context context) {
        maps.put("Content-Type", "application/x-www-form-urlencoded");
        maps.put("Application-Name", "Raldadex_Android(" + PhoneUtils.getVersion(context) + ")");
        // Each init call draws a new random id, so every later event carries that session id until
        // init runs again.
        String session_uuid = UUID.randomUUID().toString();
        maps.put("Session-Uuid", session_uuid);
        maps.put("Device-Identify", PhoneUtils.getDeviceModel());
        maps.put("Device-Id", PhoneUtils.getDeviceId(context));
        // The channel comes from an application meta-data entry in the manifest.
        maps.put("Channel", AppUtils.getAppMetaData(context,"UMENG_CHANNEL"));
        maps.put("Protocol-Version", "0.1");
        maps.put("Debug-Mode", String.valueOf(false));

        // A WebView is built only so its settings can report the platform's default user agent
        // string.
        WebView mwebView = new WebView(context);
        //设置userAgent的值，首先获取系统的userAgent
        WebSettings set=mwebView.getSettings();
        useragent = set.getUserAgentString();
    }

    /**
     * 打点，统计页面进入
     */
    public static void onPageStart(String pagename) {
        RequestParams params = new RequestParams();

        long starttime = System.currentTimeMillis();
        LogUtils.log(TAG,"entry: "+pagename);
        // The start is recorded before the request is sent, so onPageEnd can compute stay time
        // even if this post fails.
        times.put(pagename, starttime);

        params.add("action", "entry");

        String userid = GlobalData.getCustomer().getCustomerId();

        // TextUtils.isEmpty is true for both null and "", so user_id is left out in either case.
        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page",pagename);

        HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int tag, int current) {
            }

            @Override
            public void onHttpSuccess(int tag, String result) {
            }

            @Override
            public void onHttpFailed(int tag, int httpCode, String message) {
            }

        }, PAGE_START_TAG);
    }

    /**
     * 打点，统计页面离开
     */
    public static  void onPageEnd(String pagename) {
        RequestParams params = new RequestParams();

        params.add("action", "leave");

        String userid = GlobalData.getCustomer().getCustomerId();

        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page", pagename);

        long starttime = 0;
        long endtime = System.currentTimeMillis();
        // A leave event is sent only when a start was recorded for this page; otherwise nothing is
        // posted or logged. For a start at 10000 and an end at 12500, stay_time is sent as "2500".
        // Removing the entry means a second onPageEnd with no new start sends nothing.
        if(times.get(pagename)!=null){
            starttime = times.get(pagename);
            long time = endtime-starttime;
            times.remove(pagename);
            params.add("stay_time", time+"");
            LogUtils.log(TAG,"leave: "+pagename+" "+time);
            HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
                @Override
                public void onProgress(int tag, int current) {
                }

                @Override
                public void onHttpSuccess(int tag, String result) {
                }

                @Override
                public void onHttpFailed(int tag, int httpCode, String message) {
                }

            }, PAGE_END_TAG);
        }
    }

    /**
     * 打点，统计页面加载时间
     */
    public static  void onPageLoading(String pagename,long start_time) {
        // A start time of 0 means there is nothing to measure, so no event is sent.
        if(start_time==0){
            return;
        }
        RequestParams params = new RequestParams();

        params.add("action", "loading");

        String userid = GlobalData.getCustomer().getCustomerId();

        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page", pagename);

        // Passing -1 skips the measurement, and loading_time is sent as "-1".
        long time = -1;

        if(start_time!=-1) {
            long endtime = System.currentTimeMillis();
            time = endtime - start_time;
            // Loads under 150 ms are dropped. With a start of 1000 and a clock of 1120, the time
            // is 120 and nothing is sent. With a clock of 1300, "300" is sent.
            if (time < 150) {
                return;
            }
        }
        LogUtils.log(TAG,"loadingtime： "+time+" "+pagename);
        params.add("loading_time", time+"");
        HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int tag, int current) {
            }

            @Override
            public void onHttpSuccess(int tag, String result) {
            }

            @Override
            public void onHttpFailed(int tag, int httpCode, String message) {
            }

        }, PAGE_LOADING_TAG);
    }

    /**
     * 统计消息送达
     */
    public static  void onMessageReceive(String pagename) {
        RequestParams params = new RequestParams();

        params.add("action", "notify");

        String userid = GlobalData.getCustomer().getCustomerId();

        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page", pagename);

        HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int tag, int current) {
            }

            @Override
            public void onHttpSuccess(int tag, String result) {
                if(tag==MESSAGE_RECEIVE_TAG){
                    LogUtils.log(TAG,"page receive"+result);
                }
            }

            @Override
            public void onHttpFailed(int tag, int httpCode, String message) {
            }

        }, MESSAGE_RECEIVE_TAG);
    }

    /**
     * 统计消息点击
     */
    public static  void onMessageClick(String pagename) {
        RequestParams params = new RequestParams();

        params.add("action", "click");

        String userid = GlobalData.getCustomer().getCustomerId();

        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page", pagename);

        // This uses the same "click" action as the button events, but has no custom field to tell
        // them apart.
        HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int tag, int current) {
            }

            @Override
            public void onHttpSuccess(int tag, String result) {
                if(tag==MESSAGE_CLICK_TAG){
                    LogUtils.log(TAG,"page click"+result);
                }
            }

            @Override
            public void onHttpFailed(int tag, int httpCode, String message) {
            }

        }, MESSAGE_CLICK_TAG);
    }

    /**
     * 点击打点
     */
    public static  void onButtonClick(String pagename,String buttonname) {
        RequestParams params = new RequestParams();
        params.add("action", "click");

        String userid = GlobalData.getCustomer().getCustomerId();

        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page", pagename);
        // The button name in custom is what separates a button click from a message click on the
        // server side of the data.
        params.add("custom",buttonname);
        HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int tag, int current) {
            }

            @Override
            public void onHttpSuccess(int tag, String result) {
                if(tag==MESSAGE_CLICK_TAG){
                    LogUtils.log(TAG,"page click"+result);
                }
            }

            @Override
            public void onHttpFailed(int tag, int httpCode, String message) {
            }

        }, MESSAGE_CLICK_TAG);
    }

    /**
     * 点击打点
     */
    public static  void onButtonClick(String pagename,String buttonname,String category) {
        RequestParams params = new RequestParams();
        params.add("action", "click");

        String userid = GlobalData.getCustomer().getCustomerId();

        if(!TextUtils.isEmpty(userid)){
            params.add("user_id",userid);
        }
        params.add("page", pagename);
        params.add("custom",buttonname);
        // The same event as the two-argument overload, plus a category field.
        params.add("category", category);
        HttpClient.postURL(Environment.RALDADEX_STATISTICS_URL, useragent, maps, params, new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int tag, int current) {
            }

            @Override
            public void onHttpSuccess(int tag, String result) {
                if(tag==MESSAGE_CLICK_TAG){
                    LogUtils.log(TAG,"page click"+result);
                }
            }

            @Override
            public void onHttpFailed(int tag, int httpCode, String message) {
            }

        }, MESSAGE_CLICK_TAG);
    }

}
