/*
 * Loads a city's guide through Retrofit and sends a city view event. The view reference is the
 * only state: attachView sets it, detachView clears it, and both callbacks read it when the
 * response arrives, so anything that comes after a detach is dropped. A failed call, a missing
 * body and missing data all end in the error page.
 */
package com.raldadex.food.foodCity;

import android.support.annotation.NonNull;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.analytics.FoodCityTrackEvent;
import com.raldadex.http.HttpClient;
import com.raldadex.retrofit.RetrofitHelper;
import com.raldadex.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the city food guide. Results reach the view only while it is attached.
 */
public class FoodCityPresenter implements FoodCityContract.BasePresenter {
    private FoodCityContract.BaseView mView;

    @Override
    public void attachView(@NonNull FoodCityContract.BaseView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getData(String cityId) {
        // With a login string of "p:q:r" only "q:r" is sent; without a colon indexOf gives -1, so
        // the whole string is sent. The customer id and this part are both encoded first.
        String loginString = GlobalData.getCustomer().getLoginString();
        // As on the other food screens, only the part of the login string after its first colon
        // is sent.
        Call<FoodCityBean> call = RetrofitHelper.getInstance(0, 1, null).getServer().getFoodCity(cityId,
                StringUtils.encode(GlobalData.getCustomer().getCustomerId()), "raldadex_app",
                StringUtils.encode(loginString.substring(loginString.indexOf(":") + 1)));
        // enqueue returns at once and the callbacks run later, so mView is checked inside each
        // callback rather than here.
        call.enqueue(new Callback<FoodCityBean>() {
            @Override
            public void onResponse(Call<FoodCityBean> call, Response<FoodCityBean> response) {
                if (mView != null) {
                    // A missing body or missing data shows the error page rather than an empty
                    // guide.
                    if (response.body() != null && response.body().getData() != null) {
                        mView.showData(response.body());
                    } else {
                        // A missing body and missing data both give the error page the same fixed
                        // text, "null data".
                        mView.showErrorPage("null data");
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodCityBean> call, Throwable t) {
                if (mView != null) {
                    // The error page receives the throwable's text, its class name followed by its
                    // message.
                    mView.showErrorPage(t.toString());
                }
            }
        });
    }

    /**
     * The screen calls this when the user comes back to it, so go_back is 1.
     */
    @Override
    public void trackViewFoodCity(String countryId, String cityId, int foodCount) {
        FoodCityTrackEvent trackEvent = new FoodCityTrackEvent();
        trackEvent.options.food_country_id = countryId;
        trackEvent.options.food_city_id = cityId;
        trackEvent.options.food_count = String.valueOf(foodCount);
        trackEvent.go_back = 1;
        // The event name is fixed; the country and city ids go in as given, with no checks.
        trackEvent.event_name = "view_city";
        // Fire and forget: the results are ignored.
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String response) {
            }

            @Override
            public void onHttpFailed(int tag, int code, String error) {
            }

            @Override
            public void onProgress(int progress, int total) {
            }
        }, trackEvent);
    }
}
