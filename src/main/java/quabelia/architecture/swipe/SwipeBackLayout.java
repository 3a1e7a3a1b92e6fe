/*
 * Tracks a touch that starts inside an enabled edge strip and intercepts it once it has moved past
 * the touch slop away from that edge. It then translates the wrapped content by the drag distance.
 * On release the content animates either back to zero or fully off the screen, and in the second
 * case the activity finishes with no transition. While the content is moved, a shadow drawable for
 * the tracked edge is drawn along its side. No gesture works until attachToActivity is called,
 * because content stays null until then.
 */
package quabelia.architecture.swipe;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Wraps an activity's whole window content so that a swipe starting at one of the enabled edges
 * drags the content away and, past a third of the way, finishes the activity. It starts with
 * the settings of SwipeConstantUtils. The screen below shows through only when the activity's
 * theme is translucent.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Bit flags that combine with |. edgeAt tests them in the order left, right, top, bottom, so a
     * touch where two strips overlap takes the first of these.
     */
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;

    /**
     * A release closes the activity when the drag exceeds a third of the width for horizontal
     * swipes, or of the height for vertical ones: on a layout 1080 wide, more than 360 px.
     */
    private static final float CLOSE_FRACTION = 1 / 3f;

    private Activity activity;
    /**
     * Null until attachToActivity runs; both touch handlers return false while it is null.
     */
    private View content;
    private boolean enable = true;
    private int edgeFlags;
    private int edgeSize;
    private int topOffset;
    private boolean drawShadow = true;
    private final Drawable shadowLeft;
    private final Drawable shadowRight;
    private final Drawable shadowTop;
    private final Drawable shadowBottom;
    /**
     * Minimum distance in pixels before a move counts as a drag, scaled for the screen by
     * ViewConfiguration.
     */
    private final int touchSlop;

    /**
     * The edge the current or last gesture started from, 0 for none.
     */
    private int trackingEdge;
    /**
     * True once the current gesture has passed the slop; cleared on DOWN and after UP or CANCEL.
     */
    private boolean dragging;
    /**
     * Position of the gesture's DOWN, which dragDistance measures from.
     */
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Settings are copied from the singleton once, here, so later changes to it don't reach
        // layouts that already exist.
        SwipeConstantUtils constants = SwipeConstantUtils.getInstance();
        edgeFlags = constants.getScrollMode();
        edgeSize = constants.getEdgeSize();
        shadowLeft = getShadow(constants.getShadowLeft());
        shadowRight = getShadow(constants.getShadowRight());
        shadowTop = getShadow(constants.getShadowTop());
        shadowBottom = getShadow(constants.getShadowBottom());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A resource id of 0 means that edge has no shadow, and drawShadow then draws nothing for it.
     */
    private Drawable getShadow(int id) {
        return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * Moves the activity's window content into this layout, which takes its place. The window
     * background moves onto the content, so that what a swipe uncovers is what lies behind the
     * window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Resolves the theme's windowBackground as a resource id, or 0 when it is not a resource;
        // with 0 the content gets no background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        content.setBackgroundResource(background);
        // A transparent window is what lets the screen below show through as the content slides,
        // given a translucent theme.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A view may have only one parent, so the content must leave the decor before it can be
        // added here.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /**
     * When false, both touch handlers return false, so touches go to the content untouched.
     */
    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /**
     * @param edgeFlags EDGE_* flags of the edges a swipe may start from
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /**
     * Width in pixels of the strip along each edge where a swipe may start. At the top edge it is
     * measured from the top of the layout, so the strip lies between topOffset and edgeSize.
     */
    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    /**
     * Pixels at the top, such as the status bar, where a swipe from the top edge may not start.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        invalidate();
    }

    /**
     * Left and right take precedence over top and bottom: with every edge enabled and edgeSize
     * 100, a touch at (50, 50) tracks EDGE_LEFT. Returns 0 outside every enabled strip.
     */
    private int edgeAt(float x, float y) {
        if ((edgeFlags & EDGE_LEFT) != 0 && x < edgeSize) {
            return EDGE_LEFT;
        }
        if ((edgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - edgeSize) {
            return EDGE_RIGHT;
        }
        // The top strip runs from topOffset up to edgeSize, so when topOffset is at least edgeSize
        // no swipe can start from the top.
        if ((edgeFlags & EDGE_TOP) != 0 && y >= topOffset && y < edgeSize) {
            return EDGE_TOP;
        }
        if ((edgeFlags & EDGE_BOTTOM) != 0 && y > getHeight() - edgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    private boolean isHorizontal() {
        return trackingEdge == EDGE_LEFT || trackingEdge == EDGE_RIGHT;
    }

    /**
     * How far the gesture has moved away from its edge; negative when it moved towards it.
     */
    private float dragDistance(MotionEvent ev) {
        // The default case is EDGE_BOTTOM; this is only called while trackingEdge is non-zero.
        switch (trackingEdge) {
            case EDGE_LEFT:
                return ev.getX() - downX;
            case EDGE_RIGHT:
                return downX - ev.getX();
            case EDGE_TOP:
                return ev.getY() - downY;
            default:
                return downY - ev.getY();
        }
    }

    private boolean pastSlop(MotionEvent ev) {
        float distance = dragDistance(ev);
        // Movement across the swipe axis, so that a mostly sideways gesture from the top edge is
        // not taken for a drag.
        float across = isHorizontal() ? Math.abs(ev.getY() - downY) : Math.abs(ev.getX() - downX);
        // Example with a slop of 16: 20 px away from the edge and 5 px across starts a drag, while
        // 20 px away and 25 px across does not.
        return distance > touchSlop && distance > across;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Each gesture chooses its edge afresh at DOWN; 0 means the whole gesture is ignored.
            trackingEdge = edgeAt(downX, downY);
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Re-checked on every move. Once this returns true the children lose the gesture, and
            // its later events go straight to onTouchEvent.
            dragging = trackingEdge != 0 && pastSlop(ev);
        }
        // Returning true only after the slop leaves taps and ordinary scrolling to the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on a DOWN that no child took means no further events of that gesture
        // come to this layout.
        if (!enable || content == null || trackingEdge == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Starts the drag here as well, for a gesture whose DOWN no child consumed. Its
                // moves come straight to this method without passing onInterceptTouchEvent, which
                // still recorded the DOWN position and edge.
                dragging = dragging || pastSlop(ev);
                if (dragging) {
                    setOffset(dragDistance(ev));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int size = isHorizontal() ? getWidth() : getHeight();
                    // A CANCEL always slides back, and only an UP past CLOSE_FRACTION closes. For
                    // example, width 1080 and a release 400 px from a left-edge start: 400 > 360,
                    // so the activity finishes.
                    settle(ev.getActionMasked() == MotionEvent.ACTION_UP && dragDistance(ev) > size * CLOSE_FRACTION);
                }
                dragging = false;
                break;
            default:
                break;
        }
        // Consuming every event of a tracked gesture, the DOWN included, keeps the rest of the
        // gesture coming here.
        return true;
    }

    /**
     * Swipes from the left or top move the content in the positive direction; swipes from the
     * right or bottom move it in the negative one.
     */
    private float sign() {
        return trackingEdge == EDGE_LEFT || trackingEdge == EDGE_TOP ? 1 : -1;
    }

    private void setOffset(float distance) {
        // The distance is clamped to 0 up to the size before the sign is applied. Dragging back
        // past the start therefore leaves the content at rest. For example, right edge, distance
        // 1500 on width 1080: offset -1080.
        float offset = sign() * Math.max(0, Math.min(distance, isHorizontal() ? getWidth() : getHeight()));
        if (isHorizontal()) {
            content.setTranslationX(offset);
        } else {
            content.setTranslationY(offset);
        }
        // Redraws so that drawChild moves the shadow along with the new translation.
        invalidate();
    }

    /**
     * Slides the content back, or off the screen and then finishes the activity.
     */
    private void settle(boolean close) {
        // Closing targets a full width or height off the screen in the swipe's direction;
        // otherwise the target is 0.
        float target = close ? sign() * (isHorizontal() ? getWidth() : getHeight()) : 0;
        // The update listener invalidates on every frame because the shadow is drawn by this
        // layout, not by the content, and would otherwise lag behind the slide.
        ViewPropertyAnimator animator = content.animate().setDuration(200)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                });
        if (isHorizontal()) {
            animator.translationX(target);
        } else {
            animator.translationY(target);
        }
        if (close) {
            // Finishes only after the slide ends, with a 0,0 transition, so the slide itself is
            // the exit and no second animation plays.
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            });
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Only while the content is displaced, so no shadow is drawn at rest.
        if (drawShadow && child == content && (child.getTranslationX() != 0 || child.getTranslationY() != 0)) {
            drawShadow(canvas, child);
        }
        return result;
    }

    private void drawShadow(Canvas canvas, View child) {
        // The content's drawn bounds, translation included; each shadow sits just outside the side
        // that faces the uncovered area.
        int left = (int) (child.getLeft() + child.getTranslationX());
        int top = (int) (child.getTop() + child.getTranslationY());
        int right = left + child.getWidth();
        int bottom = top + child.getHeight();
        Drawable shadow;
        // trackingEdge stays set after the gesture ends, so the settle animation keeps the same
        // shadow; an edge with no drawable draws nothing.
        if (trackingEdge == EDGE_LEFT && shadowLeft != null) {
            shadow = shadowLeft;
            shadow.setBounds(left - shadow.getIntrinsicWidth(), top, left, bottom);
        } else if (trackingEdge == EDGE_RIGHT && shadowRight != null) {
            shadow = shadowRight;
            shadow.setBounds(right, top, right + shadow.getIntrinsicWidth(), bottom);
        } else if (trackingEdge == EDGE_TOP && shadowTop != null) {
            shadow = shadowTop;
            shadow.setBounds(left, top - shadow.getIntrinsicHeight(), right, top);
        } else if (trackingEdge == EDGE_BOTTOM && shadowBottom != null) {
            shadow = shadowBottom;
            shadow.setBounds(left, bottom, right, bottom + shadow.getIntrinsicHeight());
        } else {
            return;
        }
        shadow.draw(canvas);
    }
}
