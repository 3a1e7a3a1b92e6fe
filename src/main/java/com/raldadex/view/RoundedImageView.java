/*
 * Clips an ImageView's drawing to a rounded outline. The outline is built again each time the size
 * changes and is applied around the normal image drawing.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that clips its picture to a rounded shape: a square view (an avatar) shows a circle,
 * any other shape (a card picture) gets rounded corners.
 */
public class RoundedImageView extends ImageView {
    /** Corner radius of a view that is not square, in dp. */
    private static final float CORNER_RADIUS_DP = 4;

    /**
     * Rebuilt in onSizeChanged and read in every onDraw, so the clip always matches the current
     * size.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old outline is cleared first; otherwise the new rectangle would be added to the one
        // before it.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        // A 72 by 72 view gets radius 36, a full circle; a 100 by 60 view at density 3 gets 12 px
        // corners.
        float radius = w == h ? w / 2f : CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is restored to the saved count, so the clip covers only this view's own image
        // and nothing drawn after it.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
