/*
 * Shows nearby restaurants both as markers on a web-page map and as a horizontally scrolling row
 * of cards, and keeps the two in step. initDatas reads the data from intent extras: the serialized
 * bean feeds the card adapter, and the JSON string goes into the map page URL. The page calls
 * slideTo to move the cards, and when a card scroll settles, onScrollEnd calls the page's
 * focusMarkByIndex and refreshes the selected card. Tapping a card opens the restaurant detail
 * screen, and analytics events are sent on creation and on return from it.
 */
package com.raldadex.food.restaurantMap;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.analytics.RestaurantMapTrackEvent;
import com.raldadex.base.BaseActivity;
import com.raldadex.food.poiFiiishList.NearbyPOIBean;
import com.raldadex.food.restaurantDetail.RestaurantDetailActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.GeneralWebView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.text.MessageFormat;

public class RestaurantMapActivity extends BaseActivity implements DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>, RestaurantMapAdapter.ScrollViewItemClickListener {

    /**
     * Read from the "nearbyPOIMapJson" extra; it stays null when the intent lacks it.
     */
    private String nearbyPOIMapJson;

    @Bind(R.id.activity_restaurant_map_container)
    GeneralWebView webView;
    @Bind(R.id.activity_restaurant_map_tv_bottom_title_container)
    TextView tvBottomTitle;
    @Bind(R.id.activity_restaurant_map_scroll_view_container)
    DiscreteScrollView scrollView;
    private RestaurantMapAdapter restaurantMapAdapter;
    /**
     * Source of the card list and of the country, city and count sent in the analytics events.
     */
    private NearbyPOIBean nearbyPOIBean;

    @Override
    public int initContentView() {
        return R.layout.activity_restaurant_map;
    }

    @Override
    protected void initUi() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {
        Intent intent = this.getIntent();
        if (intent != null) {
            nearbyPOIBean = (NearbyPOIBean) intent.getSerializableExtra("nearbyPOIBean");
            nearbyPOIMapJson = intent.getStringExtra("nearbyPOIMapJson");
        }
        // The card row is set up only when the bean and its data are present; otherwise no adapter
        // or scroll listener exists, while the web view is still initialized below.
        if (nearbyPOIBean != null && nearbyPOIBean.getData() != null) {
            restaurantMapAdapter = new RestaurantMapAdapter(this, nearbyPOIBean.getData().getFiiishGroup().getFiiishs());
            restaurantMapAdapter.setScrollViewItemClickListener(this);
            scrollView.setAdapter(restaurantMapAdapter);
            // Keeps three cards laid out beyond the visible area so neighbours are ready while
            // scrolling.
            scrollView.setOffscreenItems(3);
            // The centered card grows to 1.08 and cards moving away shrink toward 0.90, scaled
            // about their bottom center so they share a baseline.
            scrollView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMaxScale(1.08f)
                    .setMinScale(0.90f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.BOTTOM)
                    .build());

            scrollView.addScrollStateChangeListener(this);
            scrollView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        initWebView();
    }

    @Override
    protected void onClick() {

    }

    @Override
    public void Destroy() {

    }

    private void initWebView() {
        // A missing JSON extra does not stop the page from loading: MessageFormat renders a null
        // argument as "null", giving a URL ending in "map.html?json=null".
        webView.url = AgentClient.getFiiishWebUrl("/map.html?json={0}");
        // MessageFormat fills the {0} placeholder with the map JSON, which the caller has
        // URL-encoded, e.g. "/map.html?json={0}" becomes "/map.html?json=%7B%22data%22...".
        webView.url = MessageFormat.format(webView.url, nearbyPOIMapJson);
        // Both loading callbacks are empty, so navigation and progress updates are ignored.
        webView.initWebView(new GeneralWebView.GeneralOnLoadingListener() {
            @Override
            public void updateNavigationWebView() {
            }

            @Override
            public void loadingProgress(int newProgress, boolean isFinish) {

            }

        }, this);
    }

    /**
     * Called from the page's JavaScript, on a thread of its own, with a JSON object whose index
     * field selects the card to scroll to; the scroll runs on the UI thread.
     */
    @JavascriptInterface
    public void slideTo(String index) {
        Log.d("index-->", index + "");
        // When parsing yields null, the call is dropped without scrolling.
        final RestaurantPoint restaurantPoint = SerializeUtils.fromJson(index, RestaurantPoint.class);
        if (restaurantPoint == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollToPosition(restaurantPoint.getIndex());
            }
        });
    }

    @Override
    public void onScrollViewItemClick(int adapterPosition, int restaurantId) {
        // Centers the tapped card, then opens the detail screen with the restaurant id as a string
        // extra and request code 1.
        scrollView.smoothScrollToPosition(adapterPosition);
        Intent intent = new Intent(this, RestaurantDetailActivity.class);
        intent.putExtra("restaurant_id", String.valueOf(restaurantId));
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.activity_restaurant_map_iv_back)
    public void clickBack() {
        finish();

    }

    @Override
    public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        Log.d("currentItemHolder-->", currentItemHolder + "-->" + adapterPosition);
        // Only reached when initDatas registered this listener, which happens together with
        // creating restaurantMapAdapter. The index is passed quoted, so position 2 loads
        // javascript:focusMarkByIndex('2'). The adapter then marks the settled position and
        // redraws every card.
        if (webView != null)
            webView.loadUrl("javascript:focusMarkByIndex('" + adapterPosition + "')");
        restaurantMapAdapter.setSelectedPosition(adapterPosition);
        restaurantMapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(float scrollPosition, @NonNull RecyclerView.ViewHolder currentViewHolder, @NonNull RecyclerView.ViewHolder newCurrentViewHolder) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result, since requestCode and resultCode are not checked, and sends the map
        // view event with go_back 1. Country and city come from the first card's poi, and
        // food_count is the number of cards.
        trackViewRestaurantMapNoticeArea(nearbyPOIBean.getData().getFiiishGroup().getFiiishs().get(0).getPoi().getCountryId() + "", nearbyPOIBean.getData().getFiiishGroup().getFiiishs().get(0).getPoi().getCityId() + "", nearbyPOIBean.getData().getFiiishGroup().getFiiishs().size(), 1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first-visit event uses go_back 0 and reads nearbyPOIBean, which initDatas fills from
        // the intent.
        trackViewRestaurantMapNoticeArea(nearbyPOIBean.getData().getFiiishGroup().getFiiishs().get(0).getPoi().getCountryId() + "", nearbyPOIBean.getData().getFiiishGroup().getFiiishs().get(0).getPoi().getCityId() + "", nearbyPOIBean.getData().getFiiishGroup().getFiiishs().size(), 0);
    }

    /**
     * Builds a "view_pois_nearby_map" event with country, city, the card count as a string and the
     * go_back flag; the empty callbacks mean the send result is ignored.
     */
    public void trackViewRestaurantMapNoticeArea(String country_id, String city_id, int food_count, int go_back) {
        RestaurantMapTrackEvent restaurantMapTrackEvent = new RestaurantMapTrackEvent();
        restaurantMapTrackEvent.options.food_country = country_id;
        restaurantMapTrackEvent.options.food_city = city_id;
        restaurantMapTrackEvent.options.food_count = String.valueOf(food_count);
        restaurantMapTrackEvent.go_back = go_back;
        restaurantMapTrackEvent.event_name = "view_pois_nearby_map";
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
        }, restaurantMapTrackEvent);
    }
}
