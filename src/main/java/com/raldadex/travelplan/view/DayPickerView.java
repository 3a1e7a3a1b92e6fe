/*
 * A RecyclerView laid out as a vertical list, whose month rows come from the SimpleMonthAdapter
 * that setController installs.
 */
package com.raldadex.travelplan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.raldadex.travelplan.DatePickerController;
import com.raldadex.travelplan.adapter.SimpleMonthAdapter;

/**
 * Vertical list of months to pick a date range from. setController fills it with a
 * SimpleMonthAdapter that reports the picked days to the controller.
 */
public class DayPickerView extends RecyclerView {

    public DayPickerView(Context context, AttributeSet attrs) {
        // Only the two-argument constructor exists, so the view is made from a layout or with
        // attributes.
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setVerticalScrollBarEnabled(false);
    }

    public void setController(DatePickerController controller) {
        // Each call builds a new adapter, dropping the old one's picked days and holiday data.
        setAdapter(new SimpleMonthAdapter(getContext(), controller));
    }
}
