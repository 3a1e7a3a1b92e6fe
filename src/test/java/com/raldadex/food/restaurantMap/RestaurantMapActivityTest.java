/*
 * Builds a NearbyPOIBean with three entries that differ only in POI id and opens
 * RestaurantMapActivity with it, passed both as an object extra and as encoded JSON. It then calls
 * slideTo from a thread other than the main one, as the page's script does. The test checks that
 * an argument not written as an object does not throw, that the map page is told to focus marker
 * 1, and that the card list keeps all three cards.
 */
package com.raldadex.food.restaurantMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldadex.Screens;
import com.raldadex.food.poiFiiishList.NearbyPOIBean;
import com.raldadex.hunter.R;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.GeneralWebView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The map of the restaurants near a home: a marker tapped on the page brings its card to the centre. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantMapActivityTest {

    /**
     * A single fiiish entry; %d takes the POI id, so the three entries built from it are told
     * apart as 88, 89 and 90.
     */
    private static final String ENTRY = "{\"product\":{\"id\":501,\"name\":\"Beef skewer\"},"
            + "\"poi\":{\"id\":%d,\"countryId\":8,\"cityId\":41,\"name\":\"Daruma\"}}";

    @Test
    public void aMarkerTappedOnThePageCentresItsCard() throws Exception {
        NearbyPOIBean nearby = SerializeUtils.fromJson("{\"data\":{\"fiiishGroup\":{\"fiiishs\":["
                + String.format(ENTRY, 88) + "," + String.format(ENTRY, 89) + "," + String.format(ENTRY, 90) + "]}}}", NearbyPOIBean.class);
        // The map's intent as POIFiiishListActivity.onMapClick makes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantMapActivity.class)
                .putExtra("nearbyPOIBean", nearby)
                .putExtra("nearbyPOIMapJson", StringUtils.encode(SerializeUtils.toJson(nearby)));
        final RestaurantMapActivity map = Screens.open(RestaurantMapActivity.class, intent);
        final GeneralWebView page = (GeneralWebView) map.findViewById(R.id.activity_restaurant_map_container);

        // The page's script calls the app on a thread of its own: once with an index it does not
        // write as an object, then with the second marker.
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                // "2" is not JSON object text; this call must return without throwing.
                map.slideTo("2");
                // Index 1 is the second marker, which matches the focusMarkByIndex('1') call
                // awaited below.
                map.slideTo("{\"index\":1}");
            }
        });
        // An error thrown on the bridge thread would not fail the test by itself, so it is kept
        // here and checked after join.
        bridge.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                failure.set(error);
            }
        });
        bridge.start();
        bridge.join();
        assertNull(failure.get());
        // The script call reaches the page after the bridge thread's calls, not during them, so
        // the check waits for the page's last loaded URL to become that call.
        Screens.waitFor(() -> ("javascript:focusMarkByIndex('1')").equals(shadowOf(page).getLastLoadedUrl()));
        DiscreteScrollView cards = (DiscreteScrollView) map.findViewById(R.id.activity_restaurant_map_scroll_view_container);
        // A view holder at position 1 shows that the second marker's card is laid out.
        assertTrue(cards.findViewHolderForAdapterPosition(1) != null);
        // All three entries became cards; the first, malformed call dropped none of them.
        assertEquals(3, cards.getAdapter().getItemCount());
    }
}
