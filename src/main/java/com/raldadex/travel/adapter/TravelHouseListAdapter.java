/*
 * Feeds a RecyclerView list of houses framed by two header rows and a footer. Position 0 shows the
 * date header, position 1 the filter header and the last position the loading footer; each
 * position in between maps to houseStars at position minus two. onCreateViewHolder inflates one
 * layout per view type, and onBindViewHolder picks the binder by holder class, reading houseStars,
 * searchHousesBean and isLoadMore at the moment each row is bound. Taps are not handled here but
 * passed to the listeners stored through the setters.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.response.HouseStarBean;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.UnPreloadViewPager;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so every holder arrives as RecyclerView.ViewHolder and
 * onBindViewHolder tells them apart with instanceof.
 */
public class TravelHouseListAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType; they are chosen by position alone, never by the
     * house data.
     */
    private static final int SELECT_DATE_VIEW_TYPE = 0;
    private static final int SELECT_CONDITION_VIEW_TYPE = 1;
    private static final int HOUSE_VIEW_TYPE = 2;
    private static final int LOAD_MORE_VIEW_TYPE = 3;
    /**
     * Number of rows above the first house. getItemCount adds it, and bind subtracts it to index
     * houseStars.
     */
    private static final int LIST_HEADER_COUNT = 2;

    private Context context;
    /**
     * Stored as given, not copied, so a caller that changes this list must notify the adapter for
     * the counts and positions to follow.
     */
    private ArrayList<HouseStarBean.HouseStar> houseStars;
    private LayoutInflater inflater;
    /**
     * Read only when the footer is bound; it is set through setLoadMore.
     */
    private boolean isLoadMore;
    /**
     * Replaced on every house bind, so it holds only the pager adapter of the most recently bound
     * row.
     */
    private PhotoViewPagerAdapter photoAdapter;
    /**
     * Written just before each flash-order tap is reported.
     */
    private boolean isFlashBooking;
    private SelectDateListener selectDateListener;
    private SelectConditionListener selectConditionListener;
    private CollectionClickListener collectionClickListener;
    private CustomItemClickListener customItemClickListener;
    private FlashItemClickListener flashItemClickListener;
    private FishBaseActivity activity;
    /**
     * Shared search state read by both headers at bind time; a change shows only after those rows
     * are bound again.
     */
    private SearchHousesBean searchHousesBean;

    public TravelHouseListAdapter(Context context, FishBaseActivity activity,
                                  final ArrayList<HouseStarBean.HouseStar> houseStars,
                                  final SearchHousesBean searchHousesBean) {
        this.context = context;
        this.activity = activity;
        this.houseStars = houseStars;
        inflater = LayoutInflater.from(context);
        this.searchHousesBean = searchHousesBean;
    }


    /**
     * Each layout is inflated with attachToRoot false, because RecyclerView adds the item view
     * itself. Any view type other than date, condition or footer falls into the house branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == SELECT_DATE_VIEW_TYPE) {
            View dateViewItem = inflater.inflate(R.layout.travel_house_list_head, parent, false);
            holder = new SelectDateViewHolder(dateViewItem);
        } else if (viewType == SELECT_CONDITION_VIEW_TYPE) {
            View conditionViewItem = inflater.inflate(R.layout.travel_house_list_head_more, parent, false);
            holder = new SelectConditionViewHolder(conditionViewItem);
        } else if (viewType == LOAD_MORE_VIEW_TYPE) {
            View loadMoreView = inflater.inflate(R.layout.travel_loading_more, parent, false);
            holder = new LoadMoreViewHolder(loadMoreView);
        } else {
            View houseViewItem = inflater.inflate(R.layout.travel_house_list_item, parent, false);
            holder = new HouseItemViewHolder(houseViewItem);
        }

        return holder;
    }

    /**
     * Only house rows use position, and only to find their data; the header and footer binders
     * read adapter state instead.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectDateViewHolder) {
            bindDateView((SelectDateViewHolder) holder);
        } else if (holder instanceof SelectConditionViewHolder) {
            bindConditionView((SelectConditionViewHolder) holder);
        } else if (holder instanceof HouseItemViewHolder) {
            // Example: with 5 houses the house rows are positions 2 to 6, and position 2 reads
            // houseStars index 0.
            HouseStarBean.HouseStar houseStar = houseStars.get(position - LIST_HEADER_COUNT);
            // The adapter position, headers included, is passed on and later reported to the click
            // listeners.
            bindHouseView((HouseItemViewHolder) holder, houseStar, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            bindLoadMoreView((LoadMoreViewHolder) holder);
        }
    }

    /**
     * Shows each chosen date, or a prompt string when it is null or empty, and sends taps on both
     * containers to the same date listener.
     */
    private void bindDateView(SelectDateViewHolder holder) {
        final boolean startDayFlag = TextUtils.isEmpty(searchHousesBean.start_day);
        holder.tvStartDate.setText(startDayFlag ? ResourceUtils.getString(R.string.travel_home_select_date) :
                searchHousesBean.start_day);

        final boolean endDayFlag = TextUtils.isEmpty(searchHousesBean.end_day);
        holder.tvEndDate.setText(endDayFlag ? ResourceUtils.getString(R.string.travel_home_select_default) :
                searchHousesBean.end_day);

        // selectDateListener is called directly, so it must be set before either container can be
        // tapped.
        holder.llStartDateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateListener.onSelectDateClick();
            }
        });
        holder.llEndDateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateListener.onSelectDateClick();
            }
        });
    }

    /**
     * Preferences key under which the discount tip flag is stored.
     */
    private static final String DISCOUNT_TIP_VISIBLE = "discount_tip_visible";
    private void bindConditionView(SelectConditionViewHolder holder) {
        // The else branch clears the right-hand drawable, because a recycled holder may still show
        // the dot from an earlier bind.
        if (searchHousesBean.isHaveConditions) {
            holder.tvSelectCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_blue_point, 0);
        } else {
            holder.tvSelectCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Once both dates are set, the flag is written as true; later binds read true and skip the
        // write.
        if (!TextUtils.isEmpty(searchHousesBean.start_day) && !TextUtils.isEmpty(searchHousesBean.end_day)) {
            final boolean discountTipVisible = (boolean) SharedPreferencesUtils.get(DISCOUNT_TIP_VISIBLE, false);
            if (!discountTipVisible) {
                SharedPreferencesUtils.save(DISCOUNT_TIP_VISIBLE, true);
            }
        }

        // A confirm_response of 1 marks flash ordering as on and paints the text blue; any other
        // value uses the plain list color.
        holder.tvFlashOrder.setTextColor(searchHousesBean.confirm_response == 1 ?
                ResourceUtils.getColor(R.color.btn_own_blue) : ResourceUtils.getColor(R.color.house_list_flash_text_color));

        holder.llSelectMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectConditionListener.onSelectConditionClick();
            }
        });

        holder.tvFlashOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the opposite of the current state: confirm_response 1 gives false, and
                // any other value gives true. searchHousesBean itself is not changed in this
                // method.
                isFlashBooking = searchHousesBean.confirm_response != 1;
                flashItemClickListener.onFlashItemClick(isFlashBooking);
            }
        });

        holder.ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field declared at the end of the class, which is set through
                // setTipItemClickListener.
                tipItemClickListener.onTipItemClick();
            }
        });
    }

    /**
     * Fills one house row (name, stock label, photo pager, discount, rating, price and the
     * collected heart) and then hooks up taps that report the adapter position.
     */
    private void bindHouseView(HouseItemViewHolder holder, final HouseStarBean.HouseStar houseStar, final int position) {
        holder.tvHouseName.setText(houseStar.house_name);
        // The stock warning shows only when has_stock is false.
        holder.tvStockStrain.setVisibility(houseStar.has_stock ? View.GONE : View.VISIBLE);
        // A new pager adapter is built on each bind, so a recycled row shows this house's photos.
        // A photo tap reports the row position, not photoPos.
        photoAdapter = new PhotoViewPagerAdapter(activity, houseStar.house_photo_paths, new PhotoViewPagerAdapter.PhotoAdapterInterface() {
            @Override
            public void onClickImageView(int photoPos) {
                customItemClickListener.onItemClickListener(position);
            }
        }, -1);
        holder.viewPager.setAdapter(photoAdapter);

        setDiscount(holder, houseStar);
        setHouseInfo(holder, houseStar);

        // A row tap and a photo tap both send the adapter position, so a listener must subtract
        // LIST_HEADER_COUNT to index houseStars; for example, position 4 is index 2.
        holder.rlWholeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customItemClickListener.onItemClickListener(position);
            }
        });

        // The heart is set on every bind, so a recycled row does not keep the previous house's
        // icon.
        holder.ivCollection.setImageResource(houseStar.is_collected ?
                R.drawable.icon_heart_collection : R.drawable.icon_heart_uncollection);

        holder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_collected is read from the bound houseStar when the heart is tapped. The
                // adapter does not flip it, so the icon changes only after the data is updated and
                // the row is bound again.
                collectionClickListener.onClickCollection(houseStar.house_id, houseStar.is_collected, position);
            }
        });
    }

    private void bindLoadMoreView(LoadMoreViewHolder holder) {
        // The footer row always exists; only its text is hidden when no further page is loading.
        holder.tvLoadMoreView.setVisibility(isLoadMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: 5 houses give 2 headers, 5 rows and 1 footer, 8 in all. An empty list still gives
     * 3, so both headers and the footer always show.
     */
    @Override
    public int getItemCount() {
        // 加一个 footer
        return houseStars.size() + 1 + LIST_HEADER_COUNT;
    }

    /**
     * The footer check uses getItemCount, so it follows the list size. With an empty list,
     * positions 0, 1 and 2 are date, condition and footer, and no house type occurs.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? SELECT_DATE_VIEW_TYPE :
                position == 1 ? SELECT_CONDITION_VIEW_TYPE :
                        position == getItemCount() - 1 ? LOAD_MORE_VIEW_TYPE : HOUSE_VIEW_TYPE;
    }

    /**
     * An empty discount text hides the coupon box, the original price and the shade together.
     * Otherwise the coupon box shows, and the original price stays hidden unless discount_type is
     * RetailerDiscount.
     */
    private void setDiscount(HouseItemViewHolder holder, HouseStarBean.HouseStar houseStar) {
        if (TextUtils.isEmpty(houseStar.discount_tag_text)) {
            holder.rlCouponContainer.setVisibility(View.GONE);
            holder.tvOriginPrice.setVisibility(View.GONE);
            holder.imageShade.setVisibility(View.GONE);
        } else {
            holder.rlCouponContainer.setVisibility(View.VISIBLE);
            holder.tvOriginPrice.setVisibility(View.GONE);
            final String discount = houseStar.discount_tag_text;
            // An empty type and RetailerDiscount both style the first three characters of the tag.
            if (TextUtils.isEmpty(houseStar.discount_type)) {
                setCouponInfo(discount, holder, 0, 3);
            } else if (houseStar.discount_type.equals("RetailerDiscount")) {
                setCouponInfo(discount, holder, 0, 3);

                holder.tvOriginPrice.setVisibility(View.VISIBLE);
                // Joins the title string, the currency unit and discount_price; for example, a
                // discount_price of 299 ends the text with the unit followed by 299.
                final String originPrice = ResourceUtils.getString(R.string.travel_house_detail_discount_title)
                        + ResourceUtils.getString(R.string.fish_currency_unit) + houseStar.discount_price;
                holder.tvOriginPrice.setText(originPrice);
            }
        }
    }

    /**
     * Applies styleHigh from startIndex up to, but not including, endIndex. The text needs at
     * least endIndex characters, or setSpan throws. Example: "8.5 off" with 0 and 3 styles "8.5".
     */
    private void setCouponInfo(String discount, HouseItemViewHolder holder, int startIndex, int endIndex) {
        final SpannableString spannable = new SpannableString(discount);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.styleHigh), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the span as part of the TextView's text.
        holder.tvCouponValue.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    private void setHouseInfo(HouseItemViewHolder holder, HouseStarBean.HouseStar houseStar) {
        // A house with comments shows stars and a score; one without shows the reward prompt
        // instead. Each branch hides the other's view, so recycled rows stay consistent.
        if (houseStar.comment_count > 0) {
            // rate_score must hold at least one entry here; only index 0 is used, for both the
            // stars and the score text.
            String houseScore = houseStar.rate_score[0] + ResourceUtils.getString(R.string.fish_collection_score_info);

            holder.rlStarInfoContainer.setVisibility(View.VISIBLE);
            holder.tvReward.setVisibility(View.GONE);

            holder.ratingBar.setRating(houseStar.rate_score[0]);
            holder.tvHouseScore.setText(houseScore);
        } else {
            holder.rlStarInfoContainer.setVisibility(View.GONE);
            holder.tvReward.setVisibility(View.VISIBLE);
            // MessageFormat puts the reward into the argument placeholder of the resource string.
            holder.tvReward.setText(MessageFormat.format(ResourceUtils.getString(R.string.order_comment_to_take_money),
                    houseStar.reward));
        }

        String priceInfo = ResourceUtils.getString(R.string.fish_currency_unit) + houseStar.lowest_price;
        String priceDesc = " /" + ResourceUtils.getString(R.string.fish_app_start);

        String cityInfo;
        // Example: city Paris with location tag Louvre gives "Paris-Louvre"; with no tag, the
        // result is just "Paris".
        if (!TextUtils.isEmpty(houseStar.location_tag_name)) {
            cityInfo = houseStar.city_name + "-" + houseStar.location_tag_name;
        } else {
            cityInfo = houseStar.city_name;
        }

        holder.tvHouseName.setText(houseStar.house_name);
        holder.tvPriceInfo.setText(priceInfo);
        holder.tvPriceDesc.setText(priceDesc);
        holder.tvCityInfo.setText(cityInfo);
        holder.tvFeature.setText(houseStar.feature_tag_name);
        // The flash icon shows only for houses with realtime stock.
        holder.ivFlashIcon.setVisibility(houseStar.is_realtime_stock ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the flag. The footer reflects it when it is next bound, and this setter does not
     * request that.
     */
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Each stored listener is called straight from a tap handler with no null check, so it must be
     * set before its views can be tapped.
     */
    public void setSelectDateListener(SelectDateListener selectDateListener) {
        this.selectDateListener = selectDateListener;
    }

    public void setSelectConditionListener(SelectConditionListener selectConditionListener) {
        this.selectConditionListener = selectConditionListener;
    }

    public void setCollectionClickListener(CollectionClickListener collectionClickListener) {
        this.collectionClickListener = collectionClickListener;
    }

    public void setCustomItemClickListener(CustomItemClickListener itemClickListener) {
        this.customItemClickListener = itemClickListener;
    }

    public void setFlashItemClickListener(FlashItemClickListener  flashItemClickListener) {
        this.flashItemClickListener = flashItemClickListener;
    }

    public void setTipItemClickListener(TipItemClickListener tipItemClickListener) {
        this.tipItemClickListener = tipItemClickListener;
    }

    /**
     * Each holder binds its annotated fields through ButterKnife in its constructor, so the fields
     * are filled as soon as the holder exists.
     */
    static class SelectDateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lly_thp_start) LinearLayout llStartDateContainer;
        @Bind(R.id.lly_thp_end) LinearLayout llEndDateContainer;
        @Bind(R.id.tv_thp_startdate) TextView tvStartDate;
        @Bind(R.id.tv_thp_enddate) TextView tvEndDate;

        SelectDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SelectConditionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lly_thp_more) LinearLayout llSelectMoreContainer;
        @Bind(R.id.tv_thp_more) TextView tvSelectCondition;
        @Bind(R.id.travel_house_list_tv_flash_order) TextView tvFlashOrder;
        @Bind(R.id.travel_house_list_iv_tip) ImageView ivTip;

        SelectConditionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HouseItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.travel_house_list_item_whole_container) RelativeLayout rlWholeContainer;
        @Bind(R.id.vp_thpi_photo) UnPreloadViewPager viewPager;
        @Bind(R.id.view_travel_house_header_tv_coupon_container) RelativeLayout rlCouponContainer;
        /**
         * Declared as a plain View, so any view class at view_half fits.
         */
        @Bind(R.id.view_half) View imageShade;
        @Bind(R.id.tv_thpi_coupon) TextView tvCouponValue;
        @Bind(R.id.iv_thpi_collection) ImageView ivCollection;
        @Bind(R.id.tv_thpi_house) TextView tvHouseName;
        @Bind(R.id.travel_house_list_item_rl_star_info_container) RelativeLayout rlStarInfoContainer;
        @Bind(R.id.travel_house_list_item_rb_star) RatingBar ratingBar;
        @Bind(R.id.travel_house_list_item_tv_score) TextView tvHouseScore;
        @Bind(R.id.travel_house_list_item_tv_reward) TextView tvReward;
        @Bind(R.id.travel_house_list_item_tv_feature) TextView tvFeature;
        @Bind(R.id.travel_house_list_item_iv_flash_icon) ImageView ivFlashIcon;
        @Bind(R.id.travel_house_list_item_tv_price_info) TextView tvPriceInfo;
        @Bind(R.id.travel_house_list_item_tv_price_start) TextView tvPriceDesc;
        @Bind(R.id.travel_house_list_item_tv_city_info) TextView tvCityInfo;
        @Bind(R.id.travel_house_list_item_tv_origin_price) TextView tvOriginPrice;
        @Bind(R.id.travel_house_list_item_tv_stock_strain) TextView tvStockStrain;

        HouseItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_loading) TextView tvLoadMoreView;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectDateListener {
        void onSelectDateClick();
    }

    public interface SelectConditionListener {
        void onSelectConditionClick();
    }

    /**
     * houseId and isCollection come from the tapped house at tap time; position is the adapter
     * position, headers included.
     */
    public interface CollectionClickListener {
        void onClickCollection(String houseId, boolean isCollection, int position);
    }

    public interface CustomItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * isFlashBooking is the state the tap asks for, which is the opposite of confirm_response
     * being 1.
     */
    public interface FlashItemClickListener {
        void onFlashItemClick(boolean isFlashBooking);
    }

    public interface TipItemClickListener {
        void onTipItemClick();
    }

    /**
     * Declared apart from the other listeners but used the same way, from the tip icon in the
     * filter header.
     */
    private TipItemClickListener tipItemClickListener;
}
