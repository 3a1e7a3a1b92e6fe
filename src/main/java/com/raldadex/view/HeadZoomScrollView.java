/*
 * Turns a downward drag at the top of the scroll into a taller head view, and animates it back on
 * release. onTouchEvent decides when a pull begins, records the head's resting height and layout
 * height, and feeds half of the finger's travel to setZoom, which resizes the head and shifts the
 * two optional views. springBack replays the last extra height down to zero, then rest hands the
 * head its own layout height again and tells the stop listener. Without a zoom view, every touch
 * goes straight to the ScrollView.
 */
package com.raldadex.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Scroll view whose head grows while the user pulls down at the top, and springs back on
 * release. The zoom view gets taller by the pull; the second child view moves down by half of it
 * and the third by all of it, so a bar centred on the head stays centred and a bar on its bottom
 * edge stays there. Listeners hear when a pull starts and when the head is back.
 */
public class HeadZoomScrollView extends ScrollView {
    /** Share of the finger's travel that the head grows by. */
    private static final float PULL_RATIO = 0.5f;
    /**
     * Time in milliseconds for the head to return, whatever the pull length.
     */
    private static final long RETURN_MILLIS = 200;

    private View zoomView;
    private View secondChildView;
    private View thirdChildView;
    private StartZoomListener startZoomListener;
    private StopZoomListener stopZoomListener;
    /** Height of the zoom view at rest. */
    private int zoomViewHeight;
    /** The zoom view's own layout height, such as WRAP_CONTENT, given back after a pull. */
    private int restingHeightParam;
    private float pullStartY;
    private boolean havePullStart;
    private boolean zooming;
    /**
     * Pixels the head is taller than at rest, kept so springBack starts from the height last
     * shown.
     */
    private int extra;
    /**
     * Kept while it runs so a new drag waits for the head to settle before starting another pull.
     */
    private ValueAnimator returnAnimator;

    /** Hears that a pull has started. */
    public interface StartZoomListener {
        void onStartZoom();
    }

    /** Hears that the head is back to its height after a pull. */
    public interface StopZoomListener {
        void onStopZoom();
    }

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setSecondChildView(View secondChildView) {
        this.secondChildView = secondChildView;
    }

    public void setThirdChildView(View thirdChildView) {
        this.thirdChildView = thirdChildView;
    }

    public void setStartZoomListener(StartZoomListener startZoomListener) {
        this.startZoomListener = startZoomListener;
    }

    public void setStopZoomListener(StopZoomListener stopZoomListener) {
        this.stopZoomListener = stopZoomListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // A pull is measured from the last point where the list was at its top and
                    // the finger was not moving down.
                    boolean returning = returnAnimator != null && returnAnimator.isRunning();
                    if (!havePullStart || getScrollY() != 0 || returning || ev.getY() <= pullStartY) {
                        pullStartY = ev.getY();
                        havePullStart = true;
                        break;
                    }
                    // Read at the first pulling move, so the head's current height and layout
                    // height are what rest gives back.
                    zoomViewHeight = zoomView.getHeight();
                    restingHeightParam = zoomView.getLayoutParams().height;
                    zooming = true;
                    if (startZoomListener != null) {
                        startZoomListener.onStartZoom();
                    }
                }
                // Example: the finger 120 px below pullStartY gives a pull of 60, so the head is
                // 60 px taller, the second view moves 30 px down and the third 60 px. The cast
                // truncates toward zero.
                int pull = (int) ((ev.getY() - pullStartY) * PULL_RATIO);
                if (pull <= 0) {
                    // Pushed back above the start: the list scrolls again.
                    zooming = false;
                    rest();
                    break;
                }
                setZoom(pull);
                // Consuming the move keeps the ScrollView from handling it while the head grows.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each gesture finds its pull point afresh; the next move after this sets it
                // again.
                havePullStart = false;
                if (zooming) {
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(int extra) {
        this.extra = extra;
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        // For a WRAP_CONTENT head this puts a fixed pixel height in the layout params until rest
        // restores the original.
        params.height = zoomViewHeight + extra;
        zoomView.setLayoutParams(params);
        if (secondChildView != null) {
            // The head's centre moves down by half its growth, so a view centred on it stays
            // centred.
            secondChildView.setTranslationY(extra / 2f);
        }
        if (thirdChildView != null) {
            thirdChildView.setTranslationY(extra);
        }
    }

    private void springBack() {
        zooming = false;
        // Always starts from the extra last shown, so every return takes RETURN_MILLIS.
        returnAnimator = ValueAnimator.ofInt(extra, 0);
        returnAnimator.setDuration(RETURN_MILLIS);
        returnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        returnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator has already brought the extra to zero; rest also restores the
                // layout height and fires the stop listener.
                rest();
            }
        });
        returnAnimator.start();
    }

    /** Gives the zoom view back its own height and tells the listener. */
    private void rest() {
        // Clears the extra and both translations before the layout height is put back.
        setZoom(0);
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = restingHeightParam;
        zoomView.setLayoutParams(params);
        if (stopZoomListener != null) {
            stopZoomListener.onStopZoom();
        }
    }
}
