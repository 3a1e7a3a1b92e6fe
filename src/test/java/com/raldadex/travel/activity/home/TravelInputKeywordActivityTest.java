/*
 * Drives the keyword search page in a JVM test runner and answers each request the page sends by
 * hand. Every test opens the page with a search object and the from-search flag. A typed city's
 * tip leads, through a district lookup, to the house list. An answer with no tips shows the empty
 * text. A cached country list decides which city list, if any, is asked for at start. The history
 * and the country cache outlive a page, so a later opening sees what an earlier one left.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travelplan.bean.RegionLocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The place search opened from the home tab's search box, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class TravelInputKeywordActivityTest {

    @Test
    public void typedCityOpensItsHouseList() {
        FakeServer server = FakeServer.install();
        SearchHousesBean search = new SearchHousesBean();
        // An empty country id means no single country's cities are asked for; the last test sets
        // id 3 to get that request.
        search.country_id = "";
        Intent intent = new Intent().putExtra("get_the_search_houses_object", search).putExtra("is_from_search", true);
        TravelInputKeywordActivity activity = open(TravelInputKeywordActivity.class, intent);

        ((EditText) activity.findViewById(R.id.edt_thp_search)).setText("Kyoto");
        // The tip request only goes out once text is in the box. Answering it returns that
        // request, and its URL must carry the typed word as key.
        String tips = server.answer("/api/v1/houses/search_tips", "{\"status\":\"success\",\"data\":["
                + "{\"prompt\":\"Kyoto\",\"prompt_id\":\"12\",\"prompt_type\":\"city\"},"
                + "{\"prompt\":\"Kyoto Inn\",\"prompt_id\":\"77\",\"prompt_type\":\"house\"}]}").getUrl();
        assertTrue(tips, tips.contains("key=Kyoto"));
        // The answer takes effect only after the queued work has run. Then the two tips, a city
        // and a house, fill the list.
        idle();
        ListView results = (ListView) activity.findViewById(R.id.lsv_thik_list);
        assertEquals(2, results.getAdapter().getCount());

        // Tapping the first tip, the city with prompt_id 12, makes the page ask for that city's
        // districts before it leaves. The city_id=12 in that request is taken from the tip.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        String region = server.answer("/api/v2/landmark_districts",
                "{\"data\":{\"landmark_districts\":[{\"id\":\"3\",\"name\":\"Gion\"}]}}").getUrl();
        assertTrue(region, region.contains("city_id=12"));
        idle();

        // The house list receives the city id, the search object with the tapped tip as its
        // keyword, and the districts read from the answer, here one named Gion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelHouseListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("cityId"));
        SearchHousesBean chosen = (SearchHousesBean) next.getSerializableExtra("get_the_input_key_object");
        assertEquals("Kyoto", chosen.keyword);
        ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> districts =
                (ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity>) next.getSerializableExtra("landmarkDistricts");
        assertEquals("Gion", districts.get(0).getName());

        // The search is kept in the history, without a line of filters that it never had.
        TravelInputKeywordActivity again = open(TravelInputKeywordActivity.class, intent);
        // The name is read from the first history row, which is the search saved by the tap above.
        assertEquals("Kyoto", text(again, R.id.tv_thikih_name));
        assertEquals(View.GONE, again.findViewById(R.id.tv_thikih_infos).getVisibility());
    }

    @Test
    public void aSearchOpenedAfterAClosedOneShowsItsLoadingOnItself() {
        FakeServer.install();
        Intent intent = new Intent().putExtra("get_the_search_houses_object", new SearchHousesBean())
                .putExtra("is_from_search", true);
        // The country list is not cached: the first search waits for it, and is closed meanwhile.
        Robolectric.buildActivity(TravelInputKeywordActivity.class, intent).setup().pause().stop().destroy();

        // This second page opens while the first page's country request is still unanswered. The
        // loading dialog now showing must belong to this new page, not to the destroyed one.
        TravelInputKeywordActivity again = open(TravelInputKeywordActivity.class, intent);
        Dialog loading = ShadowDialog.getLatestDialog();
        // A dialog's context wraps the activity, so the new page is compared by identity with the
        // wrapper's base context.
        assertSame(again, ((ContextWrapper) loading.getContext()).getBaseContext());
        assertTrue(loading.isShowing());
    }

    @Test
    public void aPlaceWithoutSuggestionsSaysNothingWasFound() {
        FakeServer server = FakeServer.install();
        SearchHousesBean search = new SearchHousesBean();
        search.country_id = "";
        Intent intent = new Intent().putExtra("get_the_search_houses_object", search).putExtra("is_from_search", true);
        // Countries as a former visit cached them, so the page asks for no list of its own.
        SharedPreferencesUtils.CacheDataUtils.saveCountryInfos("{\"status\":\"success\",\"data\":[]}");
        TravelInputKeywordActivity activity = open(TravelInputKeywordActivity.class, intent);

        ((EditText) activity.findViewById(R.id.edt_thp_search)).setText("Atlantis");
        // A null data array counts as no suggestions, so the page shows its empty text instead of
        // an empty list.
        server.answer("/api/v1/houses/search_tips", "{\"status\":\"success\",\"data\":null}");
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_thik_empty).getVisibility());
    }

    @Test
    public void aRefusedCityListIsAskedForAgainNextTime() {
        FakeServer server = FakeServer.install();
        SearchHousesBean search = new SearchHousesBean();
        search.country_id = "3";
        Intent intent = new Intent().putExtra("get_the_search_houses_object", search).putExtra("is_from_search", true);
        // Country 3 is in the cached list, so at start the page asks for that country's cities.
        SharedPreferencesUtils.CacheDataUtils.saveCountryInfos(
                "{\"status\":\"success\",\"data\":[{\"country_id\":\"3\",\"country_name\":\"Japan\"}]}");
        ActivityController<TravelInputKeywordActivity> first = Robolectric.buildActivity(TravelInputKeywordActivity.class, intent).setup();
        // A failed status with a message is the refusal, and the page is closed before anything
        // retries it.
        server.answer("/api/v1/countries/3/cities", "{\"status\":\"failed\",\"msg\":\"Busy\"}");
        idle();
        first.pause().stop().destroy();

        // The next visit asks again, as the refusal was not kept.
        ActivityController<TravelInputKeywordActivity> again = Robolectric.buildActivity(TravelInputKeywordActivity.class, intent).setup();
        // The success answer carries an empty city_list, in the shape the page reads when the
        // request succeeds.
        server.answer("/api/v1/countries/3/cities", "{\"status\":\"success\",\"city_list\":[]}");
        idle();
        again.pause().stop().destroy();
    }
}
