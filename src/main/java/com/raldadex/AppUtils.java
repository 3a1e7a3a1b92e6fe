/*
 * Static helpers shared by the booking and hunter screens. They fetch order, user, country, city
 * and upload-token data through AgentClient, cache the raw JSON answers in
 * SharedPreferencesUtils.CacheDataUtils, and rebuild in-memory state such as
 * GlobalField.countryCode from that cache. Network results arrive in
 * HttpClient.HttpClientInterface callbacks; several of them check a "success" status before
 * touching stored state, and only the order-details call reacts to a failure. Navigation helpers
 * start activities with fixed request codes or reuse dialogs kept as fields on FishBaseActivity.
 * The country and city caches must be filled by saveTheCountryInfos before getAddressInfos has
 * anything to match against.
 */
package com.raldadex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishRecommendDialog;
import com.raldadex.activity.FishShareDialog;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.customer.CountryCodeDialog;
import com.raldadex.activity.customer.CustomerApplyDrawbackActivity;
import com.raldadex.activity.customer.CustomerApplySpecialDrawBackDialog;
import com.raldadex.activity.customer.CustomerHelpDialog;
import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.activity.customer.CustomerPriceDetailDialog;
import com.raldadex.activity.customer.CustomerWriteCommentActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.http.Status;
import com.raldadex.hunter.activity.tasking.CreateTaskActivity;
import com.raldadex.hunter.http.response.QiniuTokenBean;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelCheckPictureActivity;
import com.raldadex.travel.activity.home.TravelHouseDetailsActivity;
import com.raldadex.travel.activity.home.TravelPayOrderActivity;
import com.raldadex.travel.activity.home.TravelRoomDetailsActivity;
import com.raldadex.travel.bean.AddressInfosBean;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.HistoryBean;
import com.raldadex.travel.bean.InTimeBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.CollectionHouse;
import com.raldadex.travel.http.request.PushData;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.request.UrlHideFooterAndHeader;
import com.raldadex.travel.http.response.CityBean;
import com.raldadex.travel.http.response.CountryBean;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.OrderDetailsBean;
import com.raldadex.travel.http.response.OrderListBean;
import com.raldadex.travel.http.response.ShareHouseBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travel.http.response.UpdateUserBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.GDLocationUtils;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import quabelia.architecture.common.Common;
import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.HttpUtils;

/**
 * Holds no fields of its own; all state it reads or writes lives in GlobalField, GlobalData, the
 * shared-preferences cache or the passed-in activity.
 */
public class AppUtils {

    /**
     * Returns the resource id, not a loaded Drawable, so the caller decides how to apply it.
     */
    public static final int getLeftDrawableId() {
        return R.drawable.btn_left_blue;
    }

    /**
     * Fetches one order, turns it into a BookingBean and hands that to the listener, which picks
     * the next page. A server answer whose status is not "success" shows the server's message
     * instead, and a transport failure hides the progress view and goes to onHttpFailedUI.
     */
    public static final void getOrderDetailsAndJumpToNextPage(final FishBaseActivity activity, String order_id , final Status.OrderDetailsListener listener) {

        AgentClient.getOrderDetails(new HttpClient.HttpClientInterface() {


            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                // The raw JSON answer is mapped onto OrderDetailsBean; every booking field below
                // is copied from its data part.
                final OrderDetailsBean bean = SerializeUtils.fromJson(result,
                        OrderDetailsBean.class);
                // Only a "success" status builds a booking; any other status, including a missing
                // one, takes the message branch.
                if ("success".equals(bean.status)) {
                    final BookingBean booking = new BookingBean();
                    booking.houseId = bean.data.house_id;
                    booking.orderStatus = bean.data.order_status;
                    booking.canRate = bean.data.can_rate;
                    booking.canDrawback = bean.data.can_require_drawback;
                    booking.orderId = bean.data.order_id;
                    booking.totalPrice = bean.data.price;
                    booking.roomName = bean.data.room_name;
                    booking.roomNum = bean.data.room_count;

                    // The night count is the difference in days between the end and start dates,
                    // both parsed as "yyyy-MM-dd", with 0 passed as the fallback; for a stay from
                    // the 3rd to the 5th the difference is 2.
                    booking.lightNum = StringUtils.getHaveDay(bean.data.end_day, bean.data.start_day, 0, "yyyy-MM-dd");
                    booking.startDate = bean.data.start_day;
                    booking.endDate = bean.data.end_day;
                    booking.houseName = bean.data.house_name;
                    booking.isCanRate = bean.data.can_rate;
                    booking.addBedNum = bean.data.append_count;

                    booking.isShanding = bean.data.is_auto_confirm;
                    booking.phoneNum = bean.data.waiter_cellphone;

                    booking.isCouponUsage = bean.data.coupon_usage;

                    booking.code = bean.data.coupon_code;
                    booking.value = bean.data.coupon_value;
                    booking.is_price_changed = bean.data.is_price_changed;
                    booking.leave_pay_confirm = bean.data.leave_pay_confirm;
                    booking.payment_tips = bean.data.payment_tips;
                    booking.pay_success_tips = bean.data.pay_success_tips;
                    booking.operation_state_name = bean.data.operation_state_name;


                    // Guests are summed over every attendance entry, so two entries with 2 and 1
                    // adults give adultPerson 3 on top of whatever the new BookingBean started
                    // with.
                    for (int i = 0; i < bean.data.attendences.size(); i++) {
                        OrderListBean.UserInfo userinfo = bean.data.attendences.get(i);
                        booking.adultPerson += userinfo.adult_number;
                        booking.childPerson += userinfo.children_number;
                        // Each child's age is appended with a comma before it unless the string is
                        // still empty, so ages [3] and then [5, 7] give "3,5,7" when the string
                        // starts empty.
                        for (int index = 0; index < userinfo.children_ages.size(); index++) {
                            int childAge = userinfo.children_ages.get(index);
                            booking.childAge += (TextUtils.isEmpty(booking.childAge) ? "" : ",") + childAge;
                        }
                    }

                    // With a null listener the booking is built and then dropped, and no page is
                    // opened.
                    if (listener != null) {
                        listener.jump(activity, booking);
                    }
                } else {
                    // The toast touches views, so it is posted to the UI thread rather than run
                    // from the callback.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertUtils.showToastView(activity, 0, bean.msg);
                        }
                    });
                }


            }

            @Override
            public void onHttpFailed(int status, final int type, final String string) {
                // The progress view is hidden before the failure message is posted, so a failed
                // request never leaves the spinner showing.
                activity.hideProgress();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        onHttpFailedUI(activity, type ,string);
                    }
                });
            }
        }, null, 0, new TravelBaseRequest() , order_id);
    }

    /**
     * Reads a string value from the application's manifest meta-data. The result is null for a
     * null context, an empty key, a package that cannot be found, an application without
     * meta-data, or a key that is absent.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString gives null when the key holds a value that is not a
                        // String, such as a number written in the manifest.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * Returns the first cached country code, or a new empty CountryCode when none is cached. The
     * shared list is created on first use and refilled from the cache only while it is empty.
     */
    public static final CountryCodeBean.CountryCode getCountryCode() {
        CountryCodeBean.CountryCode code = new CountryCodeBean.CountryCode();
        // The list must exist before updateTheCountryCodeList runs, because that method clears and
        // refills it in place.
        if (GlobalField.countryCode == null) {
            GlobalField.countryCode = new ArrayList<CountryCodeBean.CountryCode>();
        }

        // A non-empty list is reused as is, so later cache updates only show once
        // updateTheCountryCodeList runs again.
        if (GlobalField.countryCode.size() <= 0) {
            updateTheCountryCodeList();
        }
        // The first entry is the one handed out; the order is whatever the cached server answer
        // held.
        if (GlobalField.countryCode.size() > 0) {
            code = GlobalField.countryCode.get(0);
        }
        return code;
    }

    /**
     * Appends the fields of UrlHideFooterAndHeader, turned into URL parameters by NetworkUtils,
     * after an inserted "?", so content is taken as a URL with no query string of its own.
     */
    public static final String hideHeaderAndFooter(String content) {
        return content + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new UrlHideFooterAndHeader()));
    }

    /**
     * Fetches the current user and stores the data part in GlobalData; a failed request or a
     * status other than "success" leaves the stored customer unchanged.
     */
    public static final void getRaldadexUserInfos() {
        AgentClient.getUserInfos(new HttpClient.HttpClientInterface() {


            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                UpdateUserBean userBean = SerializeUtils.fromJson(result, UpdateUserBean.class);
                // Only the data part of the answer is passed on, unlike the overload taking a
                // customer id, which passes the whole bean.
                if ("success".equals(userBean.status)) {
                    GlobalData.updateCustomer(userBean.data);
                }

            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }
        }, null, 0, new TravelBaseRequest());
    }

    /**
     * Registers this device for push messages and records in the cache once the server has
     * accepted it.
     */
    public static final void bindPush(Context context) {
        final PushData pushData = new PushData();

        PushData.AndroidDevice device = new PushData.AndroidDevice();
        // The device description travels as a serialized string field of PushData rather than as a
        // nested object.
        pushData.android_device = ReflectionUtils.getSerializeFromObject(device);

        AgentClient.bindPushData(new HttpClient.HttpClientInterface() {
            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                TravelBaseBean bean = SerializeUtils.fromJson(result, TravelBaseBean.class);
                // The bound flag is set only on "success"; a failure or any other status leaves it
                // as it was, so the binding can be attempted again.
                if ("success".equals(bean.status)) {
                    SharedPreferencesUtils.CacheDataUtils.saveBindPush(true);
                }
            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }
        }, 0, pushData);
    }

    /**
     * Swaps in the greyed right-hand "add" icon once the count reaches the maximum, for example
     * child 4 with max_id 4. It only changes the drawable; below the maximum nothing is changed,
     * and the button stays clickable.
     */
    public static void disenableAddView(Button btn_add, int child, int max_id) {
        if (child >= max_id) {
            btn_add.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_adddisable, 0);
        }
    }

    /**
     * The counterpart for the left-hand "reduce" icon: it is greyed once the count is at or below
     * the minimum, for example child 0 with min_id 0.
     */
    public static void disenableReduView(Button btn_redu, int child, int min_id) {
        if (child <= min_id) {
            btn_redu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reducedisable, 0, 0, 0);
        }
    }

    /**
     * overridePendingTransition affects the transition just requested, so this belongs right after
     * startActivity or finish; a null activity is ignored.
     */
    public static void showActivityAnimation(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.app_in_from_right, R.anim.app_out_to_left);
        }

    }

    /**
     * Each page is started for a result with its own request code, which comes back in the
     * caller's onActivityResult.
     */
    public static void jumpToCheckPicturePage(FishBaseActivity activity, SearchHousesBean search) {
        Intent intent = new Intent(activity, TravelCheckPictureActivity.class);
        intent.putExtra("key_get_search_bean", search);
        activity.startActivityForResult(intent, 262);
    }

    /**
     * The index argument travels under the "key_get_room_name" extra, alongside the room id, the
     * search bean and whether the room was opened from a house page.
     */
    public static void jumpToRoomDetailsPage(FishBaseActivity activity, String room_id, String index, SearchHousesBean search, boolean isFromHouse) {
        Intent intent = new Intent(activity, TravelRoomDetailsActivity.class);
        intent.putExtra("key_get_room_id", room_id);
        intent.putExtra("key_get_search_bean", search);
        intent.putExtra("key_get_is_from_house", isFromHouse);
        intent.putExtra("key_get_room_name", index);
        activity.startActivityForResult(intent, 260);
    }

    /**
     * Opens payment for an existing booking; unlike jumpToPayOrderPageFromBooking it sets no
     * "from_flash_order" extra.
     */
    public static void jumpToPayOrderPage(FishBaseActivity activity, BookingBean booking) {
        Intent intent = new Intent(activity, TravelPayOrderActivity.class);
        intent.putExtra("get_booking_bean", booking);
        activity.startActivityForResult(intent, 259);
    }

    /**
     * Same page and request code as jumpToPayOrderPage, with "from_flash_order" set to true for
     * the payment page to read.
     */
    public static void jumpToPayOrderPageFromBooking(FishBaseActivity activity, BookingBean booking) {
        Intent intent = new Intent(activity, TravelPayOrderActivity.class);
        intent.putExtra("get_booking_bean", booking);
        intent.putExtra("from_flash_order", true);
        activity.startActivityForResult(intent, 259);
    }

    /**
     * The dialog is created once per activity and kept in its field, so later calls show the same
     * instance.
     */
    public static void jumpToCustomerHelpPage(FishBaseActivity activity) {
        if (activity.customerHelpDialog == null) {
            activity.customerHelpDialog = new CustomerHelpDialog(activity);
        }
        activity.customerHelpDialog.show();
    }

    /**
     * Like the help dialog, this one is created once per activity and reused.
     */
    public static void jumpToCustomerPricePage(FishBaseActivity activity, String order_id) {
        if (activity.customerDialog == null) {
            activity.customerDialog = new CustomerPriceDetailDialog(activity);
        }
        // Price details are requested only until the dialog sets isDone, so reopening it does not
        // fetch them again; the order_id of a later call is then not used.
        if (!activity.customerDialog.isDone) {
            activity.customerDialog.getOrderPriceDetail(order_id);
        }
        activity.customerDialog.show();
    }

    /**
     * One recommend dialog per activity; the image and share URLs are passed fresh on every show.
     */
    public static void jumpToSharePage(FishBaseActivity activity, String imageUrl, String shareUrl) {
        if (activity.fishRecommendDialog == null) {
            activity.fishRecommendDialog = new FishRecommendDialog(activity);
        }
        activity.fishRecommendDialog.show(imageUrl, shareUrl);
    }

    /**
     * initView runs before show so the dialog is laid out for whether sharing should start right
     * away.
     */
    public static void jumpToSharePageFromHouse(FishBaseActivity activity, ShareHouseBean shareHouseBean, boolean isStartShare) {
        if (activity.fishShareDialog == null) {
            activity.fishShareDialog = new FishShareDialog(activity);
        }
        activity.fishShareDialog.initView(isStartShare);
        activity.fishShareDialog.show(shareHouseBean);
    }

    /**
     * Opens a house's details for the given search; results come back under this page's own
     * request code.
     */
    public static void jumpToHouseDetailsPage(FishBaseActivity activity, SearchHousesBean search) {
        Intent intent = new Intent(activity, TravelHouseDetailsActivity.class);
        intent.putExtra("key_get_search_bean", search);
        activity.startActivityForResult(intent, 261);
    }

    /**
     * The whole booking is passed as an extra, so the details page starts from these values.
     */
    public static void jumpToOrderDetailsPage(FishBaseActivity activity, BookingBean bookingBean) {
        Intent intent = new Intent(activity, CustomerOrderDetailsActivity.class);
        intent.putExtra("key_get_order_infos", bookingBean);
        activity.startActivityForResult(intent, 258);
    }

    /**
     * Only the order id is passed; the comment page works from that alone.
     */
    public static void jumpToWriteCommentPage(FishBaseActivity activity, String order_id) {
        Intent intent = new Intent(activity, CustomerWriteCommentActivity.class);
        intent.putExtra("key_get_order_id", order_id);
        activity.startActivityForResult(intent, 264);
    }

    /**
     * Builds the extra HTTP headers sent with WebView requests, identifying the app, device,
     * version, market channel and locale.
     */
    public static final Map<String, String> getWebViewHeader(WebView webView) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("From", "Raldadex-App-Android");
        String userAgent = webView.getSettings().getUserAgentString();
        // The app tag is appended to the WebView's own user agent with no space between them.
        headerMap.put("User-Agent", userAgent + "Raldadex-App-Android");

        headerMap.put("Device-Type", "fishapp_android");
        // Device and app details are read from the application context, not from the WebView's
        // context.
        headerMap.put("Device-Id", PhoneUtils.getDeviceId(Common.application));
        headerMap.put("App-Version", PhoneUtils.getVersion(Common.application));
        headerMap.put("App-Market", PhoneUtils.getChannelName(Common.application));
        headerMap.put("App-Name", "raldadex");
        headerMap.put("LOCALE",PhoneUtils.getLocal(Common.application));
        return headerMap;
    }

    /**
     * Started with startActivity rather than for a result, carrying "key_new_intent" as 0 for the
     * homepage to read.
     */
    public static final void jumpToTravelPage(FishBaseActivity activity) {
        Intent intent = new Intent(activity, RaldadexHomepageActivity.class);
        intent.putExtra("key_new_intent", 0);
        activity.startActivity(intent);
    }

    /**
     * The booking to refund is passed whole under "drawback_order".
     */
    public static void jumpToApplyDrawbackActivity(FishBaseActivity activity, BookingBean bookingBean) {
        Intent intent = new Intent(activity, CustomerApplyDrawbackActivity.class);
        intent.putExtra("drawback_order", bookingBean);
        activity.startActivityForResult(intent, 272);
    }

    /**
     * Sends a broadcast with the root action and "root_update" 9 instead of starting a page;
     * whichever receiver is registered for that action acts on it.
     */
    public static final void gotoOrderDetails(Context activity) {
        Intent intent = new Intent(Constant.Activity.ROOT_FILTER);
        intent.putExtra("root_update", 9);
        activity.sendBroadcast(intent);
    }

    /**
     * Splits a "HH:mm" arrival time into a day and a time. Hours above 24 mean the next day:
     * "26:30" gives hour 26, minus 24 is 2, so time "02:00" with isTheDay false, and the minutes
     * are dropped. "24:00" or "14:30" stay on the day unchanged. An empty string or one shorter
     * than 2 characters returns a bean with its defaults.
     */
    public static InTimeBean getWillInTime(String str) {
        InTimeBean bean = new InTimeBean();
        if (!TextUtils.isEmpty(str) && str.length() >= 2) {
            // Only the first two characters are parsed, with 0 as the fallback passed in, so
            // "9:30" is read from "9:".
            int intTime = StringUtils.getInt(str.substring(0, 2), 0);
            // The hour is padded to two digits after subtracting 24, so hour 35 gives "11:00" and
            // hour 25 gives "01:00".
            if (intTime > 24) {
                intTime -= 24;
                String minus = (intTime < 10 ? "0" : "") + intTime + ":00";
                bean.isTheDay = false;
                bean.time = minus;
            } else {
                bean.isTheDay = true;
                bean.time = str;
            }
        }
        return bean;
    }

    /**
     * Returns the raw leading hour with no next-day adjustment, so "26:30" gives 26; an empty or
     * one-character string gives 0.
     */
    public static int getWillInHourTime(String str) {
        if (!TextUtils.isEmpty(str) && str.length() >= 2) {
            return StringUtils.getInt(str.substring(0, 2), 0);
        }
        return 0;
    }

    /**
     * Puts a search at the head of the cached history, first removing an older search with the
     * same keyword and keeping at most 10 entries.
     */
    public static void addHistorySearchData(SearchHousesBean search) {
        // The history is read from the cache as JSON on every call and written back in full by
        // saveHistorySearchData.
        HistoryBean bean = SerializeUtils.fromJson(SharedPreferencesUtils.CacheDataUtils.getSearchRecord(), HistoryBean.class);
        // The loop stops right after a removal, which keeps the for-each from going on over a list
        // it just changed. Entries with a null keyword are never removed, and a search with a null
        // keyword matches nothing.
        for (SearchHousesBean historySearch : bean.historys) {
            if (historySearch.keyword != null && historySearch.keyword.equals(search.keyword)) {
                bean.historys.remove(historySearch);
                break;
            }
        }

        // With 10 entries the tenth is dropped before the new one is added, so the list stays at
        // 10.
        if (bean.historys.size() >= 10) {
            bean.historys.remove(9);
        }
        // The newest search goes to index 0, so the history reads newest first.
        bean.historys.add(0, search);
        saveHistorySearchData(bean);
    }

    /**
     * Overwrites the whole cached history with the bean turned into JSON.
     */
    public static void saveHistorySearchData(HistoryBean bean) {
        SharedPreferencesUtils.CacheDataUtils.saveSearchRecord(SerializeUtils.toJson(bean));
    }

    /**
     * Maps a room type name to its number: "single" 1, "double" 2, "triple" 3, "forth" 4,
     * "multiple" 5. "0", null and any unknown name all give 0.
     */
    public static int getRoomType(String room_type) {
        int type_id = 0;
        if ("0".equals(room_type)) {
            type_id = 0;
        } else if ("single".equals(room_type)) {
            type_id = 1;
        } else if ("double".equals(room_type)) {
            type_id = 2;
        } else if ("triple".equals(room_type)) {
            type_id = 3;
        } else if ("forth".equals(room_type)) {
            type_id = 4;
        } else if ("multiple".equals(room_type)) {
            type_id = 5;
        }
        return type_id;
    }

    /**
     * Maps a server order state to a display number: submitted 0, confirmed 1, valid 2, ended
     * without success 4, successful or traveled 3 if it can still be rated and 5 otherwise,
     * refunded 6, and anything else, including null, -1.
     */
    public static final int getOrderStatus(String status, boolean isCanRate) {
        if ("sms_submited".equals(status)) {
            return 0;
        }
        if ("sms_confirmed".equals(status)) {
            return 1;
        }
        if ("sms_valid".equals(status)) {
            return 2;
        }
        // Four different end states share one number, so callers cannot tell a cancelled order
        // from a timed-out one by this value.
        if ("sms_over_canceled".equals(status)
                || "sms_over_failure".equals(status)
                || "sms_over_pay_timeout".equals(status)
                || "sms_over_confirm_timeout".equals(status)) {
            return 4;
        }
        // The rating flag matters only here: a traveled order with isCanRate true gives 3, and
        // with false gives 5.
        if ("sms_over_success".equals(status) ||
                "sms_traveled".equals(status)) {
            if (isCanRate) {
                return 3;
            }
            return 5;
        }
        if ("sms_over_drawback_done".equals(status)) {
            return 6;
        }
        return -1;
    }

    //得到某一天是周几
    public static final String getDayOfWeek(String date) {
        return getDayOfWeek(date, "yyyy-MM-dd");
    }

    //得到某一天是周几
    public static final String getDayOfWeek(String date, String form) {
        // The weekday number comes from StringUtils; any value outside 1 to 7 leaves week empty,
        // so the method returns "" rather than "()". For 3 the result is the localized Wednesday
        // string wrapped in parentheses.
        int dayOfWeek = StringUtils.getDayOfWeek(date, form);
        String week = "";

        // 1 is Monday, 7 is Sunday
        switch (dayOfWeek) {
            case 1: {
                week = ResourceUtils.getString(R.string.monday);
            }
            break;
            case 2: {
                week = ResourceUtils.getString(R.string.tuesday);
            }
            break;
            case 3: {
                week = ResourceUtils.getString(R.string.wednesday);
            }
            break;
            case 4: {
                week = ResourceUtils.getString(R.string.thursday);
            }
            break;
            case 5: {
                week = ResourceUtils.getString(R.string.friday);
            }
            break;
            case 6: {
                week = ResourceUtils.getString(R.string.saturday);
            }
            break;
            case 7: {
                week = ResourceUtils.getString(R.string.sunday);
            }
            break;

            default:
                break;
        }
        if (TextUtils.isEmpty(week)) {
            return "";
        }
        return "(" + week + ")";
    }


    /**
     * Unlike the other dialog helpers, this builds a new dialog on every call and replaces the one
     * kept on the activity.
     */
    public static final void showCountryCodeListView(FishBaseActivity activity, CountryCodeDialog.ChoiceCountryCodeListener listener) {

        activity.countryCodeDialog = new CountryCodeDialog(activity, listener);
        activity.countryCodeDialog.show();
    }

    /**
     * Replaces the shared country-code list with the codes from the cached JSON;
     * GlobalField.countryCode must already exist, which getCountryCode ensures.
     */
    public static final void updateTheCountryCodeList() {
        CountryCodeBean bean = SerializeUtils.fromJson(SharedPreferencesUtils.CacheDataUtils.getCountryCodeInfos(), CountryCodeBean.class);
        // Clearing before adding keeps the list from collecting duplicates across refreshes.
        GlobalField.countryCode.clear();
        GlobalField.countryCode.addAll(bean.codes);
    }

    /**
     * Fetches the country codes, caches the raw answer and rebuilds the shared list from it.
     */
    public static final void saveTheCountryCodeInfos() {
        AgentClient.getCountryCode(new HttpClient.HttpClientInterface() {


            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                // The answer is cached without a status check, and the list is rebuilt straight
                // from it, so the cache and the list always hold the same answer.
                SharedPreferencesUtils.CacheDataUtils.saveCountryCodeInfos(result);
                updateTheCountryCodeList();
            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }
        }, null, 0);
    }

    /**
     * Finds the cached country and city ids that match the located country and city names. A name
     * matches when either string contains the other, so a cached "Taiwan" matches a located
     * "Taiwan Province". Fields with no match keep the defaults of a new AddressInfosBean.
     */
    public static final AddressInfosBean getAddressInfos() {
        AddressInfosBean bean = new AddressInfosBean();
        boolean isFindCityId = false;

        CountryBean countryBean = SerializeUtils.fromJson(SharedPreferencesUtils.CacheDataUtils.getCountryInfos(), CountryBean.class);
        ArrayList<CountryBean.Country> countryList = countryBean.data;
        // The first matching country wins; later countries are not checked.
        for (CountryBean.Country country : countryList) {
            if (country.country_name.contains(GDLocationUtils.getInstance().getCountry()) || (GDLocationUtils.getInstance().getCountry().contains(country.country_name))) {
                bean.countryId = country.country_id;
                break;
            }
        }

        // Cities are searched in every cached country's list, not only the matched country's, so
        // the city found may belong to another country than countryId.
        for (CountryBean.Country country : countryList) {
            CityBean cityBeans = SerializeUtils.fromJson(SharedPreferencesUtils.CacheDataUtils.getCityInfos(country.country_id), CityBean.class);
            for (CityBean.City city : cityBeans.city_list) {
                if (city.city_name.contains(GDLocationUtils.getInstance().getCity()) || (GDLocationUtils.getInstance().getCity().contains(city.city_name))) {
                    isFindCityId = true;
                    bean.cityId = city.city_id;
                    bean.keyword = city.city_name;
                    break;
                }
            }
            // The first matching city ends the whole search and sets both the city id and the
            // keyword to the cached city name.
            if (isFindCityId) {
                return bean;
            }

        }
        // Reached when no city matches; the bean may still carry a country id.
        return bean;
    }

    /**
     * Caches the hot-spot list as raw JSON with no status check.
     */
    public static final void saveTheHotSpotInfos() {
        AgentClient.getHotSpotList(new HttpClient.HttpClientInterface() {


            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                SharedPreferencesUtils.CacheDataUtils.saveHotSpotInfos(result);
            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }
        }, null, 0);
    }

    /**
     * Fetches the country list and, when it is cached, starts one city-list request per country,
     * each cached under its own country id.
     */
    public static final void saveTheCountryInfos() {
        AgentClient.getCountryList(new HttpClient.HttpClientInterface() {

            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                // Only a "success" list is cached; city lists are then fetched, one request per
                // country.
                CountryBean countryBean = SerializeUtils.fromJson(result, CountryBean.class);
                if ("success".equals(countryBean.status)) {
                    SharedPreferencesUtils.CacheDataUtils.saveCountryInfos(result);
                    for (CountryBean.Country country : countryBean.data) {
                        saveTheCitysInfos(country.country_id);
                    }

                }
            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }
        }, null, 0);
    }

    /**
     * countryId is final so the callback can store the answer under the country it was asked for.
     */
    public static final void saveTheCitysInfos(final String countryId) {
        AgentClient.getCityList(new HttpClient.HttpClientInterface() {


            @Override
            public void onProgress(int msg, int total) {

            }

            @Override
            public void onHttpSuccess(int status, String result) {
                CityBean cityBean = SerializeUtils.fromJson(result, CityBean.class);
                // Only a parsed "success" answer is cached, so a failed request keeps the earlier
                // city list for that country.
                if (cityBean != null && "success".equals(cityBean.status)) {
                    SharedPreferencesUtils.CacheDataUtils.saveCityInfos(countryId, result);
                }
            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }
        }, null, 0, countryId);
    }

    /**
     * Adds or removes a favourite, only when GlobalData reports the user logged in. isCollection
     * is the current state: true removes the favourite and false adds it, each call passing its
     * own request code (102 remove, 101 add) along with the activity.
     */
    public static final void collection(FishBaseActivity activity, String resoureceId, boolean isCollection) {
        if (GlobalData.isLogin(activity, null)) {
            if (isCollection) {
                AgentClient.deleteCollection(activity, null, 102,
                        resoureceId, new TravelBaseRequest());
            } else {
                CollectionHouse params = new CollectionHouse();
                params.resource_id = resoureceId;
                AgentClient.collection(activity,
                        101, params);
            }
        }
    }

    /**
     * Height for a 4:3 image, truncated toward zero: width 800 gives 600, and width 1001 gives
     * 750.75, so 750.
     */
    public static final int getTheImageHeight(int imageWidth) {
        return (int) (imageWidth * 3.0F / 4.0F);
    }

    /**
     * Sets the enabled state and the matching background together, so a button never looks enabled
     * while it is disabled.
     */
    public static final void updateButton(View btn, boolean isEnable) {
        btn.setEnabled(isEnable);
        btn.setBackgroundResource(isEnable ? R.drawable.btn_next : R.drawable.btn_unenabled);
    }

    //得到图片的url
    public static final String getPhotoUrl(String url) {
        // The host and the path are joined with nothing between them, so url must carry whatever
        // separator IMAGE_HOST lacks.
        return Environment.IMAGE_HOST + url;
    }

    /**
     * True only when the application's locale has both country "TW" and language "zh"; "en" with
     * "TW" gives false.
     */
    public static final boolean isTaiwanLocation() {
        Resources resources = Common.application.getResources();
        Configuration config = resources.getConfiguration();

        String country = config.locale.getCountry();
        String language = config.locale.getLanguage();
        if ("TW".equals(country) && "zh".equals(language)) {
            return true;
        }
        return false;
    }

    /**
     * Every locale other than Chinese in Taiwan, English included, gives "zh-CN".
     */
    public static final String getLanguageString() {
        if (isTaiwanLocation()) {
            return "zh-TW";
        }
        return "zh-CN";
    }

    /**
     * Applies the app language saved in the cache to the application's resources: 0 Simplified
     * Chinese, 1 English, any other value the system default locale.
     */
    public static final void updateLanguage() {
        Resources resources = Common.application.getResources();
        Configuration config = resources.getConfiguration();

        int appLanguage = SharedPreferencesUtils.CacheDataUtils.getAppLanguage();
        switch (appLanguage) {
            case 0:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 1:
                config.locale = Locale.ENGLISH;
                break;

            default:
                config.locale = Locale.getDefault();
                break;
        }


        // The change is made on the application's Resources, so strings loaded from them
        // afterwards use the new locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Picks the language code that updateLanguage reads: 0 for a CN or TW country, 1 for any other
     * country.
     */
    public static final int getDefaultLanguage() {
        if (Common.application.getResources().getConfiguration().locale.getCountry().equals("CN")
                || Common.application.getResources().getConfiguration().locale.getCountry().equals("TW")) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Both overloads end in showNetworkMessage with the failure type.
     */
    public static final void onHttpFailedUI(Context activity, int type, String erro) {
        onHttpFailedUI(activity, type);
    }

    public static final void onHttpFailedUI(Context activity, int type) {
        showNetworkMessage(activity, type);
    }

    public static final void showNetworkMessage(Context activity, final int type) {
    }

    /**
     * Returns true when a running process has exactly the given name; a process whose name adds a
     * suffix to the package does not count.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;


    }

    /**
     * Opens the system settings page for this app, named by a "package" URI; it returns under
     * request code 275.
     */
    public static void jumpToAppSetting(Activity activity) {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        appSettingsIntent.setData(uri);
        activity.startActivityForResult(appSettingsIntent, 275);
    }

    /**
     * One dialog per activity, created on first use and reused.
     */
    public static void jumpToSpecialDrawbackPage(FishBaseActivity activity) {
        if (activity.applySpecialdrawbackDialog == null) {
            activity.applySpecialdrawbackDialog = new CustomerApplySpecialDrawBackDialog(activity);
        }
        activity.applySpecialdrawbackDialog.show();
    }

    /**
     * Fetches a customer by id and stores the whole parsed answer in GlobalData, with no status
     * check, unlike the no-argument overload.
     */
    public static void getRaldadexUserInfos(String customerId) {
        AgentClient.getCustomerInfos(new HttpClient.HttpClientInterface() {

            @Override
            public void onHttpSuccess(int status, String result) {
                NewTravelUserBean userBean = SerializeUtils.fromJson(result, NewTravelUserBean.class);
                GlobalData.updateCustomer(userBean);
            }

            @Override
            public void onHttpFailed(int status, int type, String error) {

            }

            @Override
            public void onProgress(int msg, int total) {

            }
        }, null, 0, customerId);
    }

    /**
     * The currency sign before a hunter's rewards: NT$ when the rewards go to a Taiwan bank
     * account, the yuan sign otherwise.
     */
    public static final int getUnitId() {
        return GlobalData.isTaiWanBank() ? R.string.hunter_currency_unit_tw : R.string.fish_currency_unit;
    }

    /**
     * The icon of a house task's row: grey once the task is submitted, accepted or rejected, blue
     * while it can still be done. Every task type has the same icon.
     */
    public static final int getIconIdFromTaskType(String type, String state) {
        // Any other state, null included, gives the blue icon.
        if (Status.TaskStatus.submitted.equals(state) || Status.TaskStatus.accepted.equals(state)
                || Status.TaskStatus.rejected.equals(state)) {
            return R.drawable.icon_item_grey;
        }
        return R.drawable.icon_item_blue;
    }

    /**
     * Photos are uploaded only over a network; without one the hunter is told so.
     */
    public static final boolean isCanUpload(Context context) {
        // The network check comes first, and the toast is shown only on the false path.
        if (HttpUtils.isNetworkConnected()) {
            return true;
        }
        AlertUtils.showToastView(context, 0, ResourceUtils.getString(R.string.network_7));
        return false;
    }

    /**
     * Whether a task text is empty or shorter than minLength, telling the hunter which.
     */
    public static final boolean isTextEmptyOrTooShort(Context context, String text, int minLength) {
        // A null text counts as empty and gets the empty-text message, not the length one.
        if (TextUtils.isEmpty(text)) {
            AlertUtils.showToastView(context, 0, ResourceUtils.getString(R.string.fish_write_empty));
            return true;
        }
        // The length rule is checked only for non-empty text: with minLength 10, "abc" has length
        // 3, so the hint with 10 filled in is shown and true returned.
        if (text.length() < minLength) {
            AlertUtils.showToastView(context, 0,
                    MessageFormat.format(ResourceUtils.getString(R.string.task_edit_hint), minLength));
            return true;
        }
        return false;
    }

    /**
     * Whether a task text holds the characters that mark the photos in a submitted field
     * ("[title]{key}^[title]{key}", built by CreateTaskUtils), telling the hunter to leave them
     * out.
     */
    public static final boolean isHaveTheInfos(Context context, String text) {
        // Any one of the five markers is enough to reject the text.
        if (text.contains(Constant.infos1) || text.contains(Constant.infos2) || text.contains(Constant.infos3)
                || text.contains(Constant.infos4) || text.contains(Constant.imageSymbol)) {
            AlertUtils.showToastView(context, 0, ResourceUtils.getString(R.string.task_text_symbols));
            return true;
        }
        return false;
    }

    /**
     * Where the hunter's photos go: the upload token, bucket and server address come together
     * from the server and are kept in the cache.
     */
    public static class QiNiuUtils {

        /**
         * Fetches the upload token, bucket and server address in one request and keeps them in the
         * cache.
         */
        public static final void updateImageServerUrl() {
            AgentClient.getFishQiniuToken(new HttpClient.HttpClientInterface() {

                @Override
                public void onProgress(int msg, int total) {

                }

                @Override
                public void onHttpSuccess(int status, String result) {
                    QiniuTokenBean bean = SerializeUtils.fromJson(result, QiniuTokenBean.class);
                    // An answer without a token leaves the cached one in place.
                    if (bean != null && !TextUtils.isEmpty(bean.uptoken)) {
                        // The three values are saved together, so getImageUrl and getTimeStampKey
                        // build addresses against the server that belongs to the current token.
                        SharedPreferencesUtils.CacheDataUtils.saveQiniuToken(bean.uptoken);
                        SharedPreferencesUtils.CacheDataUtils.saveQiniuBucket(bean.bucket);
                        SharedPreferencesUtils.CacheDataUtils.saveQiniuUrl(bean.server_url);
                    }
                }

                @Override
                public void onHttpFailed(int status, int type, String error) {

                }
            }, null, 0);
        }

        /**
         * The address of photo num of a task field: server/type/task id/field key_num. It also
         * names the photo's local copy (ImageUtils.getCachePath).
         */
        public static final String getImageUrl(String type, String id, Object key, int num) {
            // With type "t", id "7", key 2 and num 1 the result is the cached server followed by
            // "/t/7/2_1"; key is an Object, so its toString is used.
            return SharedPreferencesUtils.CacheDataUtils.getQiniuUrl() + "/" + type + "/" + id + "/" + key + "_" + num;
        }

        /**
         * The name a photo is uploaded under: its address without the server, with the time
         * appended, so that a photo taken again does not overwrite the one already sent.
         */
        public static final String getTimeStampKey(String url) {
            // The cached server with a trailing slash is the prefix removed from the url.
            String server = SharedPreferencesUtils.CacheDataUtils.getQiniuUrl() + "/";
            // An address under the current server loses that prefix: "server/t/7/2_1" becomes
            // "t/7/2_1". Any other url, such as one made before the server changed, is kept whole.
            String key = url.startsWith(server) ? url.substring(server.length()) : url;
            // The millisecond time is added last, so the key above becomes "t/7/2_1_" followed by
            // the current time.
            return key + "_" + System.currentTimeMillis();
        }
    }

    /**
     * Reporting a new house: its task id, made here, names the task and its photos until it is
     * submitted, and is kept in the cache across visits.
     */
    public static class AddTaskUtils {

        /**
         * Makes an id for the next house report, unless a report is already under way.
         */
        public static final void initTaskCreateId() {
            // An empty cached id means no report is under way, so a new random UUID is stored; an
            // existing id is kept.
            if (TextUtils.isEmpty(SharedPreferencesUtils.CacheDataUtils.getCreateHouseId())) {
                SharedPreferencesUtils.CacheDataUtils.saveCreateHouseId(UUID.randomUUID().toString());
            }
        }

        /**
         * Opens the report form at its first step, with the template and the id loaded.
         */
        public static final void createHouseOnClick(Activity activity) {
            // The id is made sure of before the template is loaded and the form opened, so the
            // form starts with an id in the cache.
            initTaskCreateId();
            CreateTaskUtils.updateTemplateView();
            activity.startActivity(new Intent(activity, CreateTaskActivity.class));
            // The slide-in animation comes after startActivity so that it applies to this
            // transition.
            showActivityAnimation(activity);
        }
    }
}
