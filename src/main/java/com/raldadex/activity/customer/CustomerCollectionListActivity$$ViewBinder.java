/*
 * Wires the collection-list screen's views to its activity. bind looks up the title text, tab
 * strip and pager by id, casts each into the target's field, and puts a debounced click listener
 * on the back icon that calls clickBack. unbind clears the three fields again.
 */
package com.raldadex.activity.customer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;

public class CustomerCollectionListActivity$$ViewBinder<T extends CustomerCollectionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description if the id is absent from the inflated
        // layout, so every id here must exist in the activity's content view.
        view = finder.findRequiredView(source, R.id.activity_customer_collection_tv_title, "field 'tvTitleName'");
        target.tvTitleName = finder.castView(view, R.id.activity_customer_collection_tv_title, "field 'tvTitleName'");
        view = finder.findRequiredView(source, R.id.activity_customer_collection_tag_layout_container, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.activity_customer_collection_tag_layout_container, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.activity_customer_collection_view_pager_container, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.activity_customer_collection_view_pager_container, "field 'viewPager'");
        // The back icon is only looked up to attach its listener and is kept in no field, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.activity_customer_collection_iv_top_back, "method 'clickBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.clickBack();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.tvTitleName = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
