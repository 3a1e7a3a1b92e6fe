/*
 * Callback that WheelView calls when a tap is released without dragging.
 */
package quabelia.architecture.view;

/**
 * Told when an item of the wheel is tapped; the wheel does not move to it by itself.
 */
public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
