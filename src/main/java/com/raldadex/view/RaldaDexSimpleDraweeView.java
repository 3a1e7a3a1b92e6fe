/*
 * Fresco image view made only from an XML layout: its one constructor passes the layout's
 * attributes unchanged to SimpleDraweeView.
 */
package com.raldadex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view of the food screens; Fresco loads what it is given by setImageURI.
 */
public class RaldaDexSimpleDraweeView extends SimpleDraweeView {

    public RaldaDexSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
