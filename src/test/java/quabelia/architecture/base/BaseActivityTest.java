package quabelia.architecture.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.swipe.SwipeBackLayout;

/**
 * What every screen gets from BaseActivity, as FishBaseActivity and its subclasses use it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * In the place of FishBaseActivity: it declares the bound fields and sets the layout.
     */
    public static class AppBase extends BaseActivity {
        @FindViewById(id = android.R.id.text1)
        TextView title;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1);
        }
    }

    public static class Screen extends AppBase {
    }

    private Screen screen;
    private SwipeBackLayout swipeBackLayout;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        swipeBackLayout = screen.getSwipeBackLayout();
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private void swipe(float fromX, float toX) {
        float[][] steps = { { MotionEvent.ACTION_DOWN, fromX }, { MotionEvent.ACTION_MOVE, fromX + 40 },
                { MotionEvent.ACTION_MOVE, toX }, { MotionEvent.ACTION_UP, toX } };
        for (float[] step : steps) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), (int) step[0], step[1], 300, 0);
            swipeBackLayout.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void setContentViewBindsTheFieldsOfTheClassBelowBaseActivity() {
        assertNotNull(screen.title);
    }

    @Test
    public void onlyASwipeFromTheEdgePastAThirdClosesTheScreen() {
        // The default edge is the left one, 100 pixels wide.
        swipe(150, 450);
        swipe(10, 150);
        screen.setCanScrollBack(false);
        swipe(10, 450);
        assertFalse(screen.isFinishing());
        screen.setCanScrollBack(true);
        swipe(10, 450);
        assertTrue(screen.isFinishing());
    }
}
