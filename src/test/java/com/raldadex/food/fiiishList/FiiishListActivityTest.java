/*
 * Opens FiiishListActivity with the group request the city guide passes, a TitleReqBean parsed
 * from JSON, and answers its calls through FoodServer, registered as a Robolectric shadow. The
 * first test checks the first page's start and end, the title and a list of heading plus ten rows,
 * then scrolls to the end and expects a request for the next ten and two more rows. The second
 * answers with an entry that has no poi, after setting a last known location, and checks that the
 * row appears and that tapping its restaurant name starts nothing.
 */
package com.raldadex.food.fiiishList;

import static com.raldadex.Screens.text;
import static com.raldadex.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.retrofit.FoodServer;
import com.raldadex.utils.SerializeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.HttpUrl;

/**
 * A group's full list, opened by the city guide's "see all" with the group's request: the first
 * ten restaurants, then the next page when the user scrolls to the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FoodServer.class)
public class FiiishListActivityTest {

    /**
     * Builds a group answer with the given number of restaurants, poi ids from 100 up and names
     * Place 0, Place 1 and so on; page(10) fills a whole page, page(2) a short one.
     */
    private static String page(int restaurants) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < restaurants; i++) {
            list.append(i > 0 ? "," : "").append("{\"createdAt\":1900000000000,\"poi\":{\"id\":").append(100 + i)
                    .append(",\"name\":\"Place ").append(i).append("\"},\"content\":{\"imgs\":[]}}");
        }
        return "{\"data\":{\"fiiishGroup\":{\"type\":\"city_pois_level_1\",\"title\":{\"title\":\"Must eat in Osaka\"},"
                + "\"fiiishs\":[" + list + "]}}}";
    }

    @Test
    public void theListShowsItsFirstPageAndAsksForTheNextAtTheEnd() {
        FakeServer.install();
        FoodServer.install();
        // The answer is queued before the screen opens, since the first load is made during
        // open().
        FoodServer.answer("/app_api/v1/fiiishs", page(10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FiiishListActivity.class);
        intent.putExtra(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, SerializeUtils.fromJson(
                "{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"city_pois_level_1\",\"params\":{\"start\":0,\"end\":10}}",
                TitleReqBean.class));
        // Country and city ids go along as extras; the second test leaves them out.
        intent.putExtra(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, "8");
        intent.putExtra(FiiishListActivity.FIIISH_LIST_CITY_ID, "41");
        FiiishListActivity activity = open(FiiishListActivity.class, intent);

        // last() gives the latest request to that path, so its query shows the range that was
        // asked for.
        HttpUrl first = FoodServer.last("/app_api/v1/fiiishs").url();
        assertEquals("0", first.queryParameter("start"));
        assertEquals("10", first.queryParameter("end"));
        // The title bar's (the heading row holds a hidden view of the same id).
        assertEquals("Must eat in Osaka", activity.mTxtTitle.getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_food_fiiish_list_content);
        // The group's heading, then its restaurants.
        assertEquals(11, list.getAdapter().getItemCount());
        // Position 0 is the heading, so the first restaurant sits at position 1.
        assertEquals("Place 0", text(list.findViewHolderForAdapterPosition(1).itemView,
                R.id.tv_item_food_fiiish_list_pois_level1_Restaurant_name));

        FoodServer.answer("/app_api/v1/fiiishs", page(2));
        // Scrolling far past the end reaches the last row and triggers the next page; idling the
        // main looper delivers both the request and its answer.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        HttpUrl next = FoodServer.last("/app_api/v1/fiiishs").url();
        // The next range starts where the first ended and keeps its width of ten: 10 to 20.
        assertEquals("10", next.queryParameter("start"));
        assertEquals("20", next.queryParameter("end"));
        // Heading, ten restaurants and two more make 13.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void anEntryWithoutItsRestaurantShowsAndItsRowOpensNothing() {
        FakeServer.install();
        FoodServer.install();
        // A network position near the entries' city is registered before the screen opens.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(34.69);
        here.setLongitude(135.5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The single entry has no poi object, so it has neither a restaurant id nor a name.
        FoodServer.answer("/app_api/v1/fiiishs", "{\"data\":{\"fiiishGroup\":{\"type\":\"city_pois_level_1\","
                + "\"title\":{\"title\":\"Must eat in Osaka\"},\"fiiishs\":[{\"createdAt\":1900000000000,\"content\":{\"imgs\":[]}}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FiiishListActivity.class);
        intent.putExtra(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, SerializeUtils.fromJson(
                "{\"api\":\"/app_api/v1/fiiishs\",\"type\":\"city_pois_level_1\",\"params\":{\"start\":0,\"end\":10}}",
                TitleReqBean.class));
        FiiishListActivity activity = open(FiiishListActivity.class, intent);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_food_fiiish_list_content);
        // Heading plus the one entry: the missing poi does not drop the row.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_fiiish_list_poi_rl_restaurant_name_container).performClick();
        // With no restaurant to open, the tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
