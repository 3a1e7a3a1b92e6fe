package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

/**
 * The server's answers read into the beans the home and house pages show.
 */
public class TravelResponseBeansTest {

    private final Gson gson = new Gson();

    @Test
    public void homePageAnswers() {
        HomeBannerBean banner = gson.fromJson("{\"status\":\"success\",\"data\":{\"use_adword\":false,"
                + "\"adwords\":[{\"picture_url\":\"http://img.example/a.jpg\",\"url\":\"http://www.example/sale\"}],"
                + "\"cities\":[{\"id\":41,\"name\":\"Osaka\",\"country_name\":\"Japan\",\"picture_url\":\"http://img.example/o.jpg\","
                + "\"date\":\"04-01\",\"temperature\":\"21\"}]}}", HomeBannerBean.class);
        assertFalse(banner.getData().isUse_adword());
        assertEquals("http://www.example/sale", banner.getData().getAdwords().get(0).getUrl());
        HomeBannerBean.DataEntity.CitiesEntity osaka = banner.getData().getCities().get(0);
        assertEquals(41, osaka.getId());
        assertEquals("Japan", osaka.getCountry_name());
        assertEquals("21", osaka.getTemperature());

        HotDestinationResponseBean hot = gson.fromJson("{\"data\":{\"cities\":[{\"id\":40,\"name\":\"Kyoto\","
                + "\"picture_url\":\"http://img.example/k.jpg\",\"house_count\":128}]}}", HotDestinationResponseBean.class);
        assertEquals(128, hot.getData().getCities().get(0).getHouse_count());

        FoodGuideBean food = gson.fromJson("{\"data\":{\"cities\":[{\"id\":7,\"name\":\"Tainan\",\"poiCount\":36,"
                + "\"img\":{\"webpUrl\":\"http://img.example/t.webp\"}}]}}", FoodGuideBean.class);
        assertEquals(36, food.getData().getCities().get(0).getPoiCount());
        assertEquals("http://img.example/t.webp", food.getData().getCities().get(0).getImg().getWebpUrl());

        HistoryViewHouseBean viewed = gson.fromJson("{\"status\":\"success\",\"data\":[{\"id\":\"h9\",\"name\":\"Garden Inn\","
                + "\"picture_url\":\"http://img.example/g.jpg\",\"city_name\":\"Kyoto\",\"location_tag_name\":\"Gion\","
                + "\"is_collection\":true}]}", HistoryViewHouseBean.class);
        HistoryViewHouseBean.LastViewedHouseEntity inn = viewed.getData().get(0);
        assertEquals("h9", inn.getId());
        assertEquals("Gion", inn.getLocation_tag_name());
        assertTrue(inn.isIs_collection());
    }

    @Test
    public void housePageAndBookingAnswers() {
        RoomPriceBean prices = gson.fromJson("{\"data\":{\"rooms\":[{\"id\":\"r1\",\"name\":\"Twin\","
                + "\"bed_devices\":\"2 single beds\",\"devices\":[\"WiFi\",\"TV\"],\"lowest_price\":320,\"original_price\":400,"
                + "\"discount_price\":80,\"discount_type\":\"RetailerDiscount\",\"discount_tag_text\":\"-20%\","
                + "\"room_state\":\"available\",\"is_realtime\":true,\"has_meal\":false,\"can_free_cancel\":true}]}}",
                RoomPriceBean.class);
        RoomsEntity twin = prices.getData().getRooms().get(0);
        assertEquals("r1", twin.getId());
        assertEquals(320, twin.getLowest_price());
        assertEquals(400, twin.getOriginal_price());
        assertEquals("RetailerDiscount", twin.getDiscount_type());
        assertEquals(2, twin.getDevices().size());
        assertTrue(twin.is_realtime());
        assertTrue(twin.isCan_free_cancel());
        assertFalse(twin.isHas_meal());

        RelatedHouseBean related = gson.fromJson("{\"data\":{\"nearby_houses\":[{\"id\":\"h2\",\"name\":\"Riverside\","
                + "\"picture_webp_url\":\"http://img.example/r.webp\",\"distance\":\"1.2\",\"distance_unit\":\"km\",\"lowest_price\":210}],"
                + "\"recommend_houses\":[{\"id\":\"h3\",\"name\":\"Hill House\",\"lowest_price\":260,\"city_name\":\"Kyoto\","
                + "\"location_tag_name\":\"Arashiyama\"}]}}", RelatedHouseBean.class);
        assertEquals("km", related.getData().getNearby_houses().get(0).getDistance_unit());
        assertEquals(210, related.getData().getNearby_houses().get(0).getLowest_price());
        assertEquals(260, related.getData().getRecommend_houses().get(0).getLowest_price());

        BookingPriceDetailBean detail = gson.fromJson("{\"status\":\"success\",\"data\":{\"can_buy\":true,\"price\":960,"
                + "\"price_details\":[{\"adult_number\":2,\"children_number\":1,\"line_items\":["
                + "{\"day\":\"2031-04-03\",\"selling_price\":320,\"original_selling_price\":400}]}]}}", BookingPriceDetailBean.class);
        assertTrue(detail.getData().isCan_buy());
        assertEquals(960, detail.getData().getPrice());
        BookingPriceDetailBean.DataEntity.PriceDetailsEntity room = detail.getData().getPrice_details().get(0);
        assertEquals(1, room.getChildren_number());
        assertEquals(400, room.getLine_items().get(0).getOriginal_selling_price());
    }

    @Test
    public void houseCollectionShowsGroupsOrOneGroupOfItsHouses() {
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
        assertEquals(4.5f, inn.getRate_score().get(0), 0f);
        assertTrue(inn.isCollected());
        assertEquals(0, groups.get(0).getProducts().get(1).getComment_count());
    }
}
