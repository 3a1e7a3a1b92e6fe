/*
 * Holds the relative paths the app uses for server calls and linked pages as string constants in
 * three nested interfaces: REST endpoints, page templates, and one device path. Every value starts
 * with a slash and has no scheme or host, so a base address has to be joined in front before use.
 * Numbered markers such as {0} make a value a template that must be filled in first. Interface
 * fields are implicitly public static final, so these are compile-time constants inlined into
 * callers, which must be recompiled after a value changes.
 */
package com.raldadex.http;

public interface InterfaceName {

    /**
     * The API version is written into each path, not shared. It varies from constant to constant:
     * v1 to v4, an app_api prefix, or no prefix at all, as in the /orders and /rates paths. Moving
     * one endpoint to another version means editing only that string.
     */
    interface RaldadexApi {

        final String LOGIN = "/api/v2/users/login";

        final String SIGN_UP = "/api/v2/users/sign_up";
        //oauth登陆
        final String OAUTH_SIGN_IN = "/api/v2/users/oauth";

        final String OAUTH_BIND = "/api/v2/users/oauth_binding";
        final String OAUTH_UNBIND = "/api/v2/users/oauth_unbinding";

        final String GET_COLLECTION_CITY_LIST = "/api/v2/favorites/cities";

        final String GET_URL_PERSONAL_TAILOR = "/recommended_collections/my";

        final String TOGETHER_TYPE = "/api/v2/static_infos/travel_plan_companion_types";

        final String TRAVEL_PLANS = "/api/v2/travel_plans";

        /**
         * Template for a single plan: replacing {0} with an id such as 42 gives
         * /api/v2/travel_plans/42, one segment below TRAVEL_PLANS.
         */
        final String EDIT_TRAVEL_PLAN = "/api/v2/travel_plans/{0}";

        final String HOME_PAGE_HOT_DESTINATIONS = "/api/v3/hot_destinations";

        final String HOME_PAGE_BANNER_LIST = "/api/v3/banners";

        final String NEARBY_DISTRICT = "/api/v1/tags/nearby";

        final String FEATURE_DISTRICT = "/api/v2/tags";

        final String HOT_SPOTS = "/api/v1/countries/hot_spots";

        final String SEND_SMS_CODE = "/api/v2/users/send_sms_code";

        final String VALIDATE_SMS_CODE = "/api/v2/users/validate_sms_code";

        final String RESET_PASSWORD = "/api/v2/users/reset_password";

        final String UPDATE_PASSWORD = "/api/v2/users/update_password";

        /**
         * This path has no /api prefix, and {0} sits in the middle, so the id goes between
         * /orders/ and /drawbacks/new.
         */
        final String APPLY_DRAWBACK = "/orders/{0}/drawbacks/new";

        final String APPLY_SPECIAL_DRAWBACK = "/orders/special_policy";

        final String MY_DRAWBACK = "/orders/my_drawback";

        /**
         * Holds the same path as GET_CONTACT_INFO. The two constants are independent, so a change
         * to one does not carry over to the other.
         */
        final String UPDATE_CONTACT_INFO = "/api/v2/users/order_contact";

        final String DRAWBACK_ORDER = "/api/v1/orders/{0}/drawbacks";

        final String URGE_ORDER = "/api/v1/orders/{0}/urge";

        final String PAY_ORDER = "/api/v2/orders/{0}/pay";

        final String PAY_BABY = "/pay/new.json";

        final String GET_CONTACT_INFO = "/api/v2/users/order_contact";

        final String LATEST_APP_VERSION = "/api/v2/static_infos/latest_app_version";

        final String HOME_DISCOVER_HOUSE_LIST = "/api/v1/houses/star";

        /**
         * Same template as DELETE_USER_ATTENDANCE. CREATE_USER_ATTENDANCE and GET_USER_ATTENDANCE
         * are this path without the /{0} segment.
         */
        final String UPDATE_USER_ATTENDANCE = "/api/v2/user_attendences/{0}";

        /**
         * 编辑用户信息
         */
        final String EDIT_USER_INFO = "/api/v2/users/{0}";

        final String APP_AWAKE = "/api/v1/devices/awake";
        /**
         * 查看用户信息
         */
        final String GET_USER_INFO = "/api/v2/users/me";

        final String HOME_PAGE_FOOD_GUIDE = "/app_api/v1/homepage/cities";

        final String NEARBY_FOOD_RECOMMEND = "/app_api/v1/pois/nearby";

        /**
         * Same value as GET_ORDER_LIST. Other pairs that share one value include DELETE_COLLECTION
         * with GET_COLLECTION_LIST, and GET_SHAREHOLDER_INFO with MY_GENERATE_CODE.
         */
        final String CREATE_ORDER = "/api/v3/orders";

        final String GET_PRICE = "/api/v2/orders/query_price";

        final String NEW_ORDER = "/api/v2/orders/new";

        final String GO_BACK_EVENT = "/api/v2/trackers/go_back_event";

        final String DRAWBACK_POLICY = "/api/v1/drawback_policy";
        /**
         * 房源查询
         */
        final String SEARCH_KEY = "/api/v1/houses/search_tips";

        final String SUGGESTS = "/api/v2/suggests";

        final String ROOM_PRICE_STOCKS = "/api/v1/rooms/{0}/price_stocks";

        final String HOUSE_COMMENT_PHOTOS = "/api/v2/houses/{0}/rate_images";

        /**
         * Three separate paths take an order id: this one with no /api prefix, GET_ORDER_DETAILS
         * under v1 and GET_ORDER_PRICE_DETAIL under v2.
         */
        final String ORDER_DETAILS = "/orders/{0}/show_v2";

        final String PREFERENTIAL_INFO = "/api/v1/houses/{0}/daily_discount_info";

        final String DELETE_COLLECTION = "/api/v1/collections/{0}";

        final String GET_SHAREHOLDER_INFO = "/api/v2/referral_codes/my";

        /**
         * Ends with a question mark, so whatever is appended lands in the query string; appending
         * id=7 gives /app_api/v1/favs?id=7. CANCEL_FOOD_COLLECTION holds the identical string.
         */
        final String COLLECTION_FOOD_LIST = "/app_api/v1/favs?";

        final String CANCEL_FOOD_COLLECTION = "/app_api/v1/favs?";
        /**
         * 收藏列表
         */
        final String GET_COLLECTION_LIST = "/api/v1/collections/{0}";
        /**
         * 用户创建收藏
         */
        final String COLLECTION = "/api/v1/collections";

        final String CELLPHONE_IS_EXIST = "/api/v2/users/is_exist";

        final String GET_HOLIDAYS = "/api/v1/holidays";

        /**
         * 上传用户头像
         */
        final String UPLOAD_USER_AVATAR = "/api/v1/users/{0}/upload_avatar";
        /**
         * 用户登出
         */
        final String LOG_OUT = "/app_api/sessions/{0}";

        final String RATE_PLAN_LIST = "/api/v2/rooms/{0}/room_rate_plans";
        /**
         * 城市列表
         */
        final String CITY_LIST = "/api/v1/countries/{0}/cities";

        final String RALDADEX_QINIU_TOKEN = "/api/v2/static_infos/upload_token";

        final String COUNTRY_LIST = "/api/v1/countries";

        final String CAN_USE_CODE = "/api/v2/referral_codes/can_register";

        /**
         * 获取订单列表
         */
        final String GET_ORDER_LIST = "/api/v3/orders";

        final String SHARE_INFOS = "/api/v1/houses/{0}/get_referral_info";
        /**
         * 获取订单信息
         */
        final String GET_ORDER_DETAILS = "/api/v1/orders/{0}";

        final String GET_ORDER_PRICE_DETAIL = "/api/v2/orders/{0}";
        /**
         * 取消订单
         */
        final String CANCEL_ORDER = "/api/v1/orders/{0}/cancel";

        final String DELETE_USER_ATTENDANCE = "/api/v2/user_attendences/{0}";

        final String ROOM_DETAILS = "/api/v3/rooms/{0}";

        final String HOUSE_DETAIL_RELATED_HOUSES = "/api/v2/houses/{0}/related_houses";

        /**
         * House details are spread over several templates keyed by the same id. Static info and
         * room prices are under v3, related houses and comment photos under v2, and
         * recommendations, overview photos, discount info and referral info under v1.
         */
        final String HOUSE_DETAIL_STATIC_INFO = "/api/v3/houses/{0}";

        final String HOUSE_DETAIL_ROOM_PRICES = "/api/v3/houses/{0}/room_prices";

        /**
         * 房源搜索
         */
        final String SEARCH_HOUSES = "/api/v2/houses";

        final String DEVICE_LAUNCH = "/api/v1/devices/launch";

        final String LANDMARK_DISTRICTS = "/api/v2/landmark_districts";

        final String CHECK_COUPON_CODE = "/api/v1/coupons/{0}/check";

        final String IS_COLLECTED = "/api/v1/collections/{0}/is_collected";

        final String EXPORT_FAVORITES = "/api/v4/favorites/export";
        /**
         * 更换手机号
         */
        final String BIND_CELLPHONE = "/api/v2/users/update_cellphone";

        final String GET_CHECK_PHOTO_LIST = "/api/v1/houses/{0}/overview_photos";

        final String UNBIND_WEIXIN = "/api/v2/users/unbinding_weixin";

        final String BIND_WEIXIN = "/api/v2/users/binding_weixin";

        final String UNFREEZE_COUPON = "/api/v1/coupons/{0}/unfreeze";

        final String FREEZE_COUPON = "/api/v1/coupons/{0}/freeze";

        final String MY_GENERATE_CODE = "/api/v2/referral_codes/my";

        final String WRITE_COMMENT = "/rates/new";

        final String COMMENT_INFOS = "/rates/index_v2";

        final String GET_COUPON_LIST = "/api/v1/coupons";
        /**
         * 推荐房源
         */
        final String RECOMMEND_HOUSE_LIST = "/api/v1/houses/{0}/recommend";
        /**
         * 用户创建定制房源
         */
        final String TRAVEL_HOUSE_COLLECTION = "/api/v2/collections/{0}";
        /**
         * 获取通知列表
         */
        final String NOTIFICATIONS_LIST = "/api/v1/notifications";
        /**
         * 立即接收通知轮询是否有新的消息
         */
        final String NOTIFICATIONS_READED_NOW = "/api/v1/notifications/{0}";
        /**
         * 获取用户通知信息
         */
        final String GET_USER_INFOS = "/api/v1/users/{0}";

        final String COUNTRY_CODE = "/app_api/countries/country_codes";

        final String PAY_SUCCESS = "/api/v2/orders/{0}/pay_success";

        final String GET_LAST_VIEWED_HOUSE_LIST = "/api/v3/houses/simple_infos";

        final String TRACK_EVENT = "/api/v2/trackers/track_event";

        final String CREATE_USER_ATTENDANCE = "/api/v2/user_attendences";

        final String TRAVEL_PLAN_UNIT_BY_CITY = "/api/v2/recommended_houses/city/{0}";

        final String TRAVEL_PLAN_UNITS = "/api/v2/recommended_houses/travel_plan_unit/{0}";

        final String GET_USER_ATTENDANCE = "/api/v2/user_attendences";
    }

    /**
     * Several templates here mix query parameters with a fragment starting at #. In every template
     * the marker numbers rise left to right in the order they appear.
     */
    interface WebViewUrl {
        /**
         * Both markers are query values, so an inserted value containing & or = would split the
         * parameters unless it is URL-encoded. With 15 and 1 the result is
         * /pay/new?order_id=15&yu_pay=1.
         */
        String PAYURL = "/pay/new?order_id={0}&yu_pay={1}";

        String AGREEMENT = "/tos";

        /**
         * {0} fills the whole query string after the ?, while {1} goes into the fragment after #.
         * A browser keeps the fragment on the client and does not send it to the server.
         */
        String TRAVEL_DISTRICT_MAP_URL = "/map?{0}#!/city/{1}/districts";

        /**
         * {0} is raw query text followed by a json parameter from {1}. {2} and {3} fill the
         * segments after city/ and districts/ inside the fragment, giving for example
         * /map?a=1&json=X#!/city/3/districts/8/houses.
         */
        String TRAVEL_DISTRICT_LIST_URL = "/map?{0}&json={1}#!/city/{2}/districts/{3}/houses";

        String RESTAURANT_MAP_LIST = "/map.html?json={0}";

        String COUPONS = "/preferentials";

        String TRAVEL_HOUSE_DETAIL_MAP_URL = "/map?json={0}#!/houses/{1}";
        /**
         * 推广人
         */
        String SHAREHOLDER = "/referrals/shareholder";

        String MY_WALLET = "/preferentials/cash";

        String TRAVEL_ORDER_MAP_URL = "/map?json={0}#!/orders/{1}";

        String HELP = "/help_centers";

        /**
         * The only value in this group ending in a slash, so text appended to it becomes a further
         * path segment.
         */
        String MY_COUPON = "/preferentials/coupon/";

        String ABOUT_US = "/about_us";

        String ORDER_HELP = "/orders/{0}/help";
    }

    /**
     * Holds one path, the /api/v1/devices base that APP_AWAKE and DEVICE_LAUNCH extend.
     */
    interface BaiduPush {
        final String CONNECT = "/api/v1/devices";
    }


}
