/*
 * Overrides drawableStateChanged, which runs when the pressed state changes, to add or remove a
 * colour filter.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that darkens its picture while it is pressed, as touch feedback for a clickable
 * picture.
 */
public class EffectImageView extends ImageView {
    /** Translucent black laid over the picture while pressed. */
    private static final int PRESSED_SHADE = 0x33000000;

    public EffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // SRC_ATOP shades only where the picture has pixels, so transparent parts stay clear;
            // an alpha of 0x33 is about 20%.
            setColorFilter(PRESSED_SHADE, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
