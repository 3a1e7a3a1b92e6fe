/*
 * Draws a grid of 371 day cells, seven per row, starting on the Sunday before the current
 * Monday-based week. It lets the user drag across cells from today onward to choose or unchoose a
 * run of days. setData sizes the view and rebuilds the day beans and big month labels through
 * updateDate, so it has to run before anything shows. onDraw paints each bean's fill, numbers,
 * badges and borders, clipped to the window of the optional ScrollTouchCalendarView. Touches go
 * from onTouchEvent to selectTouch and choice, which flip each DateBean's isTouch or isChoice and
 * notify the TouchCalendarListener; getUpdateDate and manualUpdateData then read or change the
 * chosen cells.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TouchCalendarView extends View {
	// 一周的天数
	public static final int days = 7;

	// 全体日历的集合
	private ArrayList<DateBean> allDate;

	// 存放月份
	private ArrayList<Month> allMonth;

	// 当前现在的时间
	private Date date;

	/**
	 * Labels 1 to 12, each joined with the localized month suffix and indexed by Date.getMonth(),
	 * so index 0 is the first month; they are built during construction, so ResourceUtils must
	 * already resolve strings when the view is created.
	 */
	public final String[] month = {(1 + ResourceUtils.getString(R.string.datepicker_month)),
			(2 + ResourceUtils.getString(R.string.datepicker_month)),
			(3 + ResourceUtils.getString(R.string.datepicker_month)),
			(4 + ResourceUtils.getString(R.string.datepicker_month)),
			(5 + ResourceUtils.getString(R.string.datepicker_month)),
			(6 + ResourceUtils.getString(R.string.datepicker_month)),
			(7 + ResourceUtils.getString(R.string.datepicker_month)),
			(8 + ResourceUtils.getString(R.string.datepicker_month)),
			(9 + ResourceUtils.getString(R.string.datepicker_month)),
			(10 + ResourceUtils.getString(R.string.datepicker_month)),
			(11 + ResourceUtils.getString(R.string.datepicker_month)),
			(12 + ResourceUtils.getString(R.string.datepicker_month)),
	};

	/**
	 * Supplies the scroll offset used in onDraw. It is only set by the two-argument constructor;
	 * without it onDraw uses this view's own bounds.
	 */
	private ScrollTouchCalendarView scrollView;

	// listener
	private TouchCalendarListener listener;

	/**
	 * Touch states passed from onTouchEvent to selectTouch; 0 means the action is ignored.
	 */
	private final int DOWN = 1;

	private final int UP = 2;

	/**
	 * selectTouch has no branch for ZOOM, so a second finger going down only triggers a redraw.
	 */
	private final int ZOOM = 3;

	private final int MOVE = 4;

	// 显示的总天数
	public static final int daysHow = 371;
	// 屏幕宽度
	private float width = 480;
	// 一格单元的高度
	private float itemHeight = 140;
	// 一格单元的宽度
	private float itemWidth = width / days;
	// 文字大小
	private float textDaySize = 20;
	// 文字大小
	private float textMonthSize = 20;
	// 大
	private float textMonthBigSize = 200;
	// 左上角数字
	private float textHeadSize = 20;
	// 中间数字
	private float textMiddleSize = 56;
	// 蓝色圆点
	private float blueRadius = 15;
	// 触摸坐标
	private float xReDown = -1;
	private float yReDown = -1;
	/**
	 * xDown/yDown and xUp/yUp are the two corners of the current drag; they are copied from the
	 * press point and the latest point just before choice() reads them.
	 */
	private float xDown = -1;
	private float yDown = -1;
	private float xUp = -1;
	private float yUp = -1;

	// 今天所在的位置
	private int startIndex;

	/** 线宽 */
	private float stoke = 6;
	// 是否在滑动选择
	private boolean isTouch = false;

	// 是否可以滑动
	private boolean isCanToucn = false;

	// 是否可以选择
	private boolean isCanChoice = false;

	// 是否可用
	private boolean isEnable = true;

	// 画笔
	private Paint paintCell;
	private Paint paintRect;
	private Paint paintChoiceRect;
	private Paint paintDay;
	private Paint paintMonth;
	private Paint paintMonthBig;
	private Paint paintHead;
	private Paint paintRed;
	private Paint paintBlue;
	private Paint paintMiddle;
	private Paint paintBg;
	private Paint paintTouch;
	private Paint paintLine;

	/**
	 * A big month label and its draw position in view coordinates, computed by updateDate and
	 * drawn after all cells so it sits on top.
	 */
	public static class Month {
		public String month;
		public float x;
		public float y;

		public Month(String m, float x, float y) {
			this.month = m;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * One grid cell; the constructor sets dateStatus by comparing the date with the current
	 * moment, and a BEFORE result forces isChoice to false so past days never start chosen.
	 */
	public static class DateBean {

		public static final int BEFORE = -1;
		public static final int NOW = 0;
		public static final int AFTER = 1;

		/**
		 * onDraw picks a fill colour only for NONE, SURE and REAL, and SURE also gets the blue
		 * dot; manualUpdateData treats STATUS_FIXPRICE as a change to middle alone.
		 */
		public static final int STATUS_NONE = 0;
		public static final int STATUS_SURE = 1;
		public static final int STATUS_REAL = 2;
		public static final int STATUS_FIXPRICE = -1;
		public static final int STATUS_UNCHOICE = -2;

		public Date date;
		public boolean isChoice = false;
		public boolean isTouch = false;
		/** 此天是否可以点击 */
		public int dateStatus = BEFORE;

		public int status;
		/**
		 * For today and later, head above zero is drawn as a number in a red circle at the top
		 * left, and middle above zero as a number above the day number.
		 */
		public int head;
		public int middle;

		public DateBean(Date d, int status, int head, int middle, Boolean isChoice) {
			date = d;
			this.status = status;
			this.head = head;
			this.middle = middle;

			this.isChoice = isChoice;

			Calendar c = Calendar.getInstance();
			Calendar dd = Calendar.getInstance();
			dd.setTime(d);

			// Same calendar day in the default time zone counts as NOW whatever the time;
			// otherwise, with now at 10:00, a date at 10:00 the next day is AFTER and one at 10:00
			// the day before is BEFORE.
			if (dd.get(Calendar.YEAR) == c.get(Calendar.YEAR)
					&& dd.get(Calendar.MONTH) == c.get(Calendar.MONTH)
					&& dd.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
				dateStatus = NOW;
			} else {
				if (d.after(c.getTime())) {
					dateStatus = AFTER;
				} else {
					this.isChoice = false;
					dateStatus = BEFORE;
				}
			}
		}
	}

	/**
	 * Collapses chosen beans into runs of consecutive cells: a run opens at a chosen bean after an
	 * unchosen one and is added when an unchosen bean or the end of the list closes it. Example:
	 * flags F T T F T give two runs, cells 1–2 and 4–4; nothing chosen gives an empty list.
	 */
	public ArrayList<UpdateDate> getUpdateDate() {
		ArrayList<UpdateDate> bean = new ArrayList<UpdateDate>();
		UpdateDate u = new UpdateDate();
		int s = allDate.size();
		boolean isNew = false;
		for (int i = 0; i < s; i++) {
			DateBean db = allDate.get(i);
			if (db.isChoice) {
				if (!isNew) {
					u = new UpdateDate();
					u.startDay = db.date;
					isNew = true;
				}
				u.endDay = db.date;
				// The last bean has no successor to close its run, so the open run is added here.
				if (i == s - 1) {
					bean.add(u);
				}
			} else {
				if (isNew) {
					bean.add(u);
				}
				isNew = false;
			}
		}
		return bean;
	}

	public static class UpdateDate {
		public Date startDay;
		public Date endDay;
	}

	/**
	 * When a listener is set, updateDate calls initData once per day instead of adding a default
	 * bean, so the implementation must add the bean for date to datelist itself to keep index i
	 * matching the grid.
	 */
	public static interface TouchCalendarListener {
		public void onScrollChanged(boolean isHaveChioce);

		// 手指抬起
		public void onStopChanged(boolean isHaveChioce);

		// 得到date
		public void initData(ArrayList<DateBean> datelist, Date date, int i);
	}

	public TouchCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Each scroll of the container triggers a redraw, since onDraw clips to the scrolled window.
	 */
	public TouchCalendarView(Context context, ScrollTouchCalendarView scrollView) {
		super(context);
		init(context);
		this.scrollView = scrollView;

		this.scrollView.setOnScrollListener(new ScrollTouchCalendarView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				updateView();
			}
		});
	}

	/**
	 * Must run before setData or onDraw, which read these lists and paints; newPaint creates the
	 * paints and initPaint applies colours and text sizes.
	 */
	private void init(Context context) {
		allDate = new ArrayList<DateBean>();
		allMonth = new ArrayList<Month>();
		date = new Date();
		newPaint();
		initPaint();
	}

	/**
	 * 设置滑动到了哪里的listener
	 * 
	 * @param listener
	 */
	public void setTouchCalendarListener(TouchCalendarListener listener) {
		this.listener = listener;
	}

	/**
	 * Set the listener before calling this, since updateDate only asks it for beans when it is
	 * already set; after rebuilding the days the view height is set to whole rows, e.g. 371 days
	 * give 53 rows, 53 × itemHeight.
	 */
	public void setData(float width, float textHeadSize, float textMiddleSize, float textMonthSize,
			float textDaysize, float itemHeight) {
		this.width = width;
		itemWidth = this.width / days;
		this.textHeadSize = textHeadSize;
		this.textMiddleSize = textMiddleSize;
		this.textMonthSize = textMonthSize;
		this.textDaySize = textDaysize;
		this.itemHeight = itemHeight;
		// 初始化数据
		updateDate();
		int s = allDate.size();
		// Rounds up to whole rows: 10 days give 1 + 1 = 2 rows.
		s = s / days + ((s % days) == 0 ? 0 : 1);
		setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) (s * itemHeight)));
		initPaint();
		updateView();
	}

	/**
	 * 设置是否可用
	 */
	@Override
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		isEnable = e;
	}

	/**
	 * 是否可滑动
	 */
	public void isCanTouch(boolean b) {
		// Enables drag highlighting for the current gesture; selectTouch clears it on each press
		// and release, so it must be set again after each press.
		isCanToucn = b;
	}

	/**
	 * requestLayout picks up a new size from setData; postInvalidate can be called from any
	 * thread.
	 */
	public void updateView() {
		requestLayout();
		postInvalidate();
	}

	private void newPaint() {

		paintCell = new Paint();
		paintCell.setAntiAlias(true);
		paintCell.setStyle(Style.FILL);

		paintRect = new Paint();
		paintRect.setAntiAlias(true);
		paintRect.setStyle(Style.STROKE);

		paintChoiceRect = new Paint();
		paintChoiceRect.setAntiAlias(true);
		paintChoiceRect.setStyle(Style.STROKE);
		paintChoiceRect.setStrokeWidth(stoke);

		paintDay = new Paint();
		paintDay.setAntiAlias(true);
		paintDay.setStyle(Style.FILL);

		paintMonth = new Paint();
		paintMonth.setAntiAlias(true);
		paintMonth.setStyle(Style.FILL);

		paintMonthBig = new Paint();
		paintMonthBig.setAntiAlias(true);
		paintMonthBig.setStyle(Style.FILL);

		paintHead = new Paint();
		paintHead.setAntiAlias(true);
		paintHead.setStyle(Style.FILL);

		paintRed = new Paint();
		paintRed.setAntiAlias(true);
		paintRed.setStyle(Style.FILL);

		paintBlue = new Paint();
		paintBlue.setAntiAlias(true);
		paintBlue.setStyle(Style.FILL);

		paintMiddle = new Paint();
		paintMiddle.setAntiAlias(true);
		paintMiddle.setStyle(Style.FILL);

		paintBg = new Paint();
		paintBg.setAntiAlias(true);
		paintBg.setStyle(Style.FILL);

		paintTouch = new Paint();
		paintTouch.setAntiAlias(true);
		paintTouch.setStyle(Style.FILL);

		paintLine = new Paint();
		paintLine.setAntiAlias(true);
		paintLine.setStyle(Style.FILL);
	}

	/**
	 * Rerun by setData so new text sizes reach the paints.
	 */
	private void initPaint() {
		paintBg.setColor(ResourceUtils.getColor(R.color.data_bg));

		paintTouch.setColor(ResourceUtils.getColor(R.color.data_choice_bg));

		paintRect.setColor(ResourceUtils.getColor(R.color.data_rect));

		paintChoiceRect.setColor(ResourceUtils.getColor(R.color.data_blue));

		paintDay.setColor(ResourceUtils.getColor(R.color.data_day));
		paintDay.setTextSize(textDaySize);

		paintMonth.setColor(ResourceUtils.getColor(R.color.data_month));
		paintMonth.setTextSize(textMonthSize);

		paintMonthBig.setColor(ResourceUtils.getColor(R.color.data_month_bg));
		paintMonthBig.setTextSize(textMonthBigSize);

		paintHead.setColor(ResourceUtils.getColor(R.color.data_head));
		paintHead.setTextSize(textHeadSize);

		paintRed.setColor(ResourceUtils.getColor(R.color.data_red));

		paintBlue.setColor(ResourceUtils.getColor(R.color.data_blue));

		paintMiddle.setColor(ResourceUtils.getColor(R.color.data_middle));
		paintMiddle.setTextSize(textMiddleSize);

		paintLine.setColor(ResourceUtils.getColor(R.color.data_line));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 滑动之后才有这个值
		int Y = scrollView != null ? scrollView.getScrollY() : 0;
		// Only the window the scroll container shows is painted: scrollY 300 with height 800 clips
		// to y 300–1100 in view coordinates.
		int visibleHeight = scrollView != null ? scrollView.getHeight() : getHeight();
		Y = Y < 0 ? 0 : Y;
		// 返回绘制的有效区域
		canvas.clipRect(0, Y, width, visibleHeight + Y);

		canvas.drawRect(0, Y, width, visibleHeight + Y, paintBg);

		int size = allDate.size();
		float stokeHalf = stoke / 2;
		for (int i = 0; i < size; i++) {
			// Cell i sits at column i % 7 and row i / 7; e.g. i = 9 is column 2, row 1, so with
			// itemWidth 480/7 ≈ 68.6 its left edge is about 137.
			int j = i % 7;
			int k = i / 7;
			float startX = j * itemWidth;
			float startY = k * itemHeight;
			float endX = startX + itemWidth;
			float endY = startY + itemHeight;
			// Fill priority: past days grey, then chosen cells blue, then a colour by status.
			DateBean bean = allDate.get(i);

			// 依次为：底色，点击，绘画
			if (bean.dateStatus == DateBean.BEFORE) {
				paintCell.setColor(ResourceUtils.getColor(R.color.data_gray_bg));
			} else {
				if (bean.isChoice) {
					paintCell.setColor(ResourceUtils.getColor(R.color.data_blue_bg));
				} else {
					switch (bean.status) {
					case DateBean.STATUS_NONE:
						paintCell.setColor(ResourceUtils.getColor(R.color.data_white_bg));
						break;
					case DateBean.STATUS_SURE:
						paintCell.setColor(ResourceUtils.getColor(R.color.data_white));
						break;
					case DateBean.STATUS_REAL:
						paintCell.setColor(ResourceUtils.getColor(R.color.data_white));
						break;
					default:
						break;
					}
				}
			}
			// 绘制正文部分：除去线宽
			canvas.drawRect(startX + stokeHalf, startY + stokeHalf, endX - stokeHalf, endY
					- stokeHalf, paintCell);

			// 滑动选择时才显示
			if (isTouch && bean.isTouch) {
				// 显示点击的地方：需要盖着主要部分
				canvas.drawRect(startX, startY, endX, endY, paintTouch);
			}

			// 显示日期
			int dateItem = bean.date.getDate();
			String day = dateItem + "";
			float rightPaint = paintDay.measureText(day);
			// 每月第一天或今天：左下角显示月份或“今天”
			if (dateItem == 1 || bean.dateStatus == DateBean.NOW) {
				// getMonth is zero-based, matching the month array index.
				int m = bean.date.getMonth();
				canvas.drawText((bean.dateStatus == DateBean.NOW) ? fromId(R.string.calendar_today)
						: month[m], startX + 15, startY + itemHeight - 15, paintMonth);
				canvas.drawText(day, startX + itemWidth - rightPaint - 15,
						startY + itemHeight - 15, paintDay);
			} else {
				canvas.drawText(day, startX + itemWidth - rightPaint - 15,
						startY + itemHeight - 15, paintDay);
			}

			// 可点击的部分：今天及以后的日期
			if (bean.dateStatus != DateBean.BEFORE) {
				// 中间数字
				if (bean.middle > 0) {
					// The middle number's baseline sits one day-text height plus 5 px above the
					// day number's baseline, so the two don't overlap.
					float daysize = paintDay.getFontMetrics().descent
							- paintDay.getFontMetrics().ascent;
					String middle = bean.middle + "";
					float right = paintMiddle.measureText(middle);
					canvas.drawText(middle, startX + itemWidth - right - 15, startY + itemHeight
							- 15 - daysize - 5, paintMiddle);
				}
			}

			// 可点击的部分：今天及以后的日期
			if (bean.dateStatus != DateBean.BEFORE) {
				// 左上角红色圆圈数字
				if (bean.head > 0) {
					// The circle radius is half the text width plus 15, centred 15 + radius from
					// the cell corner: text 20 px wide gives radius 25 and centre 40,40; middleOfY
					// lifts the baseline 8 px.
					int padding = 15;
					int middleOfY = 8;
					String head = bean.head + "";
					float headPadding = paintHead.measureText(head) / 2 + padding;
					float headTextSize = paintHead.getFontMetrics().descent
							- paintHead.getFontMetrics().ascent;
					canvas.drawCircle(startX + padding + headPadding, startY + padding + headPadding,
							headPadding, paintRed);
					canvas.drawText(head, startX + padding + padding, startY + padding + headTextSize / 2
							+ headPadding - middleOfY, paintHead);
				}
			}

			// 蓝色点画的位置
			// 可点击的部分：今天及以后的日期
			if (bean.dateStatus != DateBean.BEFORE) {
				if (bean.status == DateBean.STATUS_SURE) {
					canvas.drawCircle(endX - 15 - blueRadius, startY + 15 + blueRadius, blueRadius,
							paintBlue);
				}

			}

			// 每月第一周：画月份分隔线
			if (dateItem >= 1 && dateItem <= 7) {
				// Days 1–7 have a previous-month cell directly above, so a 6 px bar on their top
				// edge draws the month boundary; day 1 also gets a left bar.
				int line = 6;
				// 覆盖灰色线条
				canvas.drawRect(startX, startY, endX, startY + line, paintLine);
				// 每月第一天
				if (dateItem == 1) {
					// 覆盖灰色线条
					canvas.drawRect(startX, startY, startX + line, endY + line, paintLine);
				}
			}

			// 边框
			canvas.drawRect(startX, startY, endX, endY, paintRect);
			// Chosen cells get the thicker blue border on top of the normal one.
			if (bean.isChoice) {
				canvas.drawRect(startX, startY, endX, endY, paintChoiceRect);
			}
		}
		// 绘制月份数字
		for (Month m : allMonth) {
			canvas.drawText(m.month, m.x, m.y, paintMonthBig);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The event is still consumed while disabled, so nothing under the view receives it.
		if (!isEnable) {
			return true;
		}

		float x = ev.getX();
		float y = ev.getY();
		int state = 0;

		// ACTION_MASK strips the pointer index so multi-touch actions match the cases; any pointer
		// going up counts as UP and completes the selection.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			state = DOWN;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			state = ZOOM;
			break;
		case MotionEvent.ACTION_MOVE:
			state = MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			state = UP;
			break;
		default:
			break;
		}

		if (state != 0) {
			selectTouch(x, y, state);
			updateView();
		}
		return true;
	}

	/**
	 * Maps a press to a cell; choosing is allowed only when that cell exists and its date is not
	 * before date, the moment init ran. Example: with itemWidth 68 and itemHeight 140, a press at
	 * 150,300 is column 2, row 2, cell 16.
	 */
	private void selectTouch(float x, float y, int state) {

		switch (state) {
		case DOWN:// 第一个点下来的时候

			isCanToucn = false;

			xReDown = x;
			yReDown = y;

			int iStartX = (int) (xReDown / itemWidth);
			int iStartY = (int) (yReDown / itemHeight);
			int iStart = iStartX + iStartY * 7;
			isCanChoice = (iStart >= 0 && iStart < allDate.size()) ? (allDate.get(iStart).date.before(date)) ? false
					: true
					: false;
			break;

		case MOVE:// 第一个点滑动和第一个点边上有第2个点都会出现

			// Marks the cells from the press to the current point as isTouch and tells the
			// listener whether any cell is chosen.
			if (isCanToucn && isCanChoice) {
				isTouch = true;
				xDown = xReDown;
				yDown = yReDown;
				xUp = x;
				yUp = y;

				boolean isHaveChoice = choice();
				if (listener != null) {
					listener.onScrollChanged(isHaveChoice);
				}
			}
			break;

		case UP:
			// Applies the drag from press to release as a choose-or-unchoose of the whole range
			// and reports through onStopChanged.
			if (isCanChoice) {

				isCanToucn = false;
				isTouch = false;

				xDown = xReDown;
				yDown = yReDown;
				xUp = x;
				yUp = y;

				boolean isHaveChoice = choice();
				if (listener != null) {
					listener.onStopChanged(isHaveChoice);
				}
			}
			break;
		}
	}

	/**
	 * 选择的时候
	 */
	private boolean choice() {
		// Both corners become cell indexes, clamped to the list and ordered so start ≤ end; the
		// range is by index, so it wraps across row ends, e.g. corners at cells 16 and 10 give
		// cells 10–16.
		int iStartX = (int) (xDown / itemWidth);
		int iStartY = (int) (yDown / itemHeight);
		int iStart = iStartX + iStartY * 7;

		int iEndX = (int) (xUp / itemWidth);
		int iEndY = (int) (yUp / itemHeight);
		int iEnd = iEndX + iEndY * 7;

		int s = allDate.size();
		iStart = (iStart >= 0 ? (iStart >= s ? s - 1 : iStart) : 0);
		iEnd = (iEnd >= 0 ? (iEnd >= s ? s - 1 : iEnd) : 0);
		int start = (iStart <= iEnd ? iStart : iEnd);
		int end = (iStart >= iEnd ? iStart : iEnd);
		// A past day at the low end makes the range start at today's cell instead.
		start = (allDate.get(start).date.before(date)) ? startIndex : start;
		// The press cell's current state decides for the whole range: if it was chosen, release
		// unchooses every cell in range, otherwise chooses them all.
		boolean isStart = allDate.get(iStart).isChoice;
		boolean isHaveChoice = false;
		for (int i = 0; i < s; i++) {
			DateBean bean = allDate.get(i);
			if (i >= start && i <= end) {
				if (isTouch) {
					bean.isTouch = true;
				} else {
					if (isStart) {
						bean.isChoice = false;
					} else {
						bean.isChoice = true;
					}
				}
			} else {
				// Cells outside the range lose the highlight but keep isChoice, so repeated drags
				// add to earlier choices.
				bean.isTouch = false;
			}

			if (!isHaveChoice && bean.isChoice) {
				isHaveChoice = true;
			}
		}

		// True when any cell in the whole list is chosen, not only in this range.
		return isHaveChoice;
	}

	/**
	 * 更新日期
	 */
	private void updateDate() {
		// Rebuilds allDate and allMonth from scratch; each big label sits between the row of its
		// month's first day (frontY, a row top) and the row before the next first day (endY, a row
		// bottom).
		float frontY = -1;
		String frontMonth = "";
		Calendar calStartDate = updateStartDateForMonth();
		long startDate = calStartDate.getTimeInMillis();
		Calendar c = Calendar.getInstance();
		long nowDate = c.getTimeInMillis();
		// Whole days from the first cell to now, i.e. today's cell index; on a Wednesday the grid
		// starts on the Sunday three days earlier, giving 3.
		startIndex = (int) ((nowDate - startDate) / (24L * 60L * 60L * 1000L));
		allMonth.clear();
		allDate.clear();

		for (int i = 0; i < daysHow; i++) {

			Date date = calStartDate.getTime();

			if (listener != null) {
				listener.initData(allDate, date, i);
			} else {
				int status = DateBean.STATUS_NONE;
				int head = 0;
				int middle = 0;
				allDate.add(new DateBean(date, status, head, middle, false));
			}
			// 得到月份
			if (date.getDate() == 1 || i == daysHow - 1) {
				// 画月份
				int m = date.getMonth();
				// The first label names the month before the first 1st in the grid, for the days
				// above it; if that 1st is in month index 0, the label uses index 11.
				if (TextUtils.isEmpty(frontMonth)) {
					int front = (m - 1) < 0 ? 11 : (m - 1);
					frontMonth = month[front];
				}
				float endY = itemHeight * (1 + (i - 1) / days);
				float frontSize = paintMonthBig.measureText(frontMonth);
				float frontTextSize = paintMonthBig.getFontMetrics().descent
						- paintMonthBig.getFontMetrics().ascent;
				// 左右居中
				float frontX = (width - frontSize) / 2;
				float frontM = 0;
				// The final day closes the last label 2.5 rows below its month start; the first
				// label, with no earlier start, sits two rows above endY; others sit midway,
				// shifted down by a quarter of the text height.
				if (i == daysHow - 1) {
					frontM = frontY + frontTextSize / 4 + 2.5f * itemHeight;
				} else if (frontY == -1) {
					frontM = endY - 2 * itemHeight;
				} else {
					frontM = (endY + frontY) / 2 + frontTextSize / 4;
				}
				allMonth.add(new Month(frontMonth, frontX, frontM));
				frontMonth = month[m];
				frontY = itemHeight * (i / days);
			}
			// 循环+1天
			calStartDate.add(Calendar.DATE, 1);

		}
	}

	/**
	 * Returns the Sunday before the current Monday-based week, keeping the current time of day.
	 * DAY_OF_WEEK counts Sunday as 1, so minus 2 gives days since Monday, with Sunday wrapped to
	 * 6: Wednesday (4) goes back 2 to Monday, then 1 more.
	 */
	public static final Calendar updateStartDateForMonth() {
		Calendar calStartDate = Calendar.getInstance();
		int iDay = 0;
		iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
		if (iDay < 0) {
			iDay = 6;
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		calStartDate.add(Calendar.DAY_OF_MONTH, -1);
		return calStartDate;
	}

	/*
	 * 获取资源文件
	 */
	private String fromId(int id) {
		return ResourceUtils.getString(id);
	}

	/**
	 * Changes every chosen cell and then unchooses it: NONE and SURE clear the middle number, REAL
	 * sets status and middle, FIXPRICE sets only middle; any other value only unchooses.
	 */
	public void manualUpdateData(int status, int middle) {
		int s = allDate.size();
		for (int i = 0; i < s; i++) {
			DateBean db = allDate.get(i);
			if (db.isChoice) {
				switch (status) {
				case DateBean.STATUS_NONE:
					db.status = status;
					db.middle = 0;
					break;
				case DateBean.STATUS_SURE:
					db.status = status;
					db.middle = 0;
					break;
				case DateBean.STATUS_REAL:
					db.status = status;
					db.middle = middle;
					break;
				case DateBean.STATUS_FIXPRICE:
					db.middle = middle;
					break;
				default:
					break;
				}

				db.isChoice = false;
			}
		}
		updateView();
	}

}
