/*
 * Pairs one presenter with one view for the city guide: the view is attached, getData loads by
 * city id, and the view then receives the whole response or an error page.
 */
package com.raldadex.food.foodCity;

import com.raldadex.base.IBasePresenter;
import com.raldadex.base.IBaseView;

/**
 * Contract between the city food guide and its presenter: the presenter loads a city's guide and
 * hands it to the view, or shows the error page.
 */
public interface FoodCityContract {
    interface BasePresenter extends IBasePresenter<BaseView> {
        void getData(String cityId);

        /**
         * Sends the city page's view event; the count is sent as text.
         */
        void trackViewFoodCity(String countryId, String cityId, int foodCount);
    }

    interface BaseView extends IBaseView {
        void showData(FoodCityBean data);
    }
}
