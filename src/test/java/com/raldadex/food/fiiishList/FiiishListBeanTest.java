package com.raldadex.food.fiiishList;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * One page of a food list as Retrofit's Gson converter reads it.
 */
public class FiiishListBeanTest {

    @Test
    public void listPageIsRead() {
        FiiishListBean page = new Gson().fromJson("{\"status\":\"success\",\"data\":{\"fiiishGroup\":{"
                + "\"type\":\"pois_level_1\",\"title\":{\"title\":\"Top 10 in Osaka\",\"subTitle\":\"Picked by hunters\"},"
                + "\"fiiishs\":[{\"createdAt\":1900000000000,\"created_at_show\":\"\","
                + "\"content\":{\"text\":\"#ramen\",\"imgs\":[{\"url\":\"http://img.example/r.jpg\"}]},"
                + "\"creator\":{\"name\":\"Kenji\",\"type\":\"local\",\"avatar_url\":\"http://img.example/k.jpg\"},"
                + "\"product\":{\"id\":77,\"name\":\"Shoyu ramen\",\"currency\":\"JPY\",\"price\":\"900\"},"
                + "\"poi\":{\"id\":12,\"name\":\"Menya\",\"latitude\":34.69,\"longitude\":135.5}}]}}}", FiiishListBean.class);
        FiiishListBean.DataBean.FiiishGroupBean group = page.getData().getFiiishGroup();
        assertEquals("pois_level_1", group.getType());
        assertEquals("Picked by hunters", group.getTitle().getSubTitle());
        FiiishListBean.DataBean.FiiishGroupBean.FiiishsBean post = group.getFiiishs().get(0);
        assertEquals(1900000000000L, post.getCreatedAt());
        assertEquals("http://img.example/r.jpg", post.getContent().getImgs().get(0).getUrl());
        assertEquals("Kenji", post.getCreator().getName());
        assertEquals(77, post.getProduct().getId());
        assertEquals("900", post.getProduct().getPrice());
        assertEquals(135.5, post.getPoi().getLongitude(), 0);
    }
}
