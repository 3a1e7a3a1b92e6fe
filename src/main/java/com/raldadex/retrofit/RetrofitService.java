/*
 * Declares the food and tracking endpoints that Retrofit turns into Call objects against the base
 * URL set in RetrofitHelper. Every method takes the same user_id, source_and_medium and
 * login_string trio, sent as form fields in addFavs and as query parameters everywhere else. The
 * favourites calls share one path and differ only by HTTP verb: POST adds, DELETE removes and GET
 * checks.
 */
package com.raldadex.retrofit;

import com.raldadex.food.fav.FavAddBean;
import com.raldadex.food.fiiishList.FiiishListBean;
import com.raldadex.food.foodCity.FoodCityBean;
import com.raldadex.food.restaurantDetail.RestaurantDetailBean;
import com.raldadex.travel.http.request.TrackEventBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {

    //RaldaDex Food----------------------------------------------↓

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("app_api/v1/favs")
    Call<FavAddBean> addFavs(@Field("user_id") String user_id,
                                 @Field("source_and_medium") String source_and_medium,
                                 @Field("login_string") String login_string,
                                 @Field("ref_ids") String ref_ids
    );

    /**
     * 取消收藏
     */
    @DELETE("app_api/v1/favs")
    Call<FavAddBean> deleteFavs(@Query("user_id") String user_id,
                             @Query("source_and_medium") String source_and_medium,
                             @Query("login_string") String login_string,
                             @Query(value = "ref_ids",encoded = true) String ref_ids
    );

    /**
     * 获取是否收藏过
     */
    @GET("app_api/v1/favs")
    Call<FavAddBean> getIsFaved(@Query("user_id") String user_id,
                                 @Query("source_and_medium") String source_and_medium,
                                 @Query("login_string") String login_string,
                                 @Query(value = "ref_ids",encoded = true) String ref_ids
    );



    /**
     * 获取餐厅详情
     */
    @GET("app_api/v1/pois/{restaurantId}")
    Call<RestaurantDetailBean> getRestaurantDetail(@Path("restaurantId") String restaurantId,
                                                   @Query("user_id") String user_id,
                                                   @Query("source_and_medium") String source_and_medium,
                                                   @Query("login_string") String login_string
    );



    /**
     * 获取城市信息
     */
    @GET("app_api/v1/cities/{cityId}")
    Call<FoodCityBean> getFoodCity(@Path("cityId") String cityId,
                                       @Query("user_id") String user_id,
                                       @Query("source_and_medium") String source_and_medium,
                                       @Query("login_string") String login_string
    );

    /**
     * 获取列表
     */
    @GET
    Call<FiiishListBean> getFiiishList(@Url String url,
                                           @QueryMap(encoded = true) HashMap<String,Object> params,
                                           @Query("user_id") String user_id,
                                           @Query("source_and_medium") String source_and_medium,
                                           @Query("login_string") String login_string
    );

    //埋点请求
    @FormUrlEncoded
    @POST("app_api/v1/track")
    Call<TrackEventBean> trackEvent(@FieldMap(encoded = true) Map<String, Object> map,
                                    @Query("user_id") String user_id,
                                    @Query("source_and_medium") String source_and_medium,
                                    @Query("login_string") String login_string
    );
}
