/*
 * Builds the URL, and for writes the JSON body, of each of the app's HTTP calls and hands the
 * result to HttpClient, one static method per call. Most methods pick a host builder below, fill
 * any id into the path with MessageFormat, and then either turn a request bean into a query string
 * through ReflectionUtils.getSerializeFromObject and a URL-params helper, or turn it into a JSON
 * body with SerializeUtils.toJson. Reads go out through HttpClient.getHttp and deletes through
 * deleteHttp, both of which take a header map; posts and puts carry JSON and take no header map.
 * The caller's callback and int tag are handed to HttpClient unchanged. Only the address builders
 * and the getUrl... methods return anything, and those send no request. The class has no fields,
 * so its methods can be called in any order.
 */
package com.raldadex.http;

import com.google.gson.GsonBuilder;
import com.raldadex.Environment;
import com.raldadex.activity.model.CancelFoodCollection;
import com.raldadex.http.HttpClient.AsyncLoadingInterface;
import com.raldadex.http.HttpClient.HttpClientInterface;
import com.raldadex.hunter.http.request.BaseTokenBean;
import com.raldadex.hunter.http.request.CollectionFoodRequest;
import com.raldadex.hunter.http.request.GoogleMap;
import com.raldadex.hunter.http.request.NearbyHouse;
import com.raldadex.hunter.http.request.OAuthBind;
import com.raldadex.hunter.http.request.OAuthSignIn;
import com.raldadex.hunter.http.request.OAuthUnbind;
import com.raldadex.hunter.http.request.QiNiu;
import com.raldadex.hunter.http.request.TaskList;
import com.raldadex.hunter.http.request.TaskSubmit;
import com.raldadex.hunter.http.request.UpdateBank;
import com.raldadex.hunter.http.request.UpdateUser;
import com.raldadex.hunter.http.request.WeixinBind;
import com.raldadex.travel.bean.ExportFavoriteBean;
import com.raldadex.travel.bean.LastViewedHouseBean;
import com.raldadex.travel.bean.NearbyFoodBean;
import com.raldadex.travel.bean.NearbyPOIRequest;
import com.raldadex.travel.http.request.BindCellphone;
import com.raldadex.travel.http.request.CancelOrder;
import com.raldadex.travel.http.request.CellphoneValide;
import com.raldadex.travel.http.request.CollectionHouse;
import com.raldadex.travel.http.request.CouponCode;
import com.raldadex.travel.http.request.CouponList;
import com.raldadex.travel.http.request.CreateContacts;
import com.raldadex.travel.http.request.DrawbackOrder;
import com.raldadex.travel.http.request.DrawbackPolicy;
import com.raldadex.travel.http.request.EditCustmer;
import com.raldadex.travel.http.request.FeatureAndDistrict;
import com.raldadex.travel.http.request.FeedBack;
import com.raldadex.travel.http.request.FindEmailPassword;
import com.raldadex.travel.http.request.FindPhonePassword;
import com.raldadex.travel.http.request.GenerateCode;
import com.raldadex.travel.http.request.GetNotificationList;
import com.raldadex.travel.http.request.GetPayOptions;
import com.raldadex.travel.http.request.Holidays;
import com.raldadex.travel.http.request.HouseCollectionRequest;
import com.raldadex.travel.http.request.HouseDetails;
import com.raldadex.travel.http.request.HunterBaseRequest;
import com.raldadex.travel.http.request.LaunchAppRequest;
import com.raldadex.travel.http.request.LogOut;
import com.raldadex.travel.http.request.LoginBean;
import com.raldadex.travel.http.request.LoginOtherRaldadex;
import com.raldadex.travel.http.request.LoginRaldadex;
import com.raldadex.travel.http.request.NearbyDistrict;
import com.raldadex.travel.http.request.NewCreateOrder;
import com.raldadex.travel.http.request.PriceBean;
import com.raldadex.travel.http.request.PushData;
import com.raldadex.travel.http.request.RecommendHouses;
import com.raldadex.travel.http.request.ResetPassword;
import com.raldadex.travel.http.request.RoomDetailRequestBean;
import com.raldadex.travel.http.request.RoomPriceStocks;
import com.raldadex.travel.http.request.SearchHouses;
import com.raldadex.travel.http.request.SearchKeyword;
import com.raldadex.travel.http.request.SignUpCustomer;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.request.UpdatePassword;
import com.raldadex.travel.http.request.UrlCommentBean;
import com.raldadex.travel.http.request.UrlOrderDetails;
import com.raldadex.travel.http.request.UrlWriteComment;
import com.raldadex.travel.http.request.VerfyCode;
import com.raldadex.travel.http.request.VerificationCode;
import com.raldadex.travel.http.response.UpdateContactInfo;
import com.raldadex.travelplan.bean.PlanListRequestBean;
import com.raldadex.travelplan.bean.RegionRequestBean;
import com.raldadex.travelplan.bean.TravelPlanRequestBean;
import com.raldadex.travelplan.bean.TravelPlanUnitRequestBean;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.network.utils.NetworkUtils;
import quabelia.architecture.utils.ReflectionUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests split by host: getRaldadexHttpAddress serves the /api paths, getFishHttpAddress the
 * /app_api, session and /pay paths, getFishURLHttpAddress the page addresses returned by the
 * getUrl... methods, and getRaldadexFiiishAddress the food paths. Moving a method to another
 * builder changes both its host and whether ":80" is added.
 */
public class AgentClient {
    /**
     * Returns FISH_HOST, then ":80", then url, with no separator added. So url must begin with "/"
     * and the constant must not already end in a port or a slash: a path "/a" gives FISH_HOST +
     * ":80/a".
     */
    public static String getFishHttpAddress(String url) {
        return Environment.FISH_HOST + ":80" + url;
    }

    /**
     * Same shape as getFishHttpAddress, but on FISH_URL_HOST. getUrlComment, getUrlWriteComment,
     * getUrlOrderDetails and getUrlPersonalTailor use it to return page addresses.
     */
    public static String getFishURLHttpAddress(String url) {
        return Environment.FISH_URL_HOST + ":80" + url;
    }

    /**
     * The builder behind nearly every request below, so a change to RALDADEX_HOST or to the fixed
     * ":80" moves all the /api calls at once.
     */
    public static String getRaldadexHttpAddress(String url) {
        return Environment.RALDADEX_HOST + ":80" + url;
    }

    /**
     * Unlike the other builders, this adds no port. Whatever RALDADEX_FIIISH_HOST holds is used as
     * is, and the path is appended directly.
     */
    public static String getRaldadexFiiishAddress(String url) {
        return Environment.RALDADEX_FIIISH_HOST + url;
    }

    /**
     * get qiniu upload token
     */
    public static void getFishQiniuToken(HttpClientInterface inter,
                                         HashMap<String, String> header,
                                         int tag) {
        // Although the name speaks of the fish server, the token is read from RALDADEX_HOST's
        // static_infos path through getRaldadexHttpAddress.
        String url = getRaldadexHttpAddress("/api/v2/static_infos/upload_token");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void updateUserHeader(HttpClientInterface inter, RequestBody requestBody,
                                        String user_id, int tag) {
        // MessageFormat puts user_id into {0} as given. A null user_id becomes the text "null" in
        // the path, so the caller must hold a real id first.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/users/{0}/upload_avatar", user_id));
        // The only method here that builds its own okhttp3 Request. It sets the Authorization
        // header to the literal shown, adds the caller's RequestBody as a POST, and hands the
        // finished request to the postFile overload that takes a Request.
        Request request = new Request.Builder().header("Authorization", "Client-ID ").url(url)
                .post(requestBody).build();

        HttpClient.postFile(request, inter, tag);
    }

    /**
     * upload file
     */
    public static void uploadFile(HttpClientInterface inter, int tag, QiNiu classType) {
        // Builds no URL. The QiNiu bean, the callback and the tag go to the other postFile
        // overload exactly as received.
        HttpClient.postFile(inter, tag, classType);
    }

    /**
     * get uri of fish server
     *
     * @param url
     * @return
     */
    public static String getRaldadexWebUrl(String url) {
        // Reads FISH_URL_HOST, as getFishURLHttpAddress does, but adds no ":80". For the same path
        // the two methods can therefore return different strings.
        return Environment.FISH_URL_HOST + url;
    }

    public static String getFiiishWebUrl(String url) {
        // Joins RALDADEX_FIIISH_WEB_HOST and url directly, with no port, just as
        // getRaldadexFiiishAddress does for its own host.
        return Environment.RALDADEX_FIIISH_WEB_HOST + url;
    }

    /**
     * The query pattern used by most reads and deletes below. getSerializeFromObject turns the
     * bean's fields into a map, a URL-params helper joins the map, and the result follows "?".
     */
    @SuppressWarnings("unchecked")
    public static void getFeatureAndDistrictList(HttpClientInterface inter,
                                                 HashMap<String, String> header,
                                                 int tag,
                                                 FeatureAndDistrict classType) {

        String url = getRaldadexHttpAddress("/api/v2/tags?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(classType)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * Same pattern on the v1 tags/nearby path. The NearbyDistrict bean alone decides what the
     * query holds.
     */
    @SuppressWarnings("unchecked")
    public static void getNearbyDistrictList(HttpClientInterface inter,
                                             HashMap<String, String> header,
                                             int tag,
                                             NearbyDistrict classType) {

        String url = getRaldadexHttpAddress("/api/v1/tags/nearby?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(classType)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * Any TravelBaseRequest will do here; only the fields in its reflection map reach the query.
     */
    @SuppressWarnings("unchecked")
    public static void getHousesStar(HttpClientInterface inter,
                                     HashMap<String, String> header,
                                     int tag,
                                     TravelBaseRequest param) {

        String url = getRaldadexHttpAddress("/api/v1/houses/star?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }


    /**
     * A fixed path with no query, so the header map and tag are all the caller adds.
     */
    @SuppressWarnings("unchecked")
    public static void getCountryList(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      int tag) {
        String url = getRaldadexHttpAddress("/api/v1/countries");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * get city/region list
     *
     * @param countryId
     * @param inter
     * @param header
     * @param tag
     */
    public static void getCityList(HttpClientInterface inter,
                                   HashMap<String, String> header,
                                   int tag,
                                   String countryId) {
        // countryId fills {0} as given. A null id gives "/api/v1/countries/null/cities".
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/countries/{0}/cities", countryId));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getKeywordList(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      int tag,
                                      SearchKeyword param) {
        // One of only two requests here that pass HttpClient.HEAD_ALL rather than HEAD_JSON;
        // getPrice is the other.
        String url = getRaldadexHttpAddress("/api/v1/houses/search_tips?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_ALL, header, tag);
    }

    /**
     * get hot spots
     *
     * @param inter
     * @param header
     * @param tag
     */
    public static void getHotSpotList(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      int tag) {
        // A fixed path with no query; the result depends only on the header map the caller passes.
        String url = getRaldadexHttpAddress("/api/v1/countries/hot_spots");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * search house
     *
     * @param inter
     * @param header
     * @param tag
     * @param param
     */
    public static void getSearchHouseList(HttpClientInterface inter,
                                          HashMap<String, String> header,
                                          int tag,
                                          SearchHouses param) {
        // Joins the query with StringUtils.handlerURLArrayParams, not
        // NetworkUtils.handlerURLParams. getLastViewedHouse is the only other caller of that
        // helper, so the two share its way of writing the query.
        String url = getRaldadexHttpAddress("/api/v2/houses?" + StringUtils.handlerURLArrayParams(ReflectionUtils.getSerializeFromObject(param)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }


    /**
     * get room details
     *
     * @param inter
     * @param header
     * @param tag
     * @param param
     */
    public static void getRoomDetails(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      int tag,
                                      String roomId,
                                      RoomDetailRequestBean param) {
        // The "?" and query are appended inside the argument to getRaldadexHttpAddress, so the
        // result is host + ":80" + path + "?" + query. That is the same as appending outside.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v3/rooms/{0}", roomId) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getRoomPriceAndStocks(HttpClientInterface inter,
                                             HashMap<String, String> header,
                                             int tag,
                                             RoomPriceStocks param) {
        // One bean supplies both parts: its room_id fills the path, and all of its serialized
        // fields form the query.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/rooms/{0}/price_stocks",
                param.room_id) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * get collection list
     *
     * @param inter
     * @param header
     * @param tag
     * @param param
     */
    public static void getCollectionListList(HttpClientInterface inter,
                                             HashMap<String, String> header,
                                             int tag,
                                             TravelBaseRequest param) {
        // Favourites are listed by city on this v2 path. The houses of one city, additions,
        // removals and the is_collected check all use the v1 collections paths below.
        String url = getRaldadexHttpAddress("/api/v2/favorites/cities") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * get collection house list
     *
     * @param inter
     * @param header
     * @param tag
     * @param param
     */
    public static void getCollectionHouseList(HttpClientInterface inter,
                                              HashMap<String, String> header,
                                              int tag,
                                              String cityId,
                                              TravelBaseRequest param) {
        // cityId here and the resourceId of deleteCollection and isCollected all fill the same
        // /api/v1/collections/{0} slot. Only the HTTP method and the suffix tell these calls
        // apart.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/collections/{0}", cityId)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * add collection
     *
     * @param inter
     * @param TAG
     * @param classType
     */
    public static void collection(HttpClientInterface inter,
                                  final int TAG,
                                  CollectionHouse classType) {
        // Adding a favourite is a JSON POST to the collections root. Unlike the reads, this call
        // takes no header map.
        String url = getRaldadexHttpAddress("/api/v1/collections");
        String json = SerializeUtils.toJson(classType);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    /**
     * cancel collection
     *
     * @param inter
     * @param header
     * @param tag
     * @param param
     */
    public static void deleteCollection(HttpClientInterface inter,
                                        HashMap<String, String> header,
                                        int tag,
                                        String resourceId,
                                        TravelBaseRequest param) {
        // The DELETE carries its parameters in the query, because deleteHttp is given no body.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/collections/{0}", resourceId)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param));
        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void isCollected(HttpClientInterface inter,
                                   HashMap<String, String> header,
                                   int tag,
                                   String resourceId,
                                   TravelBaseRequest param) {
        // A GET on the is_collected child of the same path that deleteCollection removes.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/collections/{0}/is_collected", resourceId)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void feedBack(HttpClientInterface inter,
                                final int TAG,
                                FeedBack params) {
        // Feedback goes as a JSON POST on the v2 suggests path, with no header map.
        String url = getRaldadexHttpAddress("/api/v2/suggests");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void createNewOrder(HttpClientInterface inter, int TAG, NewCreateOrder params) {
        // Orders are created and listed on the v3 path. Cancel, urge, drawback and details use v1,
        // and price details and query_price use v2, each keyed by an order_id.
        String url = getRaldadexHttpAddress("/api/v3/orders");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }


    public static void getPrice(HttpClientInterface inter,
                                HashMap<String, String> header,
                                int TAG, PriceBean params) {
        // The only caller of StringUtils.handlerURLArrayParams1, and the second of the two
        // HEAD_ALL requests.
        String url = getRaldadexHttpAddress("/api/v2/orders/query_price") + "?" + StringUtils.handlerURLArrayParams1(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_ALL, header, TAG);
    }

    public static void getOrderList(HttpClientInterface inter,
                                    HashMap<String, String> header,
                                    int TAG) {
        // A fresh TravelBaseRequest is built here, so callers pass no parameters. The query holds
        // only what that object carries when it is created.
        TravelBaseRequest params = new TravelBaseRequest();
        String url = getRaldadexHttpAddress("/api/v3/orders") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void cancleOrder(HttpClientInterface inter,
                                   final int TAG,
                                   CancelOrder classType) {
        // Cancelling is a PUT. The bean's order_id picks the path, and the same bean is sent as
        // the JSON body.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/orders/{0}/cancel", classType.order_id));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void urgeOrder(HttpClientInterface inter,
                                 final int TAG,
                                 TravelBaseRequest classType, String order_id) {
        // order_id comes as its own argument, and the body is whatever TravelBaseRequest the
        // caller passes.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/orders/{0}/urge", order_id));
        String json = SerializeUtils.toJson(classType);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void drawback(HttpClientInterface inter,
                                final int TAG,
                                DrawbackOrder classType) {
        // A drawback is a POST on the order's drawbacks path, with order_id read from the
        // DrawbackOrder bean.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/orders/{0}/drawbacks", classType.order_id));
        String json = SerializeUtils.toJson(classType);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void getUserAttendance(HttpClientInterface inter,
                                         HashMap<String, String> header,
                                         final int TAG,
                                         TravelBaseRequest params) {
        // The user_attendences resource uses all four verbs here: GET lists on the root, POST
        // creates on the root, and PUT updates and DELETE removes the entry named by contact_id.
        String url = getRaldadexHttpAddress("/api/v2/user_attendences") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void createUserAttendance(HttpClientInterface inter,
                                            final int TAG,
                                            CreateContacts classType) {
        String url = getRaldadexHttpAddress("/api/v2/user_attendences");
        String json = SerializeUtils.toJson(classType);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }


    public static void updateUserAttendance(HttpClientInterface inter,
                                            final int TAG,
                                            CreateContacts classType) {
        // contact_id must be set on the bean, or MessageFormat writes "null" into the path.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/user_attendences/{0}", classType.contact_id));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void deleteUserAttendance(HttpClientInterface inter,
                                            HashMap<String, String> header,
                                            final int TAG,
                                            CreateContacts params) {
        // The DELETE uses the same CreateContacts bean for both the path and the query, since no
        // body is sent.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/user_attendences/{0}", params.contact_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getContactInfo(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      final int TAG,
                                      TravelBaseRequest params) {
        // The order contact is read here with GET, and updateContactInfo writes it back with PUT
        // on the same path.
        String url = getRaldadexHttpAddress("/api/v2/users/order_contact") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void updateContactInfo(HttpClientInterface inter,
                                         final int TAG,
                                         UpdateContactInfo classType) {
        String url = getRaldadexHttpAddress("/api/v2/users/order_contact");
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void getCouponList(HttpClientInterface inter,
                                     HashMap<String, String> header,
                                     final int TAG,
                                     CouponList params) {
        // Coupons are listed with query fields from CouponList. The check, freeze and unfreeze
        // calls below are all PUTs keyed by coupon_code.
        String url = getRaldadexHttpAddress("/api/v1/coupons") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void checkCouponCode(HttpClientInterface inter,
                                       final int TAG,
                                       CouponCode classType) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/coupons/{0}/check", classType.coupon_code));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void freezeCoupon(HttpClientInterface inter,
                                    final int TAG,
                                    CouponCode classType) {
        // freeze and unfreeze differ only in the path suffix; each sends the whole CouponCode bean
        // as JSON.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/coupons/{0}/freeze", classType.coupon_code));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }


    public static void unfreezeCoupon(HttpClientInterface inter,
                                      final int TAG,
                                      CouponCode classType) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/coupons/{0}/unfreeze", classType.coupon_code));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void getDrawbackPolicy(HttpClientInterface inter,
                                         HashMap<String, String> header,
                                         final int TAG,
                                         DrawbackPolicy params) {
        // The drawback policy is read with the DrawbackPolicy fields in the query.
        String url = getRaldadexHttpAddress("/api/v1/drawback_policy") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getNotificationList(HttpClientInterface inter,
                                           HashMap<String, String> header,
                                           final int TAG,
                                           GetNotificationList params) {
        String url = getRaldadexHttpAddress("/api/v1/notifications") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void readTheNotification(HttpClientInterface inter,
                                           final int TAG,
                                           TravelBaseRequest classType, String notification_id) {
        // Marking a notification read is a PUT on its id. The body is whatever TravelBaseRequest
        // the caller passes.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/notifications/{0}", notification_id));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void getRecommendHouseList(HttpClientInterface inter,
                                             HashMap<String, String> header,
                                             final int TAG,
                                             RecommendHouses params) {
        // The RecommendHouses bean's house_id fills the path, and the bean is also serialized for
        // the query.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/houses/{0}/recommend", params.house_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getCheckHousePictureList(HttpClientInterface inter,
                                                HashMap<String, String> header,
                                                final int TAG,
                                                TravelBaseRequest params, String house_id) {
        // Unlike getRecommendHouseList, house_id is a separate argument here and the bean fills
        // only the query.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/houses/{0}/overview_photos", house_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void editCustomerInfos(HttpClientInterface inter,
                                         final int TAG,
                                         EditCustmer classType) {
        // editCustomerInfos and updateBankInfo both PUT to /api/v2/users/{0}. Here the id comes
        // from the bean; there it comes from an argument.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/users/{0}", classType.user_id));
        String json = SerializeUtils.toJson(classType);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void getUserInfos(HttpClientInterface inter,
                                    HashMap<String, String> header,
                                    final int TAG,
                                    TravelBaseRequest params) {
        // Reads the user on the v1 path keyed by params.user_id. getCustomerInfos and
        // getHunterInfos read /api/v2/users/me instead.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/users/{0}", params.user_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getOrderDetails(HttpClientInterface inter,
                                       HashMap<String, String> header,
                                       final int TAG,
                                       TravelBaseRequest params,
                                       String order_id) {
        // getOrderDetails and getOrderPriceDetails take the same arguments and differ only in the
        // version segment, v1 versus v2.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/orders/{0}", order_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getOrderPriceDetails(HttpClientInterface inter,
                                            HashMap<String, String> header,
                                            final int TAG,
                                            TravelBaseRequest params,
                                            String order_id) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/orders/{0}", order_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getHolidays(HttpClientInterface inter,
                                   HashMap<String, String> header,
                                   final int TAG,
                                   Holidays params) {
        String url = getRaldadexHttpAddress("/api/v1/holidays") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        // Holiday data is read with the Holidays bean's fields in the query.
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void bindPushData(HttpClientInterface inter, final int TAG, PushData bean) {
        // Device registration is a JSON POST on /api/v1/devices; launchApp posts to its /launch
        // child.
        String url = getRaldadexHttpAddress("/api/v1/devices");
        String json = SerializeUtils.toJson(bean);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    @SuppressWarnings("unchecked")
    public static void getCountryCode(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      int tag) {
        // Uses the FISH_HOST /app_api paths, not the /api paths on RALDADEX_HOST.
        String url = getFishHttpAddress("/app_api/countries/country_codes");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void logOut(HttpClientInterface inter,
                              HashMap<String, String> header,
                              int tag,
                              LogOut params) {
        // Signing out is a DELETE of the session named by params.user_id on FISH_HOST, with the
        // LogOut fields in the query.
        String url = getFishHttpAddress(MessageFormat.format("/app_api/sessions/{0}", params.user_id)) + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getPaybabyOptions(HttpClientInterface inter,
                                         HashMap<String, String> header,
                                         int tag,
                                         GetPayOptions params) {
        // Payment options come from the .json path on FISH_HOST, not from an /api path on
        // RALDADEX_HOST.
        String url = getFishHttpAddress("/pay/new.json" + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params)));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static String getUrlComment(UrlCommentBean param) {
        // Returns the rates page address as a string and sends no request.
        return getFishURLHttpAddress("/rates/index_v2" + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
    }

    public static void getHouseDetailInfos(HttpClientInterface inter,
                                           HashMap<String, String> header,
                                           int tag,
                                           String houseId, HouseDetails houseDetails) {
        // The three house reads here take houseId for the path and a HouseDetails bean for the
        // query. They join the query with StringUtils.handlerURLParams rather than the
        // NetworkUtils helper.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v3/houses/{0}", houseId)) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(houseDetails));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getRelatedHouses(HttpClientInterface inter,
                                        HashMap<String, String> header,
                                        int tag,
                                        String houseId, HouseDetails houseDetails) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/houses/{0}/related_houses", houseId)) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(houseDetails));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getRoomPrices(HttpClientInterface inter,
                                     HashMap<String, String> header,
                                     int tag,
                                     String houseId, HouseDetails houseDetails) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v3/houses/{0}/room_prices", houseId)) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(houseDetails));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getHouseCollection(HttpClientInterface inter,
                                          HashMap<String, String> header,
                                          int tag,
                                          String collectionId) {
        // The caller supplies no bean: a new HouseCollectionRequest provides the query.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/collections/{0}", collectionId)) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new HouseCollectionRequest()));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getHouseCommetPhotos(HttpClientInterface inter,
                                            HashMap<String, String> header,
                                            int tag,
                                            String houseId) {
        // A new TravelBaseRequest provides the query, so only houseId varies from call to call.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/houses/{0}/rate_images", houseId)) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new TravelBaseRequest()));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static String getUrlWriteComment(UrlWriteComment param) {
        // Returns the write-a-rating page address on FISH_URL_HOST, with UrlWriteComment's fields
        // as the query.
        return getFishURLHttpAddress("/rates/new" + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
    }

    public static String getUrlOrderDetails(String order_id, UrlOrderDetails param) {
        // The fixed show_recommend=true comes first, and the bean's fields follow its "&". For an
        // order_id of "42" the path is /orders/42/show_v2.
        return getFishURLHttpAddress(MessageFormat.format("/orders/{0}/show_v2", order_id) + "?" + "show_recommend=true&" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param)));
    }

    public static void getPreferentialInfo(HttpClientInterface inter,
                                           HashMap<String, String> header,
                                           int tag,
                                           String houseId) {
        // Sends no query at all; only the path and the header map define the request.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/houses/{0}/daily_discount_info", houseId));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * The arguments come in the order inter, houseId, param, header, tag, unlike
     * getHouseDetailInfos and its neighbours, so calls must be matched to this order.
     */
    public static void getShareInfos(HttpClientInterface inter, String houseId, TravelBaseRequest param,
                                           HashMap<String, String> header, int tag) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/houses/{0}/get_referral_info", houseId)) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(param));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * check cellphone is exist
     *
     * @param inter          return data
     * @param cellphoneValid bean
     * @param header         header
     * @param tag            tag
     */
    public static void cellphoneIsExist(HttpClientInterface inter,
                                        CellphoneValide cellphoneValid,
                                        HashMap<String, String> header,
                                        int tag) {

        // The cellphone check is a GET whose query comes from the CellphoneValide bean.
        String url = getRaldadexHttpAddress("/api/v2/users/is_exist") +
                "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(cellphoneValid));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    /**
     * Get verification code
     *
     * @param inter   return data
     * @param tag
     */
    public static void getSmsCode(HttpClientInterface inter, SmsCode smsCode, int tag) {
        // getVerificationCode posts to this same send_sms_code path with a VerfyCode bean, so both
        // calls reach one endpoint.
        String url = getRaldadexHttpAddress("/api/v2/users/send_sms_code");
        String json = SerializeUtils.toJson(smsCode);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * VALID SMS CODE
     *
     * @param inter       return data
     * @param tag
     * @param validateSmsCode bean
     */
    public static void validateSmsCode(HttpClientInterface inter,
                                       VerificationCode validateSmsCode,
                                       int tag) {
        // Checking the code is a separate POST on validate_sms_code, with the VerificationCode
        // bean as JSON.
        String url = getRaldadexHttpAddress("/api/v2/users/validate_sms_code");
        String json = SerializeUtils.toJson(validateSmsCode);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * reset password
     *
     * @param inter         return data
     * @param tag
     * @param resetPassword bean
     */
    public static void resetPassword(HttpClientInterface inter,
                                     ResetPassword resetPassword,
                                     int tag) {

        // Three methods PUT to reset_password: this one, findPhonePassword and findEmailPassword,
        // each with its own bean type.
        String url = getRaldadexHttpAddress("/api/v2/users/reset_password");
        String json = SerializeUtils.toJson(resetPassword);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * sign up new account from new api
     *
     * @param inter         return data
     * @param tag
     * @param resetPassword bean
     */
    public static void signUp(HttpClientInterface inter,
                              ResetPassword resetPassword,
                              int tag) {

        // Sends a ResetPassword bean, the same type that resetPassword sends. signUpCustomer posts
        // a SignUpCustomer bean to this same path.
        String url = getRaldadexHttpAddress("/api/v2/users/sign_up");
        String json = SerializeUtils.toJson(resetPassword);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * sign in from new api
     *
     * @param inter     return data
     * @param tag
     * @param loginBean bean
     */
    public static void loginNewApi(HttpClientInterface inter, LoginBean loginBean, int tag) {
        // loginRaldadex posts to this same login path with a LoginRaldadex bean.
        String url = getRaldadexHttpAddress("/api/v2/users/login");
        String json = SerializeUtils.toJson(loginBean);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void getCustomerInfos(HttpClientInterface inter,
                                        HashMap<String, String> header,
                                        int tag,
                                        String token) {
        // The token is added to the query as given, with no helper and no encoding. A null token
        // yields "token=null" through string concatenation.
        String url = getRaldadexHttpAddress("/api/v2/users/me") + "?" + "token=" + token;
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getShareholderInfo(HttpClientInterface inter,
            HashMap<String, String> header, int tag) {
        // Same referral_codes/my path as myGenerateCode, but it uses a fresh TravelBaseRequest and
        // the NetworkUtils helper instead of the caller's bean and StringUtils.
        String url = getRaldadexHttpAddress("/api/v2/referral_codes/my") + "?"
                + NetworkUtils.handlerURLParams(ReflectionUtils
                        .getSerializeFromObject(new TravelBaseRequest()));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void oauthSignIn(HttpClientInterface inter, final int TAG, OAuthSignIn params) {
        // oauthSignIn and loginOtherRaldadex both POST to /api/v2/users/oauth.
        String url = getRaldadexHttpAddress("/api/v2/users/oauth");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void oauthBind(HttpClientInterface inter, final int TAG, OAuthBind params) {
        // Binding is a PUT of the OAuthBind JSON; oauthUnbind below is a DELETE with its fields in
        // the query.
        String url = getRaldadexHttpAddress("/api/v2/users/oauth_binding");
        String json = SerializeUtils.toJson(params);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void oauthUnbind(HttpClientInterface inter, OAuthUnbind oAuthUnbind,
                                   HashMap<String, String> header,
                                   int tag) {
        String url = getRaldadexHttpAddress("/api/v2/users/oauth_unbinding")
                + "?" + NetworkUtils.handlerURLParams(ReflectionUtils
                .getSerializeFromObject(oAuthUnbind));
        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    @Deprecated
    public static void bindWeixin(HttpClientInterface inter,
                                  WeixinBind weixinBind,
                                  int tag) {
        String url = getRaldadexHttpAddress("/api/v2/users/binding_weixin");
        String json = SerializeUtils.toJson(weixinBind);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    @Deprecated
    public static void unbindWeixin(HttpClientInterface inter,
                                    HashMap<String, String> header,
                                    int tag) {
        String url = getRaldadexHttpAddress("/api/v2/users/unbinding_weixin")
                + "?" + NetworkUtils.handlerURLParams(ReflectionUtils
                .getSerializeFromObject(new BaseTokenBean()));
        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void bindCellphone(HttpClientInterface inter,
                                     BindCellphone bindCellphoneBean,
                                     int tag) {
        // Changing the cellphone is a PUT of the BindCellphone JSON on update_cellphone.
        String url = getRaldadexHttpAddress("/api/v2/users/update_cellphone");
        String json = SerializeUtils.toJson(bindCellphoneBean);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void updatePassword(HttpClientInterface inter,
                                      UpdatePassword updatePassword,
                                      int tag) {
        // A password change is a PUT on update_password, a different path from the reset_password
        // calls.
        String url = getRaldadexHttpAddress("/api/v2/users/update_password");
        String json = SerializeUtils.toJson(updatePassword);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static String getUrlPersonalTailor(TravelBaseRequest travelBaseRequest) {
        // Returns a page address and sends no request; the query is joined with
        // StringUtils.handlerURLParams.
        String url = getFishURLHttpAddress("/recommended_collections/my" +
                "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(travelBaseRequest)));
        return url;
    }

    public static void canUseCode(HttpClientInterface inter,
                                  HashMap<String, String> header,
                                  final int TAG,
                                  TravelBaseRequest params) {
        // canUseCode and myGenerateCode both build their query from the caller's TravelBaseRequest
        // with StringUtils.handlerURLParams.
        String url = getRaldadexHttpAddress("/api/v2/referral_codes/can_register") + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void myGenerateCode(HttpClientInterface inter,
                                      HashMap<String, String> header,
                                      final int TAG,
                                      TravelBaseRequest params) {
        String url = getRaldadexHttpAddress("/api/v2/referral_codes/my") + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    /**
     * get room price plans
     *
     * @param inter  return data
     * @param header header
     * @param tag    tag
     */
    public static void getRatePlans(HttpClientInterface inter,
                                    HashMap<String, String> header,
                                    int tag,
                                    String roomId,
                                    String param) {
        // param goes right after the path with nothing between them, so it must bring its own "?"
        // if it is a query. With roomId "7" and param "?a=1" the path becomes
        // /api/v2/rooms/7/room_rate_plans?a=1.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/rooms/{0}/room_rate_plans", roomId) + param);
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getTravelPlanInfo(HttpClientInterface inter,
                                         HashMap<String, String> header,
                                         final int TAG,
                                         PlanListRequestBean planListRequestBean) {
        // Travel plans form a resource: GET lists here, POST creates on the root, and PUT updates
        // and DELETE removes /api/v2/travel_plans/{id}.
        String url = getRaldadexHttpAddress("/api/v2/travel_plans") + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(planListRequestBean));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void getCompanionTypes(HttpClientInterface inter,
                                         HashMap<String, String> header,
                                         int tag) {
        String url = getRaldadexHttpAddress("/api/v2/static_infos/travel_plan_companion_types");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void deleteTravelPlan(HttpClientInterface inter,
                                        TravelBaseRequest travelBaseBean,
                                        String id,
                                        HashMap<String, String> header,
                                        int tag) {
        // id fills the path as given, and the DELETE carries travelBaseBean in the query.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/travel_plans/{0}", id)) +
                "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(travelBaseBean));

        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void createTravelPlan(HttpClientInterface inter,
                                        TravelPlanRequestBean travelPlanRequestBean,
                                        final int TAG) {
        String url = getRaldadexHttpAddress("/api/v2/travel_plans");
        String json = SerializeUtils.toJson(travelPlanRequestBean);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void updateTravelPlan(HttpClientInterface inter,
                                        TravelPlanRequestBean travelPlanRequestBean,
                                        String id,
                                        final int TAG) {
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/travel_plans/{0}", id));
        String json = SerializeUtils.toJson(travelPlanRequestBean);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, TAG);
    }

    public static void getRegionLocation(HttpClientInterface inter,
                                         RegionRequestBean regionRequestBean,
                                         HashMap<String, String> header,
                                         int tag) {
        // Landmark districts are read with RegionRequestBean's fields in the query.
        String url = getRaldadexHttpAddress("/api/v2/landmark_districts") + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(regionRequestBean));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getTravelPlanUnit(AsyncLoadingInterface inter,
                                          HashMap<String, String> header,
                                          int tag,
                                          int[] postion,
                                          String idString,
                                          TravelBaseRequest travelBaseRequest) {
        // This call and getTravelPlanUnitByCity go through HttpClient.asyncLoading with an
        // AsyncLoadingInterface instead of getHttp. Both pass the caller's postion array along
        // with the tag unchanged.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/recommended_houses/travel_plan_unit/{0}", idString) + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(travelBaseRequest)));
        HttpClient.asyncLoading(url, inter, HttpClient.HEAD_JSON, header, tag, postion);
    }

    public static void getTravelPlanUnitByCity(AsyncLoadingInterface inter,
                                               HashMap<String, String> header,
                                               int tag,
                                               int[] postion, int city_id,
                                               TravelPlanUnitRequestBean travelBaseRequest) {
        // city_id is made a String before MessageFormat sees it. Given the int itself,
        // MessageFormat would format it as a number with grouping, so 12345 could become "12,345"
        // in the path.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/recommended_houses/city/{0}", city_id + "") + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(travelBaseRequest)));
        HttpClient.asyncLoading(url, inter, HttpClient.HEAD_JSON, header, tag, postion);
    }

    public static void updateAppVersion(HttpClientInterface inter, String bd_source,
                                        HashMap<String, String> header, int tag) {
        // bd_source is added raw after "?bd_source=", with no encoding helper.
        String url = getRaldadexHttpAddress("/api/v2/static_infos/latest_app_version") + "?bd_source=" + bd_source;
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getBannerList(HttpClientInterface inter, HashMap<String, String> header,
                                     int tag) {
        // Banners and hot destinations are plain v3 GETs with no query.
        String url = getRaldadexHttpAddress("/api/v3/banners");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getHotDestination(HttpClientInterface inter, HashMap<String, String> header,
                                         int tag) {
        String url = getRaldadexHttpAddress("/api/v3/hot_destinations");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getFoodGuide(HttpClientInterface inter, HashMap<String, String> header,
                                    int tag) {
        // The food calls use getRaldadexFiiishAddress, so they go to RALDADEX_FIIISH_HOST with no
        // ":80" added.
        String url = getRaldadexFiiishAddress("/app_api/v1/homepage/cities");
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getNearbyFoodPoi(HttpClientInterface inter, HashMap<String, String> header,
                                        int tag, NearbyPOIRequest params) {
        // Nearby points take their whole query from the NearbyPOIRequest bean.
        String url = getRaldadexFiiishAddress("/app_api/v1/pois/nearby") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getFiiishList(HttpClientInterface inter, String prefixUrl,
                                     NearbyFoodBean.DataEntity.FiiishGroupEntity.TitleReqEntity.ParamsEntity params,
                                     HashMap<String, String> header,
                                     int tag) {
        // A new map is built instead of passing the reflection map straight on, because each value
        // is rewritten. SerializeUtils.toJson turns the value into JSON text, and
        // StringUtils.encode encodes that text before handlerURLParams joins the pairs.
        HashMap<String, Object> paramHashMap = new HashMap<>();
        for (Map.Entry<String, Object> item : ReflectionUtils.getSerializeFromObject(params).entrySet()) {
            paramHashMap.put(item.getKey(), StringUtils.encode(SerializeUtils.toJson(item.getValue())));
        }
        // prefixUrl is a caller-supplied path on the Fiiish host, so this one method serves
        // whatever list path the caller names.
        String url = getRaldadexFiiishAddress(prefixUrl) + "?" + NetworkUtils.handlerURLParams(paramHashMap);
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getCollectionFoodList(HttpClientInterface inter,
                                             HashMap<String, String> header,
                                             final int TAG,
                                             CollectionFoodRequest params) {
        // Food favourites are listed with GET and removed with DELETE on the same /app_api/v1/favs
        // path, told apart only by method and query.
        String url = getRaldadexFiiishAddress("/app_api/v1/favs") + "?" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, TAG);
    }

    public static void deleteFoodCollection(HttpClientInterface inter, HashMap<String, String> header,
                                            int tag, CancelFoodCollection cancelFoodCollection) {
        String url = getRaldadexFiiishAddress("/app_api/v1/favs")
                + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(cancelFoodCollection));
        HttpClient.deleteHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void getLastViewedHouse(HttpClientInterface inter, HashMap<String, String> header,
                                         int tag, LastViewedHouseBean lastViewedHouseBean) {
        // Uses StringUtils.handlerURLArrayParams, as getSearchHouseList does, for the
        // LastViewedHouseBean query.
        String url = getRaldadexHttpAddress("/api/v3/houses/simple_infos")
                + "?" + StringUtils.handlerURLArrayParams(ReflectionUtils.getSerializeFromObject(lastViewedHouseBean));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void exportFavorites(HttpClientInterface inter, HashMap<String, String> header,
                                          int tag, ExportFavoriteBean exportFavoriteBean) {
        // The only v4 path in this class: a GET whose query comes from ExportFavoriteBean.
        String url = getRaldadexHttpAddress("/api/v4/favorites/export")
                + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(exportFavoriteBean));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, header, tag);
    }

    public static void launchApp(HttpClientInterface inter, LaunchAppRequest launchApp, int tag) {
        // Reports the launch with a JSON POST beside bindPushData's /api/v1/devices.
        String url = getRaldadexHttpAddress("/api/v1/devices/launch");
        String json = SerializeUtils.toJson(launchApp);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void getOrderStatus(HttpClientInterface inter, int tag, String timestamp) {
        // The signed-in customer's fields and the caller's time in seconds form the query.
        HashMap<String, Object> params = ReflectionUtils.getSerializeFromObject(new TravelBaseRequest());
        // put runs after serialization, so it replaces any timestamp key the bean produced. The
        // value stays the caller's String and is not checked.
        params.put("timestamp", timestamp);
        String url = getRaldadexHttpAddress("/api/v2/users/current_status") + "?" + NetworkUtils.handlerURLParams(params);
        // null is passed for the header map, as in the hunter calls further down.
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }

    /**
     * The older sign-in and sign-up screens: their beans go as JSON to the same account paths
     * that loginNewApi, signUp, oauthSignIn, getSmsCode and resetPassword use.
     */
    public static void loginRaldadex(HttpClientInterface inter, int tag, LoginRaldadex params) {
        String url = getRaldadexHttpAddress("/api/v2/users/login");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * params is what the other site returned: a LoginOtherRaldadex, or a WexinLogin holding
     * WeChat's authorization code.
     */
    public static void loginOtherRaldadex(HttpClientInterface inter, int tag, Object params) {
        String url = getRaldadexHttpAddress("/api/v2/users/oauth");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void signUpCustomer(HttpClientInterface inter, int tag, SignUpCustomer params) {
        // As with the other account calls, the bean alone is the JSON body and no header map is
        // taken.
        String url = getRaldadexHttpAddress("/api/v2/users/sign_up");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void getVerificationCode(HttpClientInterface inter, int tag, VerfyCode params) {
        String url = getRaldadexHttpAddress("/api/v2/users/send_sms_code");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void findPhonePassword(HttpClientInterface inter, int tag, FindPhonePassword params) {
        // A PUT like resetPassword's; the bean names the phone and carries its captcha.
        String url = getRaldadexHttpAddress("/api/v2/users/reset_password");
        String json = SerializeUtils.toJson(params);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void findEmailPassword(HttpClientInterface inter, int tag, FindEmailPassword params) {
        // The email form of the same reset_password PUT, sending a FindEmailPassword bean.
        String url = getRaldadexHttpAddress("/api/v2/users/reset_password");
        String json = SerializeUtils.toJson(params);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * Submits an invitation code of the user's own choosing, on the referral_codes paths of
     * canUseCode and myGenerateCode.
     */
    public static void generateCode(HttpClientInterface inter, int tag, GenerateCode params) {
        String url = getRaldadexHttpAddress("/api/v2/referral_codes");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void exchangeGenerateCode(HttpClientInterface inter, int tag, GenerateCode params) {
        // Exchanging a code posts the same GenerateCode type to the exchange child of
        // referral_codes.
        String url = getRaldadexHttpAddress("/api/v2/referral_codes/exchange");
        String json = SerializeUtils.toJson(params);
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * The hunter's own account, named by the login_string of the request.
     */
    public static void getHunterInfos(HttpClientInterface inter, int tag, HunterBaseRequest params) {
        String url = getRaldadexHttpAddress("/api/v2/users/me") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }

    public static void updateUserInfos(HttpClientInterface inter, int tag, UpdateUser params) {
        // Fields left null are sent as null, so that a field the screen empties (a bank branch
        // outside Taiwan) is emptied on the server too.
        String url = getRaldadexHttpAddress("/api/v2/users/me");
        String json = new GsonBuilder().serializeNulls().create().toJson(params);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void updateBankInfo(HttpClientInterface inter, UpdateBank params, String user_id, int tag) {
        // user_id picks the path, as in editCustomerInfos; the bank fields are the PUT body.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v2/users/{0}", user_id));
        String json = SerializeUtils.toJson(params);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * The hunter's earnings: what can be withdrawn, what is pending and what was paid.
     */
    public static void getBillReward(HttpClientInterface inter, int tag) {
        // A fresh HunterBaseRequest provides the query, so callers pass only the callback and the
        // tag.
        String url = getRaldadexHttpAddress("/api/v1/bills/reward") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new HunterBaseRequest()));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }

    public static void applyWithDrawl(HttpClientInterface inter, int tag) {
        // Asks to withdraw what can be withdrawn; the body holds only the hunter's login_string.
        String url = getRaldadexHttpAddress("/api/v1/withdrawals");
        String json = SerializeUtils.toJson(new HunterBaseRequest());
        HttpClient.postHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    public static void getTaskList(HttpClientInterface inter, int tag, TaskList params) {
        // The screens set order already encoded ("created_at%20asc"), so the values are joined as
        // they are and not encoded again. A field set to null, such as parent_id, is left out.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> item : ReflectionUtils.getSerializeFromObject(params).entrySet()) {
            // The separator is added before every pair except the first, so page=1 and
            // order=created_at%20asc give page=1&order=created_at%20asc or the reverse. A HashMap
            // fixes no order, and an empty map leaves the URL ending in "?".
            query.append(query.length() > 0 ? "&" : "").append(item.getKey()).append('=').append(item.getValue());
        }
        String url = getRaldadexHttpAddress("/api/v1/tasks") + "?" + query;
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }

    /**
     * The template of one kind of task (Status.TaskType), which lists the fields a hunter fills
     * in.
     */
    public static void getTaskTemplateList(HttpClientInterface inter, int tag, String type) {
        // type fills the path as given; the hunter's fields come from a fresh HunterBaseRequest in
        // the query.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/task_templates/{0}", type))
                + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(new HunterBaseRequest()));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }

    /**
     * Submits the filled-in fields of a task. The id is the one the task was created under
     * (CreateTaskUtils.createTaskId), which also names its uploaded photos.
     */
    public static void submitTask(HttpClientInterface inter, int tag, TaskSubmit params, String taskId) {
        // A PUT on the task's own path, with the TaskSubmit JSON as the body and no header map.
        String url = getRaldadexHttpAddress(MessageFormat.format("/api/v1/tasks/{0}", taskId));
        String json = SerializeUtils.toJson(params);
        HttpClient.putHttp(url, json, inter, HttpClient.HEAD_JSON, tag);
    }

    /**
     * The houses around a point, page by page (NearbyHouse holds the radius and page size).
     */
    public static void getNearbyHouseList(HttpClientInterface inter, int tag, NearbyHouse params) {
        String url = getRaldadexHttpAddress("/api/v1/houses/nearby") + "?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }

    /**
     * Turns "lat,lng" into an address with Google's geocoding service, whose answer LocationBean
     * mirrors. This is the only request here that leaves the app's own servers.
     */
    public static void getLocationAddress(HttpClientInterface inter, int tag, GoogleMap params) {
        // The address is absolute and uses https, so no host builder or ":80" applies. The
        // GoogleMap bean's fields make up the whole query.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?" + NetworkUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(params));
        HttpClient.getHttp(url, inter, HttpClient.HEAD_JSON, null, tag);
    }
}
