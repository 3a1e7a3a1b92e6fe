/*
 * Covers the favourites screens against a FakeServer installed fresh before each test.
 * CustomerCollectionActivity loads the city list once a user is signed in, shows a sign-in panel
 * otherwise, and exports the favourites by e-mail from an input dialog. Tapping a city starts
 * CustomerCollectionListActivity with that city's entity as an extra; that screen pages between
 * houses and restaurants, each with its own list request and its own remove call. Each test signs
 * in as user 42 with login string token42, answers the requests the screen has made, and runs idle
 * so the answers reach the views.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldadex.Screens;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CollectionCityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The signed-in user's favourites: the cities the server lists, the export of the whole list to
 * an e-mail address, and a city's page with its houses and restaurants, each of which can be
 * removed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerCollectionActivityTest {

    private FakeServer server;

    @Before
    public void server() {
        server = FakeServer.install();
    }

    /**
     * User id 42 and login string token42 are the values that the export and restaurant-removal
     * URLs are checked against.
     */
    private static void signIn() {
        Screens.signIn("{\"user_id\":\"42\",\"login_string\":\"token42\"}");
    }

    private CustomerCollectionActivity open() {
        signIn();
        CustomerCollectionActivity activity = Screens.open(CustomerCollectionActivity.class, null);
        // Answered only after the activity is open, because opening is what sends this request;
        // idle then delivers the reply to the list.
        server.answer("/api/v2/favorites/cities", "{\"status\":\"success\",\"data\":["
                + "{\"city_id\":\"41\",\"city_name\":\"Kyoto\",\"collection_count\":3},"
                + "{\"city_id\":\"7\",\"city_name\":\"Taipei\",\"collection_count\":1}]}");
        idle();
        return activity;
    }

    @Test
    public void theFavouriteCitiesAreListedAndACityOpensItsFavourites() {
        CustomerCollectionActivity activity = open();
        RecyclerView cities = (RecyclerView) activity.findViewById(R.id.customer_collection_parent_recycler_view_container);
        assertEquals(2, cities.getAdapter().getItemCount());
        // Child 1 is the second city in the answer, Taipei with city id 7, so the id passed on
        // below must be 7.
        TextView second = (TextView) cities.getChildAt(1).findViewById(R.id.tv_cucol_name);
        assertEquals("Taipei", second.getText().toString());

        cities.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerCollectionListActivity.class.getName(), next.getComponent().getClassName());
        // The whole city entity travels in the key_of_city_id extra, not just its id.
        CollectionCityBean.DataEntity city = (CollectionCityBean.DataEntity) next.getSerializableExtra("key_of_city_id");
        assertEquals("7", city.getCity_id());
    }

    @Test
    public void aSignedOutUserIsAskedToSignInAndThenSeesTheFavourites() {
        CustomerCollectionActivity activity = Screens.open(CustomerCollectionActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customer_collection_ll_login_state).getVisibility());
        // Opened while signed out, the screen asks the server for nothing.
        assertTrue(server.urls().toString(), server.urls().isEmpty());

        activity.findViewById(R.id.customer_collection_bt_login).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The session is stored before the sign-in result is delivered, so the activity finds a
        // signed-in user when it handles RESULT_OK.
        signIn();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        idle();
        // After a successful sign-in the panel hides and the city request goes out; it is answered
        // next with a single city.
        assertEquals(View.GONE, activity.findViewById(R.id.customer_collection_ll_login_state).getVisibility());
        server.answer("/api/v2/favorites/cities", "{\"status\":\"success\",\"data\":[{\"city_id\":\"41\",\"city_name\":\"Kyoto\"}]}");
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.customer_collection_parent_recycler_view_container)).getAdapter().getItemCount());
    }

    @Test
    public void theFavouritesAreMailedToTheAddressTyped() {
        CustomerCollectionActivity activity = open();
        activity.findViewById(R.id.item_fiiish_list_top_tv_top_right_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.layout_common_input_et_container)).setText(" mei@mail.example ");
        tap(dialog, R.id.layout_common_input_tv_ok_confirm_container);
        assertTrue(!dialog.isShowing());

        // Worked through: user 42 with login string token42 becomes token=42%3Atoken42, which is
        // 42:token42 URL-encoded, and the trimmed address becomes mei%40mail.example, with the at
        // sign encoded.
        assertTrue(server.urls().toString(), server.urls().get(0).contains("/api/v4/favorites/export?user_id=42&token=42%3Atoken42&email=mei%40mail.example"));
        server.answer("/api/v4/favorites/export", "{\"status\":\"success\"}");
        idle();
        // The confirmation toast appears only after the export answer has arrived and idle has
        // run.
        assertEquals(activity.getString(R.string.offtheline_favorite_mail), ShadowToast.getTextOfLatestToast());
    }

    private CustomerCollectionListActivity openCity() {
        signIn();
        // Built by hand for city 7, in the same shape the city list passes on, so the list screen
        // opens without going through the city page.
        CollectionCityBean.DataEntity city = new CollectionCityBean.DataEntity();
        city.city_id = "7";
        city.city_name = "Taipei";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCollectionListActivity.class);
        intent.putExtra("key_of_city_id", city);
        CustomerCollectionListActivity activity = Screens.open(CustomerCollectionListActivity.class, intent);
        return activity;
    }

    private static RecyclerView list(CustomerCollectionListActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void aCitysFavouriteHousesAreListedAndTheHeartRemovesOne() {
        CustomerCollectionListActivity activity = openCity();
        // The houses tab loads first and asks for the collections of city 7.
        server.answer("/api/v1/collections/7?", "{\"status\":\"success\",\"data\":["
                + "{\"house_id\":\"301\",\"house_name\":\"Sea House\",\"is_collected\":true,\"city_name\":\"Taipei\"},"
                + "{\"house_id\":\"302\",\"house_name\":\"Hill House\",\"is_collected\":true,\"city_name\":\"Taipei\"}]}");
        idle();
        RecyclerView houses = list(activity, R.id.layout_customer_collect_house_recycler_view_container);
        assertEquals(2, houses.getAdapter().getItemCount());

        // The heart on the first row removes house 301; the row count below is checked only after
        // the server has answered success for 301.
        houses.getChildAt(0).findViewById(R.id.item_collection_house_iv_collection).performClick();
        server.answer("/api/v1/collections/301?", "{\"status\":\"success\"}");
        idle();
        // The list is looked up again before counting; the one remaining row is the second house,
        // now at position 0.
        houses = list(activity, R.id.layout_customer_collect_house_recycler_view_container);
        assertEquals(1, houses.getAdapter().getItemCount());
        TextView left = (TextView) houses.getChildAt(0).findViewById(R.id.item_collection_house_tv_house_name);
        assertEquals("Hill House", left.getText().toString());
    }

    @Test
    public void aCitysFavouriteRestaurantsOpenAndTheHeartRemovesOne() {
        CustomerCollectionListActivity activity = openCity();
        // The houses request is answered empty before the pager moves to the restaurants page,
        // whose request must carry city_id=7.
        server.answer("/api/v1/collections/7?", "{\"status\":\"success\",\"data\":[]}");
        ((ViewPager) activity.findViewById(R.id.activity_customer_collection_view_pager_container)).setCurrentItem(1);
        idle();
        assertTrue(server.urls().toString(), server.urls().get(0).contains("city_id=7"));
        server.answer("/app_api/v1/favs?", "{\"status\":\"success\",\"data\":["
                + "{\"ref_id\":88,\"poi\":{\"name\":\"Daruma\",\"img\":{\"webp_url\":\"http://img.example/d.webp\"}}}]}");
        idle();
        RecyclerView restaurants = list(activity, R.id.layout_customer_collect_food_recycler_view_container);
        assertEquals(1, restaurants.getAdapter().getItemCount());

        // Tapping the row opens the restaurant page with ref_id 88 passed as the string "88",
        // although the answer gave it as a number.
        restaurants.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("88", next.getStringExtra(RestaurantDetailActivity.RESTAURANT_ID_KEY));

        restaurants.getChildAt(0).findViewById(R.id.item_collection_food_iv_collection).performClick();
        // The removal sends the id as a JSON array, ref_ids=[88] encoded as %5B88%5D, together
        // with the user id and the plain login string rather than the 42:token42 token that the
        // export uses.
        assertTrue(server.urls().toString(), server.urls().get(0).contains("ref_ids=%5B88%5D&user_id=42&login_string=token42"));
        server.answer("/app_api/v1/favs?", "{\"status\":\"success\"}");
        idle();
        assertEquals(0, list(activity, R.id.layout_customer_collect_food_recycler_view_container).getAdapter().getItemCount());
        // With the last restaurant removed, the empty-state view shows in place of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_customer_collect_food_ll_empty_container).getVisibility());
    }
}
