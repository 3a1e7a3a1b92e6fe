/*
 * Builds a pop-up list of choices on top of FishBaseWindow. The constructor sets up the base
 * window, clears the page background, puts the choice layout in the centre, hides the top bar and
 * routes taps on the root to this window's onClick. Callers then add rows with addItem and set a
 * listener. Each row has its own click handler, which forwards to that listener, while a tap on
 * the root itself closes the window.
 */
package com.raldadex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldadex.hunter.R;

import quabelia.architecture.annotation.FindViewById;

/**
 * A card of choices over the dimmed page, one row per addItem text. A tap on a row reports its
 * position, in the order the texts were added; a tap beside the card closes the window.
 */
public class MultiSelectWindow extends FishBaseWindow {

    @FindViewById(id = R.id.window_multi_select_root)
    private FrameLayout flRoot;

    @FindViewById(id = R.id.window_multi_select_ll_items)
    private LinearLayout llItems;

    private OnItemClickListener onItemClickListener;

    public MultiSelectWindow(FishBaseActivity baseActivity) {
        super(baseActivity);
        // onCreate runs before baseView is used and before addCenterView places the layout. flRoot
        // is only read after addCenterView has been handed this class.
        onCreate();
        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
        addCenterView(R.layout.window_multi_select, MultiSelectWindow.class);
        hideTopView();
        flRoot.setOnClickListener(this);
    }

    /**
     * Adds one row per text, after the rows already there.
     */
    public void addItem(String... items) {
        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        for (String item : items) {
            TextView row = (TextView) inflater.inflate(R.layout.item_multi_select, llItems, false);
            row.setText(item);
            // The position is the child count just before the row is added, so texts "A" and "B"
            // followed by a later "C" get 0, 1 and 2. Each row keeps its number from the moment it
            // was added.
            final int position = llItems.getChildCount();
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so a listener set after addItem
                    // still receives the taps, and a tap with none set does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(llItems, view, position);
                    }
                }
            });
            llItems.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Row taps are handled by their own listeners and never arrive here, so only the root's id
        // closes the window. Every other id is passed to the base window.
        if (v.getId() == R.id.window_multi_select_root) {
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "多项选择弹窗";
    }

    public interface OnItemClickListener {
        /**
         * @param parent   the card holding the rows
         * @param view     the row tapped
         * @param position the row's place, from 0, in the order of addItem
         */
        void onItemClick(View parent, View view, int position);
    }
}
