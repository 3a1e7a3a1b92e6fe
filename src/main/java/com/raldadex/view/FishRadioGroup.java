/*
 * Keeps at most one radio button checked across rows that may hold their button at any depth. Each
 * row passing through addView is searched depth-first for its first RadioButton, which gets a
 * listener. When that button becomes checked, the group unchecks every other row's button and
 * passes the button's id to the group's listener. The settingChecks flag is shared between the
 * unchecking loop and those button listeners.
 */
package com.raldadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose radio buttons sit inside its rows rather than being its direct children.
 * The rows stack vertically, each holding one RadioButton somewhere inside it; checking one
 * button unchecks the others and reports the checked button's id.
 */
public class FishRadioGroup extends LinearLayout {
    private OnCheckedChangeListener1 onCheckedChangeListener;
    /**
     * Raised only while uncheckAllBut runs; while it is set, the button listeners return at once,
     * so changes the loop makes are never reported.
     */
    private boolean settingChecks;

    /**
     * Reports the button that has just been checked.
     */
    public interface OnCheckedChangeListener1 {
        void onCheckedChanged(FishRadioGroup group, int checked);
    }

    public FishRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FishRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener1 listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * @return the radio button inside the row at index, or null if that row holds none
     */
    public RadioButton getRadioButton(int index) {
        // getChildAt gives null for an index outside the rows, and findRadioButton turns that into
        // null too.
        return findRadioButton(getChildAt(index));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The row is attached before the search, so uncheckAllBut below already counts it among
        // the children and skips it by identity.
        super.addView(child, index, params);
        final RadioButton button = findRadioButton(child);
        if (button == null) {
            return;
        }
        // A row that arrives checked wins: buttons already in the group are cleared, and nothing
        // is reported to the listener.
        if (button.isChecked()) {
            uncheckAllBut(button);
        }
        // Replaces any checked-change listener the button had. The id is read at each check, so it
        // may be set after the row is added; a button without one reports View.NO_ID.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked || settingChecks) {
                    return;
                }
                uncheckAllBut(button);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(FishRadioGroup.this, button.getId());
                }
            }
        });
    }

    private void uncheckAllBut(RadioButton checked) {
        settingChecks = true;
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton button = getRadioButton(i);
            if (button != null && button != checked) {
                button.setChecked(false);
            }
        }
        settingChecks = false;
    }

    private static RadioButton findRadioButton(View view) {
        // Depth-first in child order, so a row holding two buttons has only the first one managed.
        if (view instanceof RadioButton) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = findRadioButton(group.getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
