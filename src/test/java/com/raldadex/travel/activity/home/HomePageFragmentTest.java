/*
 * Opens RaldadexHomepageActivity against a FakeServer and answers its requests one path at a time,
 * checking what the discover tab shows and which screen each tap starts. Answers are given after
 * the activity opens, and idle() runs before views are read. Taps on list rows go through item,
 * which takes the first row of a RecyclerView. The recently viewed test stores a HistoryInfo row
 * and signs in before the activity starts, then waits for TaskManager's worker before it answers.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldadex.Screens;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.db.dao.HistoryInfoDao;
import com.raldadex.db.model.HistoryInfo;
import com.raldadex.food.foodCity.FoodCityActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.utils.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The discover tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void hotDestinationOpensItsHouseList() {
        FakeServer server = FakeServer.install();
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, null);
        server.answer("/api/v3/banners", "{\"data\":{\"use_adword\":false,\"cities\":[{\"id\":12,\"name\":\"Kyoto\","
                + "\"country_name\":\"Japan\",\"date\":\"03-03\",\"temperature\":\"21\"}]}}");
        server.answer("/api/v3/hot_destinations", "{\"data\":{\"cities\":[{\"id\":12,\"name\":\"Kyoto\",\"house_count\":30}]}}");
        idle();
        // The location joins city name and country name with " • ", and the temperature "21" gets
        // "°C" appended.
        assertEquals("Kyoto • Japan", text(home, R.id.layout_home_top_banner_tv_location));
        assertEquals("21°C", text(home, R.id.layout_home_top_banner_tv_temperature));

        // Tapping the hot destination first asks for that city's landmark districts.
        item(home, R.id.fragment_home_page_rv_hot_destination_container, R.id.view_destination_item_rl_whole_view_container).performClick();
        // answer returns the request it answered; its URL shows which city was asked for, here id
        // 12.
        String region = server.answer("/api/v2/landmark_districts",
                "{\"data\":{\"landmark_districts\":[{\"id\":\"3\",\"name\":\"Gion\"}]}}").getUrl();
        assertTrue(region, region.contains("city_id=12"));
        idle();

        // Once the districts answer is handled, the house list starts with a search for city id
        // "12" and the city name as its keyword.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TravelHouseListActivity.class.getName(), next.getComponent().getClassName());
        SearchHousesBean search = (SearchHousesBean) next.getSerializableExtra("get_the_input_key_object");
        assertEquals("12", search.city_id);
        assertEquals("Kyoto", search.keyword);
    }

    @Test
    public void twoBannersSwipedShowThreePagesEachWithItsOwnView() {
        FakeServer server = FakeServer.install();
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, null);
        server.answer("/api/v3/banners", "{\"data\":{\"use_adword\":false,\"cities\":["
                + "{\"id\":12,\"name\":\"Kyoto\",\"country_name\":\"Japan\"},{\"id\":21,\"name\":\"Bangkok\",\"country_name\":\"Thailand\"}]}}");
        idle();
        ViewPager banners = (ViewPager) home.findViewById(R.id.fragment_home_page_view_pager_container);
        // Moves to the second banner without animation.
        banners.setCurrentItem(1, false);
        idle();
        // The page shown and both its neighbours are laid out, the third showing the first city again.
        assertEquals(3, banners.getChildCount());
    }

    @Test
    public void searchBoxAndFoodGuideOpenTheirScreens() {
        FakeServer server = FakeServer.install();
        RaldadexHomepageActivity home = open(RaldadexHomepageActivity.class, null);
        // Clicking the search box starts the keyword screen instead of taking text in place.
        home.findViewById(R.id.fragment_home_page_et_input).performClick();
        assertEquals(TravelInputKeywordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The food guide's cities come from a request of their own; the id 40 of the tapped city
        // is passed on as the string "40".
        server.answer("/app_api/v1/homepage/cities", "{\"data\":{\"cities\":[{\"id\":40,\"name\":\"Osaka\",\"poiCount\":8}]}}");
        idle();
        item(home, R.id.fragment_home_page_rv_fiiish_food_guide_container, R.id.view_destination_item_rl_whole_view_container).performClick();
        Intent food = shadowOf(home).getNextStartedActivity();
        assertEquals(FoodCityActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("40", food.getStringExtra("city_id"));
    }

    @Test
    public void recentlyViewedHouseBecomesAFavourite() throws Exception {
        // Signing in before the activity is built lets the recently viewed request carry user_id=7
        // and token tok-7, as the answered path shows.
        Screens.signIn(Screens.USER);
        HistoryInfo viewed = new HistoryInfo();
        viewed.setHouseId("501");
        viewed.setHouseName("River house");
        // Stored as not a favourite, so tapping its icon adds it.
        viewed.setIsCollection("false");
        viewed.setTime(System.currentTimeMillis());
        // Stored before the activity starts, so the tab has one viewed house to show.
        new HistoryInfoDao().addHistoryInfo(viewed);
        FakeServer server = FakeServer.install();
        RaldadexHomepageActivity home = Robolectric.buildActivity(RaldadexHomepageActivity.class).setup().get();
        // Waits for work queued on TaskManager during setup, so the request answered next has
        // already been made.
        waitForTasks();
        // The viewed house is asked for by its id, newest first, for the signed-in user.
        server.answer("/api/v3/houses/simple_infos?user_id=7&token=tok-7&house_ids[]=501", "{\"data\":[{\"id\":\"501\",\"name\":\"River house\","
                + "\"city_name\":\"Kyoto\",\"is_collection\":false}]}");
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_page_rl_last_viewed_container).getVisibility());
        assertEquals("River house", ((TextView) item(home, R.id.fragment_home_page_rv_last_viewed_container,
                R.id.view_last_viewed_item_tv_house_name)).getText().toString());

        // Tapping the collection icon sends a collections request whose body must contain the
        // house id 501.
        item(home, R.id.fragment_home_page_rv_last_viewed_container, R.id.view_last_viewed_item_iv_collection_icon).performClick();
        String body = new String(server.answer("/api/v1/collections", "{\"status\":\"success\"}").getBody());
        assertTrue(body, body.contains("501"));
        idle();
        // The toast confirms the favourite with the app's own string resource.
        assertEquals(home.getString(R.string.travel_collection_success), ShadowToast.getTextOfLatestToast());
    }

    /** The row view of the first item of a list on the tab. */
    private static View item(RaldadexHomepageActivity home, int listId, int viewId) {
        RecyclerView list = (RecyclerView) home.findViewById(listId);
        // Row 0 must already be laid out; otherwise findViewHolderForAdapterPosition returns null
        // and this line throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId);
    }

    /** Lets the app's background worker finish what it was given, then delivers what it posted. */
    private static void waitForTasks() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The latch opens when the worker runs this task; the helper counts on that happening
        // after the tasks it was given earlier.
        TaskManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Fails the test if the task has not run within five seconds, instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        idle();
    }

}
