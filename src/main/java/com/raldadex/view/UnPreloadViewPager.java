/*
 * Passes page events from the pager to an optional OnNewPageChangeListener and changes the
 * off-screen page limit with the scroll state: when scrolling stops it calls
 * setOffscreenPageLimit(0, true), and while a scroll is in progress it allows one page.
 */
package com.raldadex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 禁止预加载的ViewPager
 */
public class UnPreloadViewPager extends PreloadViewPager {
	private OnNewPageChangeListener onNewPageChangeListener;

	public UnPreloadViewPager(Context context) {
		super(context);
		init();
	}

	public UnPreloadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public static interface OnNewPageChangeListener {
		public void onPageSelected(int position);

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageScrollStateChanged(int state);
	}

	public OnNewPageChangeListener getOnNewPageChangeListener() {
		return onNewPageChangeListener;
	}

	public void setOnNewPageChangeListener(OnNewPageChangeListener onNewPageChangeListener) {
		this.onNewPageChangeListener = onNewPageChangeListener;
	}

	/**
	 * Runs from both constructors after the superclass constructor, so the internal listener is in
	 * place before any page event.
	 */
	@Override
	public void init() {
		setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (onNewPageChangeListener != null) {
					onNewPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (onNewPageChangeListener != null) {
					onNewPageChangeListener
							.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is the pager's idle state.
				if (state == 0) {
					setOffscreenPageLimit(0, true);
				} else {
					setOffscreenPageLimit(1);
				}
				if (onNewPageChangeListener != null) {
					onNewPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public boolean isScrollToCheckBig = false;

}
