/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): one button of a menu. Written from its callers.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/**
 * A menu button: its background, text, text colour and size (sp), and width and height in
 * pixels (0 for the text's width and the row's height).
 */
public class SwipeMenuItem {

    int backgroundResId;
    String text;
    int textColor = Color.BLACK;
    int textSize = 16;
    int width;
    int height;

    /**
     * The context is ignored in this stub, while the library's item keeps it to load its
     * background drawable.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        backgroundResId = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
