/*
 * Shows the screen that follows a paid order. onCreate reads a BookingBean from the launching
 * intent and builds a list header from it, showing the order id, the house and room names and
 * optional tips. It then requests houses recommended for the booked house and dates, and their
 * reply fills the rows below the header. onCreate may also prompt once to turn on notifications,
 * or otherwise show a rating prompt after a delay, and it reports the payment to analytics. The
 * back key, closeSelf and the check-house button all lead to the travel page instead of returning
 * to the payment flow. Nearly every method reads bookingBean, so the intent must carry it under
 * GET_BOOKING_BEAN.
 */
package com.raldadex.travel.activity.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.http.Status;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.RecommendHouses;
import com.raldadex.travel.http.response.RecommendHouseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.NotificationUtil;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadFactory;

public class TravelPaySuccessActivity extends FishBaseActivity {
    /**
     * Intent extra key for the BookingBean, which onCreate reads before any other method uses
     * bookingBean.
     */
    public static final String GET_BOOKING_BEAN = "get_booking_bean";
    private static final int TAG_HOUSES_LIST = 0X01;
    public static final int TAG_PAY_SUCCESS = 0X02;

    @FindViewById(id = R.id.lsv_tvws)
    private ListView listView;
    private TextView textViewTitle, textViewTips, textViewCtripTips;
    private Button btnCheckOrder, btnCheckHouse;

    private BookingBean bookingBean;

    private GeneralAdapter adapter;
    /**
     * listHouse keeps the parsed beans and data keeps the map rows the adapter reads. Both are
     * cleared and refilled together on each reply, so row indexes in data match the list.
     */
    private ArrayList<RecommendHouseBean.RecommendHouse> listHouse = new ArrayList<RecommendHouseBean.RecommendHouse>();
    private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

    /**
     * The "ordercount" preferences file stores, under the key of the same name, how many times the
     * notification prompt was shown.
     */
    SharedPreferences preferences;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addCenterView(R.layout.travel_pay_success, TravelPaySuccessActivity.class);
        titleChangeToTravel();
        setTitleString(R.string.travel_pay_success_title);
        setTopLeftView(R.drawable.btn_left_blue);
        showMenuView();

        // Must run before initHeaderView and getRecommendHouseList, because both read fields of
        // bookingBean.
        bookingBean = (BookingBean) getIntent().getSerializableExtra(GET_BOOKING_BEAN);
        initHeaderView();
        initListView();
        // The list is requested before the prompts below are set up; its reply fills the rows
        // later through onHttpSuccessUI.
        getRecommendHouseList();

        preferences = getSharedPreferences("ordercount", Context.MODE_PRIVATE);
        // The notification prompt needs API 19 or later, notifications turned off and a stored
        // count of 0. Showing it raises the count to 1. For example, a first visit with
        // notifications off shows the prompt and stores 1, and every later visit falls through to
        // the rating branch.
        count = preferences.getInt("ordercount", 0);
        // 第二次进来不执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !NotificationUtil.isNotificationEnabled(this) && count == 0) {
            AlertUtils.showOpenpushAfterOrder(this, bookingBean.houseName, bookingBean.pathUrl, R.drawable.icon_own_order_green, getStringMethod(R.string.customer_order_waiting_for_check_in));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("ordercount", ++count);
            // commit writes the count at once, before the rest of onCreate runs.
            editor.commit();
        } else if (!SharedPreferencesUtils.CacheDataUtils.isCommended()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertUtils.showCommentAlertDialog(TravelPaySuccessActivity.this, null, getPageName());
                }
            }, 2000);
        }

        // Reports the payment to analytics with the booking's order id.
        AnalyticsUtil.paySuccess(this, bookingBean.orderId, null, 2);
    }

    @Override
    public void closeSelf() {
        // Closing the page leads to the travel page rather than back into the payment steps.
        AppUtils.jumpToTravelPage(this);
    }

    private void initHeaderView() {
        View view = View.inflate(this, R.layout.travel_pay_success_head, null);
        textViewTitle = (TextView) view.findViewById(R.id.tv_paysuccess_title);
        textViewTips = (TextView) view.findViewById(R.id.tv_tvps_tips);
        textViewCtripTips = (TextView) view.findViewById(R.id.tv_tvps_subtips);
        btnCheckOrder = (Button) view.findViewById(R.id.btn_tvps_checkorder);
        btnCheckHouse = (Button) view.findViewById(R.id.btn_tvps_checkhouse);

        // The tip text is three lines: the pay-id label, a colon and the order id, then the house
        // name, then the room name.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getStringMethod(R.string.pay_id));
        buffer.append(": ");
        buffer.append(bookingBean.orderId);
        buffer.append("\n");
        buffer.append(bookingBean.houseName);
        buffer.append("\n");
        buffer.append(bookingBean.roomName);
        textViewTips.setText(buffer.toString());
        // An order_mode of 2 replaces the header title with the booking title; any other mode
        // keeps the title from the layout.
        if (bookingBean.order_mode == 2) {
            textViewTitle.setText(R.string.booking_title);
        }
        // The extra tips are HTML and are rendered through Html.fromHtml; when they are empty, the
        // view keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(bookingBean.pay_success_tips)) {
            textViewCtripTips.setText(Html.fromHtml(bookingBean.pay_success_tips));
            textViewCtripTips.setVisibility(View.VISIBLE);
        }

        btnCheckOrder.setOnClickListener(this);
        btnCheckHouse.setOnClickListener(this);
        // The header is added in initHeaderView, which runs before initListView sets the adapter,
        // so list positions are one ahead of indexes into data.
        listView.addHeaderView(view);
    }

    private void initListView() {
        listView.setDividerHeight(0);

        // Keys and view ids pair by index: the photo path goes to the image, the name to the name
        // view and the lowest price to the price view.
        String[] from = new String[]{"first_photo_path", "house_name", "lowest_price"};
        int[] to = new int[]{R.id.iv_tvws_head, R.id.tv_tvws_name, R.id.tv_tvws_price};

        adapter = new GeneralAdapter(this, data, R.layout.travel_waiting_sure_item, from, to);
        // Only the image and price views get custom binding: the image is loaded from the path
        // with a loading placeholder, and the price text is the currency-unit string followed by
        // the price value.
        adapter.setPeculiarListener(new AdapterPeculiarListener() {
            @Override
            public boolean peculiarView(View view, Object data, View viewParent, Map<String, Object> map, int position) {
                switch (view.getId()) {
                    case R.id.iv_tvws_head: {
                        ImageLoadFactory.loadPicture(StringUtils.getString(data), view, R.drawable.raldadex_default_loading, 200, true);
                    }
                    break;
                    case R.id.tv_tvws_price: {
                        ((TextView) view).setText(getStringMethod(R.string.fish_currency_unit) + StringUtils.getString(data));
                    }
                    break;
                }
                return false;
            }
        }, R.id.iv_tvws_head, R.id.tv_tvws_price);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position - 1 < 0 || position - 1 >= data.size()) {
                    return;
                }
                // With the header at position 0, a tap on position 3 opens the house in data index
                // 2.
                HashMap<String, Object> map = data.get(position - 1);

                // Only the house id, the name and the collected flag are passed to the detail
                // page, and false is the fallback for the flag.
                SearchHousesBean bean = new SearchHousesBean();
                bean.house_id = StringUtils.getString(map.get("house_id"));
                bean.house_name = StringUtils.getString(map.get("house_name"));
                bean.isCollection = StringUtils.getBooleanString(map.get("is_collected"), false);
                AppUtils.jumpToHouseDetailsPage(TravelPaySuccessActivity.this, bean);
            }
        });
    }

    /**
     * 获取推荐民宿列表
     */
    private void getRecommendHouseList() {
        RecommendHouses params = new RecommendHouses();
        // Recommendations are asked for around the booked house and the stay's start and end days.
        params.house_id = bookingBean.houseId;
        params.start_day = bookingBean.start;
        params.end_day = bookingBean.end;
        AgentClient.getRecommendHouseList(this, null, TAG_HOUSES_LIST, params);
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        switch (TAG) {
            case TAG_HOUSES_LIST: {
                RecommendHouseBean houseListBean = SerializeUtils.fromJson(responseString, RecommendHouseBean.class);
                // A reply whose status is not "success" leaves the current rows unchanged. The map
                // keys that the adapter and the click handler read, such as house_name and
                // house_id, come from converting the beans with ReflectionUtils.toMapList.
                if ("success".equals(houseListBean.status)) {
                    listHouse.clear();
                    listHouse.addAll(houseListBean.data);
                    data.clear();
                    data.addAll(ReflectionUtils.toMapList(listHouse));
                    adapter.notifyDataSetChanged();
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tvps_checkorder: {
                // The order details are fetched first, and the listener then opens the order
                // detail page with the fetched bean.
                AppUtils.getOrderDetailsAndJumpToNextPage(this, bookingBean.orderId, new Status.OrderDetailsListener() {
                    @Override
                    public void jump(FishBaseActivity activity, BookingBean bean) {
                        AppUtils.jumpToOrderDetailsPage(activity, bean);
                    }
                });
            }
            break;

            case R.id.btn_tvps_checkhouse: {
                AppUtils.jumpToTravelPage(this);
            }
            break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        // The page name used for tracking includes the order id.
        return "支付成功 订单号:" + bookingBean.orderId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes to the travel page and reports the key as unhandled by
        // returning false; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.jumpToTravelPage(this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }


}
