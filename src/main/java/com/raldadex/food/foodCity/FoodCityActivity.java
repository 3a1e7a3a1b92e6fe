/*
 * Shows a city food guide screen: it asks FoodCityPresenter for the city named by an intent extra,
 * then fills a title, a place count, up to three card groups and a clickable "ask" line from the
 * returned FoodCityBean, or shows an error page. The presenter answers through
 * FoodCityContract.BaseView by calling showData or showErrorPage; pull-to-refresh and the error
 * page's refresh text both rerun initDatas. Title geometry measured in a global layout listener
 * (mMaxTitleWidth, mPositionX, mPositionY, mZoomY) is shared with a scroll listener that slides
 * the title into the top bar as content scrolls. Cards open restaurant detail or list screens for
 * result, and each return with a loaded city resends a city view tracking event.
 */
package com.raldadex.food.foodCity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.raldadex.AnalyticsUtil;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.analytics.MoreFiiishTrackEvent;
import com.raldadex.base.BaseActivity;
import com.raldadex.food.fiiishList.FiiishListActivity;
import com.raldadex.food.fiiishList.TitleReqBean;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.food.utils.Utils;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.RaldaDexSimpleDraweeView;

import java.text.MessageFormat;

public class FoodCityActivity extends BaseActivity implements FoodCityContract.BaseView {

    /**
     * Intent extra key under which the caller passes the city id; initDatas reads it with
     * getString.
     */
    public static String FOOD_CITY_ID_KEY = "city_id";

    /**
     * Attached to this view on every initDatas call and detached in Destroy.
     */
    private FoodCityPresenter mPresenter = new FoodCityPresenter();
    /**
     * Set to this in initDatas; the click and layout listeners use it as the Context for intents,
     * toasts and system services.
     */
    private BaseActivity mActivity;

    @Bind(R.id.tv_food_food_city_title)
    TextView mTxtTitle;
    @Bind(R.id.tv_food_food_city_count)
    TextView mTxtCount;
    @Bind(R.id.iv_food_food_city_back)
    ImageView mImgBack;
    @Bind(R.id.layout_food_food_city_level1)
    View mLayoutLevel1;
    @Bind(R.id.layout_food_food_city_level2)
    View mLayoutLevel2;
    @Bind(R.id.layout_food_food_city_tags)
    View mLayoutTags;
    @Bind(R.id.sv_food_food_city)
    NestedScrollView mSvFoodCity;
    @Bind(R.id.layout_food_city_error_page)
    View mLayoutErrorPage;
    @Bind(R.id.tv_error_page_refresh)
    TextView mTxtRefresh;
    @Bind(R.id.tv_error_page_text)
    TextView mTxtErrorPageText;
    @Bind(R.id.refresh_food_food_city)
    SwipeRefreshLayout mPullRefresh;
    @Bind(R.id.tv_food_city_ask)
    TextView mTxtAsk;

    /**
     * These four are computed in the title's global layout listener in showData and read by the
     * scroll listener; they stay 0 until that first layout pass.
     */
    private int mMaxTitleWidth = 0;
    private int mPositionX = 0;
    private int mPositionY = 0;
    private int mZoomY = 0;
    /**
     * Last data passed to showData; onActivityResult reads its city for tracking.
     */
    private FoodCityBean mData;

    @Override
    protected void initUi() {
        // setCompoundDrawables uses the drawable's bounds as given, so the 7 by 10 dp bounds must
        // be set first or the icon draws at zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_location);
        drawable.setBounds(0, 0, Utils.dip2px(7), Utils.dip2px(10));
        mTxtCount.setCompoundDrawables(drawable, null, null, null);

        mPullRefresh.setColorSchemeResources(R.color.white);
        mPullRefresh.setProgressBackgroundColorSchemeResource(R.color.black);

        // A pull reloads through initDatas, which sees isRefreshing true and so does not start the
        // separate progress indicator.
        mPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }
        });

    }

    @Override
    protected void initDatas() {
        // Content and title stay hidden until showData or showErrorPage decides what to show.
        mSvFoodCity.setVisibility(View.GONE);
        mTxtTitle.setVisibility(View.INVISIBLE);
        // While the pull spinner runs, a second progress indicator is not shown.
        if (!mPullRefresh.isRefreshing()) {
            showProgress();
        }
        hideErrorPage();
        mActivity = this;
        // Attached again on every reload from pull or retry.
        mPresenter.attachView(this);
        Bundle bundle = getIntent().getExtras();
        // The city id comes only from the launching intent's extras, so every reload asks for the
        // same city.
        mPresenter.getData(bundle.getString(FOOD_CITY_ID_KEY));
    }

    @Override
    protected void initListener() {
        // View.OnScrollChangeListener needs API 23, so on older devices the title stays where the
        // layout puts it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSvFoodCity.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Negative positions, as from overscroll, are treated as the top.
                    if (scrollY < 0) {
                        scrollY = 0;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTxtTitle.getLayoutParams();
                    // Past mPositionY the title is pinned in the top bar: a top margin of
                    // -mPositionY cancels the scroll, a left margin of mPositionX centres it, and
                    // it is cut to one line.
                    if (scrollY > mPositionY) {
                        //开始移动
                        if (params.topMargin != -mPositionY) {
                            params.setMargins(mPositionX, -mPositionY, 0, 0);
                        }
                        mTxtTitle.setMaxLines(1);
                        // A title as wide as mMaxTitleWidth (screen width minus 34 dp) or wider is
                        // instead inset on both sides by the back button's width plus 10 dp so it
                        // does not cover the button.
                        if (mTxtTitle.getMeasuredWidth() >= mMaxTitleWidth) {//计算内容长度
                            params.setMargins(mImgBack.getMeasuredWidth() + Utils.dip2px(10), params.topMargin, mImgBack.getMeasuredWidth() + Utils.dip2px(10), params.bottomMargin);
                        }
                        mTxtTitle.setLayoutParams(params);
                    } else {
                        // Below mPositionY the title moves only while scrolling back up or while
                        // its top is still below mZoomY.
                        if ((oldScrollY - scrollY) > 0 || mTxtTitle.getTop() > mZoomY) {
                            int moveY = -scrollY;
                            if ((oldScrollY - scrollY) < 0 && scrollY > mPositionY) {
                                moveY = -mPositionY;
                            }
                            mTxtTitle.setMaxLines(2);
                            // Both margins follow the scroll linearly, so the title reaches
                            // (mPositionX, -mPositionY) just as the pinned branch takes over; e.g.
                            // mPositionX 200, mPositionY 120 and scrollY 60 give moveY -60 and
                            // moveX -100, so margins left 100, top -60.
                            int moveX = (int) ((float) mPositionX * moveY / mPositionY);
                            params.setMargins(-moveX, moveY, 0, 0);
                            mTxtTitle.setLayoutParams(params);
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onClick() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is this activity, set in initDatas.
                mActivity.finish();
            }
        });
        mTxtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load, including hiding the error page.
                initDatas();
            }
        });
        // Registering even an empty listener makes the error page clickable, so taps on it are
        // consumed instead of reaching views below it.
        mLayoutErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_food_city;
    }

    @Override
    public void Destroy() {
        // Releases the presenter's reference to this view.
        mPresenter.detachView();
    }

    @Override
    public void showErrorPage(String errorInfo) {
        // Content and title are hidden and both the progress indicator and the pull spinner are
        // stopped before the error page appears.
        mSvFoodCity.setVisibility(View.GONE);
        mTxtTitle.setVisibility(View.GONE);
        hideProgress();
        if (mPullRefresh.isRefreshing()) {
            mPullRefresh.setRefreshing(false);
        }
        mLayoutErrorPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorPage() {
        mLayoutErrorPage.setVisibility(View.GONE);
    }

    @Override
    public void showData(final FoodCityBean data) {
        hideLoading();
        // Stops the pull spinner if this load came from a pull.
        if (mPullRefresh.isRefreshing()) {
            mPullRefresh.setRefreshing(false);
        }
        mSvFoodCity.setVisibility(View.VISIBLE);
        // Kept for onActivityResult.
        mData = data;
        setAsk(data);
        // Starts at 25 dp so the posted check below counts lines at full size.
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
        if (data.getData().getCity() != null && data.getData().getCity().getName() != null) {
            // The title is the food_guide string with the city name filled in by MessageFormat;
            // without a name the title keeps its old text and stays invisible, since only the
            // posted task below makes it visible.
            String title = MessageFormat.format(ResourceUtils.getString(R.string.food_guide), data.getData().getCity().getName());
            mTxtTitle.setText(title);
            // Posted so it runs after the text is laid out and getLineCount is real; a title that
            // wraps to two or more lines drops to 15 dp.
            mTxtTitle.post(new Runnable() {
                @Override
                public void run() {
                    mTxtTitle.setVisibility(View.VISIBLE);
                    if (mTxtTitle.getLineCount() == 1) {//1行
                        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
                    } else {//2行 以上
                        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(15));
                    }
                }
            });
        }
        // Runs on each global layout pass of the title, so the geometry is recomputed whenever its
        // size changes, including after the text size switch above; a new listener is added on
        // every showData call.
        mTxtTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // The widest title that fits with 17 dp on each side; mPositionX is the left
                // offset that centres the measured title on screen.
                mMaxTitleWidth = dm.widthPixels - Utils.dip2px(17) * 2;
                mPositionX = (dm.widthPixels - mTxtTitle.getMeasuredWidth()) / 2;
                if (mTxtTitle.getLineCount() == 0) {//没数据 一行
                    // With no lines the full measured height is used: mZoomY is the gap above a
                    // line centred in a 50 dp bar, and mPositionY is the bar height minus that
                    // gap; e.g. if 50 dp is 150 px and the title is 90 px, mZoomY is 30 and
                    // mPositionY is 120.
                    mPositionY = Utils.dip2px(50) - (Utils.dip2px(50) - mTxtTitle.getMeasuredHeight()) / 2;
                    mZoomY = (Utils.dip2px(50) - mTxtTitle.getMeasuredHeight()) / 2;
                    mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
                } else {// 有数据1行 或 两行
                    // With text, height is divided by line count to get one line's height; e.g. a
                    // 150 px bar and two lines totalling 120 px give 60 px per line, mZoomY 45 and
                    // mPositionY 105.
                    mPositionY = Utils.dip2px(50) - (Utils.dip2px(50) - mTxtTitle.getMeasuredHeight() / mTxtTitle.getLineCount()) / 2;
                    mZoomY = (Utils.dip2px(50) - mTxtTitle.getMeasuredHeight() / mTxtTitle.getLineCount()) / 2;
                }
            }
        });
        // All three group containers are hidden first so groups missing from this response do not
        // keep views from a previous load.
        mLayoutLevel1.setVisibility(View.GONE);
        mLayoutLevel2.setVisibility(View.GONE);
        mLayoutTags.setVisibility(View.GONE);
        if (data.getData().getCity() != null) {
            String place = MessageFormat.format(ResourceUtils.getString(R.string.featured_places), data.getData().getCity().getPoiCount());
            mTxtCount.setText(place);
        }
        // Without groups only title, count and ask line are shown.
        if (data.getData().getFiiishGroup() == null || data.getData().getFiiishGroup().getGroups() == null) {
            return;
        }
        // With no city the groups are shown with empty country and city ids.
        String countryId = data.getData().getCity() == null ? "" : String.valueOf(data.getData().getCity().getCountryId());
        String cityId = data.getData().getCity() == null ? "" : String.valueOf(data.getData().getCity().getId());
        // Each group goes by its type to one fixed container; groups with a null or other type are
        // skipped, and a later group of the same type redraws the same container.
        for (int i = 0; i < data.getData().getFiiishGroup().getGroups().size(); i++) {
            if (data.getData().getFiiishGroup().getGroups().get(i).getType() == null) {
                continue;
            }
            if (data.getData().getFiiishGroup().getGroups().get(i).getType().equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_1)) {
                showGroupLevel1(data.getData().getFiiishGroup().getGroups().get(i), mLayoutLevel1, countryId, cityId);
            }
            if (data.getData().getFiiishGroup().getGroups().get(i).getType().equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_2)) {
                showGroupLevel2(data.getData().getFiiishGroup().getGroups().get(i), mLayoutLevel2, countryId, cityId);
            }
            if (data.getData().getFiiishGroup().getGroups().get(i).getType().equals(ItemInfos.FIIISHLIST_TYPE_TAGS_TOP_IN_CITY)) {
                showGroupTagList(data.getData().getFiiishGroup().getGroups().get(i), mLayoutTags, countryId, cityId);
            }
        }
    }

    /**
     * Fills a four-card container in two rows from the group's first four items; further items are
     * not shown, and a null or empty list hides the container.
     */
    private void showGroupLevel1(final FoodCityBean.DataBean.FiiishGroupBean.GroupsBean data, View view, final String countryId, final String cityId) {
        if (data.getFiiishs() == null || data.getFiiishs().size() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        TextView title = (TextView) view.findViewById(R.id.tv_card_food_four_pic_title);
        if (data.getTitle() != null && data.getTitle().getTitle() != null) {
            title.setText(data.getTitle().getTitle());
        }
        TextView seeAll = (TextView) view.findViewById(R.id.tv_card_food_four_pic_see_all);
        // See all opens FiiishListActivity with the group's request bean and the city ids.
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, FiiishListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, data.getTitle_req());
                bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, countryId);
                bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, cityId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        View layout1 = view.findViewById(R.id.layout_1);
        View layout2 = view.findViewById(R.id.layout_2);
        View card1 = view.findViewById(R.id.layout_item_1);
        View card2 = view.findViewById(R.id.layout_item_2);
        View card3 = view.findViewById(R.id.layout_item_3);
        View card4 = view.findViewById(R.id.layout_item_4);
        // Every slot and row is reset first, since the same container is refilled on reload.
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        if (data.getFiiishs().size() > 0) {
            // Showing the first card of a row also reveals the row and makes its partner slot
            // INVISIBLE, keeping its space until a next item fills it; e.g. three items fill row
            // one and show card3 beside an empty slot in row two.
            card2.setVisibility(View.INVISIBLE);
            layout1.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(0), card1, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 1) {
            showCard(data.getFiiishs().get(1), card2, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 2) {
            card4.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(2), card3, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 3) {
            showCard(data.getFiiishs().get(3), card4, data.getType(), countryId, cityId);
        }
    }

    /**
     * Same steps as showGroupLevel1, for the level 2 group; its cards open
     * RestaurantDetailActivity through a Bundle.
     */
    private void showGroupLevel2(final FoodCityBean.DataBean.FiiishGroupBean.GroupsBean data, View view, final String countryId, final String cityId) {
        if (data.getFiiishs() == null || data.getFiiishs().size() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        TextView title = (TextView) view.findViewById(R.id.tv_card_food_four_pic_title);
        if (data.getTitle() != null && data.getTitle().getTitle() != null) {
            title.setText(data.getTitle().getTitle());
        }
        TextView seeAll = (TextView) view.findViewById(R.id.tv_card_food_four_pic_see_all);
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, FiiishListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, data.getTitle_req());
                bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, countryId);
                bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, cityId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        View layout1 = view.findViewById(R.id.layout_1);
        View layout2 = view.findViewById(R.id.layout_2);
        View card1 = view.findViewById(R.id.layout_item_1);
        View card2 = view.findViewById(R.id.layout_item_2);
        View card3 = view.findViewById(R.id.layout_item_3);
        View card4 = view.findViewById(R.id.layout_item_4);
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        if (data.getFiiishs().size() > 0) {
            card2.setVisibility(View.INVISIBLE);
            layout1.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(0), card1, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 1) {
            showCard(data.getFiiishs().get(1), card2, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 2) {
            card4.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(2), card3, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 3) {
            showCard(data.getFiiishs().get(3), card4, data.getType(), countryId, cityId);
        }
    }

    /**
     * Six-card variant in three rows for the tag group; its see-all link is hidden, and each card
     * opens its own list instead.
     */
    private void showGroupTagList(final FoodCityBean.DataBean.FiiishGroupBean.GroupsBean data, View view, final String countryId, final String cityId) {
        if (data.getFiiishs() == null || data.getFiiishs().size() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        TextView title = (TextView) view.findViewById(R.id.tv_card_food_six_pic_title);
        if (data.getTitle() != null && data.getTitle().getTitle() != null) {
            title.setText(data.getTitle().getTitle());
        }
        TextView seeAll = (TextView) view.findViewById(R.id.tv_card_food_six_pic_see_all);
        seeAll.setVisibility(View.GONE);
        View layout1 = view.findViewById(R.id.layout_1);
        View layout2 = view.findViewById(R.id.layout_2);
        View layout3 = view.findViewById(R.id.layout_3);
        View card1 = view.findViewById(R.id.layout_item_1);
        View card2 = view.findViewById(R.id.layout_item_2);
        View card3 = view.findViewById(R.id.layout_item_3);
        View card4 = view.findViewById(R.id.layout_item_4);
        View card5 = view.findViewById(R.id.layout_item_5);
        View card6 = view.findViewById(R.id.layout_item_6);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
        card5.setVisibility(View.GONE);
        card6.setVisibility(View.GONE);
        // Same pairing as the four-card groups; e.g. five items fill rows one and two and show
        // card5 alone in row three.
        if (data.getFiiishs().size() > 0) {
            card2.setVisibility(View.INVISIBLE);
            layout1.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(0), card1, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 1) {
            showCard(data.getFiiishs().get(1), card2, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 2) {
            card4.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(2), card3, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 3) {
            showCard(data.getFiiishs().get(3), card4, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 4) {
            card6.setVisibility(View.INVISIBLE);
            layout3.setVisibility(View.VISIBLE);
            showCard(data.getFiiishs().get(4), card5, data.getType(), countryId, cityId);
        }
        if (data.getFiiishs().size() > 5) {
            showCard(data.getFiiishs().get(5), card6, data.getType(), countryId, cityId);
        }
    }

    /**
     * Fills one card with the first image URL and the item's title and makes it visible; with null
     * content it returns early, leaving the slot GONE or INVISIBLE as the caller set it.
     */
    private void showCard(final FoodCityBean.DataBean.FiiishGroupBean.GroupsBean.FiiishsBean data, View view, final String type, final String countryId, final String cityId) {
        if (data.getContent() == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        RaldaDexSimpleDraweeView image = (RaldaDexSimpleDraweeView) view.findViewById(R.id.fresco_image);
        TextView text = (TextView) view.findViewById(R.id.tv_description);
        if (data.getContent().getImgs() != null && data.getContent().getImgs().size() > 0) {
            if (data.getContent().getImgs().get(0).getUrl() != null) {
                image.setImageURI(Uri.parse(data.getContent().getImgs().get(0).getUrl()));
            }
        }
        if (data.getTitle() != null && data.getTitle().getTitle() != null) {
            text.setText(data.getTitle().getTitle());
        }
        // The click target depends on the group type passed in, not on the item itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 1 and level 2 both open RestaurantDetailActivity with the poi id as a
                // String extra, one directly and one through a Bundle; items without a poi do
                // nothing.
                if (type.equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_1)) {
                    if (data.getPoi() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(mActivity, RestaurantDetailActivity.class);
                    intent.putExtra(RestaurantDetailActivity.RESTAURANT_ID_KEY, String.valueOf(data.getPoi().getId()));
                    startActivityForResult(intent, 1);
                }
                if (type.equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_2)) {
                    if (data.getPoi() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(mActivity, RestaurantDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(RestaurantDetailActivity.RESTAURANT_ID_KEY, String.valueOf(data.getPoi().getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                // Tag items open FiiishListActivity with a TitleReqBean copied from the item's
                // request, the city ids, and the product id when the item has a product; items
                // without a request do nothing.
                if (type.equals(ItemInfos.FIIISHLIST_TYPE_TAGS_TOP_IN_CITY)) {
                    if (data.getReq() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(mActivity, FiiishListActivity.class);
                    Bundle bundle = new Bundle();
                    TitleReqBean reqBean = new TitleReqBean();
                    reqBean.setApi(data.getReq().getApi());
                    reqBean.setParams(data.getReq().getParams());
                    reqBean.setType(data.getReq().getType());
                    bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, reqBean);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, countryId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, cityId);
                    if (data.getPoi() != null) {
                    }
                    if (data.getProduct() != null) {
                        bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, String.valueOf(data.getProduct().getId()));
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Makes the part of the askforfiiish text after its first question mark a link that shows a
     * toast and sends a want-more tracking event.
     */
    private void setAsk(final FoodCityBean data) {
        //富文本
        String str = getResources().getString(R.string.askforfiiish);
        SpannableString spannableString = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AlertUtils.showToast(mActivity, mActivity.getResources().getString(R.string.food_ask_more_got));
                MoreFiiishTrackEvent trackEvent = new MoreFiiishTrackEvent();
                trackEvent.event_name = "req_want_more_fiiish";
                trackEvent.go_back = 0;
                // This reads the city at click time; with no city the ids stay empty.
                trackEvent.options.food_country_id = data.getData().getCity() == null ? "" : String.valueOf(data.getData().getCity().getCountryId());
                trackEvent.options.food_city_id = data.getData().getCity() == null ? "" : String.valueOf(data.getData().getCity().getId());
                trackEvent.options.food_poi_id = "";
                trackEvent.options.food_product_id = "";
                trackEvent.options.page_name = mActivity.getResources().getString(R.string.city_home_page_title_name);
                trackEvent.options.feedback_city_new = "";
                // Results of the tracking call are ignored.
                AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
                    @Override
                    public void onHttpSuccess(int tag, String result) {

                    }

                    @Override
                    public void onHttpFailed(int tag, int error_code, String errorInfo) {

                    }

                    @Override
                    public void onProgress(int max, int now) {

                    }
                }, trackEvent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(Color.parseColor("#4499b2"));//设置字体颜色
            }
        };
        //中文问号是65311  英文问号是63
        if (PhoneUtils.getLocal(this).equals("zh-CN")) {
            // The zh-CN locale searches for the full-width mark, others for the ASCII one; if the
            // mark is missing indexOf gives -1, so the span starts at 0 and the whole text becomes
            // the link.
            spannableString.setSpan(clickableSpan, str.indexOf(65311) + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击，去掉问号
        } else {
            spannableString.setSpan(clickableSpan, str.indexOf(63) + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击，去掉问号
        }
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        mTxtAsk.setMovementMethod(LinkMovementMethod.getInstance());//标明可点击
        mTxtAsk.setText(spannableString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs after any child screen returns; with no city loaded nothing is tracked.
        if (mData.getData().getCity() == null) {
            return;
        }
        // Request and result codes are ignored; each return resends the view event with country
        // id, city id and poi count.
        mPresenter.trackViewFoodCity(String.valueOf(mData.getData().getCity().getCountryId()), String.valueOf(mData.getData().getCity().getId()), mData.getData().getCity().getPoiCount());
    }
}
