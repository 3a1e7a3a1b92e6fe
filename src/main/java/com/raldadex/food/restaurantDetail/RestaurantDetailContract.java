/*
 * Declares the two sides of the restaurant detail screen. The presenter fetches a restaurant by id
 * and sends analytics events. The view receives the parsed result through showData, a favourite
 * state with a message through showFaved, the supports list through both facility initializers and
 * the poi through initRestaurantInfo. It can also show or hide its info and facility sections.
 */
package com.raldadex.food.restaurantDetail;

import com.raldadex.base.IBasePresenter;
import com.raldadex.base.IBaseView;

import java.util.List;

public interface RestaurantDetailContract {
    interface BaseView extends IBaseView {
        void showData(RestaurantDetailBean data);

        void showFaved(boolean isFaved, String msg);

        void initFacilities(List<RestaurantDetailBean.DataBean.PoiBean.RestaurantInfoBean.SupportBean> data);

        void initRestaurantFacilities(List<RestaurantDetailBean.DataBean.PoiBean.RestaurantInfoBean.SupportBean> data);

        void initRestaurantInfo(RestaurantDetailBean.DataBean.PoiBean data);

        void showRestaurantInfo();

        void hideRestaurantInfo();

        void showFacilities();

        void hideFacilities();
    }

    interface BasePresenter extends IBasePresenter<BaseView> {
        void getData(String restaurant_id);

        void trackViewRestaurantInfoNoticeArea(String country_id, String city_id, String poi_id);

        void trackViewRestaurantNoticeArea(String country_id, String city_id, String poi_id, int go_back);

    }
}
