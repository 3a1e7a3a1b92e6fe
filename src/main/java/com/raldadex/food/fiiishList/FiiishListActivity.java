/*
 * Shows a paged list for one item group, with a title above it that moves as the list scrolls.
 * initDatas reads the request and ids from the launching Intent, resets paging and sends the first
 * request through the presenter. onLoadMoreListener sends later pages with the same api and
 * params. showData and showErrorPage are this view's FiiishListContract callbacks. showData merges
 * pages into mFiiishListBean, rebuilds mData and chooses row classes by the group type, while the
 * scroll listener moves and resizes mTxtTitle using offsets measured after layout.
 */
package com.raldadex.food.fiiishList;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.raldadex.adapter.BaseItemInfo;
import com.raldadex.adapter.ItemInfos;
import com.raldadex.base.BaseActivity;
import com.raldadex.food.utils.Utils;
import com.raldadex.hunter.R;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.view.EndlessRecyleView.RaldaDexEndlessRecyleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FiiishListActivity extends BaseActivity implements FiiishListContract.BaseView {

    @Bind(R.id.rv_food_fiiish_list_content)
    RaldaDexEndlessRecyleView mRvFiiishList;
    @Bind(R.id.tv_item_food_fiiish_list_top_title)
    TextView mTxtTitle;
    @Bind(R.id.iv_item_food_fiiish_list_top_back)
    ImageView mImgBack;
    @Bind(R.id.layout_food_fiiish_list_error_page)
    View mLayoutErrorPage;
    @Bind(R.id.tv_error_page_refresh)
    TextView mTxtRefresh;
    @Bind(R.id.tv_error_page_text)
    TextView mTxtErrorPageText;
    @Bind(R.id.refresh_food_fiiish_list)
    SwipeRefreshLayout mPullRefresh;

    /**
     * Created with the activity, attached to this view in initDatas and detached in Destroy.
     */
    private FiiishListPresenter mPresenter = new FiiishListPresenter();
    /**
     * Request read from the Intent; its api and params are reused for every page, with start and
     * end rewritten before each send.
     */
    private TitleReqBean mTitleReqBean;
    /**
     * Keys of the Intent extras read by initDatas; the value under FIIISH_LIST_PARAMS_KEY is cast
     * to TitleReqBean.
     */
    public static String FIIISH_LIST_PARAMS_KEY = "fiiish_list_params";
    public static String FIIISH_LIST_POSITION_KEY = "fiiish_list_position";
    public static String FIIISH_LIST_COUNTRY_ID = "fiiish_list_country_id";
    public static String FIIISH_LIST_CITY_ID = "fiiish_list_city_id";
    public static String FIIISH_LIST_POI_ID = "fiiish_list_poi_id";
    public static String FIIISH_LIST_PRODUCT_ID = "fiiish_list_product_id";
    /**
     * Items collected since the last initDatas: the first page replaces it and later pages append
     * to its item list.
     */
    private FiiishListBean mFiiishListBean;
    private FiiishListAdapter mAdapter;
    /**
     * Rows given to the adapter, cleared and rebuilt from the whole collected list on every
     * showData.
     */
    private ArrayList<BaseItemInfo> mData;
    /**
     * Title offsets set by the title's global layout listener: mPositionX is the sideways shift,
     * mPositionY the vertical travel and mZoomY the top at which the title drops to one line. All
     * three are 0 until that listener runs.
     */
    private int mPositionX = 0;
    private int mPositionY = 0;
    private int mZoomY = 0;
    /**
     * Start offset of the page being requested; 0 makes the next showData replace rather than
     * append.
     */
    private int mStart = 0;
    private int mMaxTitleWidth = 0;
    /**
     * Each request sends start mStart and end mStart + PAGE_SIZE, e.g. 0 and 10, then 10 and 20.
     */
    private int PAGE_SIZE = 10;
    private String mType;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Row that vibes and ext lists scroll to, taken from FIIISH_LIST_POSITION_KEY; mSlided marks
     * that scroll as done and initDatas does not reset it.
     */
    private int mSlidePosition = 0;
    private boolean mSlided = false;
    private String mCountryId = "";
    private String mCityId = "";
    private String mPoiId = "";
    private String mProductId = "";

    @Override
    public int initContentView() {
        return R.layout.activity_food_fiiish_list;
    }

    @Override
    protected void initUi() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new FiiishListAdapter(this);
        mRvFiiishList.setLayoutManager(mLinearLayoutManager);
        mRvFiiishList.setAdapter(mAdapter);
        mRvFiiishList.setItemAnimator(new DefaultItemAnimator());
        // Pulling down restarts from the first page through initDatas.
        mPullRefresh.setColorSchemeResources(R.color.white);
        mPullRefresh.setProgressBackgroundColorSchemeColor(R.color.black);
        mPullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }
        });
        // Further pages are requested by onLoadMoreListener; the first page comes only from
        // initDatas.
        mRvFiiishList.setOnLoadMoreListener(onLoadMoreListener);
    }

    RaldaDexEndlessRecyleView.OnLoadMoreListener onLoadMoreListener = new RaldaDexEndlessRecyleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances to the next page before building the request, e.g. from start 10 to start
            // 20 with end 30.
            mStart += PAGE_SIZE;
            String api = mTitleReqBean.getApi();
            mTitleReqBean.getParams().setStart(mStart);
            mTitleReqBean.getParams().setEnd(mStart + PAGE_SIZE);
            HashMap<String, Object> paramHashMap = new HashMap<>();
            // Every field of the params object becomes a map entry, and its value is serialized to
            // JSON and passed through StringUtils.encode before sending.
            Map<String, Object> paramsMap = ReflectionUtils.getSerializeFromObject(mTitleReqBean.getParams());
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                paramHashMap.put(entry.getKey(), StringUtils.encode(SerializeUtils.toJson(entry.getValue())));
            }
            mPresenter.getData(api, paramHashMap);
        }
    };

    @Override
    protected void initDatas() {
        // The pull-to-refresh spinner already shows progress, so the separate indicator appears
        // only for other callers such as the retry text.
        if (!mPullRefresh.isRefreshing()) {
            showProgress();
        }
        // The title stays hidden until showData has a group to show.
        mTxtTitle.setVisibility(View.INVISIBLE);
        // Back to the first page, so the reply replaces earlier items; mData is a fresh empty
        // list.
        mStart = 0;
        hideErrorPage();
        mData = new ArrayList<>();
        mPresenter.attachView(this);
        Intent intent = getIntent();
        // The extras are read again on every refresh; a missing string extra leaves its id null.
        mTitleReqBean = (TitleReqBean) intent.getSerializableExtra(FIIISH_LIST_PARAMS_KEY);
        mSlidePosition = intent.getIntExtra(FIIISH_LIST_POSITION_KEY, 0);
        mCountryId = intent.getStringExtra(FIIISH_LIST_COUNTRY_ID);
        mCityId = intent.getStringExtra(FIIISH_LIST_CITY_ID);
        mPoiId = intent.getStringExtra(FIIISH_LIST_POI_ID);
        mProductId = intent.getStringExtra(FIIISH_LIST_PRODUCT_ID);
        String api = mTitleReqBean.getApi();
        // Without params no request is sent from here.
        if (mTitleReqBean.getParams()!=null){
            mTitleReqBean.getParams().setStart(mStart);
            mTitleReqBean.getParams().setEnd(mStart + PAGE_SIZE);
            HashMap<String, Object> paramHashMap = new HashMap<>();
            Map<String, Object> paramsMap = ReflectionUtils.getSerializeFromObject(mTitleReqBean.getParams());
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                paramHashMap.put(entry.getKey(), StringUtils.encode(SerializeUtils.toJson(entry.getValue())));
            }
            mPresenter.getData(api, paramHashMap);
        }
    }

    @Override
    protected void initListener() {
        // Moves the title with the list: it rises and slides sideways as the list scrolls up, and
        // returns as the first row comes back into view.
        mRvFiiishList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTxtTitle.getLayoutParams();
                // Scrolling the list up once the title has reached mZoomY limits it to one line.
                // If it is at least mMaxTitleWidth wide, it also gets side margins of the back
                // button's width plus 10dp.
                if (dy > 0 && mTxtTitle.getTop() <= mZoomY) {
                    mTxtTitle.setMaxLines(1);
                    if (mTxtTitle.getMeasuredWidth() >= mMaxTitleWidth) {
                        params.setMargins(mImgBack.getMeasuredWidth() + Utils.dip2px(10), params.topMargin, mImgBack.getMeasuredWidth() + Utils.dip2px(10), params.bottomMargin);
                    }

                } else if (dy < 0) {
                    // Scrolling down while row 0 is shown and scrolled off by no more than
                    // mPositionY makes the title follow that row. Example: row top -25, mPositionX
                    // 100 and mPositionY 50 give moveX -50, so a left margin of 50 and a top
                    // margin of -25.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0 && -recyclerView.getChildAt(0).getTop() <= mPositionY) {
                        int moveX = (int) ((float) recyclerView.getChildAt(0).getTop() * mPositionX / mPositionY);
                        params.setMargins(-moveX, recyclerView.getChildAt(0).getTop(), 0, 0);
                        mTxtTitle.setLayoutParams(params);
                        mTxtTitle.setMaxLines(2);
                    }
                } else if (dy >= 0 || mTxtTitle.getTop() < mPositionY) {
                    int moveY = params.topMargin - dy;
                    if (dy > 0 && dy - params.topMargin > mPositionY) {
                        moveY = -mPositionY;
                        dy = params.topMargin + mPositionY;
                    }
                    float moveX = ((float) dy) * mPositionX / mPositionY;
                    params.setMargins((int) (params.leftMargin + moveX), moveY, 0, 0);
                    mTxtTitle.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    protected void onClick() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mTxtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });
        // An empty click listener makes the error page clickable, so taps on it do not reach the
        // views behind it.
        mLayoutErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void Destroy() {
        // Pairs with attachView in initDatas.
        mPresenter.detachView();
    }

    @Override
    public void showErrorPage(String errorInfo) {
        mRvFiiishList.setVisibility(View.GONE);
        mTxtTitle.setVisibility(View.GONE);
        hideProgress();
        if (mPullRefresh.isRefreshing()){
            mPullRefresh.setRefreshing(false);
        }
        mLayoutErrorPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorPage() {
        mLayoutErrorPage.setVisibility(View.GONE);
    }

    @Override
    public void showData(FiiishListBean data) {
        if (mPullRefresh.isRefreshing()){
            mPullRefresh.setRefreshing(false);
        }
        hideLoading();
        // With no group in the reply, nothing below runs and the list keeps its previous rows.
        if (data.getData().getFiiishGroup() != null) {
            mRvFiiishList.setVisibility(View.VISIBLE);
            mTxtTitle.setVisibility(View.VISIBLE);
            // Start 0 means this is the first page since initDatas, so it becomes the stored bean.
            // Later pages only add their items to the stored group, keeping the first page's title
            // and type.
            if (mStart == 0) {
                mFiiishListBean = data;
            } else {
                if (data.getData().getFiiishGroup().getFiiishs() != null) {
                    mFiiishListBean.getData().getFiiishGroup().getFiiishs().addAll(data.getData().getFiiishGroup().getFiiishs());
                }
            }
            mData.clear();
            if (data.getData().getFiiishGroup().getFiiishs() != null && data.getData().getFiiishGroup().getFiiishs().size() > 0) {
                // setLoaded is called only when this page brought at least one item; an empty or
                // null page skips it.
                mRvFiiishList.setLoaded();
            }
            if (mFiiishListBean.getData().getFiiishGroup().getTitle() != null && mFiiishListBean.getData().getFiiishGroup().getTitle().getTitle() != null) {
                mTxtTitle.setText(mFiiishListBean.getData().getFiiishGroup().getTitle().getTitle());
                // Posted so it runs after the new text is laid out and getLineCount counts it: one
                // line gets 25dp text, more lines get 15dp.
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
            // Recomputes the scroll offsets on every global layout of the title. Example: a 1080px
            // screen, 480px title and back button at left 30 give mPositionX (1080 - 480) / 2 - 30
            // = 270. A 96px button and 48px lines give mZoomY (96 - 48) / 2 = 24 and mPositionY of
            // 50dp minus 24.
            mTxtTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    mMaxTitleWidth = dm.widthPixels - Utils.dip2px(25) * 2;
                    mPositionX = (dm.widthPixels - mTxtTitle.getMeasuredWidth()) / 2 - mImgBack.getLeft();
                    mPositionY = Utils.dip2px(50) - (mImgBack.getMeasuredHeight() - mTxtTitle.getMeasuredHeight() / mTxtTitle.getLineCount()) / 2;
                    mZoomY = (mImgBack.getMeasuredHeight() - mTxtTitle.getMeasuredHeight() / mTxtTitle.getLineCount()) / 2;
                }
            });
            // The stored first page's type picks the row classes; only the three blocks below that
            // build rows change the adapter.
            mType = mFiiishListBean.getData().getFiiishGroup().getType();
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_CITY_GUIDE)) {

            }
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_POIS_NEARBY)) {

            }

            // One header row, one row per collected item, then an end row when this page is empty
            // or null. Example: pages of 10 and 10, then an empty page, give 1 + 20 + 1 rows.
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_1) || mType.equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_2) || mType.equals(ItemInfos.FIIISHLIST_TYPE_TAGS_TOP_IN_CITY) || mType.equals(ItemInfos.FIIISHLIST_TYPE_TAG_FIIISHS)) {
                ItemInfos.FiiishListTopItemInfo fiiishListTopItemInfo = new ItemInfos.FiiishListTopItemInfo();
                fiiishListTopItemInfo.setData(mFiiishListBean.getData().getFiiishGroup());
                mData.add(fiiishListTopItemInfo);
                if (mFiiishListBean.getData().getFiiishGroup().getFiiishs() != null) {
                    for (int i = 0; i < mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(); i++) {
                        ItemInfos.FiiishListPOISLevel1ItemInfo itemInfo = new ItemInfos.FiiishListPOISLevel1ItemInfo();
                        itemInfo.setData(mFiiishListBean.getData().getFiiishGroup().getFiiishs().get(i));
                        mData.add(itemInfo);
                    }
                }
                if (data.getData().getFiiishGroup().getFiiishs() == null || data.getData().getFiiishGroup().getFiiishs().size() == 0) {
                    mData.add(new ItemInfos.FiiishListAskFiiishItemInfo());
                }
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
            }

            // Same structure, with a header that carries a description and product rows for each
            // item.
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_POI_PRODUCTS) || mType.equals(ItemInfos.FIIISHLIST_TYPE_PRODUCT_FIIISHS)) {
                ItemInfos.FiiishListTopWithDescItemInfo fiiishListTopWithDescItemInfo = new ItemInfos.FiiishListTopWithDescItemInfo();
                fiiishListTopWithDescItemInfo.setData(mFiiishListBean.getData().getFiiishGroup());
                mData.add(fiiishListTopWithDescItemInfo);
                if (mFiiishListBean.getData().getFiiishGroup().getFiiishs() != null) {
                    for (int i = 0; i < mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(); i++) {
                        ItemInfos.FiiishListPOIProductsItemInfo itemInfo = new ItemInfos.FiiishListPOIProductsItemInfo();
                        itemInfo.setData(mFiiishListBean.getData().getFiiishGroup().getFiiishs().get(i));
                        mData.add(itemInfo);
                    }
                }
                if (data.getData().getFiiishGroup().getFiiishs() == null || data.getData().getFiiishGroup().getFiiishs().size() == 0) {
                    mData.add(new ItemInfos.FiiishListAskFiiishItemInfo());
                }
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
            }

            // Same structure with vibe rows; on the next list layout it also scrolls to
            // mSlidePosition.
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_POI_VIBES) || mType.equals(ItemInfos.FIIISHLIST_TYPE_POI_EXT)) {
                ItemInfos.FiiishListTopWithDescItemInfo fiiishListTopWithDescItemInfo = new ItemInfos.FiiishListTopWithDescItemInfo();
                fiiishListTopWithDescItemInfo.setData(mFiiishListBean.getData().getFiiishGroup());
                mData.add(fiiishListTopWithDescItemInfo);
                if (mFiiishListBean.getData().getFiiishGroup().getFiiishs() != null) {
                    for (int i = 0; i < mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(); i++) {
                        ItemInfos.FiiishListPOIVibesItemInfo itemInfo = new ItemInfos.FiiishListPOIVibesItemInfo();
                        itemInfo.setData(mFiiishListBean.getData().getFiiishGroup().getFiiishs().get(i));
                        mData.add(itemInfo);
                    }
                }
                if (data.getData().getFiiishGroup().getFiiishs() == null || data.getData().getFiiishGroup().getFiiishs().size() == 0) {
                    mData.add(new ItemInfos.FiiishListAskFiiishItemInfo());
                }
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                // This listener stays registered, but mSlided limits the scroll to a single time
                // per activity.
                mRvFiiishList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!mSlided) {
                            MoveToPosition(mRvFiiishList, mSlidePosition);
                            mSlided = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Null until showData has received a group.
     */
    public String getFiiishType() {
        return mType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped if no data has loaded yet or the loaded group has no item list.
        if (mFiiishListBean != null && mFiiishListBean.getData().getFiiishGroup().getFiiishs() != null && mFiiishListBean.getData().getFiiishGroup().getFiiishs().size() > 0) {
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_1)) {
                mPresenter.trackEvent(getCountryId(), getCityId(), mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(), 0, "view_city_pois_level_1");
            }
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_POIS_LEVEL_2)) {
                mPresenter.trackEvent(getCountryId(), getCityId(), mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(), 0, "view_city_pois_level_2");
            }
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_TAGS_TOP_IN_CITY)) {
                mPresenter.trackEvent(getCountryId(), getCityId(), 0, mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(), "view_tag_fiiishs");
            }
            if (mType.equals(ItemInfos.FIIISHLIST_TYPE_TAG_FIIISHS)) {
                mPresenter.trackEvent(getCountryId(), getCityId(), 0, mFiiishListBean.getData().getFiiishGroup().getFiiishs().size(), "view_tag_fiiishs");
            }
        }
    }

    /**
     * Scrolls according to where row n sits. At or above the first visible row, it jumps there and
     * nudges 50dp down and back. A visible row is scrolled by its top to the top edge, then back
     * 200dp. Below the last visible row, it jumps there and nudges up and back. Example: visible
     * rows 2 to 6 and n 4 use child index 2.
     */
    private void MoveToPosition(RecyclerView mRecyclerView, int n) {
        int mIndex = n;
        int firstItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (mIndex <= firstItem) {
            mRecyclerView.scrollToPosition(mIndex);
            mRecyclerView.scrollBy(0, Utils.dip2px(50));
            mRecyclerView.scrollBy(0, -Utils.dip2px(50));
        } else if (mIndex <= lastItem) {
            int top = mRecyclerView.getChildAt(mIndex - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
            mRecyclerView.scrollBy(0, -Utils.dip2px(200));
        } else {
            mRecyclerView.scrollToPosition(mIndex);
            mRecyclerView.scrollBy(0, -Utils.dip2px(50));
            mRecyclerView.scrollBy(0, Utils.dip2px(50));
        }
    }

    /**
     * Ids read from the launching Intent on each initDatas, null when the extra is absent.
     */
    public String getCountryId() {
        return mCountryId;
    }

    public String getCityId() {
        return mCityId;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public String getProductId() {
        return mProductId;
    }
}
