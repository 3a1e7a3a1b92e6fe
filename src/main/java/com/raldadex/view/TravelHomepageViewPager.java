/*
 * Shows a self-advancing image banner. The page count comes from the dot list given to setPoints,
 * images come from setImageUrls through Universal Image Loader, and titles go into an outside
 * TextView. setPoints, setImageUrls and setImageTitles are expected before the view attaches,
 * because onAttachedToWindow calls startRoll and both the adapter and the page listener read those
 * lists. A Handler message moves one page on every 2000 ms and wraps to the start while isRunning
 * is true. A touch pauses it, lifting or cancelling restarts it, and a short tap is passed to the
 * item-click listener with the current page.
 */
package com.raldadex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldadex.hunter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TravelHomepageViewPager extends ViewPager {
	/**
	 * Message id for the rotation timer.
	 */
	private final int ROLL = 100;
	private MyAdapter adapter;
	private boolean isRunning = false;
	private List<ImageView> pointList;
	/**
	 * Index of the dot currently highlighted; it starts at page 0.
	 */
	private int lastPosition;
	private List<String> imageUrls;
	private IOnItemClickListener onItemClickListener;
	private ImageLoader imageLoader;
	private List<String> imageTitles;
	private TextView top_news_title;

	public TravelHomepageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoader = ImageLoader.getInstance();
		setOnPageChangeListener(pageChageListener);
	}

	public TravelHomepageViewPager(Context context) {
		super(context);
		imageLoader = ImageLoader.getInstance();
		// The page listener that moves the dot and title is attached in both constructors.
		setOnPageChangeListener(pageChageListener);
	}

	public void setData() {

	}

	/** 设置数据 */
	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	/** 设置数据标题 */
	public void setImageTitles(List<String> imageTitles, TextView top_news_title) {
		this.imageTitles = imageTitles;
		this.top_news_title = top_news_title;
		// The first title is set right away because onPageSelected fires only when the page
		// changes.
		top_news_title.setText(imageTitles.get(0));
	}

	/** 设置点的集合 */
	public void setPoints(List<ImageView> pointList) {
		this.pointList = pointList;
	}

	/** 开始滚动 */
	public void startRoll() {
		// The first call creates and sets the adapter; later calls only refresh it.
		if (adapter == null) {
			adapter = new MyAdapter();
			setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		isRunning = true;
		// Clearing any pending message before posting keeps a single timer chain, so repeated
		// calls do not speed up the rotation.
		handler.removeMessages(ROLL);
		handler.sendEmptyMessageDelayed(ROLL, 2000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startRoll();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The queued message stays, but it stops re-posting once it sees the flag off.
		isRunning = false;
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count is the number of dots, so imageUrls and imageTitles need at least as
			// many entries.
			return pointList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = (ImageView) View.inflate(getContext(), R.layout.view_pager_item, null);
			container.addView(view);
			String imageurl = imageUrls.get(position);
			imageLoader.displayImage(imageurl, view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	public interface IOnItemClickListener {
		public void onItemClick(int position);
	}

	private OnPageChangeListener pageChageListener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			top_news_title.setText(imageTitles.get(position));
			// Moves the highlight from the previous dot to the new page's dot.
			pointList.get(lastPosition).setBackgroundResource(R.drawable.arrow_down);
			pointList.get(position).setBackgroundResource(R.drawable.arrow_up);
			lastPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private int downX;
	private int disDownY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Decides whether parent views may take over the gesture. They may when the move is mostly
		// vertical and more than 10 px, when dragging right on the first page, or when dragging
		// left on the last page. Any other move keeps the gesture here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			disDownY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			int disX = Math.abs(moveX - downX);
			int disY = Math.abs(moveY - disDownY);
			if (disY > disX && disY > 10) {

				requestDisallowInterceptTouchEvent(false);
				break;

			} else if (getCurrentItem() == 0 && moveX > downX) {
				// 在首页往右拉动
				requestDisallowInterceptTouchEvent(false);
				break;

			} else if (getCurrentItem() == adapter.getCount() - 1 && moveX < downX) {
				// 最后一页，往左拉动
				requestDisallowInterceptTouchEvent(false);
				break;
			}
			requestDisallowInterceptTouchEvent(true);
			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isRunning = false;
			handler.removeMessages(ROLL);
			// Press position and time, used on release to tell a tap from a swipe.
			clickDownX = (int) ev.getX();
			clickDownY = (int) ev.getY();
			clickDownTime = SystemClock.uptimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			startRoll();
			int upX = (int) ev.getX();
			int upY = (int) ev.getY();

			long upTime = SystemClock.uptimeMillis();

			// A tap moves less than 20 px on each axis within 500 ms. For example, a press at
			// (100,50) released at (110,55) after 300 ms counts as one.
			if (Math.abs(upX - clickDownX) < 20 && Math.abs(upY - clickDownY) < 20 && upTime - clickDownTime < 500) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(getCurrentItem());
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			startRoll();
			break;
		default:
			break;
		}
		super.onTouchEvent(ev);
		// Returns true so this view keeps receiving the rest of the gesture.
		return true;
	}

	private int clickDownX;
	private int clickDownY;
	private long clickDownTime;

	/** 点击监听 */
	public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (isRunning) {
				// 滚动到下一页去
				setCurrentItem((getCurrentItem() + 1) % pointList.size());
				// Re-posts only while running, so clearing isRunning ends the chain at the next
				// message.
				handler.sendEmptyMessageDelayed(ROLL, 2000);
			}
		}
	};
}
