/*
 * Static helpers for view animation. The show and hide helpers put their own listener on the given
 * Animation, replacing any it had, and change visibility: show makes the view visible before the
 * animation starts, hide changes it only when the animation ends. scrollRecyclerView maps the
 * list's scroll offset to a translation of the title.
 */
package com.raldadex.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Shows and hides panels with an animation, and moves a screen's big title into its bar as a
 * list scrolls.
 */
public class AnimatedUtils {

    /** Told when a show animation has finished. */
    public interface OnOverAnimationListener {
        void doSomething(View view);
    }

    public static void showAnimation(View view, Animation animation) {
        showAnimation(view, animation, null);
    }

    /** Makes the view visible and plays the animation; the listener is called when it ends. */
    public static void showAnimation(final View view, Animation animation, final OnOverAnimationListener listener) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.doSomething(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Made visible first, so the animation plays on a shown view.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void hideAnimation(View view, Animation animation) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        hideAnimation(view, animation, View.INVISIBLE);
    }

    /** Plays the animation and then sets the view to the given visibility (GONE or INVISIBLE). */
    public static void hideAnimation(final View view, Animation animation, final int visibility) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only here, so the view stays shown while it animates out.
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Moves the title from under the bar into it as the list scrolls: its top goes from positionY
     * up to zoomY, where it sits centred in the bar, and it slides positionX to the right on the
     * way. Past that scroll it stays in the bar.
     */
    public static void scrollRecyclerView(int dy, int zoomY, int positionX, int positionY, TextView title,
                                          RecyclerView recyclerView) {
        int range = positionY - zoomY;
        // Uses the list's total scroll offset, clamped to 0..range, so the title's place depends
        // only on how far the list is scrolled.
        int lifted = Math.max(0, Math.min(recyclerView.computeVerticalScrollOffset(), range));
        title.setTranslationY(-lifted);
        // X moves in step with the lift: with positionY 200, zoomY 50 and positionX 60, range is
        // 150, and an offset of 75 lifts the title 75 up and moves it 30 right. A range of 0 or
        // less leaves X at 0 and avoids dividing by zero.
        title.setTranslationX(range <= 0 ? 0 : (float) positionX * lifted / range);
    }
}
