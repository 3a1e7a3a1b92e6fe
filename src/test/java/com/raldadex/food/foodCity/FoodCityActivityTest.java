/*
 * Opens FoodCityActivity for city 41 with no user signed in and answers its guide request through
 * FoodServer. The guide's city block drives the title and count, and its first group fills a card
 * whose items start RestaurantDetailActivity with the poi id and whose see-all starts
 * FiiishListActivity with the group's request and the city and country ids. When no answer is
 * queued the load fails and the error page shows until refresh loads again. A guide without its
 * city block still shows its restaurants but passes an empty city id.
 */
package com.raldadex.food.foodCity;

import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raldadex.Screens;
import com.raldadex.food.fiiishList.FiiishListActivity;
import com.raldadex.food.fiiishList.TitleReqBean;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.retrofit.FoodServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A city's food guide, opened from the home screen by anyone, signed in or not: the city's
 * restaurants, each opening its page, and the group's full list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FoodServer.class)
public class FoodCityActivityTest {

    /**
     * City 41 in country 8 with 120 places and one group of two restaurants, poi 9 and poi 12; the
     * group's title_req is what see-all forwards.
     */
    private static final String GUIDE = "{\"data\":{\"city\":{\"id\":41,\"countryId\":8,\"name\":\"Osaka\",\"poiCount\":120},"
            + "\"fiiishGroup\":{\"groups\":[{\"type\":\"city_pois_level_1\",\"title\":{\"title\":\"Must eat\"},"
            + "\"title_req\":{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"city_pois_level_1\",\"params\":{\"start\":0,\"end\":10}},"
            + "\"fiiishs\":[{\"title\":{\"title\":\"Takoyaki Wanaka\"},\"poi\":{\"id\":9},\"content\":{\"imgs\":[]}},"
            + "{\"title\":{\"title\":\"Kani Doraku\"},\"poi\":{\"id\":12},\"content\":{\"imgs\":[]}}]}]}}}";

    /**
     * FakeServer is installed as well, though these tests queue answers only on FoodServer.
     */
    @Before
    public void server() {
        FakeServer.install();
        FoodServer.install();
    }

    /**
     * city_id 41 is the only extra; the guide request path checked below carries this id.
     */
    private static FoodCityActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodCityActivity.class);
        intent.putExtra("city_id", "41");
        FoodCityActivity activity = Screens.open(FoodCityActivity.class, intent);
        return activity;
    }

    @Test
    public void theGuideShowsTheCitysRestaurantsWhichOpenTheirPagesAndTheFullList() {
        FoodServer.answer("/app_api/v1/cities/41", GUIDE);
        FoodCityActivity activity = open();
        // The guide request carries source_and_medium, checked as sent.
        assertEquals("raldadex_app", FoodServer.last("/app_api/v1/cities/41").url().queryParameter("source_and_medium"));

        // Title and count are made from the city's name and poiCount: Osaka and 120.
        assertEquals("Osaka food guide", text(activity, R.id.tv_food_food_city_title));
        assertEquals("120 featured places", text(activity, R.id.tv_food_food_city_count));
        View group = activity.findViewById(R.id.layout_food_food_city_level1);
        assertEquals(View.VISIBLE, group.getVisibility());
        // layout_item_2 holds the group's second restaurant, Kani Doraku, whose poi id is 12.
        View second = group.findViewById(R.id.layout_item_2);
        assertEquals("Kani Doraku", text(second, R.id.tv_description));

        second.performClick();
        Intent restaurant = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantDetailActivity.class.getName(), restaurant.getComponent().getClassName());
        assertEquals("12", restaurant.getStringExtra(RestaurantDetailActivity.RESTAURANT_ID_KEY));

        group.findViewById(R.id.tv_card_food_four_pic_see_all).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiiishListActivity.class.getName(), list.getComponent().getClassName());
        // see-all forwards the group's own title_req, so the list asks the same api.
        assertEquals("/app_api/v1/fiiishs", ((TitleReqBean) list.getSerializableExtra(FiiishListActivity.FIIISH_LIST_PARAMS_KEY)).getApi());
        assertEquals("41", list.getStringExtra(FiiishListActivity.FIIISH_LIST_CITY_ID));
        // Both ids match the guide's city block: id 41 and countryId 8.
        assertEquals("8", list.getStringExtra(FiiishListActivity.FIIISH_LIST_COUNTRY_ID));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndItsRefreshLoadsAgain() {
        // No guide answer is queued here, so the first load fails and the error page shows.
        FoodCityActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_food_city_error_page).getVisibility());

        FoodServer.answer("/app_api/v1/cities/41", GUIDE);
        // Refresh asks for the guide again, and this time the queued answer is waiting.
        tap(activity, R.id.tv_error_page_refresh);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_food_city_error_page).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_food_food_city).getVisibility());
        // The loading dialog, shown for each load, is gone with the data.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGuideWithoutItsCityStillShowsItsRestaurants() {
        // The city block is cut out of the guide, leaving only its groups.
        FoodServer.answer("/app_api/v1/cities/41", GUIDE.replace("\"city\":{\"id\":41,\"countryId\":8,\"name\":\"Osaka\",\"poiCount\":120},", ""));
        FoodCityActivity activity = open();
        View group = activity.findViewById(R.id.layout_food_food_city_level1);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals("Kani Doraku", text(group.findViewById(R.id.layout_item_2), R.id.tv_description));

        group.findViewById(R.id.tv_card_food_four_pic_see_all).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiiishListActivity.class.getName(), list.getComponent().getClassName());
        // With no city in the answer, the city id passed on is empty rather than the 41 the screen
        // was opened with.
        assertEquals("", list.getStringExtra(FiiishListActivity.FIIISH_LIST_CITY_ID));
        // Back from the list: with no city nothing is tracked.
        shadowOf(activity).receiveResult(list, Activity.RESULT_CANCELED, null);
        // Idling runs the result handling; the test passes if that finishes without throwing.
        Screens.idle();
    }
}
