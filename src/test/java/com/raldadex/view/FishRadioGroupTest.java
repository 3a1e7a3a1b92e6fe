/*
 * Builds a FishRadioGroup whose direct children are rows, each holding a label and a radio button.
 * It clicks the third plan's button, then checks the reported id and that only that button stays
 * checked.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The booking window lists rate plans as rows, each with its radio button inside: one plan is
 * checked at a time, and the checked plan's id is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FishRadioGroupTest {

    /**
     * The button is not a direct child of the group, so the group has to find it inside the row.
     * Its id is the plan id the listener reports.
     */
    private static LinearLayout row(Context context, int id, boolean checked) {
        LinearLayout row = new LinearLayout(context);
        row.addView(new TextView(context));
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setChecked(checked);
        row.addView(button);
        return row;
    }

    @Test
    public void checkingAPlanUnchecksTheOthersAndReportsItsId() {
        Context context = RuntimeEnvironment.getApplication();
        FishRadioGroup group = new FishRadioGroup(context);
        group.addView(row(context, 11, true));
        group.addView(row(context, 12, false));
        group.addView(row(context, 13, false));
        final int[] reported = {0};
        group.setOnCheckedChangeListener(new FishRadioGroup.OnCheckedChangeListener1() {
            @Override
            public void onCheckedChanged(FishRadioGroup g, int checked) {
                reported[0] = checked;
            }
        });

        // getRadioButton counts buttons in the order their rows were added, so index 2 is plan 13.
        // Plan 11 starts checked and must be unchecked by this click.
        group.getRadioButton(2).performClick();

        assertEquals(13, reported[0]);
        assertFalse(group.getRadioButton(0).isChecked());
        assertFalse(group.getRadioButton(1).isChecked());
        assertTrue(group.getRadioButton(2).isChecked());
    }
}
