/*
 * Loads restaurant details and favourite state over Retrofit, pushes the results into the view,
 * and sends screen-view analytics events. Each network method builds its Call from GlobalData's
 * current customer id and the part of the login string after its first colon, then enqueues it;
 * the callbacks run later and write only to mView. getData routes the body into showData and the
 * info and facility initializers. addFav, getIsFaved and deleteFav all report through showFaved,
 * with addFav and deleteFav passing a string resource from mActivity as the message.
 */
package com.raldadex.food.restaurantDetail;

import android.support.annotation.NonNull;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.analytics.RestaurantDetailTrackEvent;
import com.raldadex.food.fav.FavAddBean;
import com.raldadex.food.fav.FavManager;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the restaurant detail screen. Results arrive asynchronously into mView, so every
 * callback assumes attachView has run and does nothing once detachView has cleared it.
 */
public class RestaurantDetailPresenter implements RestaurantDetailContract.BasePresenter {
    /**
     * Set by attachView and cleared by detachView; callbacks read it when they fire, not when the
     * request was sent.
     */
    private RestaurantDetailContract.BaseView mView;
    /**
     * Used only to look up the string resources shown after adding or removing a favourite.
     */
    private RestaurantDetailActivity mActivity;
    private RestaurantDetailModel mRestaurantDetailModel = new RestaurantDetailModel();

    public RestaurantDetailPresenter(RestaurantDetailActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void attachView(@NonNull RestaurantDetailContract.BaseView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void getData(String restaurant_id) {
        // The credential is the text after the first ':' in the login string: for "abc:xyz"
        // indexOf gives 3, so substring(4) yields "xyz", and with no colon indexOf gives -1, so
        // substring(0) sends the whole string. Here both the customer id and that credential are
        // encoded, and the source is fixed to "raldadex_app".
        Call<RestaurantDetailBean> call = mRestaurantDetailModel.getData(restaurant_id, StringUtils.encode(GlobalData.getCustomer().getCustomerId()), "raldadex_app",StringUtils.encode(GlobalData.getCustomer().getLoginString().substring(GlobalData.getCustomer().getLoginString().indexOf(":") + 1)));
        call.enqueue(new Callback<RestaurantDetailBean>() {
            @Override
            public void onResponse(Call<RestaurantDetailBean> call, Response<RestaurantDetailBean> response) {
                if (mView == null) return;
                // A missing body or missing data goes to the error page with the fixed text "data
                // null"; everything below data is optional.
                if (response.body() != null && response.body().getData() != null) {
                    // showData runs before the poi and facility calls, so the view has the whole
                    // bean before its sections are filled in.
                    mView.showData(response.body());
                    if (response.body().getData().getPoi() != null) {
                        mView.initRestaurantInfo(response.body().getData().getPoi());
                    }
                    // The same supports list goes to both facility initializers, and only when
                    // every level from poi down to supports is present.
                    if (response.body().getData().getPoi() != null && response.body().getData().getPoi().getRestaurant_info() != null && response.body().getData().getPoi().getRestaurant_info().getSupports() != null) {
                        mView.initRestaurantFacilities(response.body().getData().getPoi().getRestaurant_info().getSupports());
                        mView.initFacilities(response.body().getData().getPoi().getRestaurant_info().getSupports());
                    }
                } else {
                    mView.showErrorPage("data null");
                }
            }

            @Override
            public void onFailure(Call<RestaurantDetailBean> call, Throwable t) {
                if (mView == null) return;
                // Any failed call lands here, and the view gets the throwable's toString as the
                // error text.
                mView.showErrorPage(t.toString());
            }
        });
    }


    /**
     * Builds a "view_poi" event carrying the country, city and poi ids and the caller's go_back
     * flag, then hands it to AnalyticsUtil; the callback methods are empty, so the outcome of the
     * send is ignored.
     */
    @Override
    public void trackViewRestaurantNoticeArea(String country_id, String city_id, String poi_id, int go_back) {
        RestaurantDetailTrackEvent restaurantDetailTrackEvent = new RestaurantDetailTrackEvent();
        restaurantDetailTrackEvent.options.food_country_id = country_id;
        restaurantDetailTrackEvent.options.food_city_id = city_id;
        restaurantDetailTrackEvent.options.food_poi_id = poi_id;
        restaurantDetailTrackEvent.go_back = go_back;
        restaurantDetailTrackEvent.event_name = "view_poi";

        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int msgType, String resultString) {

            }

            @Override
            public void onHttpFailed(int msgType, int httpResultCode, String httpResultDesc) {

            }

            @Override
            public void onProgress(int numBytes, int totalBytes) {

            }
        }, restaurantDetailTrackEvent);
    }

    /**
     * Same event shape as trackViewRestaurantNoticeArea, but named "view_poi_detail" and with
     * go_back fixed at 0.
     */
    @Override
    public void trackViewRestaurantInfoNoticeArea(String country_id, String city_id, String poi_id) {
        RestaurantDetailTrackEvent restaurantDetailTrackEvent = new RestaurantDetailTrackEvent();
        restaurantDetailTrackEvent.options.food_country_id = country_id;
        restaurantDetailTrackEvent.options.food_city_id = city_id;
        restaurantDetailTrackEvent.options.food_poi_id = poi_id;
        restaurantDetailTrackEvent.go_back = 0;
        restaurantDetailTrackEvent.event_name = "view_poi_detail";
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int msgType, String resultString) {

            }

            @Override
            public void onHttpFailed(int msgType, int httpResultCode, String httpResultDesc) {

            }

            @Override
            public void onProgress(int numBytes, int totalBytes) {

            }
        }, restaurantDetailTrackEvent);
    }

    public void addFav(List<Integer> product_ids) {
        // Unlike getData and getIsFaved, this sends the customer id and the JSON list of product
        // ids without encoding them.
        Call<FavAddBean> call = FavManager.addFavs(GlobalData.getCustomer().getCustomerId(), "raldadex_app", StringUtils.encode(GlobalData.getCustomer().getLoginString().substring(GlobalData.getCustomer().getLoginString().indexOf(":") + 1)), SerializeUtils.toJson(product_ids));
        call.enqueue(new Callback<FavAddBean>() {
            @Override
            public void onResponse(Call<FavAddBean> call, Response<FavAddBean> response) {
                if (mView == null) return;
                // Only a body whose status equals "success" counts as added; any other status, an
                // empty body or a failed call leaves the view showing not favourited.
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    mView.showFaved(true, mActivity.getResources().getString(R.string.travel_collection_success));
                } else {
                    mView.showFaved(false, mActivity.getResources().getString(R.string.collection_failure));
                }
            }

            @Override
            public void onFailure(Call<FavAddBean> call, Throwable t) {
                if (mView == null) return;
                mView.showFaved(false, mActivity.getResources().getString(R.string.collection_failure));
            }
        });
    }

    public void getIsFaved(List<Integer> product_ids) {
        Call<FavAddBean> call = FavManager.getIsFaved(StringUtils.encode(GlobalData.getCustomer().getCustomerId()), "raldadex_app", StringUtils.encode(GlobalData.getCustomer().getLoginString().substring(GlobalData.getCustomer().getLoginString().indexOf(":") + 1)), StringUtils.encode(SerializeUtils.toJson(product_ids)));
        call.enqueue(new Callback<FavAddBean>() {
            @Override
            public void onResponse(Call<FavAddBean> call, Response<FavAddBean> response) {
                if (mView == null) return;
                // The item counts as favourited only when the status is "success" and the data
                // list is non-empty; every other outcome reports false, each with an empty
                // message.
                if (response.body() != null && response.body().getStatus().equals("success") && response.body().getData().size() > 0) {
                    mView.showFaved(true, "");
                } else {
                    mView.showFaved(false, "");
                }
            }

            @Override
            public void onFailure(Call<FavAddBean> call, Throwable t) {
                if (mView == null) return;
                mView.showFaved(false, "");
            }
        });
    }

    public void deleteFav(List<Integer> product_ids) {
        Call<FavAddBean> call = FavManager.deleteFavs(GlobalData.getCustomer().getCustomerId(), "raldadex_app", StringUtils.encode(GlobalData.getCustomer().getLoginString().substring(GlobalData.getCustomer().getLoginString().indexOf(":") + 1)), SerializeUtils.toJson(product_ids));
        call.enqueue(new Callback<FavAddBean>() {
            @Override
            public void onResponse(Call<FavAddBean> call, Response<FavAddBean> response) {
                if (mView == null) return;
                // The flags are the inverse of addFav: a successful delete reports not favourited,
                // and any failure reports the item as still favourited.
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    mView.showFaved(false, mActivity.getResources().getString(R.string.fish_success));
                } else {
                    mView.showFaved(true, mActivity.getResources().getString(R.string.fish_failure));
                }
            }

            @Override
            public void onFailure(Call<FavAddBean> call, Throwable t) {
                if (mView == null) return;
                mView.showFaved(true, mActivity.getResources().getString(R.string.fish_failure));
            }
        });
    }
}
