/*
 * Robolectric tests drive the house list screen against a FakeServer. Each test opens the screen
 * through open(), answers or fails the houses search it sends, and runs idle() so the response is
 * delivered. It then checks the views, the started intents or the WebView URLs that follow.
 * Searches are checked by their query strings, such as city_id=12 and page=1, because answering a
 * request hands back its URL. The row, option, text and tapWord helpers reach into the
 * RecyclerView, the filter popup's pages and the help popups' text, so that taps reach the same
 * listeners a user would.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.latestPopup;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldadex.Environment;
import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travelplan.bean.RegionLocationBean;
import com.raldadex.utils.SerializeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The houses found for a place: the list, its filters and areas, the web map and the help on instant booking. */
@RunWith(RobolectricTestRunner.class)
public class TravelHouseListActivityTest {

    /**
     * A one-page search result with one house in stock, id 501, reused wherever a test only needs
     * the list filled.
     */
    static final String HOUSES = "{\"status\":\"success\",\"total_page\":1,\"data\":[{\"house_id\":\"501\","
            + "\"house_name\":\"River house\",\"has_stock\":true,\"lowest_price\":80}]}";

    @Test
    public void foundHousesAreListedAndOpen() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        // The first search goes out while the screen opens, so it can be answered at once; idle()
        // afterwards lets the response reach the list.
        String search = server.answer("/api/v2/houses?", HOUSES).getUrl();
        assertTrue(search, search.contains("city_id=12") && search.contains("page=1"));
        idle();

        // The house is expected at adapter position 2; position 1 holds the row with the
        // more-filters control used in chosenFiltersSearchAgain.
        View house = row(list, 2);
        assertEquals("River house", ((TextView) house.findViewById(R.id.tv_thpi_house)).getText().toString());
        house.findViewById(R.id.travel_house_list_item_whole_container).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TravelHouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen must get the tapped house's bean under key_get_search_bean, so
        // house_id 501 carries through.
        assertEquals("501", ((SearchHousesBean) details.getSerializableExtra("key_get_search_bean")).house_id);
    }

    @Test
    public void emptyResultOffersOtherFilters() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        // total_page 0 with an empty data array is the empty case: the list container is hidden
        // and the empty container shown.
        server.answer("/api/v2/houses?", "{\"status\":\"success\",\"total_page\":0,\"data\":[]}");
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.travel_house_list_empty_container).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.travel_house_list_recycler_view_container).getVisibility());
    }

    @Test
    public void chosenFiltersSearchAgain() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        server.answer("/api/v2/houses?", HOUSES);
        idle();
        // Opening the filters fetches the city's tags before the popup appears, so the tags
        // request is answered and idled before the popup is read.
        row(list, 1).findViewById(R.id.lly_thp_more).performClick();
        String tags = server.answer("/api/v2/tags?", "{\"status\":\"success\",\"data\":{\"feature_tags\":"
                + "[{\"id\":\"9\",\"name\":\"Pool\"}],\"district_tags\":[]}}").getUrl();
        assertTrue(tags, tags.contains("city_id=12"));
        idle();
        PopupWindow filters = latestPopup();
        assertTrue(filters.isShowing());

        // Each tap goes to the row its filter page binds: selecting Pool picks tag 9, then the
        // sort tab is opened and score sort picked, and only the search button sends the choices.
        option(filters, "Pool").findViewById(R.id.travel_feature_item_rl_container).performClick();
        filters.getContentView().findViewById(R.id.travel_condition_rb_sort).performClick();
        idle();
        option(filters, list.getString(R.string.travel_sort_by_score)).findViewById(R.id.travel_condition_tv_tips).performClick();
        filters.getContentView().findViewById(R.id.travel_condition_bt_search).performClick();
        idle();

        // Searching closes the popup and sends one request that keeps city_id 12 and carries both
        // the feature tag and the sort.
        assertFalse(filters.isShowing());
        String search = server.answer("/api/v2/houses?", HOUSES).getUrl();
        assertTrue(search, search.contains("feature_tag_ids[]=9") && search.contains("sort=5") && search.contains("city_id=12"));
    }

    @Test
    public void pickedAreaSearchesItsHouses() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        server.answer("/api/v2/houses?", HOUSES);
        idle();
        View screen = list.getWindow().getDecorView();
        tap(list, R.id.layout_base_top_rl_center_title_container);
        ListView areas = (ListView) screen.findViewById(R.id.layout_select_area_list_view_container);
        // The area list holds one row more than the single district open() passes in, and Gion
        // sits at index 1, so picking it sends landmark_district_id=3 and shows Gion as the second
        // title.
        assertEquals(2, areas.getAdapter().getCount());
        areas.performItemClick(areas.getAdapter().getView(1, null, areas), 1, 1);
        String search = server.answer("/api/v2/houses?", HOUSES).getUrl();
        assertTrue(search, search.contains("landmark_district_id=3"));
        assertEquals("Gion", list.tvSecondTitle.getText().toString());
    }

    @Test
    public void instantBookingNeedsDatesThenListsOnlyInstantHouses() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        server.answer("/api/v2/houses?", HOUSES);
        idle();
        // Without start and end days a tap only shows the date tip, and no houses URL may show up
        // among the server's URLs afterwards.
        tap(list, R.id.travel_house_list_tv_flash);
        assertEquals(list.getString(R.string.tips_select_date_info),
                toast());
        assertFalse(server.urls().toString().contains("/api/v2/houses?"));

        // With both days set, the same tap searches with confirm_response=1 and the chosen start
        // day.
        list.getSearchHouses().start_day = "2031-04-03";
        list.getSearchHouses().end_day = "2031-04-05";
        tap(list, R.id.travel_house_list_tv_flash);
        String search = server.answer("/api/v2/houses?", HOUSES).getUrl();
        assertTrue(search, search.contains("confirm_response=1") && search.contains("start_day=2031-04-03"));
    }

    @Test
    public void mapShowsTheCitysDistrictsAndOpensAHouse() {
        FakeServer.install();
        TravelHouseListActivity list = open();
        // The right title button shows the web map, which opens on the city's districts because
        // open() chooses no district.
        tap(list, R.id.btn_title_right);
        WebView map = (WebView) list.findViewById(R.id.travel_house_list_web_view_container);
        assertEquals(View.VISIBLE, map.getVisibility());
        String url = shadowOf(map).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Environment.FISH_URL_HOST + "/map?") && url.endsWith("cityId=12#!/city/12/districts"));

        // jumpToHouse takes the JSON the map page passes, with a house id and name, and opens the
        // details screen for it.
        list.jumpToHouse("{\"id\":\"502\",\"name\":\"Hill house\"}");
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TravelHouseDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void anAreasMapGetsTheWholeSearchWhateverTheAreasNameHolds() {
        FakeServer.install();
        // A district name holding a space and a '#' tests the encoding: left raw, the '#' would
        // start the URL fragment and cut the json parameter short, so reading "Gion Corner #2"
        // back shows the whole search arrived; with district 3 chosen, the fragment points at that
        // district's houses.
        SearchHousesBean search = new SearchHousesBean();
        search.city_id = "12";
        search.keyword = "Kyoto";
        search.landmark_district_id = "3";
        search.landmark_district_name = "Gion Corner #2";
        TravelHouseListActivity list = Screens.open(TravelHouseListActivity.class,
                new Intent().putExtra("cityId", "12").putExtra("get_the_input_key_object", search));
        tap(list, R.id.btn_title_right);
        String url = shadowOf((WebView) list.findViewById(R.id.travel_house_list_web_view_container)).getLastLoadedUrl();
        SearchHousesBean sent = SerializeUtils.fromJson(Uri.parse(url).getQueryParameter("json"), SearchHousesBean.class);
        assertEquals("Gion Corner #2", sent.landmark_district_name);
        assertTrue(url, url.endsWith("#!/city/12/districts/3/houses"));
    }

    @Test
    public void instantBookingHelpLeadsToRequestBookingHelp() {
        FakeServer.install();
        TravelHouseListActivity list = open();
        tap(list, R.id.travel_house_list_iv_tips);
        PopupWindow flashHelp = latestPopup();
        assertTrue(flashHelp.isShowing());

        // Tapping the reservation word in the instant-booking help opens a second popup with the
        // booking help text; tapping the room_status_flash_order word there closes that popup, and
        // the close control then closes the first.
        tapWord(flashHelp, list.getString(R.string.travel_reservation));
        PopupWindow bookingHelp = latestPopup();
        assertTrue(bookingHelp != flashHelp && bookingHelp.isShowing());
        assertEquals(list.getString(R.string.travel_booking_help), text(bookingHelp));

        tapWord(bookingHelp, list.getString(R.string.room_status_flash_order));
        assertFalse(bookingHelp.isShowing());
        flashHelp.getContentView().findViewById(R.id.rly_thft_close).performClick();
        assertFalse(flashHelp.isShowing());
    }

    @Test
    public void aRefusedSearchStopsLoadingAndSaysNothingWasFound() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        // A reply with status failed is handled like an empty result: the empty container shows.
        server.answer("/api/v2/houses?", "{\"status\":\"failed\",\"msg\":\"Search unavailable\"}");
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.travel_house_list_empty_container).getVisibility());
    }

    @Test
    public void aFailedRefreshKeepsTheFoundHousesInView() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        server.answer("/api/v2/houses?", HOUSES);
        idle();
        // updateRequest sends a fresh search; when it fails with HTTP 500, the rows from the
        // earlier success must stay on screen.
        list.updateRequest();
        server.fail("/api/v2/houses?", 500, "");
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.travel_house_list_recycler_view_container).getVisibility());
        assertEquals("River house", ((TextView) row(list, 2).findViewById(R.id.tv_thpi_house)).getText().toString());
    }

    @Test
    public void instantBookingListsItsFirstPageAfterMorePagesWereLoaded() {
        FakeServer server = FakeServer.install();
        TravelHouseListActivity list = open();
        server.answer("/api/v2/houses?", HOUSES);
        idle();
        list.getSearchHouses().start_day = "2031-04-03";
        list.getSearchHouses().end_day = "2031-04-05";
        list.getSearchHouses().page = 2; // as the list's second page leaves it
        tap(list, R.id.travel_house_list_tv_flash);
        String search = server.answer("/api/v2/houses?", HOUSES).getUrl();
        // Instant booking restarts at the first page: page was 2, yet the request must end with
        // &page=1.
        assertTrue(search, search.contains("confirm_response=1") && search.endsWith("&page=1"));
    }

    /**
     * Builds the shared start: city 12, keyword Kyoto and one landmark district, Gion with id 3,
     * passed under the extras the screen reads.
     */
    static TravelHouseListActivity open() {
        SearchHousesBean search = new SearchHousesBean();
        search.city_id = "12";
        search.keyword = "Kyoto";
        RegionLocationBean.DataEntity.LandmarkDistrictsEntity gion = new RegionLocationBean.DataEntity.LandmarkDistrictsEntity();
        gion.setId("3");
        gion.setName("Gion");
        ArrayList<RegionLocationBean.DataEntity.LandmarkDistrictsEntity> districts = new ArrayList<>();
        districts.add(gion);
        Intent intent = new Intent().putExtra("cityId", "12").putExtra("landmarkDistricts", districts)
                .putExtra("get_the_input_key_object", search);
        TravelHouseListActivity list = Screens.open(TravelHouseListActivity.class, intent);
        return list;
    }

    static View row(TravelHouseListActivity list, int position) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.travel_house_list_recycler_view_container);
        // Only positions already laid out have a holder; for any other position the RecyclerView
        // returns null and this line throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a filter page that shows the given text, bound as the page binds it. */
    private static View option(PopupWindow window, String text) {
        ViewGroup pages = (ViewGroup) window.getContentView().findViewById(R.id.travel_condition_pager_view);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView options = (ListView) pages.getChildAt(i).findViewById(R.id.layout_condition_recycler_view_container);
            // Pages without the options list are skipped by the null check; each row is bound
            // fresh with getView, so its text and listeners match what the page shows, and the
            // first match wins.
            for (int j = 0; options != null && j < options.getAdapter().getCount(); j++) {
                View row = options.getAdapter().getView(j, null, options);
                TextView name = (TextView) row.findViewById(R.id.travel_condition_tv_tips);
                if (name != null && text.equals(name.getText().toString())) {
                    return row;
                }
            }
        }
        // An AssertionError naming the missing filter fails the test here instead of leaving a
        // null to fail later.
        throw new AssertionError("no filter " + text);
    }

    private static String text(PopupWindow window) {
        return ((TextView) window.getContentView().findViewById(R.id.tv_thft_infos)).getText().toString();
    }

    /** Taps the highlighted word in the window's help text. */
    private static void tapWord(PopupWindow window, String word) {
        TextView text = (TextView) window.getContentView().findViewById(R.id.tv_thft_infos);
        Spanned spanned = (Spanned) text.getText();
        // The first occurrence of the word sets the range; the first ClickableSpan over it is
        // clicked, and idle() lets the popup it opens or closes settle.
        int start = spanned.toString().indexOf(word);
        ClickableSpan[] spans = spanned.getSpans(start, start + word.length(), ClickableSpan.class);
        spans[0].onClick(text);
        idle();
    }

}
