/*
 * Robolectric tests open the district screen for city 12 the way the house list's area menu does,
 * and answer or take its landmark_districts request on a FakeServer. They check the list, the
 * intent it starts and the map URL loaded into its WebView. The retry test reloads the map after a
 * failed load and checks that no district request goes out again.
 */
package com.raldadex.travelplan.activity;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.raldadex.Environment;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelHouseListActivity;
import com.raldadex.travel.bean.SearchHousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A city's districts, opened from the house list's area menu: as a list or on the web map. */
@RunWith(RobolectricTestRunner.class)
public class DistrictListActivityTest {

    @Test
    public void pickedDistrictOpensItsHouses() {
        FakeServer server = FakeServer.install();
        DistrictListActivity districts = open();
        // The districts request must name the city from the cityId extra; its two districts fill
        // the list in reply order.
        String region = server.answer("/api/v2/landmark_districts", "{\"data\":{\"landmark_districts\":["
                + "{\"id\":\"3\",\"name\":\"Gion\"},{\"id\":\"4\",\"name\":\"Arashiyama\"}]}}").getUrl();
        assertTrue(region, region.contains("city_id=12"));
        idle();

        ListView list = (ListView) districts.findViewById(R.id.lv_district_list);
        assertEquals(2, list.getAdapter().getCount());
        // Picking index 1 opens the house list for Arashiyama: its id goes out as districtId and
        // its name joins the search, which keeps city 12.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        Intent next = shadowOf(districts).getNextStartedActivity();
        assertEquals(TravelHouseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("districtId"));
        SearchHousesBean search = (SearchHousesBean) next.getSerializableExtra("get_the_input_key_object");
        assertEquals("Arashiyama", search.landmark_district_name);
        assertEquals("12", search.city_id);
    }

    @Test
    public void mapButtonLoadsTheCitysDistrictMap() {
        FakeServer.install();
        DistrictListActivity districts = open();
        tap(districts, R.id.btn_title_right);
        WebView map = (WebView) districts.findViewById(R.id.wv_district_map);
        String url = shadowOf(map).getLastLoadedUrl();
        // With no district chosen, the map opens on the host's map page with the city's districts
        // in the fragment, the same URL the house list loads.
        assertTrue(url, url.startsWith(Environment.FISH_URL_HOST + "/map?") && url.endsWith("cityId=12#!/city/12/districts"));
    }

    @Test
    public void aMapThatFailedToLoadLoadsAgainOnRetry() {
        FakeServer server = FakeServer.install();
        DistrictListActivity districts = open();
        // Taking the districts request first lets the last check see only requests made after the
        // retry.
        server.take("/api/v2/landmark_districts");
        tap(districts, R.id.btn_title_right);
        WebView map = (WebView) districts.findViewById(R.id.wv_district_map);
        String url = shadowOf(map).getLastLoadedUrl();
        // Blanking the page and reporting loadingProgress(0, true) leaves the screen as a failed
        // load would, with the reload control to tap; the retry must then load the same map URL.
        map.loadUrl("about:blank");
        districts.loadingProgress(0, true);
        idle();

        tap(districts, R.id.btn_base_load);
        assertEquals(url, shadowOf(map).getLastLoadedUrl());
        assertFalse(server.urls().toString(), server.urls().toString().contains("landmark_districts"));
    }

    /** Opens the districts as the footer of the house list's area menu does. */
    private static DistrictListActivity open() {
        SearchHousesBean search = new SearchHousesBean();
        search.city_id = "12";
        search.keyword = "Kyoto";
        Intent intent = new Intent().putExtra("cityId", "12").putExtra("searchHouseBean", search);
        DistrictListActivity districts = Screens.open(DistrictListActivity.class, intent);
        return districts;
    }

}
