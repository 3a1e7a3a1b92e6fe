/*
 * Connects the fiiish list view to its data and analytics. attachView and detachView set and clear
 * the one view reference. getData builds identity values from GlobalData's customer and runs an
 * asynchronous Retrofit call through FiiishListModel, and the callbacks deliver a result only
 * while a view is still attached. trackEvent sends a ViewCityTrackEvent and ignores the outcome.
 */
package com.raldadex.food.fiiishList;

import android.support.annotation.NonNull;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.analytics.ViewCityTrackEvent;
import com.raldadex.http.HttpClient;
import com.raldadex.utils.StringUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 美食页面二级页面的Presenter
 */
public class FiiishListPresenter implements FiiishListContract.BasePresenter {
    private FiiishListContract.BaseView mView;
    private FiiishListModel mFiiishListModel;

    public FiiishListPresenter() {
        mFiiishListModel = new FiiishListModel();
    }

    @Override
    public void attachView(@NonNull FiiishListContract.BaseView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getData(String url, HashMap<String, Object> map) {
        String customerID = StringUtils.encode(GlobalData.getCustomer().getCustomerId());
        String loginName = GlobalData.getCustomer().getLoginString();

        // The value after the first ":" of the login string is taken and then encoded: "abc:xyz"
        // gives "xyz". With no colon, indexOf returns -1, so the whole string is used.
        String tmpsValue = StringUtils.encode(loginName.substring(loginName.indexOf(":") + 1));

        // The encoded customer id, the fixed "raldadex_app" value and the encoded login part are
        // handed to the model together with the caller's url and parameter map.
        Call<FiiishListBean> call = mFiiishListModel.getData(url, map, customerID, "raldadex_app", tmpsValue);
        call.enqueue(new Callback<FiiishListBean>() {

            @Override
            public void onResponse(Call<FiiishListBean> call, Response<FiiishListBean> response) {
                // A response that arrives after detachView is dropped, because the null view check
                // stops it from reaching a destroyed screen.
                if (mView != null) {
                    // A missing body, which Retrofit returns for non-2xx responses, or a body
                    // whose data is null, is reported as the error "null data" rather than passed
                    // to showData.
                    if (response.body() != null && response.body().getData() != null) {
                        mView.showData(response.body());
                    } else {
                        mView.showErrorPage("null data");
                    }
                }
            }

            @Override
            public void onFailure(Call<FiiishListBean> call, Throwable t) {
                if (mView != null) {
                    mView.showErrorPage(t.toString());
                }
            }
        });
    }

    @Override
    public void trackEvent(String countryId, String cityId, int count, int fiiishCount, String eventName) {
        ViewCityTrackEvent viewCityTrackEvent = new ViewCityTrackEvent();
        viewCityTrackEvent.options.food_country_id = countryId;
        viewCityTrackEvent.options.food_city_id = cityId;
        // food_count is sent as a string while fiiish_count stays an int, and go_back is always 1.
        viewCityTrackEvent.options.food_count = String.valueOf(count);
        viewCityTrackEvent.options.fiiish_count = fiiishCount;
        viewCityTrackEvent.go_back = 1;
        viewCityTrackEvent.event_name = eventName;
        // All three callbacks are empty, so neither the tracking result nor a failure has any
        // effect on the screen.
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int requestTag, String response) {

            }

            @Override
            public void onHttpFailed(int requestTag, int httpCode, String errorMessage) {

            }

            @Override
            public void onProgress(int curSize, int totalSize) {

            }
        }, viewCityTrackEvent);
    }
}
