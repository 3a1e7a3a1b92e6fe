/*
 * Builds a house from the intent, fills the title, address and directions from it, and loads a web
 * map marking its coordinates. Entrance 3 converts an OrderRequestBean; any other entrance,
 * including none, reads a HouseBean directly. The web view reports progress back through the
 * loading listener, which hides the spinner or offers a reload that rebuilds the map URL. The
 * navigation button passes the house and the chosen map app's index to the navigation helper.
 */
package com.raldadex.travel.activity.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.CommonUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.HouseBean;
import com.raldadex.travel.bean.OrderRequestBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.GeneralWebView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;

/**
 * Shows where a house is: its point on the web map page (the one the restaurant page shows its
 * place on), its address and how to get there, and a button that opens a map app's navigation
 * to it. The house page (entrance 1) and the order page (entrance 2) hand over a HouseBean; the
 * travel plan's order cell (entrance 3) hands over its OrderRequestBean.
 */
public class TravelCheckMapActivity extends FishBaseActivity implements GeneralWebView.GeneralOnLoadingListener {

    public static final String KEY_GET_HOUSE_BEAN = "key_get_house_bean";
    public static final String KEY_ORDER_BEAN = "key_order_bean";
    public static final String KEY_GET_ENTRANCE = "key_get_entrance";
    private static final int ENTRANCE_TRAVEL_PLAN = 3;

    @FindViewById(id = R.id.travel_check_map_wv_map)
    private GeneralWebView mapView;
    @FindViewById(id = R.id.travel_check_map_tv_address)
    private TextView tvAddress;
    @FindViewById(id = R.id.travel_check_map_tv_near_infos)
    private TextView tvNearInfos;
    @FindViewById(id = R.id.travel_check_map_bt_navigation, click = true)
    private Button btNavigation;

    private HouseBean houseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_travel_check_map, TravelCheckMapActivity.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());

        // A missing entrance extra reads as 0 and so takes the HouseBean path.
        if (getIntent().getIntExtra(KEY_GET_ENTRANCE, 0) == ENTRANCE_TRAVEL_PLAN) {
            houseBean = getHouseBean((OrderRequestBean) getIntent().getSerializableExtra(KEY_ORDER_BEAN));
        } else {
            houseBean = (HouseBean) getIntent().getSerializableExtra(KEY_GET_HOUSE_BEAN);
        }
        // An empty HouseBean keeps the screen working without extras: the text views hide and the
        // map marks latitude 0, longitude 0.
        if (houseBean == null) {
            houseBean = new HouseBean();
        }
        setTitleString(houseBean.house_name);
        setText(tvAddress, houseBean.location);
        setText(tvNearInfos, houseBean.near_infos);
        initMapView();
    }

    /**
     * The house of a travel plan's order; its coordinates come as text, and text that is no
     * number gives 0.
     */
    static HouseBean getHouseBean(OrderRequestBean order) {
        HouseBean bean = new HouseBean();
        if (order != null) {
            bean.house_id = order.id;
            bean.house_name = order.house_name;
            bean.location = order.address;
            bean.near_infos = order.arrival_info;
            // Example: " 31.25" trims to 31.25, while "" or "n/a" gives 0.
            bean.lat = parseCoordinate(order.latitude);
            bean.lng = parseCoordinate(order.longitude);
        }
        return bean;
    }

    private static double parseCoordinate(String text) {
        try {
            // trim lets padded text parse; NumberFormatException covers anything else non-numeric.
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        // Hides the row when its text is null or empty so no blank line is left.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void initMapView() {
        MapBean mapBean = new MapBean();
        MapBean.Point point = new MapBean.Point();
        point.latitude = houseBean.lat;
        point.longitude = houseBean.lng;
        // Only one point is marked: the house, under the restaurants name the page expects.
        mapBean.restaurants.add(point);
        // The JSON replaces {0} in the map page path, so the page receives one object with a
        // restaurants array holding this point.
        mapView.url = MessageFormat.format(AgentClient.getFiiishWebUrl("/map.html?json={0}"), SerializeUtils.toJson(mapBean));
        // The spinner stays until loadingProgress reports 90 or an error.
        showFishLoadingView();
        mapView.initWebView(this, this);
    }

    @Override
    public void updateRequest() {
        // Reload from the error view rebuilds the whole map URL and reloads the page.
        initMapView();
    }

    @Override
    public void updateNavigationWebView() {
    }

    @Override
    public void loadingProgress(int newProgress, boolean isError) {
        if (isError) {
            hideFishLoadingView();
            showUpdateView();
        } else if (newProgress >= 90) {
            hideFishLoadingView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.travel_check_map_bt_navigation) {
            // The index of the chosen map app is handed to the navigation helper.
            String[] mapArray = {getStringMethod(R.string.map_google)};
            AlertUtils.showDialog(this, "", mapArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtil.choiceMapToNavigation(TravelCheckMapActivity.this, houseBean, which);
                }
            });
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name, not taken from the house.
        return "房源地图";
    }

    /**
     * The map page's JSON: the points to mark, under the name the page reads.
     */
    static class MapBean {
        List<Point> restaurants = new ArrayList<>();

        static class Point {
            /**
             * Copied from the house's lat and lng in initMapView.
             */
            double latitude;
            double longitude;
        }
    }
}
