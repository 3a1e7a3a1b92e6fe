/*
 * Uses a minimal subclass of FishBaseActivity that records each UI callback together with whether
 * it ran on the main looper. The first test calls the HTTP hooks from a worker thread and, after
 * running the main looper, expects the success and the 500 failure to arrive there in order while
 * the 401 failure reaches neither callback. The second checks the result code and intent that
 * finish() reports for three ways of setting them.
 */
package com.raldadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the 68 screens get from FishBaseActivity: HTTP results on the UI thread, and the result
 * handed back on finish.
 */
@RunWith(RobolectricTestRunner.class)
public class FishBaseActivityTest {

    public static class Screen extends FishBaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public String getPageName() {
            return "screen";
        }

        @Override
        public void onHttpSuccessUI(int tag, String string) {
            record("success " + tag + " " + string);
        }

        @Override
        public void onHttpFailedUI(int tag, int errorCode, String erro) {
            record("failed " + tag + " " + errorCode);
        }

        private void record(String call) {
            // The thread tag tells a call posted to the main looper apart from one made directly
            // on the calling thread.
            calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere"));
        }
    }

    private static Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void httpResultsFromTheNetworkThreadReachTheScreenOnTheMainThreadButA401DoesNot() throws Exception {
        final Screen screen = screen();
        Thread network = new Thread(new Runnable() {
            @Override
            public void run() {
                screen.onHttpSuccess(1, "body");
                screen.onHttpFailed(2, 500, "error");
                screen.onHttpFailed(3, 401, "");
            }
        });
        network.start();
        // join makes sure all three calls have been made before the main looper runs what they
        // posted.
        network.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success 1 body on main", "failed 2 500 on main"), screen.calls);
    }

    @Test
    public void finishHandsBackWhatTheScreenSet() {
        Screen picker = screen();
        Intent picked = new Intent().putExtra("photos", "a.jpg");
        // With update set, finish reports RESULT_OK and the very intent passed in, which
        // assertSame checks by identity.
        picker.setUpdate(true);
        picker.setPassintent(picked);
        picker.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertSame(picked, shadowOf(picker).getResultIntent());

        Screen untouched = screen();
        // With nothing set, the reported code is RESULT_FIRST_USER.
        untouched.finish();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(untouched).getResultCode());

        Screen own = screen();
        own.setResult(42);
        // Clearing isSuperUpdate keeps finish from replacing the code the screen set itself.
        own.isSuperUpdate = false;
        own.finish();
        assertEquals(42, shadowOf(own).getResultCode());
    }
}
