/*
 * Adds swipe-to-close to BaseNativeActivity and binds annotated fields whenever content is set.
 * onCreate makes the SwipeBackLayout, each setContentView overload binds fields, and onPostCreate
 * attaches the layout to the window.
 */
package quabelia.architecture.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import quabelia.architecture.swipe.SwipeBackLayout;
import quabelia.architecture.swipe.SwipeConstantUtils;

/**
 * Base of the app's activities, the counterpart of BaseLayer, BaseWindow and BaseFragment:
 * BaseNativeActivity with swipe-back. After each setContentView the @FindViewById fields of the
 * class that extends BaseActivity directly are bound. Every activity can be closed by a swipe
 * from an edge, set up by SwipeConstantUtils, unless it calls setCanScrollBack(false).
 */
public class BaseActivity extends BaseNativeActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 builds the default SwipeBackLayout in code; any other id is inflated
        // and must have a SwipeBackLayout as its root, or the cast fails.
        int layoutId = SwipeConstantUtils.getInstance().getLayoutId();
        swipeBackLayout = layoutId == 0 ? new SwipeBackLayout(this)
                : (SwipeBackLayout) LayoutInflater.from(this).inflate(layoutId, null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The window's content exists only now, whether or not setContentView was called.
        swipeBackLayout.attachToActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows the super call because the views exist only once the content is set.
        initFindViewById(getSuperClassDirectBase());
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        initFindViewById(getSuperClassDirectBase());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initFindViewById(getSuperClassDirectBase());
    }

    /**
     * 获取继承BaseActivity的直接子类, null for a plain BaseActivity.
     */
    private Class<?> getSuperClassDirectBase() {
        // For A extends BaseActivity and B extends A, the walk starts at B, moves to A, whose
        // superclass is BaseActivity, and returns A; so fields declared in B itself are not looked
        // at.
        Class<?> c = getClass();
        // For a plain BaseActivity the walk passes BaseActivity's own ancestors until the
        // superclass is null, and c ends as null.
        while (c != null && c.getSuperclass() != BaseActivity.class) {
            c = c.getSuperclass();
        }
        return c;
    }

    /**
     * Null before onCreate.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Turns closing by a swipe on or off.
     */
    @Override
    public void setCanScrollBack(boolean isEnable) {
        // Must be called after onCreate, since the layout field is still null before it.
        swipeBackLayout.setEnableGesture(isEnable);
    }
}
