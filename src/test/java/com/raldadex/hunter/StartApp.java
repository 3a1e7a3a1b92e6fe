/*
 * start() chains launchHome, reached and showTab: the launcher and home screen, then tabs 0, 1 and
 * 2 in TAB_BUTTONS order, each pictured under the name of its step. Every step that taps or starts
 * something is followed by idle(), which lets the host clock run and then waits in real time for
 * the app's Volley requests. Robolectric does not start the Activity an Intent names, so each next
 * screen is read with getNextStartedActivity and built by hand. LaunchTest uses launchHome and
 * idle with no folder.
 */
package com.raldadex.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Set;

/**
 * Starts the program in its Robolectric host as Android does: the Application from the manifest,
 * the launcher, its delay, the home screen it opens, then each of the home screen's tabs. Prints
 * each Activity reached and saves a picture of each screen under target/screens/.
 * Run it with the README's start command (surefire does not pick it up as a test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The launcher, its delay let pass, and the screen it opens. */
    static RaldadexHomepageActivity launchHome(File screens) throws IOException {
        // setup() takes the Activity through create, start and resume, with a window and a layout.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        reached(splash, screens, "splash");
        idle(Duration.ofSeconds(3));
        // The Intent the splash asked to start; building home from it passes its extras on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        RaldadexHomepageActivity home = Robolectric.buildActivity(RaldadexHomepageActivity.class, next).setup().get();
        idle(Duration.ofSeconds(1));
        return home;
    }

    /**
     * Lets the time pass on the host's clock, then waits for the answers of the requests sent
     * meanwhile: they come back on Volley's own threads, in real time, and are delivered on the
     * main looper, so it is idled until no request is left in the app's queue (20 s at most).
     */
    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        // Volley's set of requests not yet finished, read by reflection. With FakeServer's queue
        // it stays empty, since its add() never reaches the set, so the loop ends after three
        // rounds.
        Set<?> pending = ReflectionHelpers.getField(FishBaseApplication.requestQueue, "mCurrentRequests");
        long end = System.currentTimeMillis() + 20000;
        // Ends after three checks in a row, about 300 ms, with nothing pending, or at the 20 s
        // limit; an answer that sends a new request puts quiet back to 0.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Locked because Volley's queue also locks this set while it adds and removes
            // requests.
            synchronized (pending) {
                quiet = pending.isEmpty() ? quiet + 1 : 0;
            }
        }
    }

    static void reached(Activity activity, File screens, String name) throws IOException {
        System.out.println("Reached " + activity.getClass().getName() + (name == null ? "" : " (" + name + ")"));
        // With no folder, only the line above is printed.
        if (screens == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out decor view's size; a view not yet laid out has size 0, and
        // createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screens.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Taps a tab's button as a user does. A tab the app sends elsewhere first (the orders of a
     * signed-out user open the sign-in screen) is shown too, then the home it returns to.
     */
    static void showTab(RaldadexHomepageActivity home, int index, File screens, String name) throws IOException {
        home.findViewById(TAB_BUTTONS[index]).performClick();
        idle(Duration.ofSeconds(1));
        // Null when the tap opened no other screen; reading it also removes it, so the next tab
        // does not see it again.
        Intent elsewhere = shadowOf(home).getNextStartedActivity();
        if (elsewhere != null) {
            Activity other = Robolectric.buildActivity(classOf(elsewhere), elsewhere).setup().get();
            idle(Duration.ofSeconds(1));
            reached(other, screens, name + "-from-tab");
            // Finished before home is pictured, as the screen the app returns to.
            other.finish();
        }
        reached(home, screens, name);
    }

    /**
     * Indexed by tab: index 2 is the button that LaunchTest finds selecting pager page 2.
     */
    static final int[] TAB_BUTTONS = {R.id.fish_home_rb_discovery_menu, R.id.fish_home_rb_order_menu,
            R.id.fish_home_rb_customer_menu};

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws IOException {
        File screens = new File("target/screens");
        RaldadexHomepageActivity home = launchHome(screens);
        reached(home, screens, "home");
        showTab(home, 0, screens, "tab-discover");
        showTab(home, 1, screens, "tab-orders");
        showTab(home, 2, screens, "tab-me");
    }
}
