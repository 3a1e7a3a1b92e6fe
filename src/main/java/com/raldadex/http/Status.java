/*
 * Groups string and integer codes into nested interfaces, one per domain: page kinds, tasks,
 * rooms, orders, refunds, payment types, push messages, sorting and bottom-bar states. It also
 * declares a single-method callback for order details. All fields are implicitly public static
 * final compile-time constants, so users inline them and must be recompiled after a value changes.
 * Some strings recur across groups, such as "success", "pending" and "city", so a value alone does
 * not show which group it belongs to.
 */
package com.raldadex.http;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.travel.bean.BookingBean;

public interface Status {

    /**
     * OrderStatus.SUCCESS repeats the value "success" as a separate constant.
     */
    final static String SUCCESS = "success";

    final static String FAILED = "failed";

    //page type
    interface HomePageType {
        /**
         * The values "city" and "house" recur in PromptType, so a string match cannot tell these
         * two groups apart.
         */
        final static String city = "city";
        final static String country = "country";
        final static String collection = "collection";
        final static String house = "house";
    }

    interface TaskType {
        String user_guide_task = "user_guide_task";
        String house_house_task = "house_house_task";
        String house_story_task = "house_story_task";
        String house_breakfast_task = "house_breakfast_task";
        String house_wifi_task = "house_wifi_task";
        String house_overview_task = "house_overview_task";
        String house_develop_task = "house_develop_task";
        String room_develop_task = "room_develop_task";
        String house_comment_task = "house_comment_task";
    }

    interface TaskTemplateType {
        String DateResource = "DateResource";
        String RatyResource = "RatyResource";
        String SelectResource = "SelectResource";
        String TimeResource = "TimeResource";
        String ImageResource = "ImageResource";
        String CoordinateResource = "CoordinateResource";
        String TextResource = "TextResource";
    }

    /**
     * TaskRewardStatus reuses three of these five values (pending, rejected and accepted) but has
     * no canceled or submitted.
     */
    interface TaskStatus {
        String pending = "pending";
        String canceled = "canceled";
        String rejected = "rejected";
        String submitted = "submitted";
        String accepted = "accepted";
    }

    interface TaskRewardStatus {
        String pending = "pending";
        String rejected = "rejected";
        String accepted = "accepted";
    }

    interface RoomType {
        String SINGLE = "single";
        String DOUBLE = "double";
        String TRIPLE = "triple";
        String FORTH = "forth";//4人
        String MULTIPLE = "multiple";//多人
        String ALL = "0";//不限

        /**
         * The int codes run from TYPE_ALL = 0 to TYPE_MULTIPLE = 5 in the same order as the string
         * codes above. ALL is the string "0", the text form of TYPE_ALL.
         */
        int TYPE_ALL = 0;
        int TYPE_SINGLE = 1;
        int TYPE_DOUBLE = 2;
        int TYPE_TRIPLE = 3;
        int TYPE_FORTH = 4;
        int TYPE_MULTIPLE = 5;
    }

    interface PictureType {
        String HOUSE = "House";
        String ROOM = "Room";
    }

    interface BookingType {
        int booking = 0;
        int shanding = 1;
    }

    interface FootType {
        /**
         * VEGETARIAN is 1 and MEAT is 0, so an int field left at its default of 0 reads as MEAT.
         */
        int VEGETARIAN = 1;
        int MEAT = 0;
    }

    interface OrderListType {
        /**
         * Names and values differ here: NO_PAYMENT holds "confirmed", HAS_PAID holds "valid" and
         * NO_SURE holds "submited". Match on the value as written, spelling included.
         */
        String ALL = "all";
        String WAIT_FOR_COMMENT = "wait_for_comment";
        String NO_PAYMENT = "confirmed";
        String HAS_PAID = "valid";
        String DRAWBACKS = "drawbacks";
        String NO_SURE = "submited";
    }

    interface Regional {
        String TAIWAN = "TW";
        String CHINA = "CN";
        String OTHER = "OT";
    }

    interface Language {
        String ZH_CN = "zh-CN";
        String ZH_TW = "zh-TW";

    }

    interface Error {
        String UNAUTHORIZED = "unauthorized";
        String CONNECTION = "connection";
    }

    interface Currency {
        String CNY = "CNY";
        String TWD = "TWD";
    }

    interface PermitType {
        int TAIWAN = 0;
        int PASSPORT = 1;
    }

    interface BottomBarStatus {
        /**
         * OrderActionBarStatus uses show_-prefixed values and has no refund entries, while this
         * group has two refund states, requiring and viewing.
         */
        final String PAY_STATUS = "pay_status";
        final String CANCEL_STATUS = "cancel_status";
        final String HELP_STATUS = "help_status";
        final String REQUIRE_DRAWBACK_STATUS = "require_drawback_status";
        final String VIEW_DRAWBACK_STATUS = "view_drawback_status";
        final String RATE_STATUS = "rate_status";
    }

    interface PushType {
        final String recommend_before_checkin = "recommend_before_checkin";
        final String recommend_passport = "recommend_passport";
        final String recommend_city_first_order = "recommend_city_first_order";
        final String notify_price_changed_confirm_success = "notify_price_changed_confirm_success";
        final String notify_user_payment_timeout = "notify_user_payment_timeout";
        final String notify_confirm_success = "notify_confirm_success";
        final String notify_trip_before_checkin = "notify_trip_before_checkin";
        final String notify_rate_after_checkin = "notify_rate_after_checkin";
        final String notify_user_confirm_fail = "notify_user_confirm_fail";
    }

    interface MessageType {
        final String order = "orders";
        final String recommend = "recommends";
    }

    interface PatternString {
        final String errors = "errors";
    }

    interface PayType {
        /**
         * Each name is shorter than its value; for example, weixin_app holds "weixin_oversea_app".
         * Compare against the value, not the name.
         */
        String weixin_app = "weixin_oversea_app";
        String alipay_app = "alipay_app_forex";
        String union_app = "now_unionpay_app";
        String ocean_app = "ocean_pay_app";
        String ocean_visa_app = "ocean_pay_visa_app";
        String ocean_mastercard_app = "ocean_pay_mastercard_app";
        String ocean_jcb_app = "ocean_pay_jcb_app";
    }

    interface OrderStatus {

        /**
         * Integer codes run from TYPE_OTHER = -1, the catch-all, up to 6. The string codes below
         * are a separate vocabulary with no int attached.
         */
        int TYPE_OTHER = -1; //未知或者其它
        int TYPE_WAITE_SURE = 0;  //待确定
        int TYPE_WAITE_PAY = 1; //等待支付
        int TYPE_WAITE_IN = 2;  //等待入住
        int TYPE_WAITE_COMMENT = 3; //等待评价
        int TYPE_FAILURE = 4;  //失败
        int TYPE_SUCCESS = 5; //成功
        int TYPE_DRAWBACK = 6; //取消

        final String FINISH = "finish";
        final String FAIL = "fail";
        final String SUCCESS = "success";
        final String WAIT_PAY = "wait_pay";
        final String WAIT_RATE = "wait_rate";
        final String DRAWBACK = "drawback";
        final String WAIT_DRAWBACK = "wait_drawback";
        final String DRAWBACK_DONE = "drawback_done";
        /**
         * The sms_ values form their own series: six have over_ after sms_ and four do not.
         * sms_submited uses the same spelling as OrderListType.NO_SURE.
         */
        final String sms_submited = "sms_submited";
        final String sms_confirmed = "sms_confirmed";
        final String sms_valid = "sms_valid";
        final String sms_traveled = "sms_traveled";
        final String sms_over_pay_timeout = "sms_over_pay_timeout";
        final String sms_over_confirm_timeout = "sms_over_confirm_timeout";
        final String sms_over_canceled = "sms_over_canceled";
        final String sms_over_drawback_done = "sms_over_drawback_done";
        final String sms_over_failure = "sms_over_failure";
        final String sms_over_success = "sms_over_success";
        final String WAIT_TRAVEL = "wait_travel";
        final String WAIT_CONFIRM = "wait_confirm";
    }

    interface DrawBackType {
        /**
         * Refund states share the sms_ prefix with the order codes, but none of their values
         * overlap. For example, sms_canceled differs from sms_over_canceled.
         */
        final String SMS_APPLIED = "sms_applied";
        final String SMS_APPROVED = "sms_approved";
        final String SMS_CANCELED = "sms_canceled";
        final String SMS_DONE = "sms_done";
        final String SMS_FAILED = "sms_failed";
    }

    interface Sort {
        /**
         * %20 is an already percent-encoded space, so "created_at%20desc" reads as "created_at
         * desc". Encoding it again would turn % into %25 and give created_at%2520desc.
         */
        final String CREATE_AT_DESC = "created_at%20desc";
        final String CREATE_AT_ASC = "created_at%20asc";
        final String SUBMITTED_AT_DESC = "submitted_at%20desc";
        final String SUBMITTED_AT_ASC = "submitted_at%20asc";
        final String REVIEWED_AT_DESC = "reviewed_at%20desc";
        final String REVIEWED_AT_ASC = "reviewed_at%20asc";
    }

    interface OrderActionBarStatus {
        String SHOW_PAY = "show_pay";
        String SHOW_CANCEL = "show_cancel";
        String SHOW_HELP = "show_help";
        String SHOW_RATE = "show_rate";
        String SHOW_NONE = "show_none";
    }

    interface RoomMode {
        final int ROOM_MODE_ALWAYS = 0;//永远
        final int ROOM_MODE_STRICT = 1;//严格
        final int ROOM_MODE_OTHERS = 2;//其他
    }

    interface PromptType {
        final String CITY = "city";
        final String HOUSE = "house";
    }

    interface OrderDetailsListener {
        /**
         * This is the only method in the file. Implementers receive the current activity and the
         * booking to act on, and return nothing.
         */
        void jump(FishBaseActivity activity, BookingBean bookingBean);
    }
}
