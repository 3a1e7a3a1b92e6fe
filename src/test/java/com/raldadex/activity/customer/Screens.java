package com.raldadex.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldadex.GlobalData;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.utils.SerializeUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * What the account tests do as a user does: open the screen another screen started, type, tap,
 * read the toast; and what they read of a request: its JSON body.
 */
final class Screens {

    /** The user as the login and "me" calls return it: phone bound, Facebook bound, no e-mail. */
    static final String USER = "{\"user_id\":\"7\",\"token\":\"tok-7\",\"nickname\":\"Mei\","
            + "\"cellphone\":\"0086#13812345678\",\"has_cellphone\":true,\"has_email\":false,"
            + "\"sns_connection\":{\"weixin\":false,\"facebook\":true,\"google\":false}}";

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, plain or with the app's own view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        View custom = view == null ? null : view.findViewById(R.id.tv_toast);
        if (custom instanceof TextView) {
            return ((TextView) custom).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject body(Request<?> request) throws Exception {
        return JsonParser.parseString(new String(request.getBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs the user in as a successful sign-in does. */
    static void signIn(String user) {
        GlobalData.updateCustomer(SerializeUtils.fromJson(user, NewTravelUserBean.class));
    }
}
