/*
 * Caps the height a ScrollView measures to by rewriting the height spec from its parent before
 * ScrollView measures itself and its content.
 */
package com.raldadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that wraps its content up to a maximum height and scrolls beyond it.
 */
public class MaxScrollView extends ScrollView {
    /** Maximum height in pixels; 0 or less means no limit. */
    private int maxHeight;

    public MaxScrollView(Context context) {
        super(context);
    }

    public MaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Caps the height of this view, in pixels.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // A new cap only takes effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // Example with a cap of 500: an EXACTLY 800 spec becomes AT_MOST 500, so the view
            // wraps its content up to 500; an AT_MOST 300 spec is kept.
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
