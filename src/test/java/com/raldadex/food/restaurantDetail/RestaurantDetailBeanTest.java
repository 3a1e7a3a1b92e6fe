package com.raldadex.food.restaurantDetail;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * A restaurant's page as Retrofit's Gson converter reads it.
 */
public class RestaurantDetailBeanTest {

    @Test
    public void restaurantPageIsRead() {
        RestaurantDetailBean page = new Gson().fromJson("{\"status\":\"success\",\"data\":{\"poi\":{\"id\":12,"
                + "\"countryId\":8,\"cityId\":41,\"name\":\"Menya\",\"nameLocal\":\"麺屋\",\"latitude\":34.69,\"longitude\":135.5,"
                + "\"restaurant_info\":{\"cooking_styles\":[\"Japanese\"],\"types\":[\"Ramen\"],\"open_times\":\"11:00-22:00\","
                + "\"supports\":[{\"name\":\"WiFi\",\"iconUrl\":\"http://img.example/w.png\"}]},"
                + "\"location_info\":{\"address\":\"1-2-3 Namba\",\"cellphone\":\"+81 6 0000 0000\"}},"
                + "\"fiiishGroup\":{\"groups\":[{\"type\":\"poi_products\",\"title\":{\"title\":\"Dishes\"},"
                + "\"title_req\":{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"poi_products\"},"
                + "\"fiiishs\":[{\"title\":{\"title\":\"Shoyu ramen\"},\"product\":{\"id\":77},"
                + "\"req\":{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"product_fiiishs\"}}]}]}}}", RestaurantDetailBean.class);
        RestaurantDetailBean.DataBean.PoiBean poi = page.getData().getPoi();
        assertEquals(41, poi.getCityId());
        assertEquals("麺屋", poi.getNameLocal());
        assertEquals("11:00-22:00", poi.getRestaurant_info().getOpen_times());
        assertEquals("http://img.example/w.png", poi.getRestaurant_info().getSupports().get(0).getIconUrl());
        assertEquals("+81 6 0000 0000", poi.getLocation_info().getCellphone());
        RestaurantDetailBean.DataBean.FiiishGroupBean.GroupsBean group = page.getData().getFiiishGroup().getGroups().get(0);
        assertEquals("poi_products", group.getTitle_req().getType());
        assertEquals(77, group.getFiiishs().get(0).getProduct().getId());
        assertEquals("product_fiiishs", group.getFiiishs().get(0).getReq().getType());
    }
}
