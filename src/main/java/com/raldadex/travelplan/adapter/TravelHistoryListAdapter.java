/*
 * Feeds an expandable list from a list of trip entities: each entity is a group shown as a country
 * header, and its travel plan units are its children. Children use one of two layouts, picked per
 * unit from its type string by getChildType, which getChildView uses both to choose what to
 * inflate and to know which holder a recycled view carries. Each inflated view keeps its holder as
 * its tag, so reused views skip the id lookups the holders do through ButterKnife. All text is
 * read from the entity list on every view request.
 */
package com.raldadex.travelplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travelplan.bean.TravelPlanBean;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TravelHistoryListAdapter extends BaseExpandableListAdapter {
    /**
     * Child view types; each must lie between 0 and CHILD_TYPE_COUNT minus one, which 0 and 1 do
     * for a count of 2.
     */
    private static final int TRAVEL_PLAN_UNIT_TYPE = 0;
    private static final int ORDER_UNIT_TYPE = 1;
    private static final int CHILD_TYPE_COUNT = 2;
    /**
     * Type strings from the unit data that select a layout; the match is exact and case-sensitive.
     */
    private static final String TRAVEL_PLAN_UNIT = "TravelPlanUnit";
    private static final String ORDER_UNIT = "Order";

    private LayoutInflater layoutInflater;
    private List<TravelPlanBean.DataEntity> dataEntities;

    /**
     * The list is kept as passed, not copied, so the adapter reads whatever the caller later puts
     * in it.
     */
    public TravelHistoryListAdapter(Context context, List<TravelPlanBean.DataEntity> dataEntities){
        layoutInflater = LayoutInflater.from(context);
        this.dataEntities = dataEntities;

    }
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int childType;
        // Calling equals on the constants keeps a null type from throwing; null or any other
        // string reaches the last branch.
        String type = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getType();
        if (TRAVEL_PLAN_UNIT.equals(type)){
            childType = TRAVEL_PLAN_UNIT_TYPE;
        }else if (ORDER_UNIT.equals(type)){
            childType = ORDER_UNIT_TYPE;
        }else {
            // Unknown types fall back to the plan layout, so every unit gets a row and the result
            // is always 0 or 1.
            childType = TRAVEL_PLAN_UNIT_TYPE;
        }
        return childType;
    }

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
        // Ids are the raw positions, so a group id equals its index and a child id repeats across
        // groups.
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View countryView;
        CountryViewHolder countryViewHolder;
        // A null convertView means no recycled header is offered, so one is inflated and its
        // holder stored as the tag for later reuse.
        if (convertView == null){
            countryView = layoutInflater.inflate(R.layout.layout_travel_plan_country_title_item,parent,false);
            countryViewHolder = new CountryViewHolder(countryView);
            countryView.setTag(countryViewHolder);
        }else {
            countryView = convertView;
            countryViewHolder = (CountryViewHolder) convertView.getTag();
        }
        // Set on every call, so the button stays hidden in recycled headers as well.
        countryViewHolder.btSetting.setVisibility(View.GONE);
        countryViewHolder.tvCountryName.setText(dataEntities.get(groupPosition).getCountry_name());
        // Built by plain concatenation: start day S, 5 travel days, day label D, companion type C,
        // 2 people and person label P give S,5D,C2P.
        String userInfo = dataEntities.get(groupPosition).getStart_day()
                +"," +dataEntities.get(groupPosition).getTravel_days()+ResourceUtils.getString(R.string.travel_plan_day_title_name)
                +"," + dataEntities.get(groupPosition).getCompanion_type()+dataEntities.get(groupPosition).getPeople_number()
                +ResourceUtils.getString(R.string.travel_plan_person_title_name);
        countryViewHolder.tvUserInfo.setText(userInfo);
        return countryView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView;
        // Computed once and used both to choose the layout and to choose the binding below.
        int viewType = getChildType(groupPosition,childPosition);
        // Only the holder matching viewType is filled; the other stays null and is never read.
        OrderCellViewHolder orderCellViewHolder = null;
        PlanCellViewHolder planCellViewHolder = null;
        if (convertView == null){
            switch (viewType){
                case TRAVEL_PLAN_UNIT_TYPE:
                    childView = layoutInflater.inflate(R.layout.layout_travel_plan_cell,parent,false);
                    planCellViewHolder = new PlanCellViewHolder(childView);
                    childView.setTag(planCellViewHolder);
                    break;
                case ORDER_UNIT_TYPE:
                    childView = layoutInflater.inflate(R.layout.layout_checking_cell,parent,false);
                    orderCellViewHolder = new OrderCellViewHolder(childView);
                    childView.setTag(orderCellViewHolder);
                    break;
                default:
                    // Not reached, since getChildType returns only 0 or 1.
                    childView = null;
                    break;
            }

        }else {
            childView = convertView;
            switch (viewType){
                case TRAVEL_PLAN_UNIT_TYPE:
                    // The list offers back a convertView built for the same child type, so the tag
                    // holds the matching holder class.
                    planCellViewHolder = (PlanCellViewHolder) convertView.getTag();

                    break;
                case ORDER_UNIT_TYPE:
                    orderCellViewHolder = (OrderCellViewHolder) convertView.getTag();
                    break;
            }
        }

        // Both cell types have their city and date bound here on every call, plan cells their
        // collection count too.
        switch (viewType){
            case TRAVEL_PLAN_UNIT_TYPE:
                planCellViewHolder.tvCity.setText(dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getCity_name());
                // Start and end day are joined with nothing between them, so for start A and end B
                // the cell shows AB.
                planCellViewHolder.tvDate.setText(dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getStart_day()
                +dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getEnd_day());
                // The empty-string prefix makes the argument a String, so setText takes it as text
                // rather than an int it would read as a resource id.
                planCellViewHolder.tvCollectionNum.setText("" + dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getFavorites_count());
                break;
            case ORDER_UNIT_TYPE:

                orderCellViewHolder.tvCity.setText(dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getCity_name());
                String checkingCellDate = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getStart_day()
                +dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getEnd_day();
                orderCellViewHolder.tvDate.setText(checkingCellDate);
                orderCellViewHolder.tvCheckingInfo.setText(dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getCheck_in_state());
                orderCellViewHolder.tvHouseName.setText(dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getHouse_name());
                orderCellViewHolder.tvAddressInfo.setText(dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getHouse_english_name());

                String url = dataEntities.get(groupPosition).getTravel_plan_units().get(childPosition).getHouse_photo_url();
                // Loads the house photo through the shared image loader singleton with the
                // app-wide display options held in GlobalField.
                ImageLoader.getInstance().displayImage(url,orderCellViewHolder.ivPhoto, GlobalField.imageOptions);

                break;
        }

        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }

    /**
     * Holds the three text views of a plan cell; made once per inflated view and kept as its tag.
     */
    public class PlanCellViewHolder{

        @Bind(R.id.layout_travel_plan_cell_tv_city)
        TextView tvCity;

        @Bind(R.id.layout_travel_plan_cell_tv_date)
        TextView tvDate;

        @Bind(R.id.layout_travel_plan_cell_tv_collection_num)
        TextView tvCollectionNum;

        PlanCellViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }

    /**
     * Holds the six views of an order cell, filled by ButterKnife when the cell is first inflated.
     */
    public class OrderCellViewHolder{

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

        OrderCellViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holds the header views; getGroupView hides the button and fills both texts on each call.
     */
    public class CountryViewHolder{

        @Bind(R.id.layout_travel_plan_country_title_item_tv_country_name)
        TextView tvCountryName;

        @Bind(R.id.layout_travel_plan_country_title_item_tv_user_info)
        TextView tvUserInfo;

        @Bind(R.id.layout_travel_plan_country_title_item_bt_setting)
        Button btSetting;

        CountryViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }


}
