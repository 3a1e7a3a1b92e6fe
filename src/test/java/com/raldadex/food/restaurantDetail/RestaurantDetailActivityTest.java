/*
 * Opens RestaurantDetailActivity for restaurant 88, whose detail answer FoodServer holds from the
 * @Before method. A signed-in user sees the name, a map page loaded with the restaurant's
 * coordinates and an empty heart; each heart tap POSTs or DELETEs the restaurant at
 * /app_api/v1/favs and swaps the heart's drawable. A signed-out tap opens sign-in with no
 * favourites request, the phone row of a restaurant without an address starts nothing, and a
 * screen destroyed before its answer is handled sends its one request and does not fail.
 */
package com.raldadex.food.restaurantDetail;

import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.raldadex.Screens;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.retrofit.FoodServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A restaurant's page, opened from a list with the restaurant's id: its name, its place on the
 * map page, and the heart that saves it to the user's favourites and removes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FoodServer.class)
public class RestaurantDetailActivityTest {

    /**
     * The detail answer is queued before each test; FoodServer.requests records every call, so a
     * count of 1 means the detail request alone.
     */
    @Before
    public void servers() {
        FakeServer.install();
        FoodServer.install();
        FoodServer.answer("/app_api/v1/pois/88", "{\"status\":\"success\",\"data\":{\"poi\":{\"id\":88,"
                + "\"countryId\":8,\"cityId\":41,\"name\":\"Daruma\",\"latitude\":34.69,\"longitude\":135.5}}}");
    }

    private static RestaurantDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantDetailActivity.class);
        intent.putExtra("restaurant_id", "88");
        RestaurantDetailActivity activity = Screens.open(RestaurantDetailActivity.class, intent);
        return activity;
    }

    /**
     * Returns the resource id the heart's drawable was made from, telling favorites_icon, not
     * saved, from favorited_icon, saved.
     */
    private static int heart(RestaurantDetailActivity activity) {
        ImageView heart = (ImageView) activity.findViewById(R.id.iv_food_restaurant_detail_favorite);
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theRestaurantShowsOnItsMapAndTheHeartSavesItAndRemovesIt() {
        Screens.signIn("{\"user_id\":\"42\",\"login_string\":\"token42\"}");
        // The favourites list is answered empty, so the heart starts unsaved.
        FoodServer.answer("/app_api/v1/favs", "{\"status\":\"success\",\"data\":[]}");
        RestaurantDetailActivity activity = open();
        assertEquals("Daruma", text(activity, R.id.tv_food_restaurant_detail_title));
        String map = shadowOf((WebView) activity.findViewById(R.id.webview_food_restaurant_detail_info)).getLastLoadedUrl();
        // The map page gets the coordinates as JSON in its query: latitude 34.69 and longitude
        // 135.5.
        assertTrue(map, map.contains("/map.html?json={\"restaurants\":[{\"latitude\":34.69,\"longitude\":135.5}]}"));
        assertEquals(R.drawable.favorites_icon, heart(activity));

        // A fresh answer is queued for the save request.
        FoodServer.answer("/app_api/v1/favs", "{\"status\":\"success\",\"data\":[]}");
        tap(activity, R.id.iv_food_restaurant_detail_favorite);
        Request saved = FoodServer.last("/app_api/v1/favs");
        assertEquals("POST", saved.method());
        FormBody form = (FormBody) saved.body();
        // The form carries the user's id and login string from sign-in and the restaurant id as a
        // JSON array, URL-encoded so [88] becomes %5B88%5D.
        assertEquals("user_id=42&source_and_medium=raldadex_app&login_string=token42&ref_ids=%5B88%5D", formText(form));
        assertEquals("Saved to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorited_icon, heart(activity));

        tap(activity, R.id.iv_food_restaurant_detail_favorite);
        // The second tap sends DELETE, with ref_ids in the query instead of a form.
        assertEquals("DELETE", FoodServer.last("/app_api/v1/favs").method());
        assertEquals("[88]", FoodServer.last("/app_api/v1/favs").url().queryParameter("ref_ids"));
        assertEquals(R.drawable.favorites_icon, heart(activity));
    }

    @Test
    public void aSignedOutUsersHeartOpensTheSignIn() {
        RestaurantDetailActivity activity = open();
        activity.findViewById(R.id.iv_food_restaurant_detail_favorite).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only the detail load was sent: a signed-out heart tap makes no favourites request.
        assertEquals(1, FoodServer.requests.size());
    }

    /**
     * Joins the form's encoded pairs in order with & as in a query string, so the whole body
     * compares as one string.
     */
    private static String formText(FormBody form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            text.append(i > 0 ? "&" : "").append(form.encodedName(i)).append('=').append(form.encodedValue(i));
        }
        return text.toString();
    }

    @Test
    public void thePhoneRowOfARestaurantWithoutAddressDoesNothing() {
        RestaurantDetailActivity activity = open();
        // The detail answer has no address field, so the phone row has nothing to open.
        tap(activity, R.id.layout_restaurant_detail_info_phone);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRestaurantArrivingAfterTheUserLeftIsDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantDetailActivity.class);
        intent.putExtra("restaurant_id", "88");
        // The answer is on its way (posted to the main thread) when the user presses back.
        Robolectric.buildActivity(RestaurantDetailActivity.class, intent).create().start().resume().pause().stop().destroy();
        // Idling delivers the posted answer to a destroyed screen; the test passes if that does
        // not throw.
        Screens.idle();
        // The detail request was still sent, once.
        assertEquals(1, FoodServer.requests.size());
    }
}
