/*
 * Builds the dots view before calling the superclass constructor, so the same view goes to
 * ProgressLoading and is kept here for its animator. onStart and onStop tie the dots' endless
 * animator to the dialog being shown, and JumpingDots turns the animator's value into each dot's
 * height.
 */
package com.raldadex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading dialog with three jumping dots on ProgressLoading's dark rounded box, and the message
 * under them when one is given. The dots jump only while the dialog shows.
 */
public class CustomToast extends ProgressLoading {
    private final JumpingDots dots;

    /**
     * @param message text under the dots; null or empty shows the dots alone
     */
    public CustomToast(Context context, String message) {
        // A second constructor is used because the dots must exist before super is called, and a
        // field cannot be set until after that call.
        this(context, message, new JumpingDots(context, context.getResources().getDisplayMetrics().density));
    }

    private CustomToast(Context context, String message, JumpingDots dots) {
        super(context, message, dots, 0);
        this.dots = dots;
    }

    @Override
    protected void onStart() {
        super.onStart();
        dots.animator.start();
    }

    @Override
    protected void onStop() {
        // Cancelled before super.onStop so the endless animator stops redrawing a view that is no
        // longer shown; onStart starts it again from 0.
        dots.animator.cancel();
        super.onStop();
    }

    /**
     * Three white dots that rise and fall one after another.
     */
    private static class JumpingDots extends View {
        private static final int DOTS = 3;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;
        private final float jump;
        /**
         * Runs from 0 to 3, one unit per dot, over 900 ms, so each dot has 300 ms of the cycle.
         */
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, DOTS);
        private float phase;

        JumpingDots(Context context, float density) {
            super(context);
            radius = 4 * density;
            jump = 8 * density;
            paint.setColor(Color.WHITE);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width fits three dots of 2 * radius with gaps of 2 * radius, 10 radii in all,
            // matching centres at radius, 5 radius and 9 radius. The height leaves room for a dot
            // lifted by the full jump.
            setMeasuredDimension((int) (radius * 2 * (DOTS * 2 - 1)), (int) (radius * 2 + jump));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float baseY = getHeight() - radius;
            for (int i = 0; i < DOTS; i++) {
                // Each dot jumps during its own third of the cycle, along half a sine wave.
                float t = phase - i;
                // Example: at phase 1.5, dot 1 has t = 0.5 and rises the full jump, while dots 0
                // (t = 1.5) and 2 (t = -0.5) rest on baseY.
                float lift = t >= 0 && t < 1 ? (float) Math.sin(Math.PI * t) * jump : 0;
                canvas.drawCircle(radius + i * radius * 4, baseY - lift, radius, paint);
            }
        }
    }
}
