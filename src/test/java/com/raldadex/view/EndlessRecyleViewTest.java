/*
 * Scrolls a RaldaDexEndlessRecyleView of fixed rows and counts its onLoadMore calls. Reaching the
 * last row asks once, and more scrolling at the end asks no more. After the adapter grows and
 * setLoaded is called, reaching the new end asks again.
 */
package com.raldadex.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The food list asks for its next page when scrolled to the end, once, until the page has come.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyleViewTest {

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Twenty rows of 100 px make 2000 px of content in a 500 px list, so at most 1500 px can
         * be scrolled. The test raises the count later to grow the list.
         */
        int count = 20;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * The list is in no window, so it is measured and laid out by hand, and again after each data
     * change.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);
    }

    @Test
    public void theNextPageIsAskedForOnceUntilItHasCome() {
        EndlessRecyleView.RaldaDexEndlessRecyleView list =
                new EndlessRecyleView.RaldaDexEndlessRecyleView(RuntimeEnvironment.getApplication());
        Rows rows = new Rows();
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(rows);
        final int[] asked = {0};
        list.setOnLoadMoreListener(new EndlessRecyleView.RaldaDexEndlessRecyleView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked[0]++;
            }
        });
        layout(list);

        list.scrollBy(0, 1000);
        assertEquals("not yet at the end", 0, asked[0]);
        // This scroll stops at the 1500 px end, showing the last row. The small move back and
        // forth then reaches the end again without a second request.
        list.scrollBy(0, 1000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        assertEquals(1, asked[0]);

        rows.count = 30;
        rows.notifyDataSetChanged();
        list.setLoaded();
        layout(list);
        // Thirty rows make 2500 px to scroll, and 1500 + 1000 reaches the new end.
        list.scrollBy(0, 1000);
        assertEquals(2, asked[0]);
    }
}
