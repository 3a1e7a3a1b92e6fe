/*
 * Supplies a ViewPager with four filter pages: feature, house type, price and sort.
 * instantiateItem calls updateUi, which inflates the layout for the position. For every page
 * except price, updateUi also wraps the view in a ConditionPagerView, which binds the inner
 * RecyclerView and attaches the list adapter matching the position. Pages are built fresh on each
 * instantiation and removed in destroyItem. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.FeatureDistrictBean;
import com.raldadex.view.DoubleSeekBar;

import java.util.ArrayList;

public class ConditionPagerAdapter extends PagerAdapter {

    /**
     * Page positions: updateUi switches on these constants, but ConditionPagerView.initData
     * compares against the literal numbers 0, 1 and 3, so a change here must be made in both
     * places.
     */
    private static final int HOUSE_TYPE_ITEM = 1;
    private static final int FEATURE_ITEM = 0;
    private static final int PRICE_ITEM = 2;
    private static final int SORT_ITEM = 3;
    /**
     * Must equal the number of position constants, because getCount turns it into positions 0 to 3
     * and each one needs a case in updateUi.
     */
    private static final int CONDITION_ITEM_COUNT = 4;

    private Context context;
    private DoubleSeekBar doubleSeekBar;
    private View featureView;
    private View houseTypeView;
    private View priceView;
    private View sortView;

    public ConditionPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return CONDITION_ITEM_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no existing page keeps its place, so after
        // notifyDataSetChanged it destroys and re-instantiates every page instead of reusing them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container before it is returned; destroyItem undoes this by
        // casting the same object back to a View and removing it.
        View initView = updateUi(position);
        container.addView(initView);
        return initView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns null for a position outside 0 to 3, which getCount prevents. Feature, house type and
     * sort inflate the same layout and differ only in the adapter that ConditionPagerView sets.
     * Price uses its own layout and gets no ConditionPagerView, so nothing is bound inside it
     * here.
     */
    private View updateUi(int type) {
        View currentView = null;
        switch (type) {
            case FEATURE_ITEM:
                //特色：feature
                currentView = View.inflate(context, R.layout.layout_feature_item, null);
                // Construction does all the work, binding the RecyclerView and setting its
                // adapter, so the instance is not kept.
                new ConditionPagerView(currentView, type);
                break;
            case HOUSE_TYPE_ITEM:
                //房型：house_type
                currentView = View.inflate(context, R.layout.layout_feature_item, null);
                new ConditionPagerView(currentView, type);
                break;
            case PRICE_ITEM:
                //价格：price
                currentView = View.inflate(context, R.layout.layout_price_item, null);
                break;
            case SORT_ITEM:
                //排序 sort
                currentView = View.inflate(context, R.layout.layout_feature_item, null);
                new ConditionPagerView(currentView, type);
                break;
        }
        return currentView;
    }

    /**
     * pager多条目View
     */
    class ConditionPagerView {

        @Bind(R.id.layout_condition_recycler_view_container)
        RecyclerView recyclerView;
        private int type;

        /**
         * Binding must come before initData, because initData calls setAdapter on the bound
         * recyclerView.
         */
        public ConditionPagerView(View view, int type) {
            ButterKnife.bind(this,view);
            this.type = type;
            initData();
        }

        /**
         * 初始化数据
         */
        private void initData() {
            // Type 2 (price) never reaches this method, and any other unmatched value leaves the
            // RecyclerView without an adapter.
            if (type == 0) {//0代表订房搜索特色列表
                //设置特色显示的Adapter
                FeatureAdapter featureAdapter = new FeatureAdapter(context, new ArrayList<FeatureDistrictBean.FeatureDistrict>());
                // The feature adapter starts with an empty list, so its getItemCount is 0 and the
                // page shows no feature rows.
                recyclerView.setAdapter(featureAdapter);

            } else if (type == 1) {//1代表订房搜索房型列表
                //设置房型显示的Adapter
                HouseTypeAdapter houseTypeAdapter = new HouseTypeAdapter(context);
                recyclerView.setAdapter(houseTypeAdapter);

            } else if (type == 3) {
                //设置排序的适配器
                SortConditionAdapter sortConditionAdapter = new SortConditionAdapter(context);
                recyclerView.setAdapter(sortConditionAdapter);
            }

        }
    }
}
