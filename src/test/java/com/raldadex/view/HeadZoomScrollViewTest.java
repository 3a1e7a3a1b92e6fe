/*
 * Pulls a HeadZoomScrollView down at its top by calling onTouchEvent directly, then releases it
 * and runs the main looper. While pulled, the banner given to setZoomView grows and the bar given
 * to setThirdChildView moves down by the same amount. The start and stop listeners each fire once
 * around the pull.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's banner grows while pulled down at the top, and its auto-play pauses until the
 * banner is back.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadZoomScrollViewTest {

    private static void touch(View view, int action, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void aPullAtTheTopGrowsTheHeadUntilReleased() {
        Context context = RuntimeEnvironment.getApplication();
        HeadZoomScrollView scroll = new HeadZoomScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View banner = new View(context);
        View bottomBar = new View(context);
        content.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        // Banner and bar make 220 px of content in a 400 px view, so it cannot scroll and stays at
        // its top.
        content.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
        scroll.addView(content);
        scroll.setZoomView(banner);
        scroll.setThirdChildView(bottomBar);
        final StringBuilder heard = new StringBuilder();
        scroll.setStartZoomListener(new HeadZoomScrollView.StartZoomListener() {
            @Override
            public void onStartZoom() {
                heard.append("start;");
            }
        });
        scroll.setStopZoomListener(new HeadZoomScrollView.StopZoomListener() {
            @Override
            public void onStopZoom() {
                heard.append("stop;");
            }
        });
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 400, 400);

        touch(scroll, MotionEvent.ACTION_DOWN, 100);
        // This first move is at the down position, a pull of zero, before the 100 px pull that
        // follows.
        touch(scroll, MotionEvent.ACTION_MOVE, 100);
        touch(scroll, MotionEvent.ACTION_MOVE, 200);
        assertEquals("start;", heard.toString());
        // A 100 px pull grows the 200 px banner by half of that, to 250, and the bar below moves
        // down the same 50 px.
        assertEquals(250, banner.getLayoutParams().height);
        assertEquals(50f, bottomBar.getTranslationY(), 0f);

        touch(scroll, MotionEvent.ACTION_UP, 200);
        // The return runs on the main looper. A second of its time lets it finish, so the stop
        // listener fires and both values are back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("start;stop;", heard.toString());
        assertEquals(200, banner.getLayoutParams().height);
        assertEquals(0f, bottomBar.getTranslationY(), 0f);
    }
}
