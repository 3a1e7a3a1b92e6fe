/*
 * Adds a bounded set of selected positions to a RecyclerView adapter. toggleSelected adds or
 * removes a position, refreshes its row and reports the new count. The selection can be saved to a
 * Bundle and restored, for example across rotation.
 */
package quabelia.architecture.base.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter that keeps which positions are selected, up to a maximum, and reports the
 * count to its SelectionListener on every change. Subclasses show the state through
 * isIndexSelected.
 */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Bundle key of the saved selection; it must match between save and restore.
     */
    private static final String KEY_SELECTED = "drag_select_selected_indices";

    /**
     * Held as Integer objects, so contains compares by value.
     */
    private ArrayList<Integer> selectedIndices = new ArrayList<Integer>();
    /**
     * -1 for no limit.
     */
    private int maxSelectionCount = -1;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setMaxSelectionCount(int maxSelectionCount) {
        this.maxSelectionCount = maxSelectionCount;
    }

    /**
     * Selects or unselects the position. Selecting one more once the maximum is reached, or a
     * position outside the list, does nothing.
     */
    public void toggleSelected(int index) {
        // Positions outside 0 to getItemCount() minus 1 are dropped silently, without a notify.
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        if (selectedIndices.contains(index)) {
            // valueOf makes remove work by value; remove(int) would remove the entry at that place
            // in the list.
            selectedIndices.remove(Integer.valueOf(index));
        } else if (maxSelectionCount < 0 || selectedIndices.size() < maxSelectionCount) {
            selectedIndices.add(index);
        } else {
            return;
        }
        // The changed row is bound again, so the subclass can show its new state.
        notifyItemChanged(index);
        fireSelectionChanged();
    }

    public boolean isIndexSelected(int index) {
        return selectedIndices.contains(index);
    }

    public void saveInstanceState(Bundle out) {
        if (out != null) {
            out.putIntegerArrayList(KEY_SELECTED, selectedIndices);
        }
    }

    /**
     * Takes back the selection saveInstanceState stored; a null bundle, as on a first start,
     * changes nothing.
     */
    public void restoreInstanceState(Bundle in) {
        if (in != null && in.containsKey(KEY_SELECTED)) {
            // Copied into a new list, so later toggles change this adapter's list only.
            selectedIndices = new ArrayList<Integer>(in.getIntegerArrayList(KEY_SELECTED));
            // Every row may have changed, so the whole list is bound again.
            notifyDataSetChanged();
            fireSelectionChanged();
        }
    }

    private void fireSelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onDragSelectionChanged(selectedIndices.size());
        }
    }

    /**
     * Subclasses call this first; the selection's look is theirs to set.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }
}
