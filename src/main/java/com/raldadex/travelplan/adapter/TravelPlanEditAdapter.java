/*
 * Feeds a swipe-menu RecyclerView with one row per travel-plan unit plus one trailing add-city
 * footer, showing each city's name, date range and night count. Rows and footer share one
 * adapter-wide flag, isButtonClickable, which both greys the plus buttons and blocks their clicks,
 * so after setButtonClickable the caller must refresh the list for the icons to match. Clicks
 * change no data here: they are forwarded to listeners the caller registers through the four
 * setters. Each listener is called directly, so it must be set before the user can tap.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.TravelPlanUnitBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Date;

import quabelia.architecture.utils.StringUtils;

public class TravelPlanEditAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * Every position except the last uses NORMAL_ITEM_TYPE; only the last position uses
     * FOOTER_ITEM_TYPE.
     */
    private static final int NORMAL_ITEM_TYPE = 1;
    private static final int FOOTER_ITEM_TYPE = 2;

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * 行程数据
     */
    private ArrayList<TravelPlanUnitBean> travelPlanUnitBeanList;

    /**
     * 添加城市按钮能否点击
     */
    private boolean isButtonClickable = true;

    private ReduceNightClickListener reduceNightClickListener;
    private AddNightClickListener addNightClickListener;
    private StartDragListener startDragListener;
    private AddCityClickListener addCityClickListener;

    public TravelPlanEditAdapter(Context context, ArrayList<TravelPlanUnitBean> travelPlanUnitBeanList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.travelPlanUnitBeanList = travelPlanUnitBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 units getItemCount is 4, so positions 0 to 2 are rows and position 3 is the
        // footer; an empty list still shows the footer, at position 0.
        return (position == getItemCount() - 1) ? FOOTER_ITEM_TYPE : NORMAL_ITEM_TYPE;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The returned view is the content part that later reaches onCompatCreateViewHolder as
        // realContentView.
        return viewType == NORMAL_ITEM_TYPE ? layoutInflater.inflate(R.layout.layout_travel_plan_edit_recycler_view_item, parent, false) :
                layoutInflater.inflate(R.layout.layout_travel_plan_edit_footer_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Holder type follows the same viewType test, which lets onBindViewHolder tell rows from
        // the footer by instanceof.
        return viewType == NORMAL_ITEM_TYPE ? new TravelPlanEditViewHolder(realContentView) :
                new TravelPlanFooterHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TravelPlanEditViewHolder) {
            TravelPlanEditViewHolder travelPlanEditViewHolder = (TravelPlanEditViewHolder) holder;
            // position indexes the list directly; this branch only sees positions below the list
            // size because the footer takes the last one.
            int nightNum = travelPlanUnitBeanList.get(position).getDays();
            // Start and end values are given to Date as milliseconds and formatted month and day,
            // so a stay from 3 to 5 May reads 05月03日-05月05日.
            String date = StringUtils.getDateString(new Date(travelPlanUnitBeanList.get(position).getStartDay()), "MM月dd日")
                    + "-" + StringUtils.getDateString(new Date(travelPlanUnitBeanList.get(position).getEndDay()), "MM月dd日");

            travelPlanEditViewHolder.tvCityName.setText(travelPlanUnitBeanList.get(position).getCityName());
            travelPlanEditViewHolder.tvDate.setText(date);
            // The night text is the day count followed by the night string resource, e.g. 2
            // followed by that text.
            String nightStr = travelPlanUnitBeanList.get(position).getDays() +
                    context.getResources().getString(R.string.night);
            travelPlanEditViewHolder.tvNight.setText(nightStr);

            // 减号切换，大于1显示蓝色，其余显示灰色
            if (nightNum > 1) {
                travelPlanEditViewHolder.ivReduce.setImageResource(R.drawable.travel_plan_edit_reduce_blue_icon);
            } else {
                travelPlanEditViewHolder.ivReduce.setImageResource(R.drawable.travel_plan_edit_reduce_gray_icon);
            }

            // 加号切换：可点击，显示蓝色，不可点击，显示灰色
            if (isButtonClickable()) {
                travelPlanEditViewHolder.ivPlus.setImageResource(R.drawable.travel_plan_edit_plus_blue_icon);
            } else {
                travelPlanEditViewHolder.ivPlus.setImageResource(R.drawable.travel_plan_edit_plus_gray_icon);
            }

            // Listeners are set anew on each bind because holders are recycled, and the captured
            // position must be the one this holder now shows. The reduce listener fires even when
            // its icon is grey at one night, so the callback has to handle that case.
            travelPlanEditViewHolder.ivReduce.setOnClickListener(new CustomClickListener(position));
            travelPlanEditViewHolder.ivPlus.setOnClickListener(new CustomClickListener(position));
            // Only a long press on the drag handle, not on the whole row, starts a drag.
            travelPlanEditViewHolder.ivDrag.setOnLongClickListener(new CustomLongClickListener());

        } else {
            TravelPlanFooterHolder travelPlanFooterHolder = (TravelPlanFooterHolder) holder;
            // 可点击
            if (isButtonClickable()) {
                //添加城市按钮切成蓝色
                travelPlanFooterHolder.ivPlusCityIcon.setImageResource(R.drawable.travel_plan_edit_plus_blue_icon);
                travelPlanFooterHolder.tvPlusCityTitle.setTextColor(context.getResources().getColor(R.color.fish_title_bar_transparent));
            } else {
                //添加城市按钮切换成灰色
                travelPlanFooterHolder.ivPlusCityIcon.setImageResource(R.drawable.travel_plan_edit_plus_gray_icon);
                travelPlanFooterHolder.tvPlusCityTitle.setTextColor(context.getResources().getColor(R.color.fish_title_gray));
            }

            // onClick dispatches by view id, so this listener reaches the add-city case.
            travelPlanFooterHolder.addCityContainer.setOnClickListener(new CustomClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra one reserves the footer slot after the last unit.
        return travelPlanUnitBeanList.size() + 1;
    }

    public boolean isButtonClickable() {
        return isButtonClickable;
    }

    /**
     * 设置加号是否可以点击
     *
     * @param buttonClickable boolean
     */
    public void setButtonClickable(boolean buttonClickable) {
        // Only stores the flag; icons and title colour change when rows are rebound, for example
        // after notifyDataSetChanged.
        isButtonClickable = buttonClickable;
    }

    /**
     * Fields are package-private, not private, so the binder class in this package can assign
     * them.
     */
    public class TravelPlanEditViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_travel_plan_edit_recycler_view_tv_city_name)
        TextView tvCityName;

        @Bind(R.id.layout_travel_plan_edit_recycler_view_tv_date)
        TextView tvDate;

        @Bind(R.id.layout_travel_plan_edit_recycler_view_iv_reduce)
        ImageView ivReduce;

        @Bind(R.id.layout_travel_plan_edit_recycler_view_tv_night)
        TextView tvNight;

        @Bind(R.id.layout_travel_plan_edit_recycler_view_iv_add)
        ImageView ivPlus;

        @Bind(R.id.layout_travel_plan_edit_recycler_view_iv_drag)
        ImageView ivDrag;

        TravelPlanEditViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields by resource id from itemView, failing if any is missing.
            ButterKnife.bind(this, itemView);
        }

    }

    public class TravelPlanFooterHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_travel_edit_ll_add_city_container)
        LinearLayout addCityContainer;

        @Bind(R.id.layout_travel_plan_edit_add_city_iv_plus_icon)
        ImageView ivPlusCityIcon;

        @Bind(R.id.layout_travel_plan_edit_add_city_tv_plus_title)
        TextView tvPlusCityTitle;

        TravelPlanFooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each setter replaces the previous listener; none of the four has a default.
     */
    public void setReduceNightClickListener(ReduceNightClickListener reduceNightClickListener) {
        this.reduceNightClickListener = reduceNightClickListener;
    }

    public void setAddNightClickListener(AddNightClickListener addNightClickListener) {
        this.addNightClickListener = addNightClickListener;
    }

    public void setStartDragListener(StartDragListener startDragListener) {
        this.startDragListener = startDragListener;
    }

    public void setAddCityClickListener(AddCityClickListener addCityClickListener) {
        this.addCityClickListener = addCityClickListener;
    }

    // 减少一晚的回调
    public interface ReduceNightClickListener {
        void onReduceNight(int position);
    }

    // 添加一晚的回调
    public interface AddNightClickListener {
        void onAddNight(int position);
    }

    // 开始拖动的回调
    public interface StartDragListener {
        void onStartDrag();
    }

    // 添加城市的回调
    public interface AddCityClickListener {
        void onAddCity();
    }

    /**
     * Keeps the adapter position captured at bind time and routes a click to one of three
     * callbacks by the clicked view's id.
     */
    private class CustomClickListener implements View.OnClickListener {

        private int position;

        public CustomClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_travel_edit_ll_add_city_container:
                    // 添加城市按钮
                    if (isButtonClickable()) {
                        addCityClickListener.onAddCity();
                    }
                    break;
                case R.id.layout_travel_plan_edit_recycler_view_iv_reduce:
                    // 数字减一
                    reduceNightClickListener.onReduceNight(this.position);
                    break;
                case R.id.layout_travel_plan_edit_recycler_view_iv_add:
                    // 数字加一
                    if (isButtonClickable()) {
                        addNightClickListener.onAddNight(this.position);
                    }
                    break;
            }
        }
    }

    private class CustomLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            startDragListener.onStartDrag();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
