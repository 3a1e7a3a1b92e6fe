package com.raldadex.food.foodCity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * A city's food guide, whose groups and posts carry the requests the list screen is opened with.
 */
public class FoodCityBeanTest {

    @Test
    public void cityGuideAndItsListRequestsAreRead() {
        FoodCityBean city = new Gson().fromJson("{\"status\":\"success\",\"data\":{"
                + "\"city\":{\"id\":41,\"countryId\":8,\"name\":\"Osaka\",\"poiCount\":120},"
                + "\"fiiishGroup\":{\"groups\":[{\"type\":\"pois_level_1\",\"title\":{\"title\":\"Must eat\"},"
                + "\"title_req\":{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"pois_level_1\",\"params\":{\"start\":0,\"end\":10}},"
                + "\"fiiishs\":[{\"title\":{\"title\":\"Takoyaki\"},\"content\":{\"imgs\":[{\"url\":\"http://img.example/t.jpg\"}]},"
                + "\"poi\":{\"id\":9},\"product\":{\"id\":31},"
                + "\"req\":{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"product_fiiishs\",\"params\":{\"start\":0,\"end\":10}}}]}]}}}",
                FoodCityBean.class);
        assertEquals(8, city.getData().getCity().getCountryId());
        assertEquals(120, city.getData().getCity().getPoiCount());
        FoodCityBean.DataBean.FiiishGroupBean.GroupsBean group = city.getData().getFiiishGroup().getGroups().get(0);
        assertEquals("pois_level_1", group.getType());
        assertEquals("/app_api/v1/fiiishs", group.getTitle_req().getApi());
        FoodCityBean.DataBean.FiiishGroupBean.GroupsBean.FiiishsBean card = group.getFiiishs().get(0);
        assertEquals("Takoyaki", card.getTitle().getTitle());
        assertEquals(9, card.getPoi().getId());
        assertEquals("product_fiiishs", card.getReq().getType());
    }
}
