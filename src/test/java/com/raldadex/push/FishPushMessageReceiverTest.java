/*
 * The first test installs FakeServer before signing in and opening the home screen, so the
 * device-bind request that the home screen sends is caught. Answering it with success then lets
 * the test check the body against the push ids the app cached and check that the bind flag is set.
 * The second test sends the push service's notification-click broadcast to the app and checks the
 * Activity it starts, with the Intent's extras and flags.
 */
package com.raldadex.push;

import static com.raldadex.Screens.body;
import static com.raldadex.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.Screens;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.http.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push service's answers as the receiver gets them: the bind the home screen asks for
 * registers this device's push ids with the server for the signed-in customer; a tapped
 * notification of an order opens the order (one of a collection: TravelSubjectActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FishPushMessageReceiverTest {

    @Test
    public void theHomeScreenBindsThisDeviceForTheSignedInCustomer() throws Exception {
        FakeServer server = FakeServer.install();
        Screens.signIn("{\"user_id\":\"42\",\"token\":\"42:s3cr3t\"}");
        Screens.open(RaldadexHomepageActivity.class, null);

        // Answered with success before isBindPush is read at the end.
        Request<?> request = server.answer("/api/v1/devices", "{\"status\":\"success\"}");
        assertEquals(Request.Method.POST, request.getMethod());
        JsonObject body = body(request);
        // Here the whole token "42:s3cr3t" is sent, not only the part after the colon.
        assertEquals("42:s3cr3t", body.get("token").getAsString());
        JsonObject device = body.getAsJsonObject("android_device");
        // Compared with whatever ids the cache holds, so the test does not depend on their values.
        assertEquals(SharedPreferencesUtils.CacheDataUtils.getPushUserId(), device.get("user_id").getAsString());
        assertEquals(SharedPreferencesUtils.CacheDataUtils.getPushChannelId(), device.get("channel_id").getAsString());
        assertTrue(SharedPreferencesUtils.CacheDataUtils.isBindPush());
    }

    @Test
    public void aNotifiedOrderOpensItsDetails() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage(app.getPackageName()).putExtra("title", "Fiiish").putExtra("description", "news")
                .putExtra("custom_content", "{\"action_id\":\"order_confirmed\",\"order_id\":\"A1001\"}"));
        // Runs the broadcast's delivery, which is posted to the main looper.
        idle();

        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("A1001", order.getStringExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_ID));
        // Android needs this flag when an Activity is started from a context that is not an
        // Activity, such as a receiver's.
        assertTrue((order.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
