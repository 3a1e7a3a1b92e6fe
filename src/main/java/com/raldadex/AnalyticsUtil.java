/*
 * Names the analytics events as string constants and sends order and tracking requests to the
 * server. Every method turns a path into a full address with AgentClient.getRaldadexHttpAddress
 * and passes it to HttpClient. The three order methods issue GET requests with the caller's header
 * map and tag, while trackEvent sends a JSON body by POST. headerMap is filled once in the static
 * block and maps a short source key to a recommendation card event name; it is the only state the
 * class keeps.
 */
package com.raldadex;

import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.travel.http.request.PriceBean;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.HashMap;

import quabelia.architecture.utils.ReflectionUtils;

public class AnalyticsUtil
{
    public static final String VIEW_HOME_PAGE = "view_home_page";
    public static final String VIEW_CITY = "view_city";
    public static final String VIEW_CITY_POIS_LEVEL1 = "view_city_pois_level_1";
    public static final String VIEW_CITY_POIS_LEVEL2 = "view_city_pois_level_2";
    public static final String VIEW_CITY_LANDMARK_DISTRICT = "view_city_landmark_district";
    public static final String MORE_POI_FIIISH = "req_want_more_fiiish";
    public static final String MORE_PRODUCT_FIIISH = "req_want_more_fiiish";
    public static final String VIEW_RESTAURANT_DETAIL_PAGE = "view_poi";
    public static final String VIEW_ORDER_LIST_PAGE = "view_order_list_page";
    public static final String VIEW_ORDER_ALL_LIST_PAGE = "view_order_all_list_page";
    public static final String VIEW_MY_PAGE = "view_my_page";
    public static final String VIEW_POI_DETAIL = "view_poi_detail";
    public static final String VIEW_POIS_NEARBY = "view_pois_nearby";
    public static final String VIEW_POIS_NEARBY_MAP = "view_pois_nearby_map";
    public static final String VIEW_ORDER_DETAIL_PAGE = "view_order_detail_page";
    public static final String VIEW_HOUSE_LIST = "view_house_list";
    public static final String VIEW_HOUSE_RECOMMEND_AREA = "view_house_recommend_area";
    public static final String VIEW_HOUSE = "view_house";
    public static final String VIEW_HOUSE_ROOM_AREA = "view_house_room_area";
    public static final String VIEW_ROOM_NOTICE_AREA = "view_room_notice_area";
    public static final String VIEW_ROOM = "view_room";
    public static final String VIEW_TAG_FIIISHS = "view_tag_fiiishs";
    public static final String CLICK_BOOK_AS_JUMPING_TO_TU_JIA = "click_book_as_jumping_to_tujia";
    public static final String CLICK_RECOMMEND_HOUSE_BUTTON = "click_recommend_house_btn";
    public static final String REQUEST_MORE_CITY = "req_want_more_city";
    /**
     * Private, so callers reach the two card names only as headerMap values.
     */
    private static final String ADVISOR_RECOMMENDATION_CARD = "advisor_recommendation_card";
    private static final String AUTO_RECOMMENDATION_CARD = "auto_recommendation_card";
    public static final String CLICK_FAVORITE_MORE_BTN = "click_favorite_more_btn";
    public static final String VIEW_FAVORITE_PAGE = "view_favorite_page";
    public static final String VIEW_FAVORITE_CITY_PAGE = "view_favorite_city_page";
    public static final String APP_LOADED = "app_lunch";
    public static final String APP_AWAKE = "app_awake";
    public static final String APP_FOCUS_OUT = "app_focus_out";
    public static final String VIEW_SIGN_IN_OR_UP_PAGE = "view_sign_in_or_up_page";
    public static final String VIEW_FORGET_PASSWORD_PAGE = "view_forget_pwd_page";
    public static final String VIEW_INPUT_PASSWORD_PAGE = "view_input_pwd_page";
    public static final String VIEW_RESET_PASSWORD_PAGE = "view_reset_pwd_page";
    public static final String VIEW_SET_PASSWORD_PAGE = "view_set_pwd_page";
    public static final String VIEW_INPUT_CELLPHONE_PAGE = "view_input_cellphone_page";
    public static final String VIEW_INPUT_CODE_PAGE = "view_input_code_page";
    public static final String IN_APP_UPGRADE = "in_app_upgrade";

    public static final int GENERAL_EVENT = 0;
    public static final int GO_BACK_EVENT = 1;
    /**
     * Public and mutable. After the static block it holds two entries, so headerMap.get("advisor")
     * gives "advisor_recommendation_card" and any key nobody has added gives null.
     */
    public static HashMap<String, String> headerMap = new HashMap<String, String>();
    static
    {
        headerMap.put("advisor", ADVISOR_RECOMMENDATION_CARD);
        headerMap.put("auto", AUTO_RECOMMENDATION_CARD);
    }


    /**
     * priceBean's fields go through ReflectionUtils.getSerializeFromObject and then
     * StringUtils.handlerURLArrayParams1, and the result is joined to the resolved address with
     * "?". Here the query is added after the address is resolved, while payOrder adds it to the
     * path before resolving.
     */
    public static void orderBooking(HttpClient.HttpClientInterface listener, PriceBean priceBean, HashMap<String, String> header, int tag) {
        String url = AgentClient.getRaldadexHttpAddress("/api/v2/orders/new");
        String param =StringUtils.handlerURLArrayParams1(ReflectionUtils.getSerializeFromObject(priceBean));
        HttpClient.getHttp(url+"?"+param, listener, HttpClient.HEAD_JSON,header,tag);
    }
    public static void payOrder(HttpClient.HttpClientInterface listener, String orderId, HashMap<String, String> header, int tag) {
        // The query comes from a new TravelBaseRequest, not from the order, so only that request's
        // own fields are sent; the order is named in the path instead.
        String param =StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new TravelBaseRequest()));
        // MessageFormat puts orderId in place of {0}, so an id of "42" gives
        // "/api/v2/orders/42/pay?" followed by the query, and that whole string is what gets
        // resolved.
        String url = AgentClient.getRaldadexHttpAddress(MessageFormat.format("/api/v2/orders/{0}/pay", orderId) + "?" + param);
        HttpClient.getHttp(url, listener, HttpClient.HEAD_JSON,header,tag);
    }
    public static void paySuccess(HttpClient.HttpClientInterface listener, String orderId, HashMap<String, String> header, int tag) {
        // Uses the same path pattern as payOrder with a pay_success suffix, but adds no query
        // string.
        String url = AgentClient.getRaldadexHttpAddress(MessageFormat.format("/api/v2/orders/{0}/pay_success", orderId));
        HttpClient.getHttp(url, listener, HttpClient.HEAD_JSON,header,tag);
    }

    /**
     * The bean goes as a JSON body by POST. There is no header map parameter, and the tag is the
     * fixed value 546 rather than one the caller chooses.
     */
    public static void trackEvent(HttpClient.HttpClientInterface listener, TrackEventBean trackEventBean) {
        String url = AgentClient.getRaldadexHttpAddress("/api/v2/trackers/track_event");
        HttpClient.postHttp(url, SerializeUtils.toJson(trackEventBean), listener, HttpClient.HEAD_JSON, 546);
    }
}
