/*
 * Changes only how the grid is measured: each onMeasure call swaps the parent's height limit for a
 * nearly unbounded one, and GridView does the rest.
 */
package com.raldadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that is as tall as all its rows, so that it shows every item inside a scrolling parent
 * instead of one row with its own scrolling.
 */
public class AllShowGridView extends GridView {

    public AllShowGridView(Context context) {
        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, given as AT_MOST, makes the grid measure
        // every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced and the width keeps the parent's. Integer.MAX_VALUE >>
        // 2 is used because a spec keeps its mode in the top two bits, which leaves 30 bits for
        // the size.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
