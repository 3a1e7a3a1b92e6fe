/*
 * Stand-in for discretescrollview (com.yarolegovich.discretescrollview, not served by any
 * registry): the point of an item that ScaleTransformer scales about. Written from its callers.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Where an item's scaling pivot lies, across (X) and down (Y).
 */
public class Pivot {

    /** The pivot across an item. */
    public enum X {
        /**
         * Unlike the library, each axis here has only one value.
         */
        CENTER;

        void apply(View item) {
            item.setPivotX(item.getWidth() * 0.5f);
        }
    }

    /** The pivot down an item. */
    public enum Y {
        BOTTOM;

        void apply(View item) {
            item.setPivotY(item.getHeight());
        }
    }
}
