/*
 * Only passes the context and XML attributes to RecyclerView, so it can be inflated from layouts
 * and otherwise behaves as a plain RecyclerView.
 */
package quabelia.architecture.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the selection grids; the selection itself is kept by their
 * DragSelectRecyclerViewAdapter.
 */
public class DragSelectRecyclerView extends RecyclerView {

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
