/*
 * Feeds a house's room list into a ListView, one inflated row per room, with the list collapsed to
 * three rows until expanded. The rooms come from a house detail entity given at construction or
 * later through setDataEntity. getView recycles rows through a ButterKnife holder, and
 * bindRoomItemView fills each one: image, name, bed and facilities text, then price and discount,
 * booking bar, realtime icon, and finally row height and layout depending on meal and free-cancel
 * flags. Because rows are reused, every branch sets or clears the views it touches so that nothing
 * carries over from an earlier room.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.os.Build;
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

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.RoomsEntity;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.TravelHouseDetailBean;
import com.raldadex.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts empty so getCount works before any data arrives; it is replaced by the entity's own
     * room list, not copied.
     */
    private List<RoomsEntity> roomsEntityList = new ArrayList<>();
    private TravelHouseDetailBean.DataEntity dataEntity;
    private SearchHousesBean searchHouses;
    /**
     * Pixel heights read once from dimension resources: the first for rows without meal or
     * free-cancel badges, the second for rows that show that extra line.
     */
    private int defaultHeight;
    private int hasMealHeight;
    private boolean isExpand;
    /**
     * The device's SDK level, read once and used to choose how row layout params are changed.
     */
    private int version;

    /**
     * A null entity is accepted and leaves the list empty; the bindCouponView path later reads
     * dataEntity again, so discounted rooms need a non-null entity.
     */
    public RoomListAdapter(Context context, TravelHouseDetailBean.DataEntity dataEntity) {
        this.context = context;
        this.dataEntity = dataEntity;
        if (null != dataEntity) {
            roomsEntityList = dataEntity.getRooms();
        }
        defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.room_item_default_height);
        hasMealHeight = context.getResources().getDimensionPixelSize(R.dimen.room_item_has_meal_height);
        version = Build.VERSION.SDK_INT;
    }

    /**
     * A null entity replaces the stored entity but keeps the previous room list.
     */
    public void setDataEntity(TravelHouseDetailBean.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
        if (null != dataEntity) {
            roomsEntityList = dataEntity.getRooms();
        }
    }

    public void setSearchHouses(SearchHousesBean searchHouses) {
        this.searchHouses = searchHouses;
    }

    @Override
    public int getCount() {
        // Collapsed lists show at most three rooms: five rooms give three until setExpand(true),
        // then five; two rooms give two either way.
        int length = roomsEntityList.size();
        return length > 3 && !isExpand ? 3 : length;
    }

    @Override
    public Object getItem(int position) {
        return roomsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomItemViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when the list has no row to
        // reuse; a reused row brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_detail, parent, false);
            holder = new RoomItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RoomItemViewHolder) convertView.getTag();
        }
        bindRoomItemView(roomsEntityList.get(position), holder, convertView);
        return convertView;
    }

    private void bindRoomItemView(RoomsEntity roomsEntity, RoomItemViewHolder holder, View convertView) {
        ImageLoader.getInstance().displayImage(roomsEntity.getPicture_url(), holder.ivRoomBackground, GlobalField.imageOptions);
        holder.tvRoomName.setText(TextUtils.isEmpty(roomsEntity.getName()) ? "" : roomsEntity.getName().trim());
        holder.tvRoomBed.setText(TextUtils.isEmpty(roomsEntity.getBed_devices()) ? "" : roomsEntity.getBed_devices().trim());
        // Facility names are joined with single spaces and the trailing space trimmed, so ["Wifi",
        // "TV"] shows "Wifi TV" and an empty or null list shows an empty string.
        StringBuilder builder = new StringBuilder();
        if (null != roomsEntity.getDevices() && roomsEntity.getDevices().size() > 0) {
            int size = roomsEntity.getDevices().size();
            for (int i = 0; i < size; i++) {
                builder.append(roomsEntity.getDevices().get(i)).append(" ");
            }
        }
        holder.tvDeviceInfo.setText(builder.toString().trim());
        // A negative original price shows no price: the price and discount block is emptied, so a
        // recycled row keeps nothing of the room it showed before.
        if (roomsEntity.getOriginal_price() >= 0) {
            bindCouponView(roomsEntity, holder);
        } else {
            holder.llDiscountContainer.setVisibility(View.GONE);
            holder.tvPrice.setText("");
            holder.tvPriceDesc.setText("");
            holder.tvOriginPrice.setText("");
        }
        if (!TextUtils.isEmpty(roomsEntity.getRoom_state())) {
            bindRoomActionBarState(roomsEntity, holder);
        }
        // The branch below fixes both the height and the badge line; rows with neither flag get
        // the default height and the booking bar placed under the name container, others the
        // taller height with the bar under the room image.
        holder.ivFlashIcon.setVisibility(roomsEntity.is_realtime() ? View.VISIBLE : View.GONE);
        if (!roomsEntity.isCan_free_cancel() && !roomsEntity.isHas_meal()) {
            setRoomItemHeight(holder, defaultHeight, View.GONE, holder.llNameContainer.getId(), convertView);
        } else {
            holder.llHasMeal.setVisibility(roomsEntity.isHas_meal() ? View.VISIBLE : View.GONE);
            holder.llFreeCancel.setVisibility(roomsEntity.isCan_free_cancel() ? View.VISIBLE : View.GONE);
            setRoomItemHeight(holder, hasMealHeight, View.VISIBLE, holder.ivRoomBackground.getId(), convertView);
        }
    }

    /**
     * Only a non-empty room discount type shows the discount container and the red price colours;
     * the tag text is written only for the "RetailerDiscount" house type, so other types keep
     * whatever text the row already held.
     */
    private void bindCouponView(RoomsEntity roomsEntity, RoomItemViewHolder holder) {
        boolean hasCoupon;
        // The room's discount type decides visibility, but the tag text check reads the
        // house-level discount type, which may be null.
        if (TextUtils.isEmpty(roomsEntity.getDiscount_type())) {
            hasCoupon = false;
            holder.llDiscountContainer.setVisibility(View.GONE);
            bindPriceView(holder, roomsEntity, hasCoupon);
        } else {
            hasCoupon = true;
            holder.llDiscountContainer.setVisibility(View.VISIBLE);
            bindPriceView(holder, roomsEntity, hasCoupon);
            if ("RetailerDiscount".equals(dataEntity.getDiscount_type())) {
                holder.tvCoupon.setText(roomsEntity.getDiscount_tag_text());
            }
        }
    }


    /**
     * Sets the outer meal line's visibility, the whole row's height and the booking bar's vertical
     * anchor together, so a recycled row always gets all three from the current room.
     */
    private void setRoomItemHeight(RoomItemViewHolder holder, int height, int visibility, int targetId, View convertView) {
        holder.llHasMealContainer.setVisibility(visibility);
        // From Lollipop on, fresh params replace the old ones, dropping any rules the layout gave
        // these containers; before that, the existing params are changed in place and a layout
        // pass is requested for the row.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemParams.height = height;
            holder.rlWholeContainer.setLayoutParams(itemParams);

            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.BELOW, targetId);
            holder.rlBookingContainer.setLayoutParams(nameParams);

        } else {
            ViewGroup.LayoutParams itemParams = holder.rlWholeContainer.getLayoutParams();
            itemParams.height = height;
            convertView.requestLayout();

            // addRule on the existing params replaces only the BELOW anchor, so other rules from
            // earlier binds stay in place.
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) holder.rlBookingContainer.getLayoutParams();
            nameParams.addRule(RelativeLayout.BELOW, targetId);
            convertView.requestLayout();
        }
    }

    private void bindPriceView(RoomItemViewHolder holder, RoomsEntity roomsEntity, boolean hasCoupon) {
        // The price is the currency-unit string followed by the lowest price, so 299 becomes that
        // string plus "299"; with a coupon, the second line joins the discount title, the currency
        // unit and the discount price.
        String price = ResourceUtils.getString(R.string.fish_currency_unit) + roomsEntity.getLowest_price();
        String priceDesc = "/"+ ResourceUtils.getString(R.string.fish_app_start);
        String originPrice = "";
        if (hasCoupon) {
            originPrice = ResourceUtils.getString(R.string.travel_house_detail_discount_title) + ResourceUtils.getString(R.string.fish_currency_unit) + roomsEntity
                    .getDiscount_price();
            setPriceInfo(holder, View.VISIBLE, R.color.fish_trip_red, R.color.fish_trip_red);
        } else {
            setPriceInfo(holder, View.GONE, R.color.white, R.color.text_color_with_second_light_gray);
        }
        holder.tvPrice.setText(price);
        holder.tvPriceDesc.setText(priceDesc);
        holder.tvOriginPrice.setText(originPrice);
    }

    /**
     * The second text view is shown only with a coupon, and both price texts take the colours
     * passed in, red with a coupon, so a recycled row never keeps the other branch's colours.
     */
    private void setPriceInfo(RoomItemViewHolder holder, int visibility, int priceColor, int priceDescColor) {
        holder.tvOriginPrice.setVisibility(visibility);
        holder.tvPrice.setTextColor(context.getResources().getColor(priceColor));
        holder.tvPriceDesc.setTextColor(context.getResources().getColor(priceDescColor));
    }

    /**
     * Every room with a non-empty state gets the same blue booking bar with white text and no
     * icon; the state's value itself is not read, and rooms with an empty state keep the bar's
     * previous look.
     */
    private void bindRoomActionBarState(RoomsEntity roomsEntity, RoomItemViewHolder holder) {
        setRoomActionBarState(holder, R.drawable.btn_blue, R.color.white, R.string.travel_booking_title, 0);
    }

    //设置预定条
    private void setRoomActionBarState(RoomItemViewHolder holder, int resId, int colorId, int stringId, int drawableId) {
        holder.llRoomStatusContainer.setBackgroundResource(resId);
        holder.tvRoomStatus.setText(context.getString(stringId));
        holder.tvRoomStatus.setTextColor(context.getResources().getColor(colorId));
        holder.tvRoomStatus.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Changes only the flag that getCount reads; the adapter does not notify the list, so the row
     * count changes the next time the list asks for it.
     */
    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }

    /**
     * Each field is filled by the generated binder through ButterKnife.bind, and every id must
     * exist in the row layout or binding fails.
     */
    class RoomItemViewHolder {
        @Bind(R.id.list_room_item_iv_background) ImageView ivRoomBackground;
        @Bind(R.id.list_room_list_tv_bed) TextView tvRoomBed;
        @Bind(R.id.list_room_item_tv_name) TextView tvRoomName;
        @Bind(R.id.house_detail_room_item_tv_device_info) TextView tvDeviceInfo;
        @Bind(R.id.list_room_item_tv_price) TextView tvPrice;
        @Bind(R.id.list_room_item_origin_price) TextView tvOriginPrice;
        @Bind(R.id.list_room_item_price_desc) TextView tvPriceDesc;
        @Bind(R.id.list_room_item_tv_status) TextView tvRoomStatus;
        @Bind(R.id.list_room_item_tv_coupon) TextView tvCoupon;
        @Bind(R.id.list_room_item_ll_coupon_container) LinearLayout llDiscountContainer;
        @Bind(R.id.list_room_item_status_container) LinearLayout llRoomStatusContainer;
        @Bind(R.id.list_room_item_iv_flash_icon) ImageView ivFlashIcon;
        @Bind(R.id.item_room_rl_whole_container) RelativeLayout rlWholeContainer;
        @Bind(R.id.item_room_rl_booking_container) RelativeLayout rlBookingContainer;
        @Bind(R.id.item_room_ll_has_meal_container) LinearLayout llHasMealContainer;
        @Bind(R.id.list_room_item_ll_name_container) LinearLayout llNameContainer;
        @Bind(R.id.item_room_detail_ll_has_meal_container) LinearLayout llHasMeal;
        @Bind(R.id.item_room_detail_ll_can_free_cancel_container) LinearLayout llFreeCancel;

        RoomItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
