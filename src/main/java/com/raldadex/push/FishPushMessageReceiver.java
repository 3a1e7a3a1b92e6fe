/*
 * Handles callbacks from the Baidu push service. Bind results are cached and passed on, tag
 * operations are only logged, arrivals and clicks are counted, and clicked notifications are
 * routed to a screen. onBind and onUnbind both set the shared bind flag through PushUtils, so the
 * app's bound state follows whichever of them last succeeded. onNotificationClicked reads optional
 * keys from the custom-content JSON and picks the target activity by action_id, falling back to
 * order details.
 */
package com.raldadex.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.travel.activity.home.TravelSubjectActivity;

import java.util.List;

import quabelia.architecture.utils.LogUtils;

import org.json.JSONObject;

public class FishPushMessageReceiver extends PushMessageReceiver {

    /** TAG to Log */
    public static final String TAG = FishPushMessageReceiver.class
            .getSimpleName();


    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     * 如果您需要用单播推送，需要把这里获取的channel id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            應用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // String concatenation prints "null" for appid, userId and channelId when binding fails,
        // so the log still shows all fields.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        LogUtils.print(TAG + responseString);
        Log.d("FishPushMessageReceiver",responseString);
        // 绑定成功,存取相关数据
        if(errorCode==0){
            // Setting the bind flag only here and clearing it only in onUnbind keeps the stored
            // state tied to confirmed service results.
            PushUtils.setBind(context, true);
            // The ids are cached before AppUtils.bindPush runs, so they are already stored when
            // that call happens.
            SharedPreferencesUtils.CacheDataUtils.savePushUserId(userId);
            SharedPreferencesUtils.CacheDataUtils.savePushChannelId(channelId);

            AppUtils.bindPush(context);
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d("FishPushMessageReceiver",messageString);
        // TextUtils.isEmpty treats both null and "" as empty, so a message without custom content
        // skips JSON parsing entirely.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String id = null;
                // isNull is true both for a missing key and for an explicit JSON null, so id stays
                // null in either case.
                if (!customJson.isNull("id")) {
                    id = customJson.getString("id");
                }
                LogUtils.print("id = " + id);

            } catch (Exception e) {
                // Malformed JSON is only logged and not rethrown, so a bad payload cannot crash
                // the receiver.
                LogUtils.defaultLog(e);
            }
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        LogUtils.print(TAG + notifyString);
        // The click is counted before the payload is parsed, so it is recorded even when the
        // custom content is missing or invalid.
        StatisticsUtil.onMessageClick(title);
        //提前声明方便的使用
        String actionId = "";
        String orderId = "";
        String action_title = "";
        String action_content = "";
        String action_title_infos = "";

        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                // Each key is read only if present and non-null; org.json getString also coerces
                // numbers, so order_id 88 becomes "88".
                if (!customJson.isNull("action_id")) {
                    actionId = customJson.getString("action_id");
                }
                if (!customJson.isNull("order_id")) {
                    orderId = customJson.getString("order_id");
                }if (!customJson.isNull("action_title")) {
                    action_title = customJson.getString("action_title");
                }
                if (!customJson.isNull("action_content")) {
                    action_content = customJson.getString("action_content");
                }
                if (!customJson.isNull("action_title_infos")) {
                    action_title_infos = customJson.getString("action_title_infos");
                }

                LogUtils.print("action_id = " + actionId);
                LogUtils.print("order_id = " + orderId);
                LogUtils.print("action_title = " + action_title);
                LogUtils.print("action_content = " + action_content);
                LogUtils.print("action_title_infos = " + action_title_infos);

            } catch (Exception e) {
                // A parse failure keeps any values already read plus the defaults, and routing
                // below still runs with them.
                LogUtils.defaultLog(e);
            }

        }
        // The three recommendation actions fall into an empty branch, so a click on them opens no
        // screen.
        if (actionId.equals("recommend_city_first_order")|| actionId
                .equals("recommend_passport") ||actionId
                .equals("recommend_before_checkin")) {
                // 推荐类通知点击后不跳转
        }else if (actionId
                .equals("collection")) {//跳转专题
            // "collection" opens the subject screen, passing action_title, action_content and
            // action_title_infos under the keys that screen reads.
            Intent intent = new Intent(context.getApplicationContext(),
                    TravelSubjectActivity.class);
            intent.putExtra("key_get_the_project_title", action_title);
            intent.putExtra("key_get_the_project_url", action_content);
            intent.putExtra("key_get_the_project_title_info", action_title_infos);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {//订单类
            // Every other action_id lands here, including "" when there is no payload. For
            // example, {"action_id":"pay","order_id":"88"} opens details for order "88", while an
            // empty payload passes an empty order id.
            Intent intent = new Intent(context.getApplicationContext(),
                    CustomerOrderDetailsActivity.class);
            intent.putExtra(
                    "key_get_order_id",orderId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // Tag results are only logged; neither success nor failure changes any stored state.
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.print(TAG + responseString);
    }

    /**
     *
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给云推送的请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.print(TAG + responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Unlike the other tag callbacks, requestId is left out of this log line.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        LogUtils.print(TAG + responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        LogUtils.print(TAG + responseString);

        // 解绑定成功
        if (errorCode == 0) {
            // Only a successful unbind clears the flag; a failed one leaves the app marked as
            // bound.
            PushUtils.setBind(context, false);
        }

    }


    /**
     * 通知到达的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,String description, String customContentString) {
        // Only records the arrival statistic keyed by title; description and custom content are
        // not used.
        StatisticsUtil.onMessageReceive(title);
    }

}
