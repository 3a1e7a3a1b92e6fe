/*
 * Lazily created, process-wide holder of the swipe-back defaults. The setters only store values. A
 * SwipeBackLayout copies the edge size, edges and shadow drawables in its constructor, so a change
 * reaches only layouts created afterwards. layoutId is only stored and returned here.
 */
package quabelia.architecture.swipe;

/**
 * App-wide settings of swipe-back, set once by the Application and read by every
 * SwipeBackLayout when it is created. Sizes are in pixels; drawables and the layout are resource
 * ids, 0 for none.
 */
public class SwipeConstantUtils {

    /**
     * Built on the first getInstance call. The synchronized getter makes sure only one instance is
     * built, even when threads race.
     */
    private static SwipeConstantUtils instance;

    private int layoutId;
    /**
     * 100 raw pixels, not scaled by screen density.
     */
    private int edgeSize = 100;
    /**
     * The edges a swipe may start from, SwipeBackLayout.EDGE_* flags.
     */
    private int scrollMode = SwipeBackLayout.EDGE_LEFT;
    /**
     * Each shadow id left at 0 means that edge draws no shadow.
     */
    private int shadowLeft;
    private int shadowRight;
    private int shadowTop;
    private int shadowBottom;

    public static synchronized SwipeConstantUtils getInstance() {
        if (instance == null) {
            instance = new SwipeConstantUtils();
        }
        return instance;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * A layout whose root is a SwipeBackLayout, inflated for each activity.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getEdgeSize() {
        return edgeSize;
    }

    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public int getShadowLeft() {
        return shadowLeft;
    }

    public void setShadowLeft(int shadowLeft) {
        this.shadowLeft = shadowLeft;
    }

    public int getShadowRight() {
        return shadowRight;
    }

    public void setShadowRight(int shadowRight) {
        this.shadowRight = shadowRight;
    }

    public int getShadowTop() {
        return shadowTop;
    }

    public void setShadowTop(int shadowTop) {
        this.shadowTop = shadowTop;
    }

    public int getShadowBottom() {
        return shadowBottom;
    }

    public void setShadowBottom(int shadowBottom) {
        this.shadowBottom = shadowBottom;
    }
}
