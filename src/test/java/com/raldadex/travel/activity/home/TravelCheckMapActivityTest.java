/*
 * Opens the map screen with a house bean and an entrance code, as the house and order pages hand
 * them on. It checks that the address label shows the bean's location and that the web map's URL
 * carries the bean's coordinates as JSON.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.view.GeneralWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The house's place, as the house and order pages hand it on: its address and its pin on the map. */
@RunWith(RobolectricTestRunner.class)
public class TravelCheckMapActivityTest {

    @Test
    public void theMapMarksTheHouse() {
        HouseBean house = new HouseBean();
        house.house_name = "Sea House";
        house.location = "1 Beach Road";
        // 34.5 and 135.25 print exactly in decimal, so the coordinates can be matched as literal
        // JSON text in the URL.
        house.lat = 34.5;
        house.lng = 135.25;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelCheckMapActivity.class);
        intent.putExtra("key_get_house_bean", house);
        intent.putExtra("key_get_entrance", 1);
        TravelCheckMapActivity map = open(TravelCheckMapActivity.class, intent);

        assertEquals("1 Beach Road", text(map, R.id.travel_check_map_tv_address));
        String url = ((GeneralWebView) map.findViewById(R.id.travel_check_map_wv_map)).url;
        assertTrue(url, url.contains("\"latitude\":34.5,\"longitude\":135.25"));
    }
}
