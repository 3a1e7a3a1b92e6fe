/*
 * Builds the restaurant detail request through the shared Retrofit helper and returns the unsent
 * Call, leaving the caller to enqueue it.
 */
package com.raldadex.food.restaurantDetail;

import com.raldadex.retrofit.RetrofitHelper;

import retrofit2.Call;

public class RestaurantDetailModel {
    public Call<RestaurantDetailBean> getData(String restaurant_id, String traveler_id, String utm_source_medium, String login_string) {
        return RetrofitHelper.getInstance(0, 1, null).getServer().getRestaurantDetail(restaurant_id, traveler_id, utm_source_medium, login_string);
    }
}
