/*
 * Shows a bottom popup with a swipeable pager of example images, each a map with "url" and
 * "title", and a circle page indicator under it. The pager and indicator are built on the first
 * showPop call. Every call after that refreshes the adapter data, the indicator count and the
 * starting page. With two or more examples the adapter reports Integer.MAX_VALUE pages and maps
 * each position to an example by modulo, so swiping loops without end. On dismiss, the current
 * page modulo the example count is written back to the row's "exampleindex" if it changed.
 */
package com.raldadex.hunter.activity.tasking.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.hunter.R;
import com.raldadex.utils.ResouceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.view.CirclePageIndicatorCycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadFactory;
import quabelia.architecture.utils.CommonUtils;

/**
 * @description 查看任务的样本
 */
public class TaskofCheckSampleView {

	// ui
	private CirclePageIndicatorCycle indicatorOne;
	private CheckPhotoAdapter checkPhotoAdapter;
	private ViewPager viewPager;
	private PopupWindow popupWindow;

	/**
	 * exampleindex is the example to open on. It is expected to be smaller than the size of the
	 * "examples" list.
	 */
	public void showPop(final Activity activity, View layoutBottom, final Map<String, Object> map, final GeneralAdapter adapter,
			final int exampleindex) {
		// The row must hold an "examples" list. If it is missing, size() throws a
		// NullPointerException.
		final ArrayList<HashMap<String, String>> examples = (ArrayList<HashMap<String, String>>) map.get("examples");
		final int size = examples.size();
		if (popupWindow == null) {
			popupWindow = CommonUtils.getPopupWindow(activity, R.layout.taskof_check_sample, R.style.wheel_animation, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			View view = popupWindow.getContentView();
			viewPager = (ViewPager) view.findViewById(R.id.vp_sample);
			Button buttonCancle = (Button) view.findViewById(R.id.btn_sample_left);
			// viewpager
			checkPhotoAdapter = new CheckPhotoAdapter(activity, examples);
			viewPager.setAdapter(checkPhotoAdapter);
			// image indicator
			indicatorOne = (CirclePageIndicatorCycle) view.findViewById(R.id.cpi_sample);
			// Binding the indicator to the pager makes the dots follow page changes.
			indicatorOne.setViewPager(viewPager);
			indicatorOne.setAlpha(180);
			indicatorOne.setSnap(true);
			indicatorOne.setCentered(true);
			indicatorOne.setFillColor(ResouceUtils.getColor(R.color.fish_trip_red));
			indicatorOne.setStrokeColor(ResouceUtils.getColor(R.color.fish_color_gray));
			indicatorOne.setTypeId(1);

			// set listener
			buttonCancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// show
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		}
		// image show listener
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Turns the endless pager position back into an example index. For example, with 3
				// examples and page 2001, 2001 % 3 gives 0. With no examples, exampleindex is
				// kept, which avoids dividing by zero.
				int nowItem = size > 0 ? viewPager.getCurrentItem() % size : exampleindex;
				// The row map is written and the list refreshed only when the user actually moved
				// to another example.
				if (exampleindex != nowItem) {
					map.put("exampleindex", nowItem);
					adapter.notifyDataSetChanged();
				}
			}
		});
		// update data && show
		checkPhotoAdapter.setExamples(examples);
		// The count is set to the real number of examples, not the adapter's Integer.MAX_VALUE, so
		// the dots match the examples.
		indicatorOne.setCount(size);
		// With zero or one example there is nothing to swipe through, so the dots are hidden and
		// the pager starts at page 0.
		if (size <= 1) {
			indicatorOne.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
		} else {
			// For example, with 3 examples and exampleindex 1: 2000 - 2000 % 3 (which is 2) + 1 =
			// 1999, and 1999 % 3 = 1. The pager opens on example 1 and leaves about 2000 pages to
			// swipe in either direction.
			indicatorOne.setVisibility(View.VISIBLE);
			// start in the middle of the endless pager, aligned to the chosen example
			viewPager.setCurrentItem(2000 - 2000 % examples.size() + exampleindex);
		}
	}

	/**
	 * Pager adapter that keeps its own list of examples, separate from the caller's list.
	 */
	class CheckPhotoAdapter extends PagerAdapter {

		// data var
		private ArrayList<HashMap<String, String>> examples = new ArrayList<HashMap<String, String>>();
		private Context context;

		/**
		 * The example maps are copied into a separate list, so later changes to the caller's list
		 * do not reach the pager until setExamples is called.
		 */
		public CheckPhotoAdapter(Context context, ArrayList<HashMap<String, String>> examples) {
			this.context = context;
			this.examples.clear();
			this.examples.addAll(examples);
		}

		public void setExamples(ArrayList<HashMap<String, String>> examples) {
			this.examples.clear();
			this.examples.addAll(examples);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Two or more examples report Integer.MAX_VALUE pages, which makes the loop endless.
			// Zero or one example reports the real count.
			return examples.size() > 1 ? Integer.MAX_VALUE : examples.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
			// so data set by setExamples shows at once.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int size = examples.size();
			if (size <= 0) {
				// Forcing size to at least 1 keeps the modulo below from dividing by zero.
				size = 1;
			}
			// For example, position 1999 with 3 examples gives pos 1.
			int pos = position % size;
			View view = View.inflate(context, R.layout.taskof_check_sample_item, null);
			// get id
			ImageView imageViewPhoto = (ImageView) view.findViewById(R.id.iv_sample);
			TextView textViewInfo = (TextView) view.findViewById(R.id.tv_sample_infos);
			// modify height
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewPhoto.getLayoutParams();
			// Uses the same width-based image height as the photo popup.
			lp.height = AppUtils.getTheImageHeight(ScreenUtils.getScreenWidth());
			imageViewPhoto.setLayoutParams(lp);
			ImageLoadFactory.loadPicture(examples.get(pos).get("url"), imageViewPhoto, R.drawable.image_default_big, 400, true);
			textViewInfo.setText(examples.get(pos).get("title"));
			// The page must be added to the container, and the returned view is the key that
			// isViewFromObject compares against.
			container.addView(view);
			return view;
		}
	}

}
