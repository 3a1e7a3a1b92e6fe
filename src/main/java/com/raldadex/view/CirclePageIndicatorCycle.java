package com.raldadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, that marks the current page of a ViewPager. The pager may repeat its
 * pages without end: page n is dot n modulo the count set by setCount. Page changes are passed on
 * to the listener set on this indicator.
 */
public class CirclePageIndicatorCycle extends View implements ViewPager.OnPageChangeListener {
    /** Type of the dots of other pages: outlined circles. */
    private static final int TYPE_STROKE = 0;

    /**
     * fillPaint draws only the marked dot; strokePaint draws every other dot, and its style and
     * alpha are set again on each draw.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Three dp in pixels; dots sit 3 * radius apart from centre to centre, so at density 2 the
     * radius is 6 px and the step 18 px, which leaves a gap of one radius.
     */
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int count;
    /** The page being scrolled from, and how far, for a dot that follows the finger. */
    private int scrollPage;
    private float pageOffset;
    /** The selected page. */
    private int snapPage;
    private boolean snap;
    private boolean centered;
    private int typeId = TYPE_STROKE;
    /**
     * Set into strokePaint after its colour on each draw, so it replaces any alpha that
     * setStrokeColor gave.
     */
    private int otherAlpha = 255;

    public CirclePageIndicatorCycle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.GRAY);
    }

    public void setViewPager(ViewPager pager) {
        // The same pager given again is ignored, so the listener is not added twice; a previous
        // pager is released so that its scrolling no longer moves these dots.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        snapPage = scrollPage = toDot(viewPager.getCurrentItem());
        invalidate();
    }

    /**
     * @param count number of dots, the number of distinct pages
     */
    public void setCount(int count) {
        this.count = count;
        if (viewPager != null) {
            snapPage = scrollPage = toDot(viewPager.getCurrentItem());
        }
        // The width depends on the count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * @param snap true to move the marked dot only once a page is selected, false to let it follow
     *             the finger
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /** Colour of the dot of the current page. */
    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** Colour of the dots of the other pages. */
    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * @param alpha opacity of the dots of the other pages, 0 to 255
     */
    public void setAlpha(int alpha) {
        this.otherAlpha = alpha;
        invalidate();
    }

    /**
     * @param typeId 0 draws the dots of the other pages as outlined circles, any other value as
     *               solid ones
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
        invalidate();
    }

    /**
     * The listener gets the pager's raw positions, not dot indices.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int toDot(int page) {
        // Example: with 4 dots, page 10 is dot 2; a count of 0 gives 0, so the modulo never
        // divides by zero.
        return count > 0 ? page % count : 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPage = toDot(position);
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        snapPage = toDot(position);
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float stroke = strokePaint.getStrokeWidth();
        // Dots of 2 * radius each with one radius between them, plus the stroke width and one
        // pixel for the outline's spill and the float cut; 3 dots of radius 6 take 48 px, before
        // padding and stroke.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * radius + stroke + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + stroke + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float step = 3 * radius;
        float rowWidth = count * 2 * radius + (count - 1) * radius;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centre of the first dot: a centred row starts at half the spare width, any other half a
        // stroke in, so that the outline is not cut at the left edge.
        float left = getPaddingLeft() + radius
                + (centered ? (contentWidth - rowWidth) / 2f : strokePaint.getStrokeWidth() / 2);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        strokePaint.setStyle(typeId == TYPE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        strokePaint.setAlpha(otherAlpha);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, strokePaint);
        }
        // While the last page scrolls on to the first, the dot stays on the last one until the
        // first is selected.
        float marked = snap ? snapPage : scrollPage + pageOffset;
        // Example: scrollPage 1 with pageOffset 0.4 puts the dot 40% of the way to dot 2; on the
        // last dot with offset 0.5 the value is count - 0.5, cut back to count - 1.
        if (marked > count - 1) {
            marked = count - 1;
        }
        canvas.drawCircle(left + marked * step, cy, radius, fillPaint);
    }
}
