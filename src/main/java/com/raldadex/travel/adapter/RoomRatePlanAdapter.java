/*
 * Shows the rate plans of one room as list rows, each with a plan name, price lines and a booking
 * bar. The row count and each row's plan come from roomDetail.room_rate_plans, while the booking
 * state and the stock checks read fields of roomDetail itself, so all rows of one room show the
 * same bar. getView reuses rows through a tagged view holder and leaves binding to
 * bindRoomRatePlanView, which fills the prices and then styles the bar. A tap on the bar is
 * checked against the dates in searchHouses and the stock of roomDetail before the registered
 * listener hears of it.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.RoomDetailsBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResourceUtils;

/**
 * 房间出租计划适配器
 */
public class RoomRatePlanAdapter extends BaseAdapter {

    /**
     * Used for resource colors and for the date toast.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Source of every row and of the stock state; replaced through setRoomDetail.
     */
    private RoomDetailsBean.RoomDetails roomDetail;
    /**
     * Holds the chosen stay dates that a bar tap checks.
     */
    private SearchHousesBean searchHouses;
    /**
     * May stay null, and bar taps then do nothing.
     */
    private BookingBarClickListener bookingBarClickListener;

    public RoomRatePlanAdapter(Context context, RoomDetailsBean.RoomDetails roomDetail,
                               SearchHousesBean searchHouses) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.roomDetail = roomDetail;
        this.searchHouses = searchHouses;
    }

    @Override
    public int getCount() {
        return roomDetail.room_rate_plans.size();
    }

    @Override
    public Object getItem(int position) {
        return roomDetail.room_rate_plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id points at a different plan once the plan list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomRatePlanViewHolder roomRatePlanViewHolder;

        // A row is inflated only when no view is offered for reuse. Its holder is stored as the
        // tag, so a reused row gets the same views back from the tag without new lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_room_rate_plan_list_view_item, parent, false);
            roomRatePlanViewHolder = new RoomRatePlanViewHolder(convertView);
            convertView.setTag(roomRatePlanViewHolder);
        } else {
            roomRatePlanViewHolder = (RoomRatePlanViewHolder) convertView.getTag();
        }

        // Binding runs for new and reused rows alike, so each value it sets must be set on every
        // call, or a reused row keeps text from an earlier plan.
        bindRoomRatePlanView(roomRatePlanViewHolder, position);
        return convertView;
    }

    private void bindRoomRatePlanView(RoomRatePlanViewHolder holder, int position) {
        //房间出租计划实体类
        RoomDetailsBean.RoomDetails.RoomRatePlansEntity ratePlanEntity =
                roomDetail.room_rate_plans.get(position);

        holder.tvRatePlanName.setText(ratePlanEntity.plan_name);
        // bindPriceView overwrites this text straight after, with either an empty string or the
        // discount text.
        holder.tvOriginPrice.setText(String.valueOf(ratePlanEntity.original_price));
        // A plan counts as discounted when discount_type is neither null nor empty, since
        // TextUtils.isEmpty treats both as empty.
        bindPriceView(holder, ratePlanEntity, !TextUtils.isEmpty(ratePlanEntity.discount_type));
        setBookingState(holder);

        // A new listener on each bind carries the current position. It is attached after
        // setBookingState, and setOnClickListener makes a view clickable, so the bar takes taps in
        // every state and the checks in onClick decide what happens.
        holder.llBookingBarContainer.setOnClickListener(
                new RoomRatePlanItemClick(position));
    }

    /**
     * 根据不同状态设置不同的样式
     */
    private void setBookingState(RoomRatePlanViewHolder holder) {
        // The checks run in order: closed stock wins over any stock value, then min_stock 0 shows
        // sold out, a negative min_stock shows the plain booking text, and a positive one shows
        // the flash-order text with a calendar icon. For example, is_stock_opened true with
        // min_stock 3 gives a blue bar with white flash-order text.
        if (!roomDetail.is_stock_opened) {
            // 未开放
            setActionButtonText(holder, false, ResourceUtils.getString(R.string.not_open_title), 0);
        } else if (roomDetail.min_stock == 0) {
            // 售完
            setActionButtonText(holder, false, ResourceUtils.getString(R.string.sell_out_title), 0);
        } else if (roomDetail.min_stock < 0) {
            setActionButtonText(holder, true, ResourceUtils.getString(R.string.travel_booking_title), 0);
        } else if (roomDetail.min_stock > 0) {
            // 可闪定
            setActionButtonText(holder, true, ResourceUtils.getString(R.string.room_status_flash_order),
                    R.drawable.icon_calendar_llashbook);
        }
    }

    /**
     * 根据状态动态设置按钮样式
     *
     * @param isClick     按钮是否可以点击
     * @param actionText  按钮内容
     * @param drawableRes Drawable
     */
    private void setActionButtonText(RoomRatePlanViewHolder holder, boolean isClick, String actionText, int drawableRes) {
        int buttonWhiteTextColor = ResourceUtils.getColor(R.color.white);
        int buttonGrayTextColor = ResourceUtils.getColor(R.color.fish_color_gray);

        holder.tvBookingBar.setText(actionText);
        holder.tvBookingBar.setTextColor(isClick ? buttonWhiteTextColor : buttonGrayTextColor);
        // A drawableRes of 0 sets no left icon, which also clears an icon left on a reused row.
        holder.tvBookingBar.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        holder.llBookingBarContainer.setBackgroundResource(isClick ? R.drawable.btn_blue : R.drawable.btn_gray);
        holder.llBookingBarContainer.setClickable(false);
    }

    /**
     * 根据有无折扣动态设置Price
     */
    private void bindPriceView(RoomRatePlanViewHolder holder,
                               RoomDetailsBean.RoomDetails.RoomRatePlansEntity ratePlanEntity,
                               boolean hasDiscount) {
        // For example, a price of 299 gives the currency unit string followed by 299, and the
        // description is a slash followed by the app_start string.
        String price = ResourceUtils.getString(R.string.fish_currency_unit) + ratePlanEntity.price;
        String priceDesc = "/" + ResourceUtils.getString(R.string.fish_app_start);
        String originPrice = "";

        // The branches differ only in the visibility of the original-price view, since both pass
        // the same colors. With a discount, its text is the discount title, the currency unit and
        // discount_price.
        if (hasDiscount) {
            originPrice = ResourceUtils.getString(R.string.travel_house_detail_discount_title)
                    + ResourceUtils.getString(R.string.fish_currency_unit) + ratePlanEntity.discount_price;
            setPriceInfo(holder, View.VISIBLE, R.color.white, R.color.text_color_with_second_light_gray);
        } else {
            setPriceInfo(holder, View.GONE, R.color.white, R.color.text_color_with_second_light_gray);
        }

        holder.tvPrice.setText(price);
        holder.tvPriceDesc.setText(priceDesc);
        // Without a discount, an empty string goes into a view that is also hidden.
        holder.tvOriginPrice.setText(originPrice);
    }

    /**
     * 动态设置PriceUI的展示
     *
     * @param visible           显示或是隐藏
     * @param priceTextColor    价格字体颜色
     * @param hourTextColor     价格说明字体颜色
     */
    private void setPriceInfo(RoomRatePlanViewHolder holder, int visible, int priceTextColor, int hourTextColor) {
        holder.tvOriginPrice.setVisibility(visible);
        // The color arguments are resource ids resolved here, so callers pass R.color values, not
        // color ints.
        holder.tvPrice.setTextColor(context.getResources().getColor(priceTextColor));
        holder.tvPriceDesc.setTextColor(context.getResources().getColor(hourTextColor));
    }

    /**
     * Only onClick reads this, so the new dates apply from the next tap with no redraw.
     */
    public void setSearchHouses(SearchHousesBean searchHouses) {
        this.searchHouses = searchHouses;
    }

    /**
     * The list shows the new room only after the adapter is told its data changed; this setter
     * does not tell it.
     */
    public void setRoomDetail(RoomDetailsBean.RoomDetails roomDetail) {
        this.roomDetail = roomDetail;
    }

    /**
     * 按钮点击事件
     */
    private class RoomRatePlanItemClick implements View.OnClickListener {
        /**
         * Captured when the row is bound and passed on unchanged.
         */
        private int position;

        public RoomRatePlanItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a listener a tap does nothing at all, not even the date toast.
            if (bookingBarClickListener != null) {

                // An empty start or end day stops the tap with a toast asking for dates. equals is
                // called on both day strings, so both must be non-null.
                if (searchHouses.start_day.equals("") || searchHouses.end_day.equals("")) {
                    AlertUtils.showToast(context, ResourceUtils.getString(R.string.travel_home_select_date));
                    return;
                }

                // Matches the blue states of setBookingState: the stock must be open and min_stock
                // below or above zero. Closed or sold-out rooms drop the tap with no message.
                if (roomDetail.is_stock_opened && roomDetail.min_stock != 0) {
                    bookingBarClickListener.onBookingBarClick(roomDetail, position);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns bar taps off.
     */
    public void setBookingBarClickListener(BookingBarClickListener bookingBarClickListener) {
        this.bookingBarClickListener = bookingBarClickListener;
    }

    /**
     * 立即预定按钮回调的接口
     */
    public interface BookingBarClickListener {
        /**
         * Receives the whole room detail and the row position; the tapped plan is
         * room_rate_plans.get(position).
         */
        void onBookingBarClick(RoomDetailsBean.RoomDetails roomDetails, int position);
    }

    /**
     * The fields are filled when the constructor calls ButterKnife.bind. They stay non-private so
     * that the binder in this package can assign them, and their ids must match the ones the
     * binder looks up.
     */
    static class RoomRatePlanViewHolder {
        @Bind(R.id.view_room_rate_plan_list_view_item_tv_title_name)
        TextView tvRatePlanName;

        @Bind(R.id.view_room_rate_plan_list_view_item_rl_price_container)
        RelativeLayout rlPriceContainer;

        @Bind(R.id.view_room_rate_plan_list_view_item_tv_origin_price)
        TextView tvOriginPrice;

        @Bind(R.id.view_room_rate_plan_list_view_item_iv_flash_icon)
        ImageView ivFlashIcon;

        @Bind(R.id.view_room_rate_plan_list_view_item_tv_price)
        TextView tvPrice;

        @Bind(R.id.view_room_rate_plan_list_view_item_price_desc)
        TextView tvPriceDesc;

        @Bind(R.id.view_room_rate_plan_list_view_item_status_container)
        LinearLayout llBookingBarContainer;

        @Bind(R.id.view_room_rate_plan_list_view_item_tv_status)
        TextView tvBookingBar;

        public RoomRatePlanViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
