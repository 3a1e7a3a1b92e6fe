/*
 * Feeds an expandable list of travel plans: each group is a country trip with a header row, and
 * each child is a plan unit drawn either as a plan cell with a horizontal strip of recommended
 * houses or as a booked-order cell. getChildType picks the layout from the unit's type string, and
 * getChildView fills a new or recycled row through holders whose views ButterKnife binds. For plan
 * cells two caches keyed by group and child position are kept. recommendArrayMap holds one
 * RecommendListAdapter per position and also records which positions have already asked the host
 * to load recommendations, while planCellViewHolderMap lets refreshItemView reach the visible row
 * once that data is stored. Taps are not handled here but forwarded by position to listeners the
 * host registers through the setters, and clearCacheMap resets both caches.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travelplan.bean.RecommendHouseInfo;
import com.raldadex.travelplan.bean.TravelPlanBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TravelPlanListAdapter extends BaseExpandableListAdapter {
    /**
     * The listener fields start null and are called without a null check, so each one a bound view
     * can trigger must be set before rows are shown.
     */
    private CollectionClickListener collectionClickListener;
    private BrowseHouseClickListener browseHouseClickListener;
    private OrderCellClickListener orderCellClickListener;
    private SettingClickListener settingClickListener;
    private RecommendHouseClickListener recommendHouseClickListener;
    private AsyncLoadingHouseInfoListener asyncLoadingHouseInfoListener;
    private PlanCellClickListener planCellClickListener;
    private RecommendClickListener recommendClickListener;
    /**
     * Each entry is one country trip whose travel plan units are that group's children; every
     * position used below indexes straight into this list.
     */
    private List<TravelPlanBean.DataEntity> dataEntities;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The two child view types must run from 0 to CHILD_TYPE_COUNT - 1, because the list sorts its
     * recycled views by this value.
     */
    private static final int TRAVEL_PLAN_UNIT_TYPE = 0;
    private static final int ORDER_UNIT_TYPE = 1;
    private static final String TRAVEL_PLAN_UNIT = "TravelPlanUnit";
    private static final String ORDER_UNIT = "Order";
    private static final int CHILD_TYPE_COUNT = 2;
    /**
     * The outer key is the group position and the inner key is the child position. An entry means
     * a load was already requested for that position, and its adapter is reused on every later
     * bind until clearCacheMap.
     */
    private ArrayMap<Integer, ArrayMap<Integer, RecommendListAdapter>> recommendArrayMap = new ArrayMap<>();
    /**
     * Also keyed by group, then child. refreshItemView uses it to reach a cell's holder after an
     * async load finishes. Only the latest holder bound to a position is kept.
     */
    private ArrayMap<Integer, ArrayMap<Integer, PlanCellViewHolder>> planCellViewHolderMap = new ArrayMap<>();

    public TravelPlanListAdapter(Context context, List<TravelPlanBean.DataEntity> dataEntities) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataEntities = dataEntities;
    }

    /**
     * Maps a unit's type string to a layout: "Order" gives 1, while "TravelPlanUnit" and any other
     * value, null included, give 0, since equals is called on the constant.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        String type = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getType();
        if (TRAVEL_PLAN_UNIT.equals(type)) {
            return TRAVEL_PLAN_UNIT_TYPE;
        } else if (ORDER_UNIT.equals(type)) {
            return ORDER_UNIT_TYPE;
        }
        return TRAVEL_PLAN_UNIT_TYPE;
    }

    /**
     * Must equal the number of values getChildType returns, so a convertView passed to
     * getChildView always comes from a row of the same type and its getTag cast holds.
     */
    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getGroupCount() {
        return dataEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataEntities.get(groupPosition).getTravel_plan_units().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataEntities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition);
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
        return true;
    }

    /**
     * Reuses the row's CountryViewHolder through its tag when a convertView is passed, and only
     * inflates and binds a new header otherwise.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        final CountryViewHolder countryViewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_travel_plan_country_title_item, viewGroup, false);
            countryViewHolder = new CountryViewHolder(view);
            view.setTag(countryViewHolder);
        } else {
            countryViewHolder = (CountryViewHolder) view.getTag();
        }

        countryViewHolder.tvCountryName.setText(dataEntities.get(groupPosition).getCountry_name());

        // Produces start day, full-width comma, days plus day label, full-width comma, then
        // companion name, people count and person label. For example, travel_days 5 and
        // people_number 3 give "5" before the day label and "3" right after the companion name,
        // with no separator.
        String userInfo =
                dataEntities.get(groupPosition).getStart_day() + "，" + dataEntities.get(groupPosition).getTravel_days()
                        + ResourceUtils.getString(R.string.travel_plan_day_title_name) + "，"
                        + dataEntities.get(groupPosition).getCompanion_name() + dataEntities.get(groupPosition).getPeople_number()
                        + ResourceUtils.getString(R.string.travel_plan_person_title_name);

        countryViewHolder.tvUserInfo.setText(userInfo);

        // A new listener is created on each bind, so a recycled header reports the group it shows
        // now, not the one it was created for.
        countryViewHolder.btSetting.setOnClickListener(new SettingButtonClickListener(groupPosition));

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // The type decides both which layout is inflated and which holder the tag carries; only
        // the matching holder is non-null below.
        int type = getChildType(groupPosition, childPosition);
        PlanCellViewHolder planCellViewHolder = null;
        OrderCellViewHolder orderCellViewHolder = null;

        if (view == null) {
            switch (type) {
                case TRAVEL_PLAN_UNIT_TYPE:
                    view = layoutInflater.inflate(R.layout.layout_travel_plan_cell, viewGroup, false);
                    planCellViewHolder = new PlanCellViewHolder(view);
                    view.setTag(planCellViewHolder);
                    break;
                case ORDER_UNIT_TYPE:
                    view = layoutInflater.inflate(R.layout.layout_checking_cell, viewGroup, false);
                    orderCellViewHolder = new OrderCellViewHolder(view);
                    view.setTag(orderCellViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case TRAVEL_PLAN_UNIT_TYPE:
                    planCellViewHolder = (PlanCellViewHolder) view.getTag();
                    break;
                case ORDER_UNIT_TYPE:
                    orderCellViewHolder = (OrderCellViewHolder) view.getTag();
                    break;
            }
        }

        TravelPlanBean.DataEntity.TravelPlanUnitsEntity travelPlanUnitsEntity =
                dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition);

        switch (type) {
            case TRAVEL_PLAN_UNIT_TYPE:
                // The holder is registered under its new position before any load is requested, so
                // refreshItemView reaches this row rather than the one it showed before.
                cacheViewHolder(planCellViewHolder, groupPosition, childPosition);
                // Passes along the group's adult and child counts for the load request, and
                // attaches either a new or the cached recommendations adapter to this row's list.
                setRecommendAdapter(planCellViewHolder, groupPosition, childPosition, travelPlanUnitsEntity,
                        dataEntities.get(groupPosition).getAdult_number(), dataEntities.get(groupPosition).getChildren_number());

                String cityName =
                        travelPlanUnitsEntity.getCity_name() + "，" + travelPlanUnitsEntity.getDays() + ResourceUtils.getString(R.string.night);
                // Start and end dates are parsed from the unit and shown as a month-day range
                // joined by "-"; order cells below show only the start date.
                String startDateStr =
                        StringUtils.getDateString(StringUtils.getDate(travelPlanUnitsEntity.getStart_day()),
                                "MM月dd日");
                String endDateStr =
                        StringUtils.getDateString(StringUtils.getDate(travelPlanUnitsEntity.getEnd_day()),
                                "MM月dd日");
                String dataScope = startDateStr + "-" + endDateStr;

                planCellViewHolder.tvCity.setText(cityName);
                planCellViewHolder.tvDate.setText(dataScope);

                // Concatenating turns the count into a String so setText treats it as text;
                // passing the int directly would be read as a resource id.
                String collectionNum = "" + travelPlanUnitsEntity.getFavorites_count();

                planCellViewHolder.tvCollectionNum.setText(collectionNum);

                // Both containers share one handler class, which tells them apart by view id.
                planCellViewHolder.llCollectionContainer.setOnClickListener(new TravelPlanClick(groupPosition, childPosition));
                planCellViewHolder.llBrowseHouseContainer.setOnClickListener(new TravelPlanClick(groupPosition, childPosition));
                break;
            case ORDER_UNIT_TYPE:
                String days =
                        travelPlanUnitsEntity.getCity_name() + "，" + travelPlanUnitsEntity.getDays()
                                + ResourceUtils.getString(R.string.night);
                String checkingCellDate =
                        StringUtils.getDateString(StringUtils.getDate(travelPlanUnitsEntity.getStart_day()),
                                "MM月dd日");

                orderCellViewHolder.tvCity.setText(days);
                orderCellViewHolder.tvDate.setText(checkingCellDate);
                orderCellViewHolder.tvCheckingInfo.setText(travelPlanUnitsEntity.getCheck_in_state());
                orderCellViewHolder.tvHouseName.setText(travelPlanUnitsEntity.getHouse_name());
                orderCellViewHolder.tvAddressInfo.setText(travelPlanUnitsEntity.getHouse_english_name());

                String url = travelPlanUnitsEntity.getHouse_photo_url();

                // The photo url is set again on every bind, so a recycled order row switches to
                // the current house's image.
                ImageLoader.getInstance().displayImage(url, orderCellViewHolder.ivPhoto, GlobalField.imageOptions);

                orderCellViewHolder.rlWholeContainer.setOnClickListener(new TravelPlanClick(groupPosition, childPosition));
                break;
        }

        return view;
    }

    /**
     * Records the holder now bound to a position, dropping it from any position it showed before.
     */
    private void cacheViewHolder(PlanCellViewHolder planCellViewHolder, int groupPosition, int childPosition) {
        // A recycled holder may still be listed under its old position, and removing it from every
        // group keeps each holder under at most one position. For example, a holder at group 0
        // child 2 that is now bound to group 1 child 0 is dropped from group 0's map. It is then
        // stored at group 1 child 0, replacing any holder that was there.
        for (int i = 0; i < planCellViewHolderMap.size(); i++) {
            planCellViewHolderMap.valueAt(i).values().remove(planCellViewHolder);
        }
        boolean isContainGroup = planCellViewHolderMap.containsKey(groupPosition);

        if (!isContainGroup) {
            ArrayMap<Integer, PlanCellViewHolder> tempArrayMap = new ArrayMap<>();
            tempArrayMap.put(childPosition, planCellViewHolder);
            planCellViewHolderMap.put(groupPosition, tempArrayMap);
        } else {
            planCellViewHolderMap.get(groupPosition).put(childPosition, planCellViewHolder);
        }
    }

    /**
     * Picks one of three cases from recommendArrayMap: the group has no inner map, the inner map
     * lacks this child, or an adapter already exists. The first two request a load and attach a
     * new adapter, and the third reuses the stored one.
     */
    private void setRecommendAdapter(PlanCellViewHolder planCellViewHolder, int groupPosition, int childPosition,
                                     final TravelPlanBean.DataEntity.TravelPlanUnitsEntity travelPlanUnitsEntity, int adultNum, int childNum) {
        boolean isContainGroup = recommendArrayMap.containsKey(groupPosition);

        if (!isContainGroup) {
            asyncLoadingHouseInfoListener.onAsyncLoading(travelPlanUnitsEntity, groupPosition, childPosition, adultNum, childNum);

            // The new adapter starts from whatever recommendation info the unit holds now,
            // possibly none; refreshItemView pushes stored info into it later.
            final RecommendListAdapter recommendListAdapter = getRecommendListAdapter(planCellViewHolder, travelPlanUnitsEntity.getRecommendHouseInfo());

            ArrayMap<Integer, RecommendListAdapter> tempArrayMap = new ArrayMap<>();

            tempArrayMap.put(childPosition, recommendListAdapter);

            // Recording the adapter is what stops later binds of this position from requesting
            // another load.
            recommendArrayMap.put(groupPosition, tempArrayMap);

            planCellViewHolder.recyclerView.setAdapter(recommendListAdapter);
        } else {
            if (!recommendArrayMap.get(groupPosition).containsKey(childPosition)) {
                asyncLoadingHouseInfoListener.onAsyncLoading(travelPlanUnitsEntity, groupPosition, childPosition, adultNum, childNum);

                final RecommendListAdapter recommendListAdapter = getRecommendListAdapter(planCellViewHolder, travelPlanUnitsEntity.getRecommendHouseInfo());

                recommendArrayMap.get(groupPosition).put(childPosition, recommendListAdapter);

                planCellViewHolder.recyclerView.setAdapter(recommendListAdapter);
            } else {
                // Visibility is set only on this path. The empty-stock panel shows when the unit
                // has info reporting empty stock, and the list shows otherwise, including when no
                // info exists yet.
                TravelPlanBean.DataEntity.TravelPlanUnitsEntity tempTravelPlanUnitsEntity =
                        dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition);
                setHouseVisibility(planCellViewHolder,
                        tempTravelPlanUnitsEntity.getRecommendHouseInfo() != null && tempTravelPlanUnitsEntity.getRecommendHouseInfo().is_stock_empty());

                // Reattaching the cached adapter keeps a position's loaded houses when a different
                // recycled row shows that position.
                planCellViewHolder.recyclerView.setAdapter(recommendArrayMap.get(groupPosition).get(childPosition));
            }
        }
    }

    /**
     * Called only when a position gets its first adapter, so only then is the list's layout
     * manager replaced by a new horizontal one.
     */
    private RecommendListAdapter getRecommendListAdapter(PlanCellViewHolder planCellViewHolder, RecommendHouseInfo recommendHouseInfo) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) planCellViewHolder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        planCellViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        // A missing info object is replaced by an empty one with an empty house list, so the
        // adapter is never handed null.
        if (recommendHouseInfo == null) {
            recommendHouseInfo = new RecommendHouseInfo();
            recommendHouseInfo.setRecommended_houses(new ArrayList<RecommendHouseInfo.RecommendedHousesEntity>());
        }
        RecommendListAdapter recommendListAdapter = new RecommendListAdapter(context, recommendHouseInfo);

        // Turns a tapped house into a SearchHousesBean using the dates the list reports, and
        // forwards it with the house's recommendation type.
        recommendListAdapter.setHouseItemClickListener(new RecommendListAdapter.HouseItemClickListener() {
            @Override
            public void onHouseItemClick(RecommendHouseInfo.RecommendedHousesEntity recommendHouseEntity,
                                         String startDay, String endDay) {
                SearchHousesBean searchHousesBean = new SearchHousesBean();
                searchHousesBean.house_id = recommendHouseEntity.getId();
                searchHousesBean.house_encoded_id = recommendHouseEntity.getHouse_encoded_id();
                searchHousesBean.house_name = recommendHouseEntity.getName();
                searchHousesBean.start_day = startDay;
                searchHousesBean.end_day = endDay;

                recommendHouseClickListener.onRecommendHouseClick(searchHousesBean, recommendHouseEntity.getRecommend_type());
            }
        });
        return recommendListAdapter;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reads the info from the unit itself, so the caller must store it there first. Each of the
     * two updates is skipped when the position has no cached holder or adapter, as for positions
     * never bound or after clearCacheMap.
     */
    public void refreshItemView(int groupPosition, int childPosition) {
        TravelPlanBean.DataEntity.TravelPlanUnitsEntity tempTravelPlanUnitsEntity =
                dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition);

        RecommendHouseInfo tempRecommendHouseInfo = tempTravelPlanUnitsEntity.getRecommendHouseInfo();

        // Finds the plan row now showing this position; a row rebound to another plan position is
        // no longer listed here because of cacheViewHolder.
        if (planCellViewHolderMap.get(groupPosition) != null) {
            if (planCellViewHolderMap.get(groupPosition).get(childPosition) != null) {
                setHouseVisibility(planCellViewHolderMap.get(groupPosition).get(childPosition),
                        tempRecommendHouseInfo.is_stock_empty());
            }
        }

        if (recommendArrayMap.get(groupPosition) != null) {
            if (recommendArrayMap.get(groupPosition).get(childPosition) != null) {
                RecommendListAdapter recommendListAdapter = recommendArrayMap.get(groupPosition).get(childPosition);

                // The cached adapter is updated even when no visible row shows this position, and
                // it is reattached on the position's next bind.
                recommendListAdapter.setRecommendHouseInfo(tempTravelPlanUnitsEntity.getRecommendHouseInfo());
                recommendListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True shows the no-house panel and hides the list, and false does the reverse, so exactly one
     * of the two is visible.
     */
    private void setHouseVisibility(PlanCellViewHolder planCellViewHolder, boolean is_stock_empty) {
        if (is_stock_empty) {
            planCellViewHolder.recyclerView.setVisibility(View.GONE);
            planCellViewHolder.rlNoHouseContainer.setVisibility(View.VISIBLE);
        } else {
            planCellViewHolder.recyclerView.setVisibility(View.VISIBLE);
            planCellViewHolder.rlNoHouseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces only the list reference; the caches stay keyed by the old positions until
     * clearCacheMap runs.
     */
    public void setDataEntities(List<TravelPlanBean.DataEntity> dataEntities) {
        this.dataEntities = dataEntities;
    }

    /**
     * Afterwards each plan cell bound again requests its recommendations anew and gets a fresh
     * adapter, while refreshItemView does nothing until cells are rebound.
     */
    public void clearCacheMap() {
        if (recommendArrayMap == null) {
            recommendArrayMap = new ArrayMap<>();
        } else {
            recommendArrayMap.clear();
        }

        if (planCellViewHolderMap == null) {
            planCellViewHolderMap = new ArrayMap<>();
        } else {
            planCellViewHolderMap.clear();
        }
    }

    /**
     * The fields are package-visible because ButterKnife's binder assigns them directly from a
     * class in the same package.
     */
    public class PlanCellViewHolder {
        @Bind(R.id.layout_travel_plan_cell_tv_city)
        TextView tvCity;
        @Bind(R.id.layout_travel_plan_cell_tv_date)
        TextView tvDate;
        @Bind(R.id.layout_travel_plan_cell_ll_collection_container)
        LinearLayout llCollectionContainer;
        @Bind(R.id.layout_travel_plan_cell_ll_browse_house_container)
        LinearLayout llBrowseHouseContainer;
        @Bind(R.id.layout_travel_plan_cell_tv_browse_house_title)
        TextView tvBrowseHouseTitle;
        @Bind(R.id.layout_travel_plan_cell_tv_collection_num)
        TextView tvCollectionNum;
        @Bind(R.id.layout_travel_plan_cell_recycler_view_container)
        RecyclerView recyclerView;
        @Bind(R.id.layout_travel_plan_cell_rl_no_house_container)
        RelativeLayout rlNoHouseContainer;

        PlanCellViewHolder(View view) {
            // Fills the annotated fields from the row at once; the holder is then stored as the
            // row's tag and reused while that view lives.
            ButterKnife.bind(this, view);
        }
    }

    public class OrderCellViewHolder {
        @Bind(R.id.layout_checking_cell_rl_whole_container)
        RelativeLayout rlWholeContainer;
        @Bind(R.id.layout_checking_cell_tv_date)
        TextView tvDate;
        @Bind(R.id.layout_checking_cell_tv_city)
        TextView tvCity;
        @Bind(R.id.layout_checking_cell_iv_photo)
        ImageView ivPhoto;
        @Bind(R.id.layout_checking_cell_tv_info)
        TextView tvCheckingInfo;
        @Bind(R.id.layout_checking_cell_tv_house_name)
        TextView tvHouseName;
        @Bind(R.id.layout_checking_cell_tv_address_info)
        TextView tvAddressInfo;

        OrderCellViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class CountryViewHolder {
        @Bind(R.id.layout_travel_plan_country_title_item_tv_country_name)
        TextView tvCountryName;
        @Bind(R.id.layout_travel_plan_country_title_item_tv_user_info)
        TextView tvUserInfo;
        @Bind(R.id.layout_travel_plan_country_title_item_bt_setting)
        Button btSetting;

        CountryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * cell 点击监听
     */
    private class TravelPlanClick implements View.OnClickListener {
        /**
         * Positions are captured at bind time, and each bind installs a new instance, so a
         * recycled row reports its current position.
         */
        private int groupPosition;
        private int childPosition;

        TravelPlanClick(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View view) {
            // A favourites tap is forwarded only when the unit has at least one favourite, so a
            // count of 0 makes it do nothing; browse and order taps are always forwarded.
            switch (view.getId()) {
                case R.id.layout_travel_plan_cell_ll_collection_container:
                    int collectCount =
                            dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getFavorites_count();
                    if (collectCount > 0) {
                        collectionClickListener.onCollectionClick(groupPosition, childPosition);
                    }
                    break;
                case R.id.layout_travel_plan_cell_ll_browse_house_container:
                    browseHouseClickListener.onBrowseHouseClick(groupPosition, childPosition);
                    break;
                case R.id.layout_checking_cell_rl_whole_container:
                    orderCellClickListener.onOrderCellClick(groupPosition, childPosition);
                    break;
            }
        }
    }

    /**
     * 设置按钮监听
     */
    private class SettingButtonClickListener implements View.OnClickListener {
        private int groupPosition;

        SettingButtonClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View view) {
            // Reports only the group, since the setting button sits on the country header.
            settingClickListener.onSettingClick(groupPosition);
        }
    }


    /**
     * 收藏点击事件监听
     */
    public interface CollectionClickListener {
        void onCollectionClick(int groupPosition, int childPosition);
    }

    public void setCollectionClickListener(CollectionClickListener collectionClickListener) {
        this.collectionClickListener = collectionClickListener;
    }

    /**
     * 览房源点击事件监听
     */
    public interface BrowseHouseClickListener {
        void onBrowseHouseClick(int groupPosition, int childPosition);
    }

    public void setBrowseHouseClickListener(BrowseHouseClickListener browseHouseClickListener) {
        this.browseHouseClickListener = browseHouseClickListener;
    }

    /**
     * 已下单点击事件监听
     */
    public interface OrderCellClickListener {
        void onOrderCellClick(int groupPosition, int childPosition);
    }

    public void setOrderCellClickListener(OrderCellClickListener orderCellClickListener) {
        this.orderCellClickListener = orderCellClickListener;
    }

    /**
     * 旅程设置点击事件监听
     */
    public interface SettingClickListener {
        void onSettingClick(int groupPosition);
    }

    public void setSettingClickListener(SettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    /**
     * 推荐房源点击事件监听
     */
    public interface RecommendHouseClickListener {
        void onRecommendHouseClick(SearchHousesBean searchHousesBean, String recommendType);
    }

    public void setRecommendHouseClickListener(RecommendHouseClickListener recommendHouseClickListener) {
        this.recommendHouseClickListener = recommendHouseClickListener;
    }

    /**
     * 异步加载数据回调
     */
    public interface AsyncLoadingHouseInfoListener {
        /**
         * The callback receives the unit and its position, which the host can hand back to
         * refreshItemView, together with the group's adult and child counts.
         */
        void onAsyncLoading(TravelPlanBean.DataEntity.TravelPlanUnitsEntity travelPlanUnit,
                            int groupPosition, int childPosition, int adultNum, int childNum);
    }

    public void setAsyncLoadingHouseInfoListener(AsyncLoadingHouseInfoListener asyncLoadingHouseInfoListener) {
        this.asyncLoadingHouseInfoListener = asyncLoadingHouseInfoListener;
    }

    /**
     * A tap on a plan unit as a whole. The older plan list (TravelPlanListFragment) sets it; no
     * view of this adapter reports it, as the browse and favourites buttons took its place.
     */
    public interface PlanCellClickListener {
        void onPlanCellClick(int groupPosition, int childPosition);
    }

    public void setPlanCellClickListener(PlanCellClickListener planCellClickListener) {
        this.planCellClickListener = planCellClickListener;
    }

    /**
     * A tap on a plan unit's recommendation. Set by the older plan list; the recommended houses
     * are reported through RecommendHouseClickListener instead.
     */
    public interface RecommendClickListener {
        void onRecommendClick(int groupPosition, int childPosition);
    }

    public void setRecommendClickListener(RecommendClickListener recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }
}
