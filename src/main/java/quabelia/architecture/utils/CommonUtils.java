/*
 * Creates PopupWindows from a layout resource; the caller shows and dismisses them. The short form
 * fills the screen and uses the platform animation, while the long form takes the animation and
 * size.
 */
package quabelia.architecture.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds the app's popup windows.
 */
public class CommonUtils {

    /**
     * A full-screen popup of the layout with the platform's default animation.
     */
    public static PopupWindow getPopupWindow(Activity activity, int layout) {
        return getPopupWindow(activity, layout, -1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A focusable popup of the layout: it takes the keyboard, and a touch outside it or the back
     * key dismisses it. It is not shown yet.
     *
     * @param animationStyle a style with window animations, or -1 for the platform's default
     * @param width          a size in pixels, or MATCH_PARENT or WRAP_CONTENT
     */
    public static PopupWindow getPopupWindow(Activity activity, int layout, int animationStyle, int width, int height) {
        // Inflated with no parent, so the root's layout attributes are ignored and the width and
        // height given here decide the size.
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // The last argument makes the popup focusable, which is what sends keys such as back to
        // it.
        PopupWindow popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setAnimationStyle(animationStyle);
        // A background is what lets a touch outside or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Lets a touch outside reach the popup, so that it can dismiss on it.
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
