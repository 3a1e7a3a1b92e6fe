/*
 * Shows one restaurant's details. initDatas, which pull-to-refresh and the error page's refresh
 * text also call, asks mPresenter for the restaurant named by the intent's id, and also for its
 * favourite state when logged in. The contract's view methods (showData, showErrorPage, showFaved
 * and the info and facility setters) then fill the screen. showData measures the title after
 * layout, and the scroll listener uses those numbers to move the title. The info and full
 * facilities panels are overlays that slide in and out, with pull-to-refresh disabled while either
 * is open. The country, city and poi ids from the first loaded poi are sent with analytics and
 * with every list screen opened from here.
 */
package com.raldadex.food.restaurantDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.generic.RoundingParams;
import com.raldadex.AnalyticsUtil;
import com.raldadex.CommonUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.analytics.MoreFiiishTrackEvent;
import com.raldadex.base.BaseActivity;
import com.raldadex.food.fiiishList.FiiishListActivity;
import com.raldadex.food.fiiishList.TitleReqBean;
import com.raldadex.food.utils.Utils;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.RaldaDexSimpleDraweeView;
import com.raldadex.view.GeneralWebView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RestaurantDetailActivity extends BaseActivity implements RestaurantDetailContract.BaseView {
    @Bind(R.id.tv_food_restaurant_detail_title)
    TextView mTxtTitle;
    @Bind(R.id.iv_food_restaurant_detail_back)
    ImageView mImgBack;
    @Bind(R.id.tv_food_restaurant_detail_desc)
    TextView mTxtDesc;
    @Bind(R.id.tv_food_restaurant_detail_category)
    TextView mTxtCategory;
    @Bind(R.id.tv_food_restaurant_detail_detail)
    TextView mTxtDetail;
    @Bind(R.id.layout_food_restaurant_detail_info)
    View mLayoutInfo;
    @Bind(R.id.tv_restaurant_detail_info_name)
    TextView mTxtInfoName;
    @Bind(R.id.tv_restaurant_detail_info_category)
    TextView mTxtInfoCategory;
    @Bind(R.id.tv_restaurant_detail_info_time)
    TextView mTxtInfoTime;
    @Bind(R.id.tv_restaurant_detail_info_location)
    TextView mTxtInfoLocation;
    @Bind(R.id.tv_restaurant_detail_info_phone)
    TextView mTxtInfoPhone;
    @Bind(R.id.layout_restaurant_detail_facilities_items)
    LinearLayout mLayoutFacilitiesItems;
    @Bind(R.id.iv_restaurant_detail_info_back)
    ImageView mImgInfoBack;
    @Bind(R.id.iv_restaurant_detail_info_phone_go)
    ImageView mImgPhoneGo;
    @Bind(R.id.iv_restaurant_detail_info_location_go)
    ImageView mImgLocationGo;
    @Bind(R.id.layout_restaurant_detail_info_location)
    View mLayoutInfoLocation;
    @Bind(R.id.layout_restaurant_detail_info_phone)
    View mLayoutInfoPhone;
    @Bind(R.id.layout_food_restaurant_detail_facilities)
    View mLayoutFoodFacilities;
    @Bind(R.id.tv_restaurant_detail_facilities_close)
    ImageView mImgFacilitiesClose;
    @Bind(R.id.sv_food_restaurant_detail)
    NestedScrollView mSvRestaurantDetail;
    @Bind(R.id.layout_restaurant_detail_error_page)
    View mLayoutErrorPage;
    @Bind(R.id.tv_error_page_refresh)
    TextView mTxtRefresh;
    @Bind(R.id.tv_error_page_text)
    TextView mTxtErrorPageText;
    @Bind(R.id.refresh_food_restaurant_detail)
    SwipeRefreshLayout mPullRefresh;
    @Bind(R.id.layout_food_restaurant_detail_facilities_item1)
    View mLayoutFacilitiesItem1;
    @Bind(R.id.layout_food_restaurant_detail_facilities_item2)
    View mLayoutFacilitiesItem2;
    @Bind(R.id.layout_food_restaurant_detail_facilities_item3)
    View mLayoutFacilitiesItem3;
    @Bind(R.id.layout_food_restaurant_detail_facilities_item4)
    View mLayoutFacilitiesItem4;
    @Bind(R.id.layout_food_restaurant_detail_facilities_item5)
    View mLayoutFacilitiesItem5;
    @Bind(R.id.iv_food_restaurant_detail_favorite)
    ImageView mImgFav;
    @Bind(R.id.layout_food_restaurant_detail_poi)
    LinearLayout mLayoutPois;
    @Bind(R.id.layout_food_restaurant_detail_facilityes)
    View mLayoutFacilities;
    @Bind(R.id.tv_food_restaurant_detail_ask)
    TextView mTxtAsk;
    @Bind(R.id.webview_food_restaurant_detail_info)
    GeneralWebView mWebViewMap;
    /**
     * Created with this activity when the activity is constructed. attachView is called again on
     * every initDatas, and detachView is called in Destroy.
     */
    RestaurantDetailPresenter mPresenter = new RestaurantDetailPresenter(this);

    /**
     * Intent extra key for the restaurant id. A non-empty value must be text Integer.parseInt
     * accepts, because initDatas parses it for the favourite lookup.
     */
    public static String RESTAURANT_ID_KEY = "restaurant_id";

    /**
     * Title measurements, all zero until the first layout after showData. mMaxTitleWidth is the
     * screen width less 17dp per side, and mPositionX is the left offset that centres the title.
     * mPositionY is the scroll distance after which the title is pinned. mZoomY is the top offset
     * below which scrolling still moves the title.
     */
    private int mMaxTitleWidth = 0;
    private int mPositionX = 0;
    private int mPositionY = 0;
    private int mZoomY = 0;

    /**
     * Set from the first poi that loads and then kept through refreshes. They are sent with
     * analytics and with every FiiishListActivity launch. mPoiId is also parsed as an int when a
     * favourite is toggled.
     */
    private String mCountryId = "";
    private String mCityId = "";
    private String mPoiId = "";

    @Override
    protected void initUi() {
        // White spinner on a black disc. A pull calls initDatas, which sees isRefreshing and skips
        // the separate progress view.
        mPullRefresh.setColorSchemeResources(R.color.white);
        mPullRefresh.setProgressBackgroundColorSchemeResource(R.color.black);
        mPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }
        });

        // Stays hidden until initRestaurantFacilities receives a non-null list.
        mLayoutFacilities.setVisibility(View.GONE);

        // The part after the question mark is the clickable "ask for more" link
        String text = getResources().getString(R.string.askforfiiish);
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Shows a toast at once, then reports the request with the current ids. The
                // analytics callbacks are empty, so success or failure of the report changes
                // nothing on screen.
                AlertUtils.showToast(mActivity, mActivity.getResources().getString(R.string.food_ask_more_got));
                MoreFiiishTrackEvent event = new MoreFiiishTrackEvent();
                event.event_name = "req_want_more_fiiish";
                event.go_back = 0;
                event.options.food_country_id = mCountryId;
                event.options.food_city_id = mCityId;
                event.options.food_poi_id = mPoiId;
                event.options.food_product_id = "";
                event.options.feedback_city_new = "";
                event.options.page_name = mActivity.getResources().getString(R.string.restaurant_detail_page_title_name);
                AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
                    @Override
                    public void onHttpSuccess(int tag, String back) {

                    }

                    @Override
                    public void onHttpFailed(int tag, int statusCode, String msg) {

                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {

                    }
                }, event);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn without an underline and in a fixed hex colour, so the link reads as
                // coloured text.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4499b2"));
            }
        };
        // A zh-CN locale splits at the full-width question mark U+FF1F, and any other locale at
        // the ASCII one. The span runs from the character after the mark to the end, so for
        // "ab?cd" it covers positions 3 to 5, "cd". With no mark, indexOf returns -1 and the whole
        // text becomes the link.
        if (PhoneUtils.getLocal(this).equals("zh-CN")) {
            spannableString.setSpan(clickableSpan, text.indexOf('\uFF1F') + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(clickableSpan, text.indexOf('?') + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text shows
        // but onClick never runs.
        mTxtAsk.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtAsk.setText(spannableString);
    }

    @Override
    protected void initDatas() {
        // Content and title stay hidden until showData or showErrorPage decides what to show.
        mSvRestaurantDetail.setVisibility(View.GONE);
        mTxtTitle.setVisibility(View.INVISIBLE);
        // A pull-to-refresh already shows its own spinner, so the extra progress view appears only
        // for first loads and error-page retries.
        if (!mPullRefresh.isRefreshing()) {
            showProgress();
        }
        hideErrorPage();
        // Attached on every call, including refreshes, before any presenter request is made.
        mPresenter.attachView(this);
        mActivity = this;

        // An absent or empty id goes straight to the error page, and no request is made.
        if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra(RESTAURANT_ID_KEY))) {
            mPresenter.getData(mActivity.getIntent().getStringExtra(RESTAURANT_ID_KEY));
            List<Integer> pois = new ArrayList<>();
            pois.add(Integer.parseInt(mActivity.getIntent().getStringExtra(RESTAURANT_ID_KEY)));

            if (GlobalData.isLogin()) {
                mPresenter.getIsFaved(pois);
            } else {
                // A signed-out user gets a sign-in prompt on the favourite icon, with request code
                // 256. showFaved replaces this listener with the add or remove toggle.
                mImgFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.startActivityForResult(new Intent(mActivity, SignInActivity.class), 256);
                    }
                });
            }
        } else {
            showErrorPage("null restaurant id");
        }
    }

    @Override
    protected void initListener() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // does not follow the scroll.
        if ((Build.VERSION.SDK_INT >= 23)) {
            // Moves the title into the top bar while scrolling down and back out when scrolling up
            mSvRestaurantDetail.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Overscroll can report negative positions. Clamping to 0 keeps the title from
                    // moving past its resting place.
                    if (scrollY < 0) {
                        scrollY = 0;
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTxtTitle.getLayoutParams();
                    // Past mPositionY the title is pinned on one line, with left margin mPositionX
                    // and top margin -mPositionY.
                    if (scrollY > mPositionY) {
                        if (lp.topMargin != -mPositionY) {
                            lp.setMargins(mPositionX, -mPositionY, 0, 0);
                        }
                        mTxtTitle.setMaxLines(1);
                        // A title as wide as mMaxTitleWidth gets left and right margins equal to
                        // the back button's width plus 10dp, keeping it clear of the button.
                        if (mTxtTitle.getMeasuredWidth() >= mMaxTitleWidth) {
                            lp.setMargins(mImgBack.getMeasuredWidth() + Utils.dip2px(10), lp.topMargin, mImgBack.getMeasuredWidth() + Utils.dip2px(10), lp.bottomMargin);
                        }
                        mTxtTitle.setLayoutParams(lp);

                    } else {
                        // Within the first mPositionY pixels, the title follows the scroll only
                        // while scrolling up or while its top is still below mZoomY.
                        if (oldScrollY - scrollY > 0 || mTxtTitle.getTop() > mZoomY) {
                            int y = -scrollY;
                            if (oldScrollY - scrollY < 0 && scrollY > mPositionY) {
                                y = -mPositionY;
                            }
                            mTxtTitle.setMaxLines(2);
                            // The left shift grows with the scroll. With mPositionX 240,
                            // mPositionY 120 and scrollY 60, y is -60 and x is -120, giving
                            // margins of 120 left and -60 top, halfway between resting and pinned.
                            int x = (int) ((float) mPositionX * y / mPositionY);
                            lp.setMargins(-x, y, 0, 0);
                            mTxtTitle.setLayoutParams(lp);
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
                mActivity.finish();
            }
        });

        mTxtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRestaurantInfo();
            }
        });

        mImgInfoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRestaurantInfo();
            }
        });

        mImgFacilitiesClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFacilities();
            }
        });

        mTxtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });

        // The three overlay panels get empty click listeners, which makes them clickable. Taps on
        // them are consumed instead of reaching the content beneath.
        mLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLayoutFoodFacilities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mLayoutErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_food_restaurant_detail;
    }

    @Override
    public void Destroy() {
        mPresenter.detachView();
    }

    @Override
    public void showErrorPage(String msg) {
        // The error page replaces both content and title, using GONE rather than INVISIBLE, and
        // stops both loading indicators.
        mSvRestaurantDetail.setVisibility(View.GONE);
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
    public void showData(RestaurantDetailBean data) {
        // Both indicators stop and the content is shown before poi is checked. A null poi then
        // hides the content again through showErrorPage.
        hideLoading();
        mSvRestaurantDetail.setVisibility(View.VISIBLE);
        if (mPullRefresh.isRefreshing()) {
            mPullRefresh.setRefreshing(false);
        }
        if (data.getData().getPoi() == null) {
            showErrorPage("poi null");
        } else {
            // Ids are captured only while all three are empty, so the first successful load sets
            // them and later refreshes keep them.
            if (TextUtils.isEmpty(mCountryId) && TextUtils.isEmpty(mCityId) && TextUtils.isEmpty(mPoiId)) {
                mCountryId = String.valueOf(data.getData().getPoi().getCountryId());
                mCityId = String.valueOf(data.getData().getPoi().getCityId());
                mPoiId = String.valueOf(data.getData().getPoi().getId());
            }
            mSvRestaurantDetail.setVisibility(View.VISIBLE);
            // Starts at 25dp so the first layout measures the title at full size; the post below
            // may shrink it afterwards.
            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));

            if (data.getData().getPoi().getName() != null) {
                mTxtTitle.setText(data.getData().getPoi().getName());
                // Recomputes the title numbers on every global layout pass, so they track the
                // title's current size and line count.
                mTxtTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);

                        // mPositionX centres the title: a screen width of 1080 and a title width
                        // of 600 give (1080 - 600) / 2 = 240.
                        mMaxTitleWidth = dm.widthPixels - Utils.dip2px(17) * 2;
                        mPositionX = (dm.widthPixels - mTxtTitle.getMeasuredWidth()) / 2;
                        // mPositionY is the 50dp bar height minus half the gap between the bar and
                        // one line of title, and mZoomY is that half gap. Multi-line titles use
                        // the height per line. If dip2px(50) is 150 and two lines measure 180, a
                        // line is 90 and the half gap is 30, so mPositionY is 120 and mZoomY is
                        // 30.
                        if (mTxtTitle.getLineCount() == 0) {
                            mPositionY = Utils.dip2px(50) - ((Utils.dip2px(50) - mTxtTitle.getMeasuredHeight()) / 2);
                            mZoomY = (Utils.dip2px(50) - mTxtTitle.getMeasuredHeight()) / 2;
                            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
                        } else {
                            mPositionY = Utils.dip2px(50) - ((Utils.dip2px(50) - mTxtTitle.getMeasuredHeight() / mTxtTitle.getLineCount()) / 2);
                            mZoomY = (Utils.dip2px(50) - mTxtTitle.getMeasuredHeight() / mTxtTitle.getLineCount()) / 2;
                        }
                    }
                });

                // Runs after the text is laid out, so getLineCount is valid. A one-line title
                // keeps 25dp and a longer one drops to 15dp, and only then is the title made
                // visible.
                mTxtTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        mTxtTitle.setVisibility(View.VISIBLE);
                        if (mTxtTitle.getLineCount() == 1) {
                            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(25));
                        } else {
                            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(15));
                        }
                    }
                });
            }

            if (data.getData().getPoi().getNameLocal() != null) {
                mTxtDesc.setText(data.getData().getPoi().getNameLocal());
            }

            // Joins cooking styles and then types, each followed by "/", and drops the final
            // slash. ["A","B"] and ["C"] give "A/B/C/" and then "A/B/C". With no entries the text
            // is set to an empty string.
            String cat = "";
            if (data.getData().getPoi().getRestaurant_info() != null && data.getData().getPoi().getRestaurant_info().getCooking_styles() != null) {
                for (int i = 0; i < data.getData().getPoi().getRestaurant_info().getCooking_styles().size(); i++) {
                    cat += data.getData().getPoi().getRestaurant_info().getCooking_styles().get(i) + "/";
                }
            }

            if (data.getData().getPoi().getRestaurant_info() != null && data.getData().getPoi().getRestaurant_info().getTypes() != null) {
                for (int i = 0; i < data.getData().getPoi().getRestaurant_info().getTypes().size(); i++) {
                    cat += data.getData().getPoi().getRestaurant_info().getTypes().get(i) + "/";
                }
            }

            if (cat.length() > 1) {
                cat = cat.substring(0, cat.length() - 1);
            }
            mTxtCategory.setText(cat);

            // The container is cleared before refilling, so a refresh does not stack duplicate
            // groups.
            if (data.getData().getFiiishGroup() != null && data.getData().getFiiishGroup().getGroups() != null) {
                mLayoutPois.removeAllViews();
                for (int i = 0; i < data.getData().getFiiishGroup().getGroups().size(); i++) {
                    // Inflated with a null root, so the card has no layout params until addView
                    // gives it the container's defaults.
                    View view = LayoutInflater.from(this).inflate(R.layout.card_food_exts, null, false);
                    showGroup(data.getData().getFiiishGroup().getGroups().get(i), view);

                    mLayoutPois.addView(view);
                }
            }
        }

    }

    /**
     * Fills the info overlay from one poi and wires its phone row, map row and embedded map. The
     * listeners capture data, so they read its fields when tapped.
     */
    @Override
    public void initRestaurantInfo(final RestaurantDetailBean.DataBean.PoiBean data) {
        if (data.getName() != null) {
            mTxtInfoName.setText(data.getName());
        }

        // Builds the same slash-joined list as the header category. The length > 0 check guards
        // the trim, and an empty list leaves the view's previous text.
        StringBuilder types = new StringBuilder();
        if (data.getRestaurant_info() != null && data.getRestaurant_info().getCooking_styles() != null) {
            for (int i = 0; i < data.getRestaurant_info().getCooking_styles().size(); i++) {
                types.append(data.getRestaurant_info().getCooking_styles().get(i));
                types.append("/");
            }
        }

        if (data.getRestaurant_info() != null && data.getRestaurant_info().getTypes() != null) {
            for (int i = 0; i < data.getRestaurant_info().getTypes().size(); i++) {
                types.append(data.getRestaurant_info().getTypes().get(i));
                types.append("/");
            }
        }

        if (types.length() > 0) {
            mTxtInfoCategory.setText(types.substring(0, types.length() - 1));
        }

        if (data.getRestaurant_info() != null && data.getRestaurant_info().getOpen_times() != null) {
            mTxtInfoTime.setText(data.getRestaurant_info().getOpen_times());
        }

        if (data.getLocation_info() != null && data.getLocation_info().getAddress() != null) {
            mTxtInfoLocation.setText(data.getLocation_info().getAddress());
        }

        if (data.getLocation_info() != null && data.getLocation_info().getCellphone() != null) {
            mTxtInfoPhone.setText(data.getLocation_info().getCellphone());
        }

        // The dial intent reads the phone number again at click time, and does nothing if
        // getLocation_info() is null then.
        mLayoutInfoPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getLocation_info() == null) return;
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse
                        ("tel:" + data.getLocation_info().getCellphone()));
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. Request code 1 sends the return through onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1);
            }
        });

        mLayoutInfoLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one map choice is offered. which is the tapped item's index in mapArray and
                // is passed on with the coordinates and name.
                String[] mapArray = {ResourceUtils.getString(R.string.map_google)};
                AlertUtils.showDialog(mActivity, "", mapArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // HouseBean carries the poi's latitude, longitude and name in the form
                        // CommonUtil.choiceMapToNavigation takes.
                        HouseBean bean = new HouseBean();
                        bean.lat = data.getLatitude();
                        bean.lng = data.getLongitude();
                        if (data.getName() != null) {
                            bean.house_name = data.getName();
                        }

                        CommonUtil.choiceMapToNavigation(mActivity, bean, which);
                    }
                });
            }
        });

        // One-restaurant payload for the map page. It is serialized to JSON and placed in the {0}
        // slot of the map.html query by MessageFormat.
        MapBean mapBean = new MapBean();
        MapBean.Restaurant restaurant = mapBean.new Restaurant();
        restaurant.latitude = data.getLatitude();
        restaurant.longitude = data.getLongitude();
        mapBean.restaurants.add(restaurant);

        // Both clients, JavaScript and the cache are reset before the new url is set. initWebView
        // then receives an empty loading listener and this activity.
        mWebViewMap.setWebChromeClient(null);
        mWebViewMap.setWebViewClient(null);
        mWebViewMap.getSettings().setJavaScriptEnabled(false);
        mWebViewMap.clearCache(true);
        mWebViewMap.url = MessageFormat.format(AgentClient.getFiiishWebUrl("/map.html?json={0}"), SerializeUtils.toJson(mapBean));
        mWebViewMap.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void loadingProgress(int i, boolean b) {

            }

            @Override
            public void updateNavigationWebView() {

            }
        }, this);
    }

    /**
     * Non-static inner classes, so each Restaurant has to be created through a MapBean instance,
     * as mapBean.new Restaurant() does.
     */
    public class MapBean {
        List<Restaurant> restaurants = new ArrayList<>();

        public class Restaurant {
            double latitude;
            double longitude;
        }
    }

    @Override
    public void showRestaurantInfo() {
        // Pull-to-refresh is off while the panel is open, so vertical swipes do not reload the
        // page beneath. The facilities panel is hidden so only one overlay shows.
        mPullRefresh.setEnabled(false);
        mLayoutInfo.setVisibility(View.VISIBLE);
        mLayoutFoodFacilities.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.app_in_from_right);
        mLayoutInfo.startAnimation(animation);
        mPresenter.trackViewRestaurantInfoNoticeArea(mCountryId, mCityId, mPoiId);
    }

    @Override
    public void hideRestaurantInfo() {
        // Refresh comes back at once, but the panel is set GONE only when the slide-out ends, so
        // it stays visible while it animates. onKeyDown still sees it as VISIBLE until then.
        mPullRefresh.setEnabled(true);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.app_out_to_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutInfo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutInfo.startAnimation(animation);
    }

    @Override
    public void initRestaurantFacilities(List<RestaurantDetailBean.DataBean.PoiBean.RestaurantInfoBean.SupportBean> data) {
        // Preview row of five fixed slots. Each starts INVISIBLE so empty slots keep their space.
        // Up to four facilities fill slots 1 to 4, and the more card takes the next slot. With
        // three facilities, slots 1 to 3 show them, slot 4 holds more and slot 5 stays empty. A
        // fifth or later facility appears only in the full list.
        mLayoutFacilities.setVisibility(View.VISIBLE);
        mLayoutFacilitiesItem1.setVisibility(View.INVISIBLE);
        mLayoutFacilitiesItem2.setVisibility(View.INVISIBLE);
        mLayoutFacilitiesItem3.setVisibility(View.INVISIBLE);
        mLayoutFacilitiesItem4.setVisibility(View.INVISIBLE);
        mLayoutFacilitiesItem5.setVisibility(View.INVISIBLE);

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    showFacilityCard(mLayoutFacilitiesItem1, data.get(0), false);
                }
                if (i == 1) {
                    showFacilityCard(mLayoutFacilitiesItem2, data.get(1), false);
                }
                if (i == 2) {
                    showFacilityCard(mLayoutFacilitiesItem3, data.get(2), false);
                }
                if (i == 3) {
                    showFacilityCard(mLayoutFacilitiesItem4, data.get(3), false);
                }
            }
            // The "more" card goes right after the last shown facility
            if (data.size() == 0) {
                showFacilityCard(mLayoutFacilitiesItem1, null, true);
            }
            if (data.size() == 1) {
                showFacilityCard(mLayoutFacilitiesItem2, null, true);
            }
            if (data.size() == 2) {
                showFacilityCard(mLayoutFacilitiesItem3, null, true);
            }
            if (data.size() == 3) {
                showFacilityCard(mLayoutFacilitiesItem4, null, true);
            }
            if (data.size() >= 4) {
                showFacilityCard(mLayoutFacilitiesItem5, null, true);
            }
        } else {
            // A null list hides the whole section. An empty list still shows it, with only the
            // more card in slot 1.
            mLayoutFacilities.setVisibility(View.GONE);
        }


    }

    @Override
    public void initFacilities(List<RestaurantDetailBean.DataBean.PoiBean.RestaurantInfoBean.SupportBean> data) {
        // Rows are rebuilt from scratch on each call, and null or empty data leaves the container
        // empty.
        mLayoutFacilitiesItems.removeAllViews();
        if (data != null) {
            // i steps 0, 4, 8 and so on, and slot k of a row shows data.get(i + k) only if that
            // index exists. Six facilities give one full row, then a row with two shown slots and
            // two INVISIBLE ones.
            for (int i = 0; i < data.size(); i += 4) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_restaurant_detail_facilities_item, null, false);
                View layoutFacilitiesItem1 = view.findViewById(R.id.layout_restaurant_detail_facilities_item1);
                View layoutFacilitiesItem2 = view.findViewById(R.id.layout_restaurant_detail_facilities_item2);
                View layoutFacilitiesItem3 = view.findViewById(R.id.layout_restaurant_detail_facilities_item3);
                View layoutFacilitiesItem4 = view.findViewById(R.id.layout_restaurant_detail_facilities_item4);

                layoutFacilitiesItem1.setVisibility(View.INVISIBLE);
                layoutFacilitiesItem2.setVisibility(View.INVISIBLE);
                layoutFacilitiesItem3.setVisibility(View.INVISIBLE);
                layoutFacilitiesItem4.setVisibility(View.INVISIBLE);
                if (i < data.size()) {

                    showFacilityCard(layoutFacilitiesItem1, data.get(i), false);
                }
                if (i + 1 < data.size()) {
                    showFacilityCard(layoutFacilitiesItem2, data.get(i + 1), false);
                }
                if (i + 2 < data.size()) {
                    showFacilityCard(layoutFacilitiesItem3, data.get(i + 2), false);
                }
                if (i + 3 < data.size()) {
                    showFacilityCard(layoutFacilitiesItem4, data.get(i + 3), false);
                }
                mLayoutFacilitiesItems.addView(view);
            }
        }
    }

    private void showFacilityCard(View view, RestaurantDetailBean.DataBean.PoiBean.RestaurantInfoBean.SupportBean data, boolean isMore) {
        // data is read only when isMore is false, so callers pass null only together with isMore
        // true.
        view.setVisibility(View.VISIBLE);

        RaldaDexSimpleDraweeView frescoImg = (RaldaDexSimpleDraweeView) view.findViewById(R.id.fresco_restaurant_detail_facilities_item_icon);
        TextView txtName = (TextView) view.findViewById(R.id.tv_restaurant_detail_facilities_item_name);
        if (!isMore) {
            if (data.getIconUrl() != null) {
                frescoImg.setImageURI(Uri.parse(data.getIconUrl()));
            }
            if (data.getName() != null) {
                txtName.setText(data.getName());
            }

        } else {
            String uri = "res://" + Utils.getAppProcessName(this) + "/";
            frescoImg.setImageURI(Uri.parse(uri + R.drawable.restaurant_detail_facilities_more));

            // Turns off circle rounding for the more icon only, by changing the hierarchy's
            // rounding params and setting them back.
            RoundingParams roundingParams = frescoImg.getHierarchy().getRoundingParams();
            roundingParams.setRoundAsCircle(false);
            frescoImg.getHierarchy().setRoundingParams(roundingParams);

            txtName.setText(getResources().getText(R.string.more));
            // Only the more card opens the full facilities panel; this method gives facility cards
            // no listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFacilities();
                }
            });
        }
    }

    @Override
    public void showFacilities() {
        // Works like showRestaurantInfo with the two panels swapped, but makes no tracking call.
        mPullRefresh.setEnabled(false);
        mLayoutInfo.setVisibility(View.GONE);
        mLayoutFoodFacilities.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.app_in_from_right);
        mLayoutFoodFacilities.startAnimation(animation);
    }

    @Override
    public void hideFacilities() {
        mPullRefresh.setEnabled(true);
        // As in hideRestaurantInfo, setting GONE waits for the end of the slide-out.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.app_out_to_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutFoodFacilities.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutFoodFacilities.startAnimation(animation);
    }

    @Override
    public void showFaved(final boolean isFaved, String msg) {
        // Sets the icon and shows msg as a toast if it is non-empty. It then replaces the click
        // listener, which captures isFaved: a tap on a favourited poi calls deleteFav, and a tap
        // on any other calls addFav.
        if (isFaved) {
            mImgFav.setImageResource(R.drawable.favorited_icon);
        } else {
            mImgFav.setImageResource(R.drawable.favorites_icon);
        }
        if (!TextUtils.isEmpty(msg)) {
            AlertUtils.showToast(mActivity, msg);
        }
        mImgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, and a signed-out user goes to sign-in with
                // request code 256 instead.
                if (GlobalData.isLogin()) {
                    List<Integer> pois = new ArrayList<>();
                    // mPoiId comes from showData, so it must already be set and numeric when the
                    // icon is tapped.
                    pois.add(Integer.parseInt(mPoiId));
                    if (isFaved) {
                        mPresenter.deleteFav(pois);
                    } else {
                        mPresenter.addFav(pois);
                    }
                } else {
                    mActivity.startActivityForResult(new Intent(mActivity, SignInActivity.class), 256);
                }
            }
        });
    }

    /**
     * Fills one group card with its title, a see all link and its grid of items. See all passes
     * the group's own title_req and the three ids to FiiishListActivity.
     */
    private void showGroup(final RestaurantDetailBean.DataBean.FiiishGroupBean.GroupsBean data, View view) {
        TextView title = (TextView) view.findViewById(R.id.tv_card_food_exts_title);
        if (data.getTitle() != null && data.getTitle().getTitle() != null) {
            title.setText(data.getTitle().getTitle());
        }
        TextView seeAll = (TextView) view.findViewById(R.id.tv_card_food_exts_see_all);
        seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, FiiishListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, data.getTitle_req());
                bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, mCountryId);
                bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, mCityId);
                bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, mPoiId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }

        });

        LinearLayout mLayout = (LinearLayout) view.findViewById(R.id.layout_card_food_exts);
        if (data.getFiiishs() != null) {
            showGroupCards(data.getFiiishs(), mLayout, data.getType(), data.getTitle_req());
        }
    }

    private void showGroupCards(List<RestaurantDetailBean.DataBean.FiiishGroupBean.GroupsBean.FiiishsBean> data, LinearLayout layout, final String type, final TitleReqBean titleReqBean) {
        layout.removeAllViews();
        // Two cards per row
        for (int i = 0; i < data.size(); i += 2) {
            // Each row holds a left and a right slot, both INVISIBLE until filled. An odd count
            // leaves the last right slot INVISIBLE, still keeping its width.
            View exFoodView = LayoutInflater.from(this).inflate(R.layout.item_food_show, null, false);
            View layoutLeft = exFoodView.findViewById(R.id.layout_item_food_show_left);
            View layoutRight = exFoodView.findViewById(R.id.layout_item_food_show_right);

            layoutLeft.setVisibility(View.INVISIBLE);
            layoutRight.setVisibility(View.INVISIBLE);

            showGroupCard(data.get(i), layoutLeft, type, titleReqBean, i);
            if (i + 1 < data.size()) {
                showGroupCard(data.get(i + 1), layoutRight, type, titleReqBean, i + 1);
            }
            layout.addView(exFoodView);

            // Read after addView, because the row was inflated with a null root and only gets
            // LinearLayout params when added. Every row but the last gets a 2dp bottom gap. With
            // five items, rows start at 0, 2 and 4, and only the first two get the gap.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) exFoodView.getLayoutParams();

            if (i + 2 < data.size()) {
                lp.setMargins(0, 0, 0, Utils.dip2px(2));
            }
            exFoodView.setLayoutParams(lp);
        }
    }

    /**
     * Fills one item card and chooses its click action by the group's type. position is the item's
     * index in the group's list.
     */
    private void showGroupCard(final RestaurantDetailBean.DataBean.FiiishGroupBean.GroupsBean.FiiishsBean data, View view, final String type, final TitleReqBean titleReqBean, final int position) {
        view.setVisibility(View.VISIBLE);

        RaldaDexSimpleDraweeView image = (RaldaDexSimpleDraweeView) view.findViewById(R.id.fresco_image);
        TextView text = (TextView) view.findViewById(R.id.tv_description);

        // The first image is used only if the content, the image list, its first element and that
        // element's url all exist. Otherwise the image view keeps what it had.
        if (data.getContent() != null && data.getContent().getImgs() != null && !data.getContent().getImgs().isEmpty() && data.getContent().getImgs().get(0) != null && data.getContent().getImgs().get(0).getUrl() != null) {
            image.setImageURI(Uri.parse(data.getContent().getImgs().get(0).getUrl()));
        }
        if (data.getTitle() != null && data.getTitle().getTitle() != null) {
            text.setText(data.getTitle().getTitle());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product groups build a fresh request from the item's own req, copying its api,
                // params and type. A tap does nothing when the item has no req.
                if (type.equals(ItemInfos.FIIISHLIST_TYPE_POI_PRODUCTS)) {
                    if (data.getReq() == null) return;
                    Intent intent = new Intent();
                    intent.setClass(mActivity, FiiishListActivity.class);

                    Bundle bundle = new Bundle();
                    TitleReqBean reqBean = new TitleReqBean();
                    reqBean.setApi(data.getReq().getApi());
                    reqBean.setParams(data.getReq().getParams());
                    reqBean.setType(data.getReq().getType());
                    bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, reqBean);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, mCountryId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, mCityId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, mPoiId);
                    // The product id extra is added only when the item has a product. The country,
                    // city and poi ids are always sent.
                    if (data.getProduct() != null) {
                        bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, String.valueOf(data.getProduct().getId()));
                    }

                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }

                // Vibes and ext groups reuse the group's titleReqBean and pass a 1-based position,
                // so the item at index 0 sends 1. Without a titleReqBean the tap does nothing.
                if (type.equals(ItemInfos.FIIISHLIST_TYPE_POI_VIBES)) {
                    if (titleReqBean == null) return;
                    Intent intent = new Intent();
                    intent.setClass(mActivity, FiiishListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, titleReqBean);
                    bundle.putInt(FiiishListActivity.FIIISH_LIST_POSITION_KEY, position + 1);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, mCountryId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, mCityId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, mPoiId);
                    if (data.getProduct() != null) {
                        bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, String.valueOf(data.getProduct().getId()));
                    }

                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }

                if (type.equals(ItemInfos.FIIISHLIST_TYPE_POI_EXT)) {
                    if (titleReqBean == null) return;
                    Intent intent = new Intent();
                    intent.setClass(mActivity, FiiishListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FiiishListActivity.FIIISH_LIST_PARAMS_KEY, titleReqBean);
                    bundle.putInt(FiiishListActivity.FIIISH_LIST_POSITION_KEY, position + 1);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_COUNTRY_ID, mCountryId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_CITY_ID, mCityId);
                    bundle.putString(FiiishListActivity.FIIISH_LIST_POI_ID, mPoiId);
                    if (data.getProduct() != null) {
                        bundle.putString(FiiishListActivity.FIIISH_LIST_PRODUCT_ID, String.valueOf(data.getProduct().getId()));
                    }

                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned request code, 1 for the dialer and list screens and 256 for
        // sign-in. Each return records a tracking event with the current ids.
        mPresenter.trackViewRestaurantNoticeArea(mCountryId, mCityId, mPoiId, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes the open overlay first, checking info before facilities, and finishes the
        // activity only when neither is VISIBLE. Returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayoutInfo.getVisibility() == View.VISIBLE) {
                hideRestaurantInfo();
            } else if (mLayoutFoodFacilities.getVisibility() == View.VISIBLE) {
                hideFacilities();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
