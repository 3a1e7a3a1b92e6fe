/*
 * Groups the string and int codes used by the HTTP layer: request outcome and error markers, task
 * and order states, sort parameters, region, currency and language codes, payment and push
 * identifiers, and small numeric enumerations. Each nested interface works as a namespace.
 * Interface fields are implicitly public static final, so the values are compile-time constants
 * read as, for example, Status.OrderStatus.sms_valid. It also declares OrderDetailsListener, a
 * callback that receives an activity and a booking bean.
 */
package com.raldadex.http.utils;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.travel.bean.BookingBean;

public interface Status {
    /**
     * These outcome markers are lowercase, and String.equals is case-sensitive, so "Success" does
     * not equal SUCCESS.
     */
    String SUCCESS = "success";
    String FAILED = "failed";

    public interface PatternString {
        String errors = "errors";
    }

    public interface Error {
        String UNAUTHORIZED = "unauthorized";
        String CONNECTION = "connection";
    }

    public interface TaskStatus {
        /**
         * TaskStatus and TaskRewardStatus share the values pending, accepted and rejected; only
         * TaskStatus adds canceled and submitted.
         */
        String pending = "pending";
        String accepted = "accepted";
        String rejected = "rejected";
        String canceled = "canceled";
        String submitted = "submitted";
    }

    public interface TaskType {
        String house_house_task = "house_house_task";
        String house_overview_task = "house_overview_task";
        String house_comment_task = "house_comment_task";
        String house_story_task = "house_story_task";
        String house_develop_task = "house_develop_task";
        String house_breakfast_task = "house_breakfast_task";
        String house_wifi_task = "house_wifi_task";

        String room_develop_task = "room_develop_task";
        String user_guide_task = "user_guide_task";
    }

    public interface TaskTemplateType {

        /**
         * The template type values are capitalised, unlike most groups here, and must be matched
         * with that exact case.
         */
        String CoordinateResource = "CoordinateResource";
        String DateResource = "DateResource";
        String ImageResource = "ImageResource";
        String RatyResource = "RatyResource";
        String SelectResource = "SelectResource";
        String TextResource = "TextResource";
        String TimeResource= "TimeResource";
    }

    public interface TaskRewardStatus {
        String pending = "pending";
        String accepted = "accepted";
        String rejected = "rejected";
    }

    public interface PromptType {
        String CITY = "city";
        String HOUSE = "house";
    }

    public interface Sort {
        /**
         * These values already contain "%20" for the space, so they go into a URL unchanged.
         * Passing them through RequestMsgList.encode would turn "%" into "%25" and send
         * created_at%2520desc.
         */
        String CREATE_AT_DESC = "created_at%20desc";
        String CREATE_AT_ASC = "created_at%20asc";
        String REVIEWED_AT_ASC = "reviewed_at%20asc";
        String REVIEWED_AT_DESC = "reviewed_at%20desc";
        String SUBMITTED_AT_ASC = "submitted_at%20asc";
        String SUBMITTED_AT_DESC = "submitted_at%20desc";
    }

    public interface Regional {
        /**
         * CN and TW are ISO 3166 two-letter country codes; OT is not a code from that standard and
         * serves as the OTHER value.
         */
        String CHINA = "CN";
        String TAIWAN = "TW";
        String OTHER = "OT";
    }

    public interface Currency {
        /**
         * ISO 4217 currency codes.
         */
        String CNY = "CNY";
        String TWD = "TWD";
    }

    public interface Language {
        /**
         * Language tags in the language-region form defined by BCP 47.
         */
        String ZH_CN = "zh-CN";
        String ZH_TW = "zh-TW";
    }

    public interface RoomType {

        /**
         * The string ALL is "0", the same text as TYPE_ALL's number, while the other string forms
         * are words. The int codes run from 0 to 5, with ALL at 0.
         */
        String SINGLE = "single";
        String DOUBLE = "double";
        String TRIPLE = "triple";
        String FORTH = "forth";
        String MULTIPLE = "multiple";
        String ALL = "0";

        int TYPE_SINGLE = 1;
        int TYPE_DOUBLE = 2;
        int TYPE_TRIPLE = 3;
        int TYPE_FORTH = 4;
        int TYPE_MULTIPLE = 5;
        int TYPE_ALL = 0;
    }

    public interface OrderListType {
        /**
         * Several values differ from their constant names (NO_PAYMENT is "confirmed", HAS_PAID is
         * "valid"), so match on the value text with its exact spelling, not on the name.
         */
        String ALL = "all";
        String NO_SURE = "submited";
        String NO_PAYMENT = "confirmed";
        String HAS_PAID = "valid";
        String WAIT_FOR_COMMENT = "wait_for_comment";
        String DRAWBACKS = "drawbacks";
    }

    public interface OrderStatus {
        /**
         * The string statuses share the sms_ prefix. The int TYPE_ codes below run from 0 to 6,
         * with TYPE_OTHER at -1, and nothing in this interface ties a given string to a given int.
         */
        String sms_submited = "sms_submited";
        String sms_valid = "sms_valid";
        String sms_confirmed = "sms_confirmed";
        String sms_traveled = "sms_traveled";
        String sms_over_success = "sms_over_success";
        String sms_over_failure = "sms_over_failure";
        String sms_over_confirm_timeout = "sms_over_confirm_timeout";
        String sms_over_pay_timeout = "sms_over_pay_timeout";
        String sms_over_canceled = "sms_over_canceled";
        String sms_over_drawback_done = "sms_over_drawback_done";

        int TYPE_WAITE_SURE = 0;
        int TYPE_WAITE_PAY = 1;
        int TYPE_WAITE_IN = 2;
        int TYPE_WAITE_COMMENT = 3;
        int TYPE_FAILURE = 4;
        int TYPE_SUCCESS = 5;
        int TYPE_DRAWBACK = 6;
        int TYPE_OTHER = -1;
    }

    public interface MessageType {
        /**
         * The values are plural ("orders", "recommends") while the constant names are singular.
         */
        String order = "orders";
        String recommend = "recommends";
    }

    public interface BookingType {
        int booking = 0;
        int shanding = 1;
    }

    public interface PayType {
        /**
         * Several values are longer than their constant names, so compare and send the value text,
         * not a name.
         */
        String alipay_app = "alipay_app_forex";
        String weixin_app = "weixin_app";
        String yinlian_app = "now_unionpay_app";
        String ocean_visa_app = "ocean_pay_visa_app";
        String ocean_jcb_app = "ocean_pay_jcb_app";
        String ocean_app = "ocean_pay_app";
    }

    public interface PushType {
        /**
         * Each value equals its constant's name, so a received type string can be matched directly
         * with equals.
         */
        String recommend_before_checkin = "recommend_before_checkin";
        String notify_price_changed_confirm_success = "notify_price_changed_confirm_success";
        String notify_rate_after_checkin = "notify_rate_after_checkin";
        String notify_confirm_success = "notify_confirm_success";
        String notify_user_confirm_fail = "notify_user_confirm_fail";
        String notify_trip_before_checkin = "notify_trip_before_checkin";
        String recommend_city_first_order = "recommend_city_first_order";
        String notify_user_payment_timeout = "notify_user_payment_timeout";
        String recommend_passport = "recommend_passport";
    }

    public interface PictureType {

        /**
         * These values are capitalised, unlike the lowercase RoomType and HomePageType values, so
         * equals does not match "room" against ROOM.
         */
        String ROOM = "Room";
        String HOUSE = "House";
    }

    public interface HomePageType {
        /**
         * city and house repeat the PromptType values, so the same text can belong to either
         * group; which interface is used decides its meaning.
         */
        String city = "city";
        String country = "country";
        String house = "house";
        String collection = "collection";
    }

    public interface PermitType {
        /**
         * PermitType, FootType, BookingType and RoomMode all start at 0, so a bare int does not
         * show which group it belongs to.
         */
        int TAIWAN = 0;
        int PASSPORT = 1;
    }

    public interface FootType {
        int MEAT = 0;
        int VEGETARIAN = 1;
    }

    public interface RoomMode {

        int ROOM_MODE_ALWAYS = 0;
        int ROOM_MODE_STRICT = 1;
        int ROOM_MODE_OTHERS = 2;
    }

    public interface DrawBackType {

        /**
         * These states share the sms_ prefix with OrderStatus but are separate values; none of
         * them appears among the order statuses.
         */
        String SMS_APPLIED = "sms_applied";
        String SMS_APPROVED = "sms_approved";
        String SMS_DONE = "sms_done";
        String SMS_FAILED = "sms_failed";
        String SMS_CANCELED = "sms_canceled";
    }

    public interface OrderDetailsListener {
        /**
         * A single abstract method, so implementors supply one action that receives the activity
         * and the booking bean to work with.
         */
        void jump(FishBaseActivity activity, BookingBean bookingBean);
    }
}
