/*
 * Measures an AllShowGridView the way a scroll view would, with an exact width and no height
 * limit. It checks that the grid reports the height of every row rather than one.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Review and feedback photos sit in a grid inside a scrolling page: the grid is as tall as all
 * its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AllShowGridViewTest {

    @Test
    public void inAScrollingParentTheGridMeasuresEveryRow() {
        AllShowGridView grid = new AllShowGridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(3);
        // Seven 100 px photos in three columns fill three rows of 3, 3 and 1. With no vertical
        // spacing set, the full height is 3 × 100 = 300.
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 7;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View photo = new View(parent.getContext());
                photo.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return photo;
            }
        });
        // A scroll view measures its content with an unspecified height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A plain GridView measured with an unspecified height gives about one row's height, 100
        // here. So 300 shows that every row was measured.
        assertEquals(300, grid.getMeasuredHeight());
    }
}
