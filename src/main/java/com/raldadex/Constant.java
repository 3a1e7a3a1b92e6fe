/*
 * Collects the app's shared constants: preference and intent keys, request codes, order status
 * strings, search limits and grouped values in nested interfaces. Plain literals are compile-time
 * constants, but several fields are computed when their interface is first initialized. These are
 * localized strings read through ResourceUtils, page addresses built from Environment, ROOT_FILTER
 * from the package name and IS_FIRST_ENTRY from the current customer. Those computed values are
 * not recomputed afterwards, so resources, the package name and the customer must be available
 * when each interface is first touched.
 */
package com.raldadex;

import com.raldadex.http.InterfaceName;
import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;

import quabelia.architecture.utils.UnifiedFileUtils;

public interface Constant
{
    String RALDADEX_IMAGE = "raldadex-img";// 公共图片bucket
    String RALDADEX_IMG_PUBLIC = "raldadex-img-public";// 不需要加密的图片bucket

    String RALDADEX_PRIVATE = "file-private";// 私有图片BUCKET

    String TRAVEL_ALL_HOUSE_MAP = "all";//旅行计划地图展示所有房源
    String TRAVEL_ORDER_CELL_TYPE = "TravelPlanUnit";//订单列表中旅行计划房源Cell的类型
    String SDCARD_RELATIVE_PATH = "raldadex";//Sd卡子文件夹
    String IMAGE_RELATIVE_PATH = "image";//Sd卡子文件夹
    /**
     * Kept distinct from PICK_PHOTO_ACTION_REQUEST_CODE so a returned result can be matched to the
     * action that started it.
     */
    int TAKE_PHOTO_ACTION_REQUEST_CODE = 100;
    int PICK_PHOTO_ACTION_REQUEST_CODE = 101;
    int CHOICE_PHOTO_MAX_SIZE = 3;
    String minePhotoFileStarWith = "@";

    interface ImageSize
    {
        int lessSize = 80;
        int smallSize = 100;
        int middleSize = 200;
        int bigSize = 400;
    }

    int PHOTO_COMPRESS_QUALITY = 100;//照片压缩质量，0为最差
    String phoneNumberBeijing = "400-000-0000";

    String TRAVEL_PLAN_ACTION_FUTURE = "future";//已收藏列表该旅行计划为未来旅行计划
    String UIL_LOAD_PATH_PREFIX = "file://";
    String DATE_FORMAT = "yyyy年MM月dd日";
    String DATE_FORMAT_SHORT = "MM月dd日";
    String DATE_FORMAT_WITH_LINE = "yyyy-MM-dd";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 is computed in int and then widened to long. It fits below
     * the int limit of 2,147,483,647, so no overflow occurs.
     */
    long ONE_NIGHT_MILLISECOND = 24 * 60 * 60 * 1000;
    int DEFAULT_HOUSE_TAG = 0;//标签列表默认值
    int FLASH_HOUSE_TAG = 1; //现在订返回的标签列表
    String LAST_TIME = "last_time";//时间
    interface Language
    {
        int LANGUAGE_TAG_SIMPLE_CHINESE = 0;
        int LANGUAGE_TAG_ENGLISH = 1;
    }

    interface Activity
    {
        // 主页面的广播值
        int ROOT_CLOSE_APP = 1;
        int ROOT_LOG_OUT = 3;
        String ROOT_GOTO_UPDATE_APP = "goto_update_app";
        /**
         * Computed at initialization from the package name, so each installed package gets its own
         * filter: "com.example.app" gives "com.example.app_root_filter".
         */
        String ROOT_FILTER = UnifiedFileUtils.getAppPackageName()
                + "_root_filter";
        String ROOT_UPDATE = "root_update";
        int ROOT_GO_TO_TRAVEL_HOMEPAGE = 4;
        int ROOT_GO_TO_HUNTER_HOMEPAGE = 11;
        int ROOT_GO_TO_UPDATEAPP = 5;
        int ROOT_GO_TO_RESTART = 6;
        int ROOT_CLOSE_CREATETASK = 7;
        int ROOT_CLOSE_SPLASH = 8;
        int ROOT_GO_TO_ORDERDETAILS = 9;
        int ROOT_GO_TO_MESSAGE = 10;
    }

    int PICK_PHOTO_DIRECTORY_MAX_SIZE = 4;//截图弹窗最多显示目录个数
    float PICK_PHOTO_DIRECTORY_HEIGHT = 90;//截图弹窗中目录view高度
    int PHOTO_DIRECTORY_CLOUMN_SIZE = 3;//截图弹窗中显示目录的列数
    interface UMEvent
    {
        /** 账户：点击标准地址服务条款 */
        String account_terms = "account_terms";
        /** 账户：点击提交照片-重新选择 */
        String account_photo = "account_photo";
        /** 账户：点击授权通知 */
        String account_ad_sina = "account_ad_sina";
        /** 配置：系统配置类型 */
        String upload_config = "upload_config";

    }

    interface RoomState
    {
        /** 暂未上线 */
        String NOTOPEN = "not_open";
        /** 待预览 */
        String PREVIEW = "preview";
        /** 可预定 */
        String CANBUY = "can_buy";
        /** 无法预览 */
        String OVER = "over";
        /** 价格为0 */
        String PRICEZERO = "price_zero";
    }

    interface OrderCancleReason
    {

        /**
         * Six localized reasons, read once when OrderCancleReason is first initialized. Entry i is
         * reason i+1, and a later language change does not reach this array.
         */
        String[] reason = {
                ResourceUtils
                        .getString(R.string.order_cancel_first_reason),
                ResourceUtils
                        .getString(R.string.order_cancel_second_reason),
                ResourceUtils
                        .getString(R.string.order_cancel_third_reason),
                ResourceUtils
                        .getString(R.string.order_cancel_fourth_reason),
                ResourceUtils
                        .getString(R.string.order_cancel_fifth_reason),
                ResourceUtils
                        .getString(R.string.order_cancel_sixth_reason)};
    }

    interface Pay
    {
        /**
         * Joined from Environment.HOST when Pay is first initialized, so the host in force at that
         * moment is kept.
         */
        String PAY_SUCCESS_URL = Environment.HOST + "/mobile/pay/done";
    }

    /**
     * Full addresses of the web pages that the older "me" screen opens. Like PAY_SUCCESS_URL,
     * they are fixed when Constant initializes.
     */
    interface WebViewUrl
    {
        String COUPONS = Environment.FISH_URL_HOST + InterfaceName.WebViewUrl.COUPONS;
        String SHAREHOLDER = Environment.FISH_URL_HOST + InterfaceName.WebViewUrl.SHAREHOLDER;
    }

    /**
     * The facilities a house can offer. Entry i of each array is the same facility: icons is its
     * plain look, iconBlues chosen or offered, iconGrey not offered.
     */
    interface HouseService
    {
        /**
         * Every array here holds four entries in the same order. Adding a facility means adding an
         * entry at the same index in each array.
         */
        String[] names = {
                ResourceUtils.getString(R.string.house_service_wifi),
                ResourceUtils.getString(R.string.house_service_breakfast),
                ResourceUtils.getString(R.string.house_service_parking),
                ResourceUtils.getString(R.string.house_service_kitchen)};
        int[] icons = {R.drawable.icon_item_normal, R.drawable.icon_item_normal,
                R.drawable.icon_item_normal, R.drawable.icon_item_normal};
        int[] iconBlues = {R.drawable.icon_item_blue, R.drawable.icon_item_blue,
                R.drawable.icon_item_blue, R.drawable.icon_item_blue};
        int[] iconGrey = {R.drawable.icon_item_grey, R.drawable.icon_item_grey,
                R.drawable.icon_item_grey, R.drawable.icon_item_grey};
    }

    /**
     * The features a house can be chosen by, one at a time. Entry i of each array is the same
     * feature: icons is its plain look, iconBlues chosen.
     */
    interface HouseFeature
    {
        /**
         * As in HouseService, the names and both icon arrays must keep the same length and order.
         */
        String[] names = {
                ResourceUtils.getString(R.string.house_feature_sea_view),
                ResourceUtils.getString(R.string.house_feature_hot_spring),
                ResourceUtils.getString(R.string.house_feature_near_station),
                ResourceUtils.getString(R.string.house_feature_family)};
        int[] icons = {R.drawable.icon_item_normal, R.drawable.icon_item_normal,
                R.drawable.icon_item_normal, R.drawable.icon_item_normal};
        int[] iconBlues = {R.drawable.icon_item_blue, R.drawable.icon_item_blue,
                R.drawable.icon_item_blue, R.drawable.icon_item_blue};
    }

    String CLICK_CANCEL_UPDATE_APP_TIME = "click_cancel_update_app_time";
    String IS_CLICK_CANCEL_UPDATE_APP = "is_click_cancel_update_app";
    /**
     * Not a compile-time constant: the customer id is appended once when Constant is initialized.
     * An id of "17" gives "is_first_entry17", and a later change of customer does not change the
     * key.
     */
    String IS_FIRST_ENTRY = "is_first_entry"
            + GlobalData.getCustomer().getCustomerId();

    int addCenterViewIndex = 1;// item在数组中的索引值

    int dateChoiceMax = 8;// 可点击的最大日期数（包含Day Before和 Day After）

    String imageSymbol = "^";
    String defaultCustomerName = "用户";
    int defaultSexId = 0;
    /**
     * Twelve names: index 0 holds view_month1 and index 11 holds view_month12, so a zero-based
     * month number picks its name directly.
     */
    String[] month = {
            ResourceUtils.getString(R.string.view_month1),
            ResourceUtils.getString(R.string.view_month2),
            ResourceUtils.getString(R.string.view_month3),
            ResourceUtils.getString(R.string.view_month4),
            ResourceUtils.getString(R.string.view_month5),
            ResourceUtils.getString(R.string.view_month6),
            ResourceUtils.getString(R.string.view_month7),
            ResourceUtils.getString(R.string.view_month8),
            ResourceUtils.getString(R.string.view_month9),
            ResourceUtils.getString(R.string.view_month10),
            ResourceUtils.getString(R.string.view_month11),
            ResourceUtils.getString(R.string.view_month12)};
    int maxPrice = 1000; // 搜索页面价格的drag

    // 搜索条件中人数的最小值，成人默认为1
    int minWillInAdultNumber = 1;
    int minWillInChildNumber = 0;
    int minWillInPersonNumber = 0;

    int minWillInMaleNumber = 0;
    int minWillInFemaleNumber = 0;

    int totalDate = 180;// 搜索中的时间最长是180天
    int minRoomNumber = 1;// 搜索中的房间最小数是1

    int roomNum = 3;// 默认的房间数

    String CHILD_NUM = "child_num";
    String ADULT_NUM = "adult_num";
    String STATUS_CHECKIN = "should_checkin";
    String STATUS_PAY = "should_pay";
    String STATUS_RATE = "should_rate";
    String STATUS_WAIT = "wait_confirm";
    String STATUS_ALL = "all";
    int SECOND_FRAGMENT_INDEX = 1;//首页在viewpage中的索引值
    int THIRD_FRAGMENT_INDEX = 2;// "我的" 在viewpage中的索引值

    // 本地临时key存储
    String IS_BUILD_BY_ORDER = "is_build_by_order";
    String ARRIVE_DATE = "arrive_date";
    String LEAVE_DATE = "leave_date";
    String KEY_NEW_INTENT = "key_new_intent";
    String KEY_IS_COMMENT = "key_is_comment";
    String DAILYCOUPON = "RaldadexTimingDiscount";
    String RETAILERCOUPON = "RetailerDiscount";

    //建立和修改旅行计划时候传入上页的临时储存的值
    String CREATE_TRAVEL_PLAN_NAME = "create_travel_plan_name";
    String EDIT_TRAVEL_PLAN_NAME = "edit_travel_plan_name";
    String CREATE_TRAVEL_PLAN_TAG = "create_travel_plan_tag";
    String EDIT_SAVED_TRAVEL_PLAN_TAG = "edit_saved_travel_plan_tag"; //搜索更改
    String EDIT_UNSAVED_TRAVEL_PLAN_TAG = "edit_unsaved_travel_plan_tag"; //未搜索更改
    String TRAVEL_PLAN_INFOS = "travel_plan_infos";
    String TRAVEL_PLAN_DATA_FILE_PATH = "travel_plan_data_file_path";
    String COMPANION_INFO = "companion_info";
    String SAVE_TRAVEL_PLAN_DATA_TO_FILE_COMPLETE = "save_travel_plan_data_to_file_complete";
    String infos1 = "[";
    String infos2 = "]";
    String infos3 = "{";
    String infos4 = "}";
    String supplierEmail = "provider@travel-host.example";
    String ANDROID_APP_HTML5 = "androidApp";
    String APP_DOWN_URL = "http://www.travel-host.example/mobile/download_hunter_app";

    int PER_PAGE_SIZE = 3;// 立即定时页面里，每页显示的赞助商的个数
    int RECORD_HISTORY_SEARCH_COUNT = 10;  // 搜索页面搜索记录的最多个数
}
