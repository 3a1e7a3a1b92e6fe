/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe; only 1.1.4, with
 * another API, is served): the row that holds a content view and its menus. Written
 * from its callers.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * A row: the content fills it, the right menu waits beyond its right edge and the left menu
 * beyond its left edge. Swiping sideways slides the content off to show a menu; let go past half
 * a menu's width, the menu opens, else it shuts.
 */
class SwipeMenuLayout extends ViewGroup implements Closeable {

    private static final int DURATION = 200;

    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final OverScroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    /** One frame of a slide: moves to where the scroller is now, and again next frame. */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    SwipeMenuLayout(Context context, View content, SwipeMenu left, SwipeMenu right, SwipeMenuRecyclerView list) {
        super(context);
        this.content = content;
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int width = params != null ? params.width : LayoutParams.MATCH_PARENT;
        int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(width, height));
        leftMenu = menuView(left, SwipeMenuRecyclerView.LEFT_DIRECTION, list);
        rightMenu = menuView(right, SwipeMenuRecyclerView.RIGHT_DIRECTION, list);
    }

    private LinearLayout menuView(SwipeMenu menu, final int direction, final SwipeMenuRecyclerView list) {
        if (menu.items.isEmpty()) {
            return null;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            if (item.backgroundResId != 0) {
                button.setBackgroundResource(item.backgroundResId);
            }
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuItemClick(SwipeMenuLayout.this, menuPosition, direction);
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(
                    item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
                    item.height > 0 ? item.height : LayoutParams.MATCH_PARENT));
        }
        addView(layout);
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftMenu != null) {
            leftMenu.measure(menuWidth, menuHeight);
        }
        if (rightMenu != null) {
            rightMenu.measure(menuWidth, menuHeight);
        }
        setMeasuredDimension(content.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        content.layout(0, 0, width, height);
        if (leftMenu != null) {
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        }
        if (rightMenu != null) {
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                scroller.forceFinished(true);
                // A touch on the content of an open row closes the menu instead of reaching it.
                return getScrollX() != 0 && isOnContent(event);
            case MotionEvent.ACTION_MOVE:
                return startDrag(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(event)) {
                    scrollTo(clamp(getScrollX() - (int) (event.getX() - lastX)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging && getScrollX() != 0 && isOnContent(event)) {
                    smoothCloseMenu();
                } else {
                    settle();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** True once the finger has gone sideways further than the slop, more than up or down. */
    private boolean startDrag(MotionEvent event) {
        if (!dragging) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private boolean isOnContent(MotionEvent event) {
        float x = event.getX() + getScrollX();
        return x >= 0 && x <= getWidth();
    }

    private int clamp(int scrollX) {
        int max = rightMenu == null ? 0 : rightMenu.getWidth();
        int min = leftMenu == null ? 0 : -leftMenu.getWidth();
        return Math.max(min, Math.min(max, scrollX));
    }

    private void settle() {
        int scrollX = getScrollX();
        int target = 0;
        if (rightMenu != null && scrollX > rightMenu.getWidth() / 2) {
            target = rightMenu.getWidth();
        } else if (leftMenu != null && scrollX < -leftMenu.getWidth() / 2) {
            target = -leftMenu.getWidth();
        }
        smoothScrollTo(target);
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        removeCallbacks(step);
        postOnAnimation(step);
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

}
