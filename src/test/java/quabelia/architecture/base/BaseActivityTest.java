/*
 * Opens CustomerAboutActivity, lays its window out at 480 by 800 px and drags its SwipeBackLayout
 * with touch events. The screen must finish only on a swipe that starts at the left edge, covers
 * more than a third of the width and comes while setCanScrollBack is true.
 */
package quabelia.architecture.base;

import static com.raldadex.Screens.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldadex.activity.customer.CustomerAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import quabelia.architecture.swipe.SwipeBackLayout;

/** Every screen closes when swiped from its left edge past a third, unless it turns that off. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Each swipe is a down, a 40 px move to start the drag, a move to toX and an up, all at y 300.
     * A second of looper time then lets the layout finish settling.
     */
    private static void swipe(SwipeBackLayout layout, float fromX, float toX) {
        float[][] steps = { { MotionEvent.ACTION_DOWN, fromX }, { MotionEvent.ACTION_MOVE, fromX + 40 },
                { MotionEvent.ACTION_MOVE, toX }, { MotionEvent.ACTION_UP, toX } };
        for (float[] step : steps) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), (int) step[0], step[1], 300, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void onlyASwipeFromTheEdgePastAThirdClosesTheScreen() {
        CustomerAboutActivity screen = open(CustomerAboutActivity.class, null);
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        SwipeBackLayout layout = screen.getSwipeBackLayout();

        // The default edge is the left one, 100 pixels wide.
        swipe(layout, 150, 450);
        // The swipe before this one starts outside the edge. This one moves only 140 px, less than
        // 480 / 3 = 160.
        swipe(layout, 10, 150);
        screen.setCanScrollBack(false);
        swipe(layout, 10, 450);
        assertFalse(screen.isFinishing());
        screen.setCanScrollBack(true);
        // Now a 440 px swipe from the edge, past 160, closes the screen.
        swipe(layout, 10, 450);
        assertTrue(screen.isFinishing());
    }
}
