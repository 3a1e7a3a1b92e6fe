/*
 * Each test installs a FakeServer, opens the house page from houseIntent, and answers its requests
 * in turn: the house details first, then room prices, then the food nearby. Tests check the URLs
 * asked and what the page shows or starts. The static answers HOUSE, PRICES and FOOD are reused
 * across tests, and houseIntent and openHouse are public. Two tests drive the lifecycle with an
 * ActivityController: one delivers a new intent to the running page, the other returns from
 * sign-in.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.find;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.Request;
import com.raldadex.Screens;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.food.poiFiiishList.NearbyPOIBean;
import com.raldadex.food.poiFiiishList.POIFiiishListActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.SearchHousesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A house's page: its details and rooms for the chosen dates, a room's page, the map and the food
 * nearby; the favourite of a signed-out user, who signs in first; the link in the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelHouseDetailsActivityTest {

    /**
     * Both rooms have lowest_price 0 until a room price answer arrives; the coordinates and the
     * country and city ids are used by the map and by the food request.
     */
    public static final String HOUSE = "{\"status\":\"success\",\"msg\":\"\",\"data\":{"
            + "\"id\":\"5120\",\"name\":\"Kamo River House\",\"country_id\":3,\"city_id\":31,"
            + "\"city_name\":\"Kyoto\",\"location_tag_name\":\"Gion\",\"location\":\"12 Shijo\","
            + "\"latitude\":\"35.0037\",\"longitude\":\"135.7752\",\"traffic_info\":\"5 min to the station\","
            + "\"slogans\":\"Quiet rooms\",\"picture_url\":\"http://img.example/h.webp\","
            + "\"picture_count\":24,\"pictures\":[{\"url\":\"http://img.example/1.webp\"}],"
            + "\"rate_count\":38,\"rates_score\":4.6,\"rate_reward\":\"20\","
            + "\"rates\":[{\"user_name\":\"Mei\",\"star\":4.5,\"content\":\"Lovely host\"}],"
            + "\"hunter_info\":{\"nickname\":\"Aki\",\"url\":\"http://www.example/hunters/9\"},"
            + "\"rooms\":[{\"id\":\"71\",\"name\":\"Twin room\",\"lowest_price\":0},"
            + "{\"id\":\"72\",\"name\":\"Tatami room\",\"lowest_price\":0}]}}";

    /**
     * Prices only room 72, at 680, with original price 800.
     */
    private static final String PRICES = "{\"status\":\"success\",\"data\":{\"rooms\":["
            + "{\"id\":\"72\",\"name\":\"Tatami room\",\"lowest_price\":680,\"original_price\":800,\"room_state\":\"open\"}]}}";

    /**
     * title_req names the API that the food list screen is given for the full list.
     */
    private static final String FOOD = "{\"data\":{\"fiiishGroup\":{\"title_req\":{\"api\":\"/app_api/v1/pois/nearby_fiiishs\","
            + "\"params\":{\"city_id\":\"31\",\"start\":0,\"end\":10}},\"fiiishs\":[{\"title\":{\"sub_title\":\"350m\"},"
            + "\"product\":{\"id\":501,\"name\":\"Beef skewer\"},\"poi\":{\"id\":88,\"countryId\":3,\"cityId\":31,\"name\":\"Daruma\"}}]}}}";

    /** The house page's intent as AppUtils.jumpToHouseDetailsPage makes it. */
    public static Intent houseIntent() {
        // The search bean carries the house's id and name and the stay's start and end days, under
        // the key key_get_search_bean.
        SearchHousesBean search = new SearchHousesBean();
        search.house_id = "5120";
        search.house_name = "Kamo River House";
        search.start_day = "2031-04-03";
        search.end_day = "2031-04-06";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelHouseDetailsActivity.class);
        intent.putExtra("key_get_search_bean", search);
        return intent;
    }

    public static TravelHouseDetailsActivity openHouse() {
        return Screens.open(TravelHouseDetailsActivity.class, houseIntent());
    }

    @Test
    public void houseShowsItsRoomsForTheDatesAndOpensARoomTheMapAndTheFoodNearby() {
        FakeServer server = FakeServer.install();
        TravelHouseDetailsActivity house = openHouse();
        String asked = server.answer("/api/v3/houses/5120?", HOUSE).getUrl();
        // The details request ends with the stay's two dates.
        assertTrue(asked, asked.endsWith("start_day=2031-04-03&end_day=2031-04-06"));
        idle();
        assertEquals("Kamo River House", text(house, R.id.view_travel_house_tv_house_name));
        assertEquals("12 Shijo", text(house, R.id.view_travel_house_header_tv_address));

        // The rooms are priced for the dates once the house is known.
        asked = server.answer("/api/v3/houses/5120/room_prices?", PRICES).getUrl();
        assertTrue(asked, asked.endsWith("start_day=2031-04-03&end_day=2031-04-06"));
        idle();
        ListView list = (ListView) house.findViewById(R.id.lv_room_list);
        // Position 1 holds the first room of the latest room list, here the only room in PRICES.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Tatami room", text(row, R.id.list_room_item_tv_name));
        assertTrue(text(row, R.id.list_room_item_tv_price).endsWith("680"));
        // Tapping the row opens the room's page with its id, the same stay dates and a flag saying
        // it came from a house.
        list.performItemClick(row, 1, 1);
        Intent room = shadowOf(house).getNextStartedActivity();
        assertEquals(TravelRoomDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("72", room.getStringExtra("key_get_room_id"));
        assertEquals("2031-04-06", ((SearchHousesBean) room.getSerializableExtra("key_get_search_bean")).end_day);
        assertTrue(room.getBooleanExtra("key_get_is_from_house", false));

        // The address row opens the map with the house's latitude and longitude, read from strings
        // into doubles.
        house.findViewById(R.id.view_travel_house_header_ll_address_container).performClick();
        Intent map = shadowOf(house).getNextStartedActivity();
        assertEquals(TravelCheckMapActivity.class.getName(), map.getComponent().getClassName());
        HouseBean place = (HouseBean) map.getSerializableExtra("key_get_house_bean");
        assertEquals(35.0037, place.lat, 0);
        assertEquals(135.7752, place.lng, 0);

        asked = server.answer("/app_api/v1/pois/nearby?", FOOD).getUrl();
        // The food nearby is asked for by the house's coordinates, then its country and city ids,
        // in that order.
        assertTrue(asked, asked.endsWith("latitude=35.0037&longitude=135.7752&country_id=3&city_id=31"));
        idle();
        // The list is moved to its last row before the footer's see-all control is tapped.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        house.findViewById(R.id.view_travel_house_footer_ll_see_all_container).performClick();
        Intent food = shadowOf(house).getNextStartedActivity();
        assertEquals(POIFiiishListActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("Kamo River House", food.getStringExtra("houseName"));
        // The food list screen gets FOOD's title request; its api is the value checked.
        assertEquals("/app_api/v1/pois/nearby_fiiishs", ((NearbyPOIBean.DataEntity.FiiishGroupEntity.TitleReqEntity) food.getSerializableExtra("titleRequestBean")).getApi());
    }

    @Test
    public void aPageWithoutItsDetailsOrItsPricesStaysOpen() {
        FakeServer server = FakeServer.install();
        TravelHouseDetailsActivity house = openHouse();
        // The address row is tapped before the details come: there is no map to open yet.
        house.findViewById(R.id.view_travel_house_header_ll_address_container).performClick();
        // With no details yet, the address tap starts nothing.
        assertEquals(null, shadowOf(house).getNextStartedActivity());

        server.answer("/api/v3/houses/5120?", HOUSE);
        idle();
        // A failed price answer leaves the page open and the rooms as HOUSE listed them.
        server.answer("/api/v3/houses/5120/room_prices?", "{\"status\":\"failed\",\"msg\":\"No prices for these dates\"}");
        idle();
        assertFalse(house.isFinishing());
        ListView list = (ListView) house.findViewById(R.id.lv_room_list);
        // Position 1 is still HOUSE's first room, Twin room.
        assertEquals("Twin room", text(list.getAdapter().getView(1, null, list), R.id.list_room_item_tv_name));
    }

    @Test
    public void aRoomWithoutAPriceShowsNoneInARowThatShowedAnother() {
        FakeServer server = FakeServer.install();
        TravelHouseDetailsActivity house = openHouse();
        server.answer("/api/v3/houses/5120?", HOUSE);
        idle();
        server.answer("/api/v3/houses/5120/room_prices?", "{\"status\":\"success\",\"data\":{\"rooms\":["
                + "{\"id\":\"72\",\"name\":\"Tatami room\",\"lowest_price\":680,\"original_price\":800,\"room_state\":\"open\"},"
                + "{\"id\":\"71\",\"name\":\"Twin room\",\"lowest_price\":0,\"original_price\":-1}]}}");
        idle();
        ListView list = (ListView) house.findViewById(R.id.lv_room_list);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(text(row, R.id.list_room_item_tv_price).endsWith("680"));
        // The list shows the same row for the next room, as it does when the rooms scroll.
        list.getAdapter().getView(2, row, list);
        // The reused row takes the new room's name, and its price text must be emptied rather than
        // keep "680".
        assertEquals("Twin room", text(row, R.id.list_room_item_tv_name));
        assertEquals("", text(row, R.id.list_room_item_tv_price));
    }

    @Test
    public void anotherHouseOpenedOnTheRunningPageIsTheOneShown() {
        FakeServer server = FakeServer.install();
        ActivityController<TravelHouseDetailsActivity> controller = Robolectric.buildActivity(
                TravelHouseDetailsActivity.class, houseIntent()).setup();
        server.answer("/api/v3/houses/5120?", HOUSE);
        idle();
        SearchHousesBean other = new SearchHousesBean();
        other.house_id = "5121";
        other.house_name = "Canal House";
        // newIntent hands a search for house 5121 to the page that is already showing 5120.
        controller.newIntent(houseIntent().putExtra("key_get_search_bean", other));
        idle();
        // The page must ask for the new house's details.
        server.take("/api/v3/houses/5121?");
        // The title shows the name carried by the new search bean.
        assertEquals("Canal House", text(controller.get(), R.id.wb_title));
    }

    @Test
    public void aSignedOutFavouriteSignsInFirstThenFavouritesTheHouse() throws Exception {
        FakeServer server = FakeServer.install();
        ActivityController<TravelHouseDetailsActivity> controller = Robolectric.buildActivity(
                TravelHouseDetailsActivity.class, houseIntent()).setup();
        TravelHouseDetailsActivity house = controller.get();
        idle();
        // With no one signed in, the favourite button starts SignInActivity and sends no
        // collections request.
        house.findViewById(R.id.btn_title_right).performClick();
        Intent signIn = shadowOf(house).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertFalse(server.urls().toString().contains("/api/v1/collections"));

        Screens.signIn(Screens.USER);
        // The result arrives between stop and restart, the same order as when the app comes back
        // from the sign-in screen.
        controller.pause().stop();
        shadowOf(house).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        controller.restart().resume();
        idle();
        // Back and signed in, the favourite is sent as a POST whose body gives resource_id 5120.
        Request<?> favourite = server.answer("/api/v1/collections", "{\"status\":\"success\"}");
        assertEquals(Request.Method.POST, favourite.getMethod());
        assertEquals("5120", body(favourite).get("resource_id").getAsString());
        idle();
        // Index 2 is the button's right-hand drawable, which must now be the favourited icon.
        Drawable star = ((Button) house.findViewById(R.id.btn_title_right)).getCompoundDrawables()[2];
        assertEquals(R.drawable.favorited_icon, shadowOf(star).getCreatedFromResId());
    }

    @Test
    public void aSignedInUserCopiesTheHousesLinkFromTheShareSheet() {
        // Signing in before the page opens lets it ask for the house's referral link.
        Screens.signIn(Screens.USER);
        FakeServer server = FakeServer.install();
        TravelHouseDetailsActivity house = openHouse();
        server.answer("/api/v1/houses/5120/get_referral_info", "{\"data\":{\"referral_url\":\"http://www.example/r/5120?u=7\"}}");
        tap(house, R.id.btn_title_menu);
        GridView sheet = find(house.getWindow().getDecorView(), GridView.class);
        // The share sheet has four entries; the fourth, at index 3, copies the link.
        assertEquals(4, sheet.getAdapter().getCount());
        sheet.performItemClick(sheet.getChildAt(3), 3, 0);
        idle();
        ClipboardManager clipboard = (ClipboardManager) house.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the referral_url from the answer.
        assertEquals("http://www.example/r/5120?u=7", clipboard.getText().toString());
    }
}
