package com.raldadex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.travel.activity.home.TravelSubjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The push service's answers as the receiver gets them: a bind registers this device's push ids
 * with the server for the signed-in customer; a notification click opens the collection or the
 * order it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class FishPushMessageReceiverTest {

    private Application app;
    private FakeServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = FakeServer.install();
        GlobalData.clearInstance();
        GlobalData.updateCustomer("42", "42:s3cr3t");
    }

    @After
    public void signOut() {
        GlobalData.getInstance().setCustomerInfo(null);
    }

    @Test
    public void bindRegistersThisDeviceWithTheServer() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("PUSH_API_KEY", "test-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        PushUtils.buildNotification(app);
        shadowOf(Looper.getMainLooper()).idle();

        Request<?> request = server.answer("/api/v1/devices", "{\"status\":\"success\"}");
        assertEquals(Request.Method.POST, request.getMethod());
        JsonObject body = JsonParser.parseString(new String(request.getBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        assertEquals("42:s3cr3t", body.get("token").getAsString());
        JsonObject device = body.getAsJsonObject("android_device");
        assertEquals(SharedPreferencesUtils.CacheDataUtils.getPushUserId(), device.get("user_id").getAsString());
        assertEquals(SharedPreferencesUtils.CacheDataUtils.getPushChannelId(), device.get("channel_id").getAsString());
        assertTrue(SharedPreferencesUtils.CacheDataUtils.isBindPush());
    }

    @Test
    public void notificationClickOpensTheCollectionOrTheOrder() {
        click("{\"action_id\":\"collection\",\"action_title\":\"Sea views\",\"action_content\":\"c7\","
                + "\"action_title_infos\":\"Ten houses by the sea\"}");
        Intent collection = shadowOf(app).getNextStartedActivity();
        assertEquals(TravelSubjectActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("Sea views", collection.getStringExtra(TravelSubjectActivity.KEY_GET_THE_PROJECT_TITLE));
        assertEquals("c7", collection.getStringExtra(TravelSubjectActivity.KEY_GET_THE_PROJECT_URL));
        assertEquals("Ten houses by the sea",
                collection.getStringExtra(TravelSubjectActivity.KEY_GET_THE_PROJECT_TITLE_INFO));
        assertTrue((collection.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        click("{\"action_id\":\"order_confirmed\",\"order_id\":\"A1001\"}");
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("A1001", order.getStringExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_ID));
    }

    /** The push service's broadcast for a tapped notification. */
    private void click(String customContent) {
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage(app.getPackageName())
                .putExtra("title", "Fiiish")
                .putExtra("description", "news")
                .putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
