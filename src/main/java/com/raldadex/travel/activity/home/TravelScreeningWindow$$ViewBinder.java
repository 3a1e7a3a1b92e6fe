/*
 * Connects a TravelScreeningWindow to the views of its inflated layout. bind looks up each
 * required view by resource id through the ButterKnife Finder, casts it into the matching field of
 * the target, and attaches debounced click listeners that call the target's click handlers. unbind
 * clears the same fields. bind has to run before any of those fields or handlers is used, and each
 * field and method name written here must exist on TravelScreeningWindow.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldadex.hunter.R;
import com.raldadex.view.PreloadViewPager;

/**
 * Generic over T so any subclass of TravelScreeningWindow can use this binder; the bound fields
 * and handlers must be at least package-visible for these assignments and calls to compile.
 */
public class TravelScreeningWindow$$ViewBinder<T extends TravelScreeningWindow> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when source lacks the id, so a layout
		// missing one of these ids breaks at binding time instead of later at a null field.
		view = (View) finder.findRequiredView(source, R.id.travel_condition_ll_start_date_container, "field 'llyStart' and method 'clickStartDate'");
		target.llyStart = (LinearLayout) finder.castView(view, R.id.travel_condition_ll_start_date_container, "field 'llyStart'");
		// The debouncing listener ignores a click that arrives while an earlier one is still
		// pending, so a quick double tap calls clickStartDate once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickStartDate();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.travel_condition_ll_end_date_container, "field 'llyEnd' and method 'clickEndDate'");
		target.llyEnd = (LinearLayout) finder.castView(view, R.id.travel_condition_ll_end_date_container, "field 'llyEnd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickEndDate();
			}
		});

		// Fields with no handler are only found and cast; castView fails with the given
		// description if the view is not of the field's type.
		view = (View) finder.findRequiredView(source, R.id.travel_condition_tv_date, "field 'textViewStart'");
		target.textViewStart = (TextView) finder.castView(view, R.id.travel_condition_tv_date, "field 'textViewStart'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_tv_end_date, "field 'textViewEnd'");
		target.textViewEnd = (TextView) finder.castView(view, R.id.travel_condition_tv_end_date, "field 'textViewEnd'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_rg_container, "field 'radioGroup'");
		target.radioGroup = (RadioGroup) finder.castView(view, R.id.travel_condition_rg_container, "field 'radioGroup'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_pager_view, "field 'viewPager'");
		target.viewPager = (PreloadViewPager) finder.castView(view, R.id.travel_condition_pager_view, "field 'viewPager'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_tv_feature_bubble, "field 'tvFeatureBubble'");
		target.tvFeatureBubble = (TextView) finder.castView(view, R.id.travel_condition_tv_feature_bubble, "field 'tvFeatureBubble'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_tv_house_type_bubble, "field 'tvHouseTypeBubble'");
		target.tvHouseTypeBubble = (TextView) finder.castView(view, R.id.travel_condition_tv_house_type_bubble, "field 'tvHouseTypeBubble'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_tv_price_bubble, "field 'tvPriceBubble'");
		target.tvPriceBubble = (TextView) finder.castView(view, R.id.travel_condition_tv_price_bubble, "field 'tvPriceBubble'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_tv_sort_bubble, "field 'tvSortBubble'");
		target.tvSortBubble = (TextView) finder.castView(view, R.id.travel_condition_tv_sort_bubble, "field 'tvSortBubble'");

		view = (View) finder.findRequiredView(source, R.id.travel_condition_bt_search, "field 'btSearch' and method 'clickSearch'");
		target.btSearch = (Button) finder.castView(view, R.id.travel_condition_bt_search, "field 'btSearch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickSearch();
			}
		});
		// The reset button is bound only to a method, so no field is set and unbind has nothing to
		// clear for it.
		view = (View) finder.findRequiredView(source, R.id.btn_title_right, "method 'clickResetButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.clickResetButton();
			}
		});
	}
	/**
	 * Clears every field that bind assigned; the click listeners attached in bind stay on their
	 * views and still reference the target.
	 */
	@Override
	public void unbind(T target) {
		target.llyStart = null;
		target.llyEnd = null;
		target.textViewStart = null;
		target.textViewEnd = null;
		target.radioGroup = null;
		target.viewPager = null;
		target.tvFeatureBubble = null;
		target.tvHouseTypeBubble = null;
		target.tvPriceBubble = null;
		target.tvSortBubble = null;
		target.btSearch = null;
	}
}
