/*
 * Static helpers shared by the Robolectric screen tests. Most actions end in idle(), which runs
 * everything queued on the main looper, so work that a click or a newly started screen posts has
 * finished before the test reads the result. open builds an activity through its whole setup
 * lifecycle, started and next follow the screen that one activity started, and find, text and
 * toast read what is shown. waitFor polls in ten-millisecond steps for work done on other threads
 * and fails after ten seconds.
 */
package com.raldadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.utils.SerializeUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * What the screen tests do as a user does: sign in, open the screen another screen started, type,
 * tap, read what is shown (a text, the latest toast or popup window); and what they read of a
 * request: its JSON body.
 */
public final class Screens {

    /** The user as the sign-in and "me" calls return it: phone bound, Facebook bound, no e-mail. */
    public static final String USER = "{\"user_id\":\"7\",\"token\":\"tok-7\",\"nickname\":\"Mei\","
            + "\"cellphone\":\"0086#13812345678\",\"has_cellphone\":true,\"has_email\":false,"
            + "\"sns_connection\":{\"weixin\":false,\"facebook\":true,\"google\":false}}";

    private Screens() {
    }

    /** Signs the user in as a successful sign-in does, with the user as the server sends it. */
    public static void signIn(String user) {
        // Parses the JSON with SerializeUtils into a NewTravelUserBean and hands it to
        // GlobalData.updateCustomer, without going through the sign-in screen.
        GlobalData.updateCustomer(SerializeUtils.fromJson(user, NewTravelUserBean.class));
    }

    public static void idle() {
        // Runs every task already due on the main looper, including tasks those tasks post;
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and making it
        // visible; idle then runs what those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the given one started last, checked to be the expected one. */
    public static Intent started(Activity from, Class<?> screen) {
        // Takes the intent off the shadow's queue, so a second call sees the next started screen
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Compared by class name, so the check fails when the intent targets any other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one started last, checking it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /**
     * setText runs the field's text watchers, but it causes no click or focus change.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(View view) {
        // performClick runs the listener at once; idle then runs anything it posted.
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    public static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches from the window's decor view, so views outside the content view are found as
        // well.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast, plain or with the app's own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // When the toast's view holds a TextView with id tv_toast, that text is returned;
        // otherwise the text the shadow recorded is used.
        View custom = view == null ? null : view.findViewById(R.id.tv_toast);
        if (custom instanceof TextView) {
            return ((TextView) custom).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static PopupWindow latestPopup() {
        // Robolectric records the latest popup window on the application's shadow, whichever
        // activity showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The first shown view of the given type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        // isShown needs the view and all its ancestors to be visible, so a match inside a hidden
        // group is skipped; the search is depth-first, parents before children.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static JsonObject body(Request<?> request) throws Exception {
        // The body must decode as UTF-8 to a JSON object, or getAsJsonObject throws.
        return JsonParser.parseString(new String(request.getBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main thread's work until the condition holds, for work that runs on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is on the wall clock, not the looper's scheduler clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            // The short sleep gives the other threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
    }
}
