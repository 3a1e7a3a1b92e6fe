package com.raldadex.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading dialog with three jumping dots on a dark rounded box, and the message under them when
 * one is given. The dots jump only while the dialog shows.
 */
public class CustomToast extends Dialog {
    private final JumpingDots dots;

    /**
     * @param message text under the dots; null or empty shows the dots alone
     */
    public CustomToast(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        dots = new JumpingDots(context, density);
        box.addView(dots);
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(0, padding / 2, 0, 0);
            box.addView(text);
        }
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        dots.animator.start();
    }

    @Override
    protected void onStop() {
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
            setMeasuredDimension((int) (radius * 2 * (DOTS * 2 - 1)), (int) (radius * 2 + jump));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float baseY = getHeight() - radius;
            for (int i = 0; i < DOTS; i++) {
                // Each dot jumps during its own third of the cycle, along half a sine wave.
                float t = phase - i;
                float lift = t >= 0 && t < 1 ? (float) Math.sin(Math.PI * t) * jump : 0;
                canvas.drawCircle(radius + i * radius * 4, baseY - lift, radius, paint);
            }
        }
    }
}
