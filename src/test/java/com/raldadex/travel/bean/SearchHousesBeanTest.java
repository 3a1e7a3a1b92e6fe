package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldadex.travelplan.bean.TravelPlanBean;

import java.util.Arrays;

import org.junit.Test;

/**
 * A search started from a travel plan unit carries the unit's city, dates and saved filters.
 */
public class SearchHousesBeanTest {

    private static final String PLANS = "{\"status\":\"success\",\"data\":["
            + "{\"id\":1,\"country_id\":3,\"travel_plan_units\":[]},"
            + "{\"id\":2,\"country_id\":8,\"travel_plan_units\":["
            + "{\"city_id\":40,\"city_name\":\"Kyoto\",\"start_day\":\"2031-04-01\",\"end_day\":\"2031-04-03\"},"
            + "{\"city_id\":41,\"city_name\":\"Osaka\",\"start_day\":\"2031-04-03\",\"end_day\":\"2031-04-06\","
            + "\"search_history\":{\"landmark_district_id\":\"77\",\"landmark_district_name\":\"Namba\","
            + "\"district_name\":\"Namba,\",\"desc\":\"100-500\",\"low_cost\":100,\"high_cost\":500,"
            + "\"room_type\":[\"double\"],\"feature_tag_ids\":[\"5\",\"9\"],\"district_tag_ids\":[\"12\"]}}]}]}";

    @Test
    public void planUnitGivesItsCityDatesAndSavedFilters() {
        TravelPlanBean plans = new Gson().fromJson(PLANS, TravelPlanBean.class);

        SearchHousesBean search = SearchHousesBean.fillSearchHouseBean(plans.getData(), 1, 1);
        assertEquals("8", search.country_id);
        assertEquals("41", search.city_id);
        assertEquals("Osaka", search.keyword);
        assertEquals("2031-04-03", search.start_day);
        assertEquals("2031-04-06", search.end_day);
        assertEquals("77", search.landmark_district_id);
        assertEquals("Namba", search.landmark_district_name);
        assertEquals(Integer.valueOf(100), search.low_cost);
        assertEquals(Integer.valueOf(500), search.high_cost);
        assertEquals(Arrays.asList("5", "9"), search.feature_tag_ids);
        assertEquals(1, search.groupPosition);
        assertEquals(1, search.childPosition);

        // Changing the search's filters leaves the plan's saved ones alone until they are saved.
        search.feature_tag_ids.clear();
        assertEquals(2, plans.getData().get(1).getTravel_plan_units().get(1).getSearch_history().getFeature_tag_ids().size());

        // A unit with no saved filters gives empty filter lists, no price bound and the default
        // sort, which the filter window reads as they are.
        SearchHousesBean plain = SearchHousesBean.fillSearchHouseBean(plans.getData(), 1, 0);
        assertEquals("Kyoto", plain.keyword);
        assertTrue(plain.district_tag_ids.isEmpty() && plain.room_type.isEmpty() && plain.feature_tag_ids.isEmpty());
        assertNull(plain.low_cost);
        assertEquals("0", plain.sort);
    }
}
