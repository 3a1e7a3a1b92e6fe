package com.raldadex.travel.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.raldadex.Screens;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.OrderRequestBean;
import com.raldadex.view.GeneralWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import quabelia.architecture.common.Common;

/**
 * The house's place: from the house and order pages as a HouseBean, from a travel plan's order
 * as the order's text coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelCheckMapActivityTest {

    @Before
    public void offline() {
        Common.application = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static TravelCheckMapActivity open(Intent intent) {
        TravelCheckMapActivity activity = Screens.open(TravelCheckMapActivity.class, intent);
        return activity;
    }

    private static String mapUrl(TravelCheckMapActivity activity) {
        return ((GeneralWebView) activity.findViewById(R.id.travel_check_map_wv_map)).url;
    }

    @Test
    public void theMapMarksTheHouseOrThePlannedOrdersHouse() {
        HouseBean house = new HouseBean();
        house.house_name = "Sea House";
        house.location = "1 Beach Road";
        house.lat = 34.5;
        house.lng = 135.25;
        Intent fromHouse = new Intent(RuntimeEnvironment.getApplication(), TravelCheckMapActivity.class);
        fromHouse.putExtra("key_get_house_bean", house);
        fromHouse.putExtra("key_get_entrance", 1);
        TravelCheckMapActivity houseMap = open(fromHouse);
        assertEquals("1 Beach Road", ((TextView) houseMap.findViewById(R.id.travel_check_map_tv_address)).getText().toString());
        assertTrue(mapUrl(houseMap), mapUrl(houseMap).contains("\"latitude\":34.5,\"longitude\":135.25"));

        OrderRequestBean order = new OrderRequestBean();
        order.house_name = "Hill House";
        order.address = "2 Hill Road";
        order.latitude = " 35.01";
        order.longitude = "135.77";
        Intent fromPlan = new Intent(RuntimeEnvironment.getApplication(), TravelCheckMapActivity.class);
        fromPlan.putExtra("key_order_bean", order);
        fromPlan.putExtra("key_get_entrance", 3);
        TravelCheckMapActivity planMap = open(fromPlan);
        assertEquals("2 Hill Road", ((TextView) planMap.findViewById(R.id.travel_check_map_tv_address)).getText().toString());
        assertTrue(mapUrl(planMap), mapUrl(planMap).contains("\"latitude\":35.01,\"longitude\":135.77"));
    }
}
