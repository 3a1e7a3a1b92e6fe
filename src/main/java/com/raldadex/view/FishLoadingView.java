/*
 * setImageView supplies the two pictures, startAnimation drives fill from 0 to 1 every 1.2 s, and
 * onDraw paints the empty fish and then the full one clipped to the fill fraction. stopAnimation
 * and detaching from the window both cancel the animator. Only stopAnimation returns the fish to
 * empty, and reattaching does not restart the animation.
 */
package com.raldadex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Page loading view: a grey fish that fills with blue from left to right, over and over, while
 * the animation runs.
 */
public class FishLoadingView extends View {
    private static final long FILL_MILLIS = 1200;
    /**
     * Both drawables are needed, since onDraw draws nothing without either; only the empty one
     * sets the measured size.
     */
    private Drawable emptyImage;
    private Drawable fullImage;
    /** How much of the fish is blue, from 0 to 1. */
    private float fill;
    private ValueAnimator animator;

    public FishLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param emptyId drawable of the fish before it fills
     * @param fullId drawable of the filled fish, the same size
     */
    public void setImageView(int emptyId, int fullId) {
        emptyImage = getResources().getDrawable(emptyId);
        fullImage = getResources().getDrawable(fullId);
        requestLayout();
        invalidate();
    }

    /**
     * Starts filling the fish again and again until stopAnimation.
     */
    public void startAnimation() {
        // The animator is made once and reused, so repeated calls add no further update listeners.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(FILL_MILLIS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fill = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // An animation that is already running is left alone rather than restarted from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Reset so the next frame shows the fish empty.
        fill = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats without end, so it is cancelled here to stop it redrawing a view
        // that has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (emptyImage != null) {
            width += emptyImage.getIntrinsicWidth();
            height += emptyImage.getIntrinsicHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (emptyImage == null || fullImage == null) {
            return;
        }
        int w = emptyImage.getIntrinsicWidth();
        int h = emptyImage.getIntrinsicHeight();
        // The fish is centred in the whole view; padding affects only the measured size.
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        emptyImage.setBounds(left, top, left + w, top + h);
        emptyImage.draw(canvas);
        fullImage.setBounds(left, top, left + w, top + h);
        int save = canvas.save();
        // Example: fill 0.5 and a fish 100 px wide clip the blue picture to its left 50 px.
        canvas.clipRect(left, top, left + w * fill, top + h);
        fullImage.draw(canvas);
        canvas.restoreToCount(save);
    }
}
