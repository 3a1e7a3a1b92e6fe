/*
 * Checks that TravelHouseDetailBean.fillTravelHouseDetailBean leaves the house unchanged when
 * either response has no data. It returns the same object, a null house comes back as null, and a
 * failed house is returned as it is.
 */
package com.raldadex.travel.http.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest;
import com.raldadex.travel.bean.RoomPriceBean;

import org.junit.Test;

/**
 * The house page puts the rooms priced for the chosen dates in place of the rooms the house came
 * with (TravelHouseDetailsActivityTest); where either answer has no data, the house stays as it is.
 */
public class TravelHouseDetailBeanTest {

    private static final Gson GSON = new Gson();

    @Test
    public void houseStaysWhenEitherSideHasNoData() {
        // The house comes from the activity test's HOUSE sample, so both tests work on the same
        // two rooms.
        TravelHouseDetailBean house = GSON.fromJson(TravelHouseDetailsActivityTest.HOUSE, TravelHouseDetailBean.class);
        RoomPriceBean noData = GSON.fromJson("{\"status\":\"failed\"}", RoomPriceBean.class);
        assertSame(house, TravelHouseDetailBean.fillTravelHouseDetailBean(house, noData));
        // The house still has its two original rooms, so nothing was replaced.
        assertEquals(2, house.getData().getRooms().size());

        assertNull(TravelHouseDetailBean.fillTravelHouseDetailBean(null, noData));
        TravelHouseDetailBean failed = GSON.fromJson("{\"status\":\"failed\"}", TravelHouseDetailBean.class);
        assertSame(failed, TravelHouseDetailBean.fillTravelHouseDetailBean(failed, noData));
    }
}
