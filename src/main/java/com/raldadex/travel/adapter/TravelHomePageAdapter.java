/*
 * Feeds a RecyclerView home list made of an optional banner header followed by one row per
 * homepage entry, each row being a house card or a collection card. The header exists only when
 * discountBeans is non-empty. In that case row 0 is the header and row n maps to homePages index
 * n-1, and getItemCount, getItemViewType and the bind methods all apply this same offset. The
 * banner pager auto-advances through the caller's Handler: ROLL messages are posted with a
 * SPACE_TIME delay, and every page scroll cancels and reposts the pending one while moving the
 * focused dot. Taps go out through three listener interfaces that the caller must set before any
 * click.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.HomepageBean;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.EffectImageView;
import com.raldadex.view.MViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public class TravelHomePageAdapter extends RecyclerView.Adapter {
    /**
     * What the caller's Handler receives for a banner step. It is removed and reposted on each
     * scroll, so only one is pending at a time.
     */
    private static final int ROLL = 100;// 滚动
    /**
     * Passed to MViewPager.setScrollSpeed in bindHeaderView.
     */
    private static final int SPEED = 100;
    /**
     * Delay in milliseconds before the next ROLL message, so the banner idles 5 seconds after the
     * last scroll.
     */
    private static final int SPACE_TIME = 5000;// 时间间隔
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Any code
     * other than header or collection inflates a house card.
     */
    private final static int PAGE_HEADER_VIEW_TYPE = 1;
    private final static int HOUSE_ITEM_VIEW_TYPE = 2;
    private final static int HOUSE_COLLECTION_VIEW_TYPE = 3;
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Banner page last reported by onPageScrolled, already reduced to the range of discount
     * entries. bindHeaderView restores it with setCurrentItem.
     */
    private int oldPosition = 0;
    /**
     * One dot per discount entry, in the same order as the children of llDotsContainer.
     * initDotsView rebuilds it.
     */
    private ArrayList<View> dots = new ArrayList<View>();//存储圆点的集合
    private ArrayList<HomepageBean.DiscountBean> discountBeans;
    private ArrayList<HomepageBean.Homepage> homePages;
    private ViewPagerAdapter viewPagerAdapter;
    private int screenWidth;//获得屏幕的宽度
    /**
     * Card side margin in pixels, subtracted twice from screenWidth when sizing the dots.
     */
    private int margin;//获得dp后的宽度值
    private CollectionClickListener collectionClickListener;
    private HouseViewClickListener houseViewClickListener;
    private HouseCollectClickListener houseCollectClickListener;
    /**
     * Shared listener added to the header pager. It reads viewPagerAdapter, so it only works after
     * onCreateViewHolder has built the header.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float v, int i1) {
            // With 3 banners, position 7 becomes 1. The guard avoids a modulo by zero when there
            // are no banners.
            if (viewPagerAdapter.getSize() > 0) {
                position = position % viewPagerAdapter.getSize();
            }
            setSelectedIndicator(position);//根据position的不同，选择不同的View;更改View的背景,并刷新
            oldPosition = position;
            // Cancelling and then posting restarts the 5 second idle timer on every scroll
            // callback instead of stacking ROLL messages.
            handler.removeMessages(ROLL);
            handler.sendEmptyMessageDelayed(ROLL, SPACE_TIME);
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * The lists are stored by reference, so later changes the caller makes to them are what the
     * adapter reads. homepages must not be null, because getItemCount reads its size.
     */
    public TravelHomePageAdapter(Context ctx, Handler mHandler, ArrayList<HomepageBean.Homepage> homepages, ArrayList<HomepageBean.DiscountBean> discountBeans) {
        context = ctx;
        handler = mHandler;
        this.homePages = homepages;
        this.discountBeans = discountBeans;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth();
        margin = context.getResources()
                .getDimensionPixelSize(R.dimen.list_card_left_right_margin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header builds a new ViewPagerAdapter each time it is created. The dots are built
        // first, then the adapter gets its beans and the first ROLL is posted.
        if (viewType == PAGE_HEADER_VIEW_TYPE) {
            viewPagerAdapter = new ViewPagerAdapter(context);
            View headerItemView = inflater.inflate(R.layout.top_roll_view, parent, false);
            holder = new HeaderViewHolder(headerItemView);
            initDotsView((HeaderViewHolder) holder);
            initViewPagerAdapter();
        } else if (viewType == HOUSE_COLLECTION_VIEW_TYPE) {
            View houseCollectionView = inflater.inflate(R.layout.travel_homepage_collection_item, parent, false);
            holder = new HouseCollectionViewHolder(houseCollectionView);
        } else {
            View houseItemView = inflater.inflate(R.layout.travel_homepage_item, parent, false);
            holder = new HouseViewHolder(houseItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeaderView((HeaderViewHolder) holder);
        } else if (holder instanceof HouseViewHolder) {
            bindHouseView((HouseViewHolder) holder, position);
        } else if (holder instanceof HouseCollectionViewHolder) {
            bindHouseCollectionView((HouseCollectionViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 2 discounts and 5 homepage entries give 6 rows. With no discounts the
        // header row is dropped.
        return (discountBeans != null && discountBeans.size() > 0) ? homePages.size() + 1 : homePages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when discounts exist. Other rows look up homePages with
        // the same offset used in the bind methods.
        return (discountBeans != null && discountBeans.size() > 0) ?
                (position == 0 ? PAGE_HEADER_VIEW_TYPE : getType(homePages.get(position - 1).type)) :
                getType(homePages.get(position).type);
    }

    /**
     * A null type also maps to the collection view, since equals is called on the literal.
     */
    private int getType(String value) {// "house" -> house item, anything else -> collection
        return "house".equals(value) ? HOUSE_ITEM_VIEW_TYPE : HOUSE_COLLECTION_VIEW_TYPE;
    }

    private void bindHeaderView(HeaderViewHolder viewHolder) {
        // Rebinding resets the adapter and jumps to oldPosition, so a recycled header returns to
        // the last banner shown.
        viewHolder.viewPager.setAdapter(viewPagerAdapter);
        viewHolder.viewPager.setScrollSpeed(SPEED);
        viewHolder.viewPager.setCurrentItem(oldPosition);
        viewHolder.viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Starts the first auto-roll timer as soon as the header exists, before any scroll has
     * happened.
     */
    private void initViewPagerAdapter() {
        viewPagerAdapter.setBeans(discountBeans);
        handler.sendEmptyMessageDelayed(ROLL, SPACE_TIME);
    }

    private void initDotsView(HeaderViewHolder headerViewHolder) {
        if (discountBeans != null && discountBeans.size() > 0) {
            // Clearing both the container and the list keeps the dots indexes aligned with the
            // container's children when the header is recreated.
            headerViewHolder.llDotsContainer.removeAllViews();
            dots.clear();
            int length = discountBeans.size();
            for (int i = 0; i < length; i++) {
                Button btDot = new Button(context);
                // Disabled so the dots serve only as indicators and ignore taps.
                btDot.setEnabled(false);
                // The dots share the card width equally using integer division. A 1080 px screen,
                // a 48 px margin and 4 banners give (1080 - 96) / 4 = 246 px each.
                btDot.setWidth((screenWidth - margin * 2) / length);
                int id;
                if (i == 0) {
                    id = R.drawable.dot_focused;
                } else {
                    id = R.drawable.dot_normal;
                }
                btDot.setBackgroundResource(id);
                headerViewHolder.llDotsContainer.addView(btDot);
                dots.add(btDot);
            }
        }
    }

    /**
     * Paints only the dot at position as focused. A position outside the list leaves every dot
     * normal.
     */
    private void setSelectedIndicator(int position) {
        int length = dots.size();
        for (int i = 0; i < length; i++) {
            int id;
            if (i == position) {
                id = R.drawable.dot_focused;
            } else {
                id = R.drawable.dot_normal;
            }
            dots.get(i).setBackgroundResource(id);
        }
    }

    private void bindHouseView(HouseViewHolder viewHolder, final int position) {
        boolean isContainHeader;
        HomepageBean.Homepage tempBean;
        // Uses the same header offset as getItemViewType. isContainHeader tells the collection
        // listener that the position it receives counts the header row.
        if ((discountBeans != null && discountBeans.size() > 0)) {
            isContainHeader = true;
            tempBean = homePages.get(position - 1);
        } else {
            isContainHeader = false;
            tempBean = homePages.get(position);
        }
        // A final copy of tempBean, so the click callbacks below can capture it.
        final HomepageBean.Homepage homepage = tempBean;
        // Photo taps and card taps both open the house with the same three values.
        PhotoViewPagerAdapter photoAdapter = new PhotoViewPagerAdapter((FishBaseActivity) context, tempBean.house_photo_paths, new PhotoViewPagerAdapter.PhotoAdapterInterface() {
            @Override
            public void onClickImageView(int markPage) {
                houseViewClickListener.onHouseViewClick(homepage.house_id,
                        homepage.house_name, homepage.is_collected);
            }
        }, -1);
        viewHolder.photoViewPager.setAdapter(photoAdapter);

        boolean isCollected = StringUtils.getBooleanString(tempBean.is_collected, false);
        // The heart icon follows the entry's collected flag.
        viewHolder.ivCollection.setImageResource(isCollected ? R.drawable.icon_heart_collection : R.drawable.icon_heart_uncollection);
        viewHolder.tvHouseName.setText(tempBean.house_name);
        viewHolder.tvFeature.setText(tempBean.feature_tag_name);
        setPriceAndCity(viewHolder, tempBean);
        setScoreInfo(viewHolder, tempBean);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseViewClickListener.onHouseViewClick(homepage.house_id,
                        homepage.house_name, homepage.is_collected);
            }
        });

        final boolean containHeader = isContainHeader;
        viewHolder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the adapter row, so with a header present it is one more than the
                // homePages index.
                collectionClickListener.onCollectionClick(homepage.house_id, homepage.is_collected, position, containHeader);
            }
        });
    }

    private void setPriceAndCity(HouseViewHolder viewHolder, HomepageBean.Homepage tempBean) {
        // Price is the currency unit string followed by lowest_price, for example a unit of ¥ and
        // a price of 299 give ¥299. The start suffix is shown separately in tvPriceStart.
        String price = ResourceUtils.getString(R.string.fish_currency_unit) + tempBean.lowest_price;
        String secondPriceTitle = " /" + ResourceUtils.getString(R.string.fish_app_start);
        // City and location tag are joined with a hyphen, for example Tokyo-Shinjuku. A null or
        // empty tag leaves the city alone.
        String cityInfo = TextUtils.isEmpty(tempBean.location_tag_name) ? tempBean.city_name : tempBean.city_name + "-" + tempBean.location_tag_name;
        viewHolder.tvHousePrice.setText(price);
        viewHolder.tvPriceStart.setText(secondPriceTitle);
        viewHolder.tvHouseCityInfo.setText(cityInfo);
    }

    private void setScoreInfo(HouseViewHolder viewHolder, HomepageBean.Homepage tempBean) {
        int commentCount = 0;
        // A null or empty count means zero comments. A non-numeric count makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(tempBean.comment_count)) {
            commentCount = Integer.parseInt(tempBean.comment_count);
        }
        // With comments, the star rating and score text replace the reward text, and without
        // comments the reverse happens, so exactly one of the two is visible on each card.
        if (commentCount > 0) {
            // The default text and a rating of 0 are used when rate_score is null or empty.
            // Otherwise only its first element is read.
            String scoreInfo = 0 + ResourceUtils.getString(R.string.fish_collection_score_info);
            float starValue = 0;// 平均分
            if (tempBean.rate_score != null && tempBean.rate_score.size() > 0) {
                scoreInfo = tempBean.rate_score.get(0) + ResourceUtils.getString(R.string.fish_collection_score_info);
                starValue = tempBean.rate_score.get(0).floatValue();
            }
            viewHolder.tvCash.setVisibility(View.GONE);
            viewHolder.rlStarContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(starValue);
            viewHolder.tvScore.setText(scoreInfo);
        } else {
            // The reward fills the {0} placeholder of the string resource through MessageFormat.
            String canReturnCash = MessageFormat.format(ResourceUtils.getString(R.string.order_comment_to_take_money), tempBean.reward);
            viewHolder.tvCash.setVisibility(View.VISIBLE);
            viewHolder.rlStarContainer.setVisibility(View.GONE);
            viewHolder.tvCash.setText(canReturnCash);
        }
    }

    /**
     * Lets the caller read and restore the banner page that bindHeaderView returns to.
     */
    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    private void bindHouseCollectionView(HouseCollectionViewHolder viewHolder, int position) {
        final HomepageBean.Homepage homepage;
        // Uses the same header offset as getItemViewType.
        if ((discountBeans != null && discountBeans.size() > 0)) {
            homepage = homePages.get(position - 1);
        } else {
            homepage = homePages.get(position);
        }
        // Universal Image Loader loads the image asynchronously with the shared display options.
        ImageLoader.getInstance().displayImage(homepage.photo_webp_path, viewHolder.ivCollectionBackground, GlobalField.imageOptions);
        viewHolder.tvCollectionFirstTitle.setText(homepage.title);
        viewHolder.tvCollectionSecondTitle.setText(homepage.desc);
        // Without a button name the country label is hidden. Setting visibility in both branches
        // matters because a recycled holder keeps its previous state.
        if (TextUtils.isEmpty(homepage.button_name)) {
            viewHolder.tvCollectionCountry.setVisibility(View.GONE);
        } else {
            viewHolder.tvCollectionCountry.setVisibility(View.VISIBLE);
            viewHolder.tvCollectionCountry.setText(homepage.button_name);
        }
        viewHolder.ivCollectionBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseCollectClickListener.onHouseCollectClick(homepage.url, homepage.country_name, homepage.title,
                        homepage.collection_id);
            }
        });
    }

    /**
     * Each listener is called on tap without a null check, so it must be set before the list can
     * be clicked.
     */
    public void setCollectionClickListener(CollectionClickListener collectionClickListener) {
        this.collectionClickListener = collectionClickListener;
    }

    public void setHouseViewClickListener(HouseViewClickListener houseViewClickListener) {
        this.houseViewClickListener = houseViewClickListener;
    }

    public void setHouseCollectClickListener(HouseCollectClickListener houseCollectClickListener) {
        this.houseCollectClickListener = houseCollectClickListener;
    }

    /**
     * Receives a tap on a collection card, with its link, country, title and id.
     */
    public interface HouseCollectClickListener {
        void onHouseCollectClick(String url, String countryName, String title, String collectionId);
    }

    /**
     * Receives heart taps. position is the adapter row, and containHeader says whether row 0 is
     * the banner.
     */
    public interface CollectionClickListener {
        void onCollectionClick(String houseId, boolean isCollected, int position, boolean containHeader);
    }

    public interface HouseViewClickListener {
        void onHouseViewClick(String houseId, String houseName, boolean isCollected);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.travel_homepage_top_roll_view_pager_container)
        FrameLayout flWholeContainer;
        @Bind(R.id.travel_homepage_top_roll_view_pager)
        MViewPager viewPager;
        @Bind(R.id.travel_homepage_top_roll_dot_container)
        LinearLayout llDotsContainer;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HouseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.travel_homepage_item_card_view_container)
        CardView cardView;
        @Bind(R.id.travel_homepage_house_view_pager_container)
        ViewPager photoViewPager;
        @Bind(R.id.travel_homepage_house_tv_name)
        TextView tvHouseName;
        @Bind(R.id.travel_homepage_house_tv_city_info)
        TextView tvHouseCityInfo;
        @Bind(R.id.travel_homepage_house_tv_price_info)
        TextView tvHousePrice;
        @Bind(R.id.travel_homepage_house_tv_price_start)
        TextView tvPriceStart;
        @Bind(R.id.travel_homepage_house_tv_feature)
        TextView tvFeature;
        @Bind(R.id.travel_homepage_house_tv_score)
        TextView tvScore;
        @Bind(R.id.travel_homepage_house_iv_collect)
        ImageView ivCollection;
        @Bind(R.id.travel_homepage_house_iv_flash_icon)
        ImageView ivFlashIcon;
        @Bind(R.id.travel_homepage_house_tv_return_cash)
        TextView tvCash;
        @Bind(R.id.travel_homepage_house_rb_star)
        RatingBar ratingBar;
        @Bind(R.id.travel_homepage_house_rl_star_info_container)
        RelativeLayout rlStarContainer;

        HouseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HouseCollectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.travel_homepage_collection_iv_background)
        EffectImageView ivCollectionBackground;
        @Bind(R.id.travel_homepage_collection_tv_first_title_name)
        TextView tvCollectionFirstTitle;
        @Bind(R.id.travel_homepage_collection_tv_second_title_name)
        TextView tvCollectionSecondTitle;
        @Bind(R.id.travel_homepage_collection_tv_country)
        TextView tvCollectionCountry;

        HouseCollectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
