/*
 * Lays a content view over a parent ViewGroup in the activity's own hierarchy and switches it on
 * and off by visibility. The constructor inflates the content, but nothing is attached until
 * showInit or showAtLocation, and both go through attach, which moves the full-size layer into the
 * current parent. showAtLocation places the content by FrameLayout gravity and margins and makes
 * the parent and the layer visible. dismiss clears the showing flag at once; after the optional
 * hide animation, hide makes both GONE and notifies the listener. The parent field is shared, so
 * the parent last shown in is the one that gets hidden.
 */
package quabelia.architecture.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A popup drawn inside the activity's own layout rather than in a window of its own: the content
 * is laid over a parent view group, usually the activity's front layer, which it makes visible
 * while it shows and hides again when it is dismissed. Showing and hiding can be animated.
 */
public class ShowPopupView {

    private final Activity activity;
    /**
     * Fills the parent and holds the content; it takes the touches meant for what lies below.
     */
    private final FrameLayout layer;
    private final View contentView;
    /**
     * Replaced on every attach, so hide() acts on the parent last passed to showInit or
     * showAtLocation, which is not necessarily the one given to the constructor.
     */
    private ViewGroup parent;
    private Animation animationShow;
    private Animation animationHide;
    /**
     * Played only by showInit and set only in the constructor, unlike the show and hide
     * animations, which have setters.
     */
    private Animation animationInit;
    private OnDismissListener onDismissListener;
    /**
     * Set by showAtLocation and cleared at the start of dismiss, before any hide animation ends,
     * so a second dismiss while the animation runs returns at once.
     */
    private boolean showing;

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * A popup filling its parent, shown without animation.
     */
    public ShowPopupView(Activity activity, int layout) {
        this(activity, layout, 0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, null);
    }

    /**
     * @param animShow  animation resources, 0 for none; animInit is played by showInit
     * @param width     a size in pixels, or MATCH_PARENT or WRAP_CONTENT
     * @param parent    where showAtLocation() and showInit() put the popup
     */
    public ShowPopupView(Activity activity, int layout, int animShow, int animHide, int animInit, int width, int height, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        layer = new FrameLayout(activity);
        layer.setClickable(true);
        // Inflated against the layer with attachToRoot false, so the layout's root attributes are
        // read but the view is not yet added.
        contentView = LayoutInflater.from(activity).inflate(layout, layer, false);
        // The content joins the layer only when first shown, so that layout parameters a caller
        // sets on it before (of its parent's type) are converted then.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        setAnimationShow(animShow);
        setAnimationHide(animHide);
        animationInit = loadAnimation(animInit);
    }

    private Animation loadAnimation(int id) {
        // Resource id 0 means no animation; every caller checks for null before starting one.
        return id == 0 ? null : AnimationUtils.loadAnimation(activity, id);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setAnimationShow(int id) {
        animationShow = loadAnimation(id);
    }

    public void setAnimationHide(int id) {
        animationHide = loadAnimation(id);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Puts the popup, still hidden, in its parent and plays the init animation, so that the
     * content is laid out before it first shows.
     */
    public void showInit() {
        attach(parent);
        // Unlike showAtLocation, this leaves showing false, so a dismiss after showInit alone does
        // nothing.
        layer.setVisibility(View.INVISIBLE);
        if (animationInit != null) {
            contentView.startAnimation(animationInit);
        }
    }

    /**
     * Shows the popup at the bottom of the parent given to the constructor.
     */
    public void showAtLocation() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup over the parent, placed by the gravity and moved by x and y pixels.
     */
    public void showAtLocation(ViewGroup parent, int gravity, int x, int y) {
        attach(parent);
        // Gravity chooses the edge and the margins shift the content from the left and top; the
        // no-argument overload passes BOTTOM with 0, 0, so the content sits flush with the bottom
        // of the parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
        params.leftMargin = x;
        params.topMargin = y;
        contentView.setLayoutParams(params);
        // The parent is made visible as well, because hide() sets it to GONE.
        parent.setVisibility(View.VISIBLE);
        layer.setVisibility(View.VISIBLE);
        showing = true;
        if (animationShow != null) {
            contentView.startAnimation(animationShow);
        }
    }

    /**
     * Moves the layer into the given parent, filling it, only when it sits elsewhere, and adds the
     * content to the layer only on first use, so repeated shows in the same parent add nothing
     * twice.
     */
    private void attach(ViewGroup parent) {
        this.parent = parent;
        if (layer.getParent() != parent) {
            // A view can have only one parent, so the layer must leave its old one before addView.
            if (layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (contentView.getParent() == null) {
            layer.addView(contentView);
        }
    }

    /**
     * Plays the hide animation, then hides the popup and its parent and tells the
     * OnDismissListener. Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        // Cleared before the animation starts, so isShowing already reports false while it plays.
        showing = false;
        if (animationHide == null) {
            hide();
            return;
        }
        // Each dismiss sets a new listener on the same Animation object, replacing the one set by
        // an earlier dismiss.
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animationHide);
    }

    private void hide() {
        // Stops any animation still attached to the content before it is hidden.
        contentView.clearAnimation();
        layer.setVisibility(View.GONE);
        // The whole parent is hidden, not just the layer, so anything else inside that parent
        // disappears too.
        parent.setVisibility(View.GONE);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
