/*
 * Fills a WheelView in an activity from four maps through an ArrayWheelAdapter and records the
 * changes and clicks it reports. Index changes come from setCurrentItem and from drags. A drag is
 * reported as a change and never as a click, while a tap on a row reports the index shown in that
 * row.
 */
package quabelia.architecture.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The wheel of the booking form's pickers: the index it reports picks the chosen entry of the
 * list its adapter was built from.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    /**
     * Changes are kept as "old>new" strings so a test can compare the whole sequence at once.
     */
    private final List<String> changes = new ArrayList<String>();
    private final List<Integer> clicks = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        // Each map keeps its name under "permit", the key the adapter is told to show in text1.
        for (String name : new String[] { "passport", "id card", "permit", "visa" }) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("permit", name);
            items.add(map);
        }
        wheel = new WheelView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<Object>(activity, items, android.R.layout.simple_list_item_1,
                new String[] { "permit" }, new int[] { android.R.id.text1 }));
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView w, int itemIndex) {
                clicks.add(itemIndex);
            }
        });
    }

    /**
     * An unspecified height lets the wheel choose its own height. The first child's height is then
     * taken as one row.
     */
    private int layoutAndGetRowHeight() {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        return wheel.getChildAt(0).getHeight();
    }

    private void touch(int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void onlyAnIndexOfAnotherItemChangesTheWheel() {
        wheel.setCurrentItem(3, false);
        wheel.setCurrentItem(3, true);
        wheel.setCurrentItem(4, true);
        wheel.setCurrentItem(-1, true);
        wheel.setCurrentItem(1, true);
        // Index 3 again is no change, and 4 and -1 lie outside the four items, so only 0>3 and 3>1
        // are heard.
        assertEquals("[0>3, 3>1]", changes.toString());
    }

    @Test
    public void dragMovesOneItemPerRowAndStopsAtTheFirst() {
        wheel.setCurrentItem(1, false);
        changes.clear();
        int row = layoutAndGetRowHeight();
        touch(MotionEvent.ACTION_DOWN, 10);
        // Three rows down from item 1 would be -2, but the wheel stops at item 0 and reports one
        // change and no click.
        touch(MotionEvent.ACTION_MOVE, 10 + 3 * row);
        touch(MotionEvent.ACTION_UP, 10 + 3 * row);
        assertEquals("[1>0]", changes.toString());
        assertEquals(0, clicks.size());
    }

    @Test
    public void aTapReportsTheItemOfTheTappedRow() {
        wheel.setCurrentItem(1, false);
        int row = layoutAndGetRowHeight();
        // The middle row holds the current item; the row above the first item is empty.
        for (int tapped : new int[] { 3, 0 }) {
            // With item 1 current in the middle row, row 2, row 3 holds item 2 and row 0 lies
            // above item 0 and is empty. So only 2 is clicked.
            touch(MotionEvent.ACTION_DOWN, tapped * row + row / 2);
            touch(MotionEvent.ACTION_UP, tapped * row + row / 2);
        }
        assertEquals("[2]", clicks.toString());
    }
}
