/*
 * Feeds a ViewPager a banner carousel that can be swiped almost without end, built from either an
 * ad list or a city list as isAdword selects. The constructor's call to initData fixes count and a
 * pool of item views, and getCount then reports Integer.MAX_VALUE pages. instantiateItem maps a
 * page to a pooled view by position % views.size() and to an item by position % count.
 * bindBannerItem shows that item's image and tags the container with its index, which the click
 * listener reads back to report an ad URL or a city id and name.
 */
package com.raldadex.travel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldadex.GlobalField;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HomeBannerBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeBannerAdapter extends PagerAdapter {

    private ArrayList<HomeBannerBean.DataEntity.CitiesEntity> bannerCityLists;
    private ArrayList<View> views = new ArrayList<>();
    private ArrayList<HomeBannerBean.DataEntity.AdwordsEntity> adwordList;
    private LayoutInflater inflater;
    /**
     * Number of real items in the active list. It stays 1 when that list is null or empty, so
     * position % count in instantiateItem never divides by zero.
     */
    private int count = 1;
    /**
     * Chooses which list feeds the pages and what a click reports.
     */
    private boolean isAdword;
    private HomeBannerItemClickListener homeBannerItemClickListener;
    private HomeCityInfoChangedListener homeCityInfoChangedListener;


    /**
     * initData runs here, so the lists and flag passed in decide count and the size of the view
     * pool.
     */
    public HomeBannerAdapter(Context context, ArrayList<HomeBannerBean.DataEntity.AdwordsEntity> adwordList, ArrayList<HomeBannerBean.DataEntity.CitiesEntity> bannerCityLists, boolean isAdword) {
        this.inflater = LayoutInflater.from(context);
        this.adwordList = adwordList;
        this.bannerCityLists = bannerCityLists;
        this.isAdword = isAdword;
        initData();
    }

    /**
     * Only the field changes; count and the view pool keep the values initData computed in the
     * constructor.
     */
    public void setAdword(boolean isAdword) {
        this.isAdword = isAdword;
    }

    public void setAdwordList(ArrayList<HomeBannerBean.DataEntity.AdwordsEntity> adwordList) {
        this.adwordList = adwordList;
    }

    public void setBannerCityLists(ArrayList<HomeBannerBean.DataEntity.CitiesEntity> bannerCityLists) {
        this.bannerCityLists = bannerCityLists;
    }

    /**
     * Inflates one reusable item view per entry of the active list, and at least three, so that
     * the current page and its two neighbours never share a view.
     */
    private void initData() {
        if (isAdword) {
            if (adwordList != null && adwordList.size() > 0) {
                count = adwordList.size();
            }
        } else {
            if (bannerCityLists != null && bannerCityLists.size() > 0) {
                count = bannerCityLists.size();
            }
        }
        // With 2 ads, count is 2 but 3 views are inflated; pages 0, 1 and 2 then use views 0, 1
        // and 2 and show items 0, 1 and 0.
        for (int i = 0; i < Math.max(count, 3); i++) {
            // Inflated without a parent; each view is attached to the pager only in
            // instantiateItem.
            View view = inflater.inflate(R.layout.view_home_banner_item, null);
            views.add(view);
        }
    }

    @Override
    public int getCount() {
        // count never drops below 1, so the pager always sees Integer.MAX_VALUE pages and the real
        // items repeat every count pages.
        return count > 0 ? Integer.MAX_VALUE : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing is removed; a pooled view stays in the container until instantiateItem detaches it
     * and adds it again for another page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages that share the same remainder share one View instance, so the view is detached
        // from the container before it is added again; neighbouring pages never share one.
        View view = views.get(position % views.size());
        // Example: with 3 pooled views and 2 items, page 7 uses view 7 % 3 = 1 and shows item 7 %
        // 2 = 1.
        bindBannerItem(view, position % count);
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * position is the real item index. When the active list is null or empty, nothing is bound and
     * no click listener is set.
     */
    private void bindBannerItem(View view, final int position) {
        BannerItemViewHolder viewHolder = null;
        if (isAdword) {
            if (adwordList != null && adwordList.size() > 0) {
                String imageUrl = adwordList.get(position).getPicture_url();
                viewHolder = new BannerItemViewHolder(view);
                // The tag, not the captured position, carries the index to the click listener.
                // Because a pooled view serves several pages, the tag holds the index from its
                // latest bind.
                viewHolder.rlWholeViewContainer.setTag(position);
                Log.d("tagPosition: ", position + "");
                ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivBackground, GlobalField.imageOptions);

            }
        } else {
            if (bannerCityLists != null && bannerCityLists.size() > 0) {
                String imageUrl = bannerCityLists.get(position).getPicture_url();
                viewHolder = new BannerItemViewHolder(view);
                viewHolder.rlWholeViewContainer.setTag(position);
                Log.d("tagPosition: ", position + "");
                ImageLoader.getInstance().displayImage(imageUrl, viewHolder.ivBackground, GlobalField.imageOptions);
                // The city listener is notified only when set; the click listener is attached
                // below either way.
                if (homeCityInfoChangedListener != null) {
                    // instantiateItem also runs for pages the pager prepares beside the visible
                    // one, so this call can report a city that is not on screen.
                    homeCityInfoChangedListener.onHomeCityInfoChanged(bannerCityLists.get(position), position);
                }
            }
        }

        if (viewHolder != null) {
            viewHolder.rlWholeViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeBannerItemClickListener != null) {
                        int tempPosition = (int) view.getTag();
                        Log.d("tempPosition: ", tempPosition + "");
                        if (isAdword) {
                            String url = adwordList.get(tempPosition).getUrl();
                            // Ad clicks send the URL with city id 0 and an empty name; city clicks
                            // below send a null URL with the city's id and name.
                            homeBannerItemClickListener.onHomeBannerItemClick(isAdword, url, 0, "");
                        } else {
                            homeBannerItemClickListener.onHomeBannerItemClick(isAdword, null, bannerCityLists.get(tempPosition).getId(), bannerCityLists.get(tempPosition).getName());

                        }
                    }
                }
            });
        }
    }

    public interface HomeBannerItemClickListener {
        void onHomeBannerItemClick(boolean isAdword, String url, int cityId, String cityName);
    }

    public interface HomeCityInfoChangedListener {
        void onHomeCityInfoChanged(HomeBannerBean.DataEntity.CitiesEntity citiesEntity, int position);
    }

    /**
     * Returns the index after tempPosition, wrapping to 0. With 3 items, 0 gives 1, 1 gives 2, and
     * 2 or any out-of-range value gives 0.
     */
    public int getRealPosition(int tempPosition) {
        int position = 0;
        if (isAdword) {
            if (tempPosition >= 0 && tempPosition < (adwordList.size() - 1)) {
                position = tempPosition + 1;
            }
        } else {
            if (tempPosition >= 0 && tempPosition < (bannerCityLists.size() - 1)) {
                position = tempPosition + 1;
            }
        }
        return position;
    }

    public void setHomeBannerItemClickListener(HomeBannerItemClickListener homeBannerItemClickListener) {
        this.homeBannerItemClickListener = homeBannerItemClickListener;
    }

    public void setHomeCityInfoChangedListener(HomeCityInfoChangedListener homeCityInfoChangedListener) {
        this.homeCityInfoChangedListener = homeCityInfoChangedListener;
    }

    /**
     * Fields stay package-visible because the matching ViewBinder assigns them directly.
     */
    static class BannerItemViewHolder {
        @Bind(R.id.view_home_banner_item_rl_whole_view_container)
        RelativeLayout rlWholeViewContainer;
        @Bind(R.id.view_home_banner_item_iv_background)
        ImageView ivBackground;

        public BannerItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
