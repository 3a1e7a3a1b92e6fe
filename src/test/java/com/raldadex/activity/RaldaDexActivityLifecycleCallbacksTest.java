/*
 * Drives one screen out of the foreground and back under Robolectric and reads the tracker
 * requests those lifecycle steps send. FakeServer is installed before the activity is built so
 * that the calls made by the transitions reach it. Each take returns the request recorded for the
 * tracker path. The first body must name app_focus_out with a duration; the second must name
 * app_awake.
 */
package com.raldadex.activity;

import static com.raldadex.Screens.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.raldadex.activity.customer.CustomerAboutActivity;
import com.raldadex.http.FakeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Whatever screen is in front, leaving the app and coming back are tracked with the server. */
@RunWith(RobolectricTestRunner.class)
public class RaldaDexActivityLifecycleCallbacksTest {

    @Test
    public void leavingTheAppAndComingBackAreTracked() throws Exception {
        FakeServer server = FakeServer.install();
        ActivityController<CustomerAboutActivity> screen = Robolectric.buildActivity(CustomerAboutActivity.class).setup();

        // Pausing alone is not enough here: the test stops the screen before it looks for the
        // focus-out event. Only the duration's sign is checked, so the assertion holds whatever
        // time passed since setup.
        screen.pause().stop();
        Request<?> left = server.take("/api/v2/trackers/track_event");
        assertEquals(Request.Method.POST, left.getMethod());
        JsonObject event = body(left);
        assertEquals("app_focus_out", event.get("event_name").getAsString());
        assertTrue(event.getAsJsonObject("options").get("event_duration").getAsLong() >= 0);

        // Restart, start and resume must run in this order to bring a stopped activity back to the
        // front.
        screen.restart().start().resume();
        event = body(server.take("/api/v2/trackers/track_event"));
        assertEquals("app_awake", event.get("event_name").getAsString());
    }
}
