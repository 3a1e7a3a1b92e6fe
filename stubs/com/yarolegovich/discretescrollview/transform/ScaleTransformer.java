/*
 * Stand-in for discretescrollview (com.yarolegovich.discretescrollview, not served by any
 * registry): the transformer that makes the centred item the largest. Written from its callers.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Scales each item between a largest size, when it is centred, and a smallest size, when it is
 * one item's width or more away from the centre.
 */
public class ScaleTransformer {

    private float maxScale = 1f;
    private float minScale = 0.8f;
    private Pivot.X pivotX = Pivot.X.CENTER;
    /**
     * The library's default here is Pivot.Y.CENTER; this stub defaults to BOTTOM.
     */
    private Pivot.Y pivotY = Pivot.Y.BOTTOM;

    private ScaleTransformer() {
    }

    /**
     * Scales item for its place: 0 is centred, -1 and 1 are one item to the left and right.
     */
    public void transformItem(View item, float position) {
        pivotX.apply(item);
        pivotY.apply(item);
        float distance = Math.min(1f, Math.abs(position));
        float scale = maxScale - (maxScale - minScale) * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            transformer.pivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            transformer.pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
