package com.raldadex.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.raldadex.GlobalData;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.http.response.NewTravelUserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * What the order tests share: a signed-in user, an order as the server sends it and as the
 * order pages hand it on, and the screens those pages start.
 */
final class OrderPages {

    private OrderPages() {
    }

    /** Keeps the user as a successful sign-in does. */
    static void signIn() {
        NewTravelUserBean user = new NewTravelUserBean();
        user.user_id = "7";
        user.token = "tok-7";
        GlobalData.updateCustomer(user);
    }

    /** Signs the user out again, so that later tests start signed out. */
    static void signOut() {
        GlobalData.clearCustomerData();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply of /api/v1/orders/{id}. */
    static String details(String id, String state, int canDrawback) {
        return "{\"status\":\"success\",\"data\":{\"order_id\":\"" + id + "\",\"order_status\":\"wait_travel\","
                + "\"operation_state_name\":\"" + state + "\",\"can_require_drawback\":" + canDrawback + ","
                + "\"house_id\":\"H3\",\"house_name\":\"Sea House\",\"room_name\":\"Twin\",\"price\":500,"
                + "\"start_day\":\"2024-07-01\",\"end_day\":\"2024-07-03\","
                + "\"attendences\":[{\"adult_number\":2,\"children_number\":0,\"children_ages\":[]}]}}";
    }

    /** The order as AppUtils.getOrderDetailsAndJumpToNextPage hands it to the details page. */
    static BookingBean order(String state, int canDrawback) {
        BookingBean booking = new BookingBean();
        booking.orderId = "O17";
        booking.orderStatus = "wait_travel";
        booking.operation_state_name = state;
        booking.canDrawback = canDrawback;
        booking.houseId = "H3";
        booking.houseName = "Sea House";
        booking.startDate = "2024-07-01";
        return booking;
    }

    static CustomerOrderDetailsActivity openDetails(BookingBean booking) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderDetailsActivity.class);
        intent.putExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_INFOS, booking);
        return open(CustomerOrderDetailsActivity.class, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the given one started last, checked to be the expected one. */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The JSON body of the request to the given URL, left for the test to answer. */
    static String body(FakeServer server, String urlPart) throws Exception {
        for (Request<?> request : server.requests) {
            if (request.getUrl().contains(urlPart)) {
                return new String(request.getBody(), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError("no request to " + urlPart + " among " + server.urls());
    }

    /** The text of the latest toast, the app's own view or a plain one. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tv_toast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
