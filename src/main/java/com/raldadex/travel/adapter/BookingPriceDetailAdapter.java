/*
 * Feeds an ExpandableListView with a price breakdown. Each group is one PriceDetailsEntity shown
 * as a room header, and its children are that entry's line items, each shown as one dated price
 * row. Group and child views are reused through ButterKnife holders stored as view tags. The list
 * is held by reference, and setPriceDetailEntities swaps it without redrawing, so a
 * notifyDataSetChanged call must follow.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingPriceDetailBean;
import com.raldadex.utils.ResourceUtils;

import java.text.MessageFormat;
import java.util.List;

public class BookingPriceDetailAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<BookingPriceDetailBean.DataEntity.PriceDetailsEntity> priceDetailEntities;

    public BookingPriceDetailAdapter(Context context, List<BookingPriceDetailBean.DataEntity.PriceDetailsEntity> priceDetailEntities) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.priceDetailEntities=priceDetailEntities;
    }

    @Override
    public int getGroupCount() {
        return priceDetailEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every entry needs a non-null line item list; an entry with an empty list gives a header
        // with no children.
        return priceDetailEntities.get(groupPosition).getLine_items().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return priceDetailEntities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return priceDetailEntities.get(groupPosition).getLine_items().get(
                childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The ids reported as stable are plain positions: the group id is the group index and the
     * child id is the index within its group, so children of different groups share ids.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        RoomItemViewHolder roomItemViewHolder = null;
        // A header view is inflated only when none is offered for reuse; otherwise its tagged
        // holder is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.booking_price_detail_room_item, parent, false);
            roomItemViewHolder = new RoomItemViewHolder(convertView);
            convertView.setTag(roomItemViewHolder);
        } else {
            roomItemViewHolder = (RoomItemViewHolder) convertView.getTag();
        }
        int adultNum = priceDetailEntities.get(groupPosition).getAdult_number();
        int childrenNum = priceDetailEntities.get(groupPosition).getChildren_number();
        // The title arguments are, in order, the 1-based room number, the adult count and the
        // child count. For example, the first group with 2 adults and 1 child passes 1, 2, 1 to
        // the string's placeholders.
        String titleName = MessageFormat.format(ResourceUtils.getString(R.string.travel_booking_price_detail_room_title_name), (groupPosition + 1), adultNum, childrenNum);
        roomItemViewHolder.tvRoomTitleName.setText(titleName);
        // A clickable header consumes taps itself, so tapping it does not expand or collapse the
        // group through the list.
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        PriceItemViewHolder priceItemViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.booking_price_detail_price_item, parent, false);
            priceItemViewHolder = new PriceItemViewHolder(convertView);
            convertView.setTag(priceItemViewHolder);
        } else {
            priceItemViewHolder = (PriceItemViewHolder) convertView.getTag();
        }
        String date = priceDetailEntities.get(groupPosition).getLine_items().get(childPosition).getDay();
        // The numeric price is turned into text by concatenation, e.g. 299 becomes "299", and then
        // prefixed with the currency unit string.
        String price = priceDetailEntities.get(groupPosition).getLine_items().get(childPosition).getSelling_price() + "";
        String priceInfo = ResourceUtils.getString(R.string.fish_currency_unit) + price;
        String originalPrice = priceDetailEntities.get(groupPosition).getLine_items().get(childPosition).getOriginal_selling_price() + "";
        priceItemViewHolder.tvDate.setText(date);
        priceItemViewHolder.tvPrice.setText(priceInfo);
        // The original price is drawn struck through beside the selling price and is shown without
        // the currency unit.
        priceItemViewHolder.tvOriginalPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        priceItemViewHolder.tvOriginalPrice.setText(originalPrice);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Price rows are selectable, so the list can report child clicks on them.
        return true;
    }

    /**
     * Each holder's constructor fills its annotated fields from the row view through the matching
     * ViewBinder, using the ids in the annotations.
     */
    static class RoomItemViewHolder {
        @Bind(R.id.booking_price_detail_room_item_tv_title_name)
        TextView tvRoomTitleName;

        public RoomItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }   static class PriceItemViewHolder {
        @Bind(R.id.booking_price_detail_price_item_tv_title_name)
        TextView tvDate;
        @Bind(R.id.booking_price_detail_price_item_tv_origin_price)
        TextView tvOriginalPrice;
        @Bind(R.id.booking_price_detail_price_item_tv_price)
        TextView tvPrice;

        public PriceItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only replaces the list; views already shown keep their text until notifyDataSetChanged.
     */
    public void setPriceDetailEntities(List<BookingPriceDetailBean.DataEntity.PriceDetailsEntity>priceDetailEntities){
        this.priceDetailEntities=priceDetailEntities;
    }
}
