/*
 * Stacks a weekday header above a scrolling calendar inside a RelativeLayout. Configuration,
 * listener and data calls are forwarded to the TouchCalendarView held by the
 * ScrollTouchCalendarView. The header is the inner DayView, which draws seven equal-width cells
 * with centred weekday names from string resources over a white background, with a 3-pixel line
 * along its bottom. DayView has zero width, height and text size until setNavigationData supplies
 * them.
 */
package com.raldadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.raldadex.hunter.R;
import com.raldadex.utils.ResourceUtils;

import java.util.ArrayList;

public class MultipleCalendarView extends RelativeLayout {
    private DayView dayView;
    private ScrollTouchCalendarView scrollTouchCalendarView;

    public MultipleCalendarView(Context context) {
        super(context);
        init(context);
    }

    public MultipleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultipleCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The calendar's BELOW rule refers to this id, so the header must carry it for the
        // calendar to be laid out under it.
        final int id = 1;
        dayView = new DayView(context);
        dayView.setId(id);
        scrollTouchCalendarView = new ScrollTouchCalendarView(context);
        LayoutParams slp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        slp.addRule(BELOW, id);
        scrollTouchCalendarView.setLayoutParams(slp);
        // The order children are added only changes drawing order; vertical placement comes from
        // the BELOW rule.
        addView(scrollTouchCalendarView);
        addView(dayView);
    }

    public void setNavigationData(float width, float textSize, float itemHeight) {
        dayView.setData(width, textSize, itemHeight);
    }

    public void setTouchCalendarListener(TouchCalendarView.TouchCalendarListener touchCalendarListener) {
        getTouchCalendarView().setTouchCalendarListener(touchCalendarListener);
    }

    public void setData(float width, float textHeadSize, float textMiddleSize, float textMonthSize, float textDaySize, float itemHeight) {
        getTouchCalendarView().setData(width, textHeadSize, textMiddleSize, textMonthSize, textDaySize, itemHeight);
    }

    public ArrayList<TouchCalendarView.UpdateDate> getUpdateDate() {
        return getTouchCalendarView().getUpdateDate();
    }

    public void manualUpdateData(int status, int middle) {
        getTouchCalendarView().manualUpdateData(status, middle);
    }

    /**
     * Enabling or disabling the container is passed on to the scrolling calendar, while the header
     * is left unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        scrollTouchCalendarView.setEnabled(enabled);
    }

    public TouchCalendarView getTouchCalendarView() {
        return scrollTouchCalendarView.getTouchCalendarView();
    }

    public ScrollTouchCalendarView getScrollTouchCalendarView() {
        return scrollTouchCalendarView;
    }

    private String fromId(int resId) {
        return ResourceUtils.getString(resId);
    }

    public class DayView extends View {

        /**
         * Sunday comes first, and array order is column order, so index 0 is the leftmost cell.
         * The names are read from resources each time a DayView is constructed.
         */
        public final String[] days = { fromId(R.string.sunday), fromId(R.string.monday), fromId(R.string.tuesday), fromId(R.string.wednesday), fromId(R.string.thursday), fromId(R.string.friday), fromId(R.string.saturday) };
        private Paint paintText;
        private Paint paintBg;
        private Paint paintline;
        private float width;
        /**
         * Width of one day column, always width divided by 7.
         */
        private float itemWidth;
        private float textSize;
        private float itemHeight;

        public DayView(Context context) {
            super(context);
            init(context);
        }

        public DayView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            paintText = new Paint();
            paintText.setAntiAlias(true);
            paintText.setStyle(Paint.Style.FILL);
            paintText.setColor(ResourceUtils.getColor(R.color.fish_color_black));

            paintBg = new Paint();
            paintBg.setAntiAlias(true);
            paintBg.setStyle(Paint.Style.FILL);
            paintBg.setColor(ResourceUtils.getColor(R.color.fish_color_white));

            paintline = new Paint();
            paintline.setAntiAlias(true);
            paintline.setStyle(Paint.Style.FILL);
            paintline.setColor(ResourceUtils.getColor(R.color.fish_line_gray));
        }

        /**
         * Splits the width into seven columns, so width 700 gives itemWidth 100. It sizes the view
         * to width by itemHeight, truncated to whole pixels, then requests relayout and redraw.
         */
        public void setData(float width, float textSize, float itemHeight) {
            this.width = width;
            itemWidth = this.width / days.length;
            this.textSize = textSize;
            this.itemHeight = itemHeight;
            setLayoutParams(new LayoutParams((int) width, (int) itemHeight));
            update();
        }

        public void update() {
            requestLayout();
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawing is clipped to the configured size, so nothing outside width by itemHeight
            // appears even if the view is larger.
            canvas.clipRect(0, 0, width, itemHeight);
            // 绘制白色背景
            canvas.drawRect(0, 0, width, itemHeight, paintBg);
            for (int i = 0, size = days.length; i < size; i++) {
                float startX = itemWidth * i;
                float startY = 0;
                paintText.setTextSize(textSize);
                String dayText = days[i];
                float textDayLength = paintText.measureText(dayText);
                // Vertical centring uses the full font height, descent minus ascent. The baseline
                // lands at (itemHeight + textHeight) / 2, so itemHeight 60 and text height 20 give
                // a baseline of 40.
                float textHeight = (paintText.getFontMetrics().descent - paintText.getFontMetrics().ascent);
                // Centres the name in its column: with itemWidth 100, text 30 wide and column
                // index 2, x is (100 - 30) / 2 + 200 = 235.
                canvas.drawText(dayText, (itemWidth - textDayLength) / 2 + startX, (itemHeight + textHeight) / 2 + startY, paintText);

            }
            // A 3-pixel strip across the bottom edge separates the header from the calendar below
            // it.
            canvas.drawRect(0, itemHeight - 3, width, itemHeight, paintline);
        }
    }
}
