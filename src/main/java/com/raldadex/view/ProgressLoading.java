/*
 * Builds a dialog's whole content in code: a centred vertical box on a translucent rounded
 * background, holding an indicator and an optional message. The public constructor uses a platform
 * spinner and a 100 dp minimum width; subclasses pass their own indicator view and width.
 */
package com.raldadex.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner on a dark rounded box, with the message under it when one is given.
 */
public class ProgressLoading extends Dialog {

    /**
     * @param message text under the spinner; null or empty shows the spinner alone
     */
    public ProgressLoading(Context context, String message) {
        this(context, message, new ProgressBar(context), 100);
    }

    /**
     * The same box with another indicator over the message, at least minWidthDp wide.
     */
    protected ProgressLoading(Context context, String message, View indicator, int minWidthDp) {
        super(context);
        // Must come before setContentView, since the platform refuses window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are stopped; the dialog stays cancelable, so the back key still closes
        // it.
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. 48 px at a density of 3; the message gets half of it as the gap
        // above it.
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (minWidthDp * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(indicator);
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(0, padding / 2, 0, 0);
            box.addView(text);
        }
        setContentView(box);
        // A clear window background leaves only the rounded box visible, not the dialog's own
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
