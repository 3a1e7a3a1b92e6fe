/*
 * Lays out a PinnedHeaderExpandableListView at two scroll positions with every group expanded. It
 * checks which group updatePinnedHeader is given and where the 50 px view from getPinnedHeader
 * sits. When the next group's row comes within the header's height of the top, the header is moved
 * up by the overlap.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The date window pins the month of the first visible row over its list; the next month's row
 * pushes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderExpandableListViewTest {

    /** Three groups, rows 50 px high, each with two children 100 px high. */
    private static class Months extends BaseExpandableListAdapter {
        /**
         * Rows get fixed heights so that the offset of every flat position can be worked out
         * exactly.
         */
        private static View row(ViewGroup parent, int height) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return row;
        }

        @Override
        public int getGroupCount() {
            return 3;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 2;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return row(parent, 50);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            return row(parent, 100);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
    }

    @Test
    public void theHeaderShowsTheFirstVisibleGroupAndIsPushedByTheNext() {
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(RuntimeEnvironment.getApplication());
        // With no dividers, rows sit back to back and their offsets are plain sums of 50 and 100.
        list.setDividerHeight(0);
        list.setAdapter(new Months());
        // With all groups open, the flat rows are group 0 at 0 with its children at 1 and 2, then
        // group 1 at 3 with its children at 4 and 5, then group 2 at 6.
        for (int i = 0; i < 3; i++) {
            list.expandGroup(i);
        }
        final View header = new View(RuntimeEnvironment.getApplication());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        // -2 is no group position, so an update that never comes fails the check.
        final int[] shownGroup = {-2};
        list.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                return header;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                shownGroup[0] = firstVisibleGroupPos;
            }
        });

        // Flat row 2 is the second child of group 0; group 1's row follows 30 px from the top.
        list.setSelectionFromTop(2, -70);
        // setSelectionFromTop takes effect only when the list is laid out again.
        layout(list);
        assertEquals(0, shownGroup[0]);
        // Group 1's row starts 30 px from the top, inside the 50 px header, so the header is
        // pushed up by 50 - 30 = 20.
        assertEquals(-20, header.getTop());

        // Group 1's first child now sits at the top, and the next group's row, flat row 6, starts
        // 200 px down. So the header rests at 0 and names group 1.
        list.setSelectionFromTop(4, 0);
        layout(list);
        assertEquals(1, shownGroup[0]);
        assertEquals(0, header.getTop());
    }
}
