/*
 * Stores the two values as fractions of the track and maps them to pixels with xOf, between
 * trackLeft and trackRight. A touch picks a thumb on ACTION_DOWN, and each later move goes through
 * moveTo, which clamps the value, keeps the numOffset gap and tells the listener only when
 * something moved. setImageView must be called before the bar does anything: until then onDraw and
 * onTouchEvent return at once, and onMeasure counts padding alone.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that pick a range from 0 to 1. The lower thumb stays at least the set
 * offset below the upper one. The listener hears each change, made by a drag or by
 * setMinAndMaxProgress.
 */
public class DoubleSeekBar extends View {
    /**
     * Which thumb the current gesture moves; NONE between gestures.
     */
    private static final int NONE = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;

    private Drawable lowThumb;
    private Drawable highThumb;
    private Drawable rangeTrack;
    private Drawable track;
    private int sidePadding;
    private float minProgress = 0f;
    private float maxProgress = 1f;
    /** Smallest distance between the two values. */
    private float numOffset;
    private int dragging = NONE;
    private OnDoubleSeekBarChangeListener listener;

    /**
     * Hears the range each time it changes.
     */
    public interface OnDoubleSeekBarChangeListener {
        void onProgressChanged(DoubleSeekBar seekBar, float minProgress, float maxProgress);
    }

    public DoubleSeekBar(Context context) {
        super(context);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param lowThumbId  drawable of the lower thumb
     * @param highThumbId drawable of the upper thumb
     * @param rangeId     drawable of the track between the thumbs
     * @param trackId     drawable of the whole track
     * @param paddingId   dimension kept free left and right of the bar
     */
    public void setImageView(int lowThumbId, int highThumbId, int rangeId, int trackId, int paddingId) {
        lowThumb = getResources().getDrawable(lowThumbId);
        highThumb = getResources().getDrawable(highThumbId);
        rangeTrack = getResources().getDrawable(rangeId);
        track = getResources().getDrawable(trackId);
        sidePadding = getResources().getDimensionPixelSize(paddingId);
        requestLayout();
        invalidate();
    }

    /**
     * @param numOffset smallest distance kept between the lower and the upper value
     */
    public void setNumOffset(float numOffset) {
        // In the same 0-to-1 units as the values; left at 0, the thumbs may meet.
        this.numOffset = numOffset;
    }

    public void setOnDoubleSeekBarChangeListener(OnDoubleSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves both thumbs, each kept between 0 and 1 and the upper at least the offset above the
     * lower, and tells the listener the range.
     */
    public void setMinAndMaxProgress(float min, float max) {
        float high = clamp(max);
        // Example with offset 0.1: min 0.5 and max 0.55 give low = min(0.5, 0.45) = 0.45 and high
        // = 0.55.
        float low = Math.min(clamp(min), high - numOffset);
        // Reached when high is below the offset: min 0 and max 0.05 give low -0.05, so low becomes
        // 0 and high is raised to 0.1.
        if (low < 0f) {
            low = 0f;
            high = Math.min(1f, Math.max(high, numOffset));
        }
        minProgress = low;
        maxProgress = high;
        invalidate();
        // Unlike moveTo, this calls the listener even when neither value changed.
        if (listener != null) {
            listener.onProgressChanged(this, minProgress, maxProgress);
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private int thumbWidth() {
        // Only the lower thumb's width sets the track ends for both thumbs.
        return lowThumb == null ? 0 : lowThumb.getIntrinsicWidth();
    }

    private float trackLeft() {
        // Half a thumb in from the side padding, so a thumb at 0 or 1 stays inside the view: width
        // 400, padding 20 and thumb 30 give a track from 35 to 365.
        return sidePadding + thumbWidth() / 2f;
    }

    private float trackRight() {
        return getWidth() - sidePadding - thumbWidth() / 2f;
    }

    private float xOf(float progress) {
        // On that track, progress 0.5 maps to 35 + 0.5 * 330 = 200.
        return trackLeft() + progress * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (lowThumb != null) {
            // The taller thumb sets the height; the width comes from the parent's spec.
            height = Math.max(lowThumb.getIntrinsicHeight(), highThumb.getIntrinsicHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lowThumb == null) {
            return;
        }
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // A track drawable without an intrinsic height reports -1 and is drawn 2 dp tall instead.
        int trackHeight = track.getIntrinsicHeight() > 0 ? track.getIntrinsicHeight()
                : (int) (2 * getResources().getDisplayMetrics().density);
        int trackTop = centerY - trackHeight / 2;
        int lowX = (int) xOf(minProgress);
        int highX = (int) xOf(maxProgress);
        track.setBounds((int) trackLeft(), trackTop, (int) trackRight(), trackTop + trackHeight);
        track.draw(canvas);
        // Drawn in the order whole track, range, low thumb, high thumb, so the upper thumb is on
        // top where the thumbs overlap.
        rangeTrack.setBounds(lowX, trackTop, highX, trackTop + trackHeight);
        rangeTrack.draw(canvas);
        drawThumb(canvas, lowThumb, lowX, centerY);
        drawThumb(canvas, highThumb, highX, centerY);
    }

    private static void drawThumb(Canvas canvas, Drawable thumb, int centerX, int centerY) {
        int w = thumb.getIntrinsicWidth();
        int h = thumb.getIntrinsicHeight();
        thumb.setBounds(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A track of no width would make moveTo divide by zero or by a negative width, so touches
        // are refused.
        if (!isEnabled() || lowThumb == null || trackRight() <= trackLeft()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; where both stand together, the side of the
                // touch decides.
                float toLow = Math.abs(x - xOf(minProgress));
                float toHigh = Math.abs(x - xOf(maxProgress));
                // Distances are equal when the thumbs share a spot or the touch falls exactly
                // midway; a touch left of the low thumb picks LOW, and anything else picks HIGH.
                if (toLow == toHigh) {
                    dragging = x < xOf(minProgress) ? LOW : HIGH;
                } else {
                    dragging = toLow < toHigh ? LOW : HIGH;
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                // Other actions are consumed as well, so the rest of the gesture keeps coming to
                // this view.
                return true;
        }
    }

    private void moveTo(float x) {
        // Example with offset 0.1, values 0.2 and 0.6, dragging LOW to progress 0.8: low becomes
        // min(0.8, 0.5) = 0.5 and stops there.
        float progress = clamp((x - trackLeft()) / (trackRight() - trackLeft()));
        float low = minProgress;
        float high = maxProgress;
        if (dragging == LOW) {
            low = Math.max(0f, Math.min(progress, maxProgress - numOffset));
        } else if (dragging == HIGH) {
            high = Math.min(1f, Math.max(progress, minProgress + numOffset));
        }
        // The listener hears nothing when the clamped values equal the old ones, such as while a
        // thumb is held against its limit.
        if (low != minProgress || high != maxProgress) {
            minProgress = low;
            maxProgress = high;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, minProgress, maxProgress);
            }
        }
    }
}
