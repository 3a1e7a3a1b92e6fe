/*
 * Parses a collection that has products but no tourism_product_groups. getProductGroupEntity then
 * wraps the flat products list into a single group, keeping the products' order and fields, so the
 * page can show groups either way.
 */
package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

/**
 * A themed collection the server sends without groups is shown as one group of its houses.
 */
public class TravelHouseCollectionBeanTest {

    private final Gson gson = new Gson();

    @Test
    public void houseCollectionShowsGroupsOrOneGroupOfItsHouses() {
        // The second product has no rate_score and no is_collected field, so Gson leaves those at
        // their defaults.
        TravelHouseCollectionBean collection = gson.fromJson("{\"data\":{\"title\":\"Onsen stays\","
                + "\"banner_image_url\":\"http://img.example/b.jpg\",\"products\":[{\"house_id\":\"h5\",\"name\":\"Hot Spring Inn\","
                + "\"price\":450,\"comment_count\":3,\"rate_score\":[4.5],\"reward\":20,\"is_collected\":true},"
                + "{\"house_id\":\"h6\",\"name\":\"Lakeside\",\"price\":300,\"comment_count\":0,\"reward\":20}]}}",
                TravelHouseCollectionBean.class);
        assertNull(collection.getData().getTourism_product_groups());
        List<TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity> groups =
                TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.getProductGroupEntity(collection.getData().getProducts());
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).getProducts().size());
        TravelHouseCollectionBean.DataEntity.TourismProductGroupsEntity.ProductsEntity inn = groups.get(0).getProducts().get(0);
        assertEquals("h5", inn.getHouse_id());
        // rate_score is a list of floats. Its first entry is compared exactly, with a delta of 0.
        assertEquals(4.5f, inn.getRate_score().get(0), 0f);
        assertTrue(inn.isCollected());
        assertEquals(0, groups.get(0).getProducts().get(1).getComment_count());
    }
}
