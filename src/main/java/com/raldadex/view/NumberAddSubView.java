/*
 * Builds, in code, a horizontal row of two tappable text views around a number label, and keeps
 * the number, range and unit in fields. Taps go through step, which only computes a clamped target
 * and reports it. The number and the greyed look change only through setNumber, setMinValue,
 * setMaxValue and setUnit, each of which ends in update.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number stepper: a minus button, the number with its unit, and a plus button. A tap does not
 * change the number itself: it reports the next value, kept within the range, to the listener,
 * which calls setNumber when it accepts it.
 */
public class NumberAddSubView extends LinearLayout {
    private static final int ENABLED_COLOR = 0xFF333333;
    private static final int DISABLED_COLOR = 0xFFCCCCCC;

    private final TextView subButton;
    private final TextView numberText;
    private final TextView addButton;
    private int number;
    /**
     * The range is inclusive at both ends; by default it allows any number that is not negative.
     */
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private String unit = "";
    private NumberChangeListener numberChangeListener;

    /**
     * Called on each tap of minus or plus.
     */
    public interface NumberChangeListener {
        /**
         * @param view      the stepper that was tapped
         * @param value     the number the tap asks for, kept between the minimum and the maximum
         * @param oldValue  the number shown before the tap
         * @param isInRange false when the step would leave the range; value is then the nearest
         *                  end of the range
         * @param isAdd     true for plus, false for minus
         */
        void onNumberChange(View view, int value, int oldValue, boolean isInRange, boolean isAdd);
    }

    public NumberAddSubView(Context context) {
        this(context, null);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 32 dp in pixels, e.g. 64 px at a density of 2; both buttons are squares of this size.
        int buttonSize = (int) (32 * density);
        subButton = makeButton(context, "\u2212");
        addButton = makeButton(context, "+");
        numberText = new TextView(context);
        numberText.setGravity(Gravity.CENTER);
        numberText.setTextColor(ENABLED_COLOR);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        numberText.setMinWidth((int) (48 * density));
        addView(subButton, new LayoutParams(buttonSize, buttonSize));
        addView(numberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(addButton, new LayoutParams(buttonSize, buttonSize));
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(false);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(true);
            }
        });
        // Shows the starting 0 with the empty unit and greys minus, since 0 is not above the
        // default minimum.
        update();
    }

    private static TextView makeButton(Context context, String label) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private void step(boolean isAdd) {
        int oldValue = number;
        int wanted = isAdd ? number + 1 : number - 1;
        // Example with a range of 1 to 10 and the number at 10: plus wants 11, which is out of
        // range, so the listener gets value 10, oldValue 10 and isInRange false.
        boolean isInRange = wanted >= minValue && wanted <= maxValue;
        int value = Math.max(minValue, Math.min(maxValue, wanted));
        // With no listener set, a tap changes nothing visible.
        if (numberChangeListener != null) {
            numberChangeListener.onNumberChange(this, value, oldValue, isInRange, isAdd);
        }
    }

    public void setNumber(int number) {
        // Not clamped: a number outside the range is shown as given, and update greys the button
        // that points past the bound it exceeds.
        this.number = number;
        update();
    }

    public int getNumber() {
        return number;
    }

    /** Also raises the shown number to the minimum when it is below it. */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        number = Math.max(number, minValue);
        update();
    }

    public void setMaxValue(int maxValue) {
        // Unlike setMinValue, this leaves a number above the new maximum as it is; only the
        // colours are refreshed.
        this.maxValue = maxValue;
        update();
    }

    /**
     * @param unit word shown after the number, such as a word for persons or years
     */
    public void setUnit(String unit) {
        // Null is stored as empty, so update never shows the word null.
        this.unit = unit == null ? "" : unit;
        update();
    }

    public void setNumberChangeListener(NumberChangeListener listener) {
        this.numberChangeListener = listener;
    }

    /** Shows the number and greys a button that cannot step further. */
    private void update() {
        numberText.setText(number + unit);
        // Greying changes only the colour: a tap on a grey button still reaches step and is
        // reported with isInRange false.
        subButton.setTextColor(number > minValue ? ENABLED_COLOR : DISABLED_COLOR);
        addButton.setTextColor(number < maxValue ? ENABLED_COLOR : DISABLED_COLOR);
    }
}
