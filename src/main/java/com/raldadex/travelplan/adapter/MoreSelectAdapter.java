/*
 * Hands the superclass two row labels as string resources; a row's position follows argument
 * order, so swapping them changes which row the editor treats as delete.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;

import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.SelectPopupWindowAdapter;

/**
 * The rows of the plan editor's "more" sheet, in the positions the editor acts on: delete the
 * plan, cancel.
 */
public class MoreSelectAdapter extends SelectPopupWindowAdapter {

    public MoreSelectAdapter(Context context) {
        super(context,
                R.string.more_select_delete_plan,
                R.string.fish_cancel);
    }
}
