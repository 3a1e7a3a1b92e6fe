package com.raldadex.travel.http.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.raldadex.travel.bean.RoomPriceBean;

import org.junit.Test;

/**
 * The house page reads the house's details, then puts the rooms priced for the chosen dates in
 * place of the rooms the house came with.
 */
public class TravelHouseDetailBeanTest {

    private static final Gson GSON = new Gson();

    private static final String HOUSE = "{\"status\":\"success\",\"msg\":\"\",\"data\":{"
            + "\"id\":\"5120\",\"name\":\"Kamo River House\",\"country_id\":3,\"city_id\":31,"
            + "\"city_name\":\"Kyoto\",\"location_tag_name\":\"Gion\",\"location\":\"12 Shijo\","
            + "\"latitude\":\"35.0037\",\"longitude\":\"135.7752\",\"traffic_info\":\"5 min to the station\","
            + "\"slogans\":\"Quiet rooms by the river \",\"picture_url\":\"http://img.example/h.webp\","
            + "\"picture_count\":24,\"pictures\":[{\"url\":\"http://img.example/1.webp\"}],"
            + "\"rate_count\":38,\"rates_score\":4.6,\"rate_reward\":\"20\","
            + "\"rates\":[{\"user_name\":\"Mei\",\"user_avatar\":\"http://img.example/m.jpg\",\"star\":4.5,"
            + "\"content\":\"Lovely host\"}],"
            + "\"hunter_info\":{\"nickname\":\"Aki\",\"avatar_url\":\"http://img.example/a.jpg\","
            + "\"url\":\"http://www.example/hunters/9\"},"
            + "\"rooms\":[{\"id\":\"71\",\"name\":\"Twin room\",\"lowest_price\":0},"
            + "{\"id\":\"72\",\"name\":\"Tatami room\",\"lowest_price\":0}]}}";

    @Test
    public void houseIsRead() {
        TravelHouseDetailBean house = GSON.fromJson(HOUSE, TravelHouseDetailBean.class);
        TravelHouseDetailBean.DataEntity data = house.getData();
        assertEquals("success", house.status);
        assertEquals("5120", data.getId());
        assertEquals(31, data.getCity_id());
        assertEquals(35.0037, Double.parseDouble(data.getLatitude()), 0);
        assertEquals("http://img.example/1.webp", data.getPictures().get(0).get("url"));
        assertEquals(38, data.getRate_count());
        assertEquals(4.6f, data.getRates_score(), 0);
        assertEquals(4.5f, data.getRates().get(0).getStar(), 0);
        assertEquals("Lovely host", data.getRates().get(0).getContent());
        assertEquals("http://www.example/hunters/9", data.getHunter_info().getUrl());
        assertEquals("Tatami room", data.getRooms().get(1).getName());
        // The room list compares the house's discount type at once, so an absent one is empty
        assertEquals("", data.getDiscount_type());
    }

    @Test
    public void pricedRoomsTakeThePlaceOfTheHouseRooms() {
        TravelHouseDetailBean house = GSON.fromJson(HOUSE, TravelHouseDetailBean.class);
        RoomPriceBean prices = GSON.fromJson("{\"status\":\"success\",\"data\":{\"rooms\":["
                + "{\"id\":\"72\",\"name\":\"Tatami room\",\"lowest_price\":680,\"original_price\":800,"
                + "\"discount_type\":\"RetailerDiscount\",\"has_meal\":true}]}}", RoomPriceBean.class);

        TravelHouseDetailBean filled = TravelHouseDetailBean.fillTravelHouseDetailBean(house, prices);

        assertSame(house, filled);
        assertEquals(1, filled.getData().getRooms().size());
        assertEquals("72", filled.getData().getRooms().get(0).getId());
        assertEquals(680, filled.getData().getRooms().get(0).getLowest_price());
        assertEquals("Kamo River House", filled.getData().getName());
        assertEquals("Aki", filled.getData().getHunter_info().getNickname());
    }

    @Test
    public void houseStaysWhenEitherSideHasNoData() {
        TravelHouseDetailBean house = GSON.fromJson(HOUSE, TravelHouseDetailBean.class);
        RoomPriceBean noData = GSON.fromJson("{\"status\":\"failed\"}", RoomPriceBean.class);
        assertSame(house, TravelHouseDetailBean.fillTravelHouseDetailBean(house, noData));
        assertEquals(2, house.getData().getRooms().size());

        assertNull(TravelHouseDetailBean.fillTravelHouseDetailBean(null, noData));
        TravelHouseDetailBean failed = GSON.fromJson("{\"status\":\"failed\"}", TravelHouseDetailBean.class);
        assertSame(failed, TravelHouseDetailBean.fillTravelHouseDetailBean(failed, noData));
    }
}
