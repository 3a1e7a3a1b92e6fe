/*
 * Shows a list of invalid orders passed in through the starting Intent, under a top bar whose
 * title position is handed to AnimatedUtils as the list scrolls. onCreate sets the layout and
 * fills the title. It then runs initDatas, which builds the adapter, before initListener, which
 * registers on that adapter, so the two calls must stay in that order. Tapping an order fetches
 * its details through AppUtils, and OrderDetail then opens the detail page. Opening the screen and
 * each returning activity result both send a page-view analytics event with the order count.
 */
package com.raldadex.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.adapter.OrderListAdapter;
import com.raldadex.activity.model.OrderListModel;
import com.raldadex.analytics.ViewOrderListPageTrackEvent;
import com.raldadex.food.utils.Utils;
import com.raldadex.http.HttpClient;
import com.raldadex.http.Status;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.ResourceUtils;

import java.util.ArrayList;

public class CustomerInvalidOrderActivity extends FishBaseActivity implements OrderListAdapter.CustomerOrderItemClickListener {

    @Bind(R.id.iv_item_food_fiiish_list_top_back)
    ImageView ivBack;//返回头部
    @Bind(R.id.tv_item_food_fiiish_list_top_title)
    TextView tvTopTitle;//标题
    @Bind(R.id.activity_invalid_order_top_bar_container)
    LinearLayout llTopBarContainer;//标题栏
    @Bind(R.id.activity_invalid_order_rv_container)
    RecyclerView rvOrderList;
    /**
     * Backing list for the adapter. initDatas replaces its contents only when the extra holds at
     * least one order, so a missing or empty extra leaves it empty and the tracked count is 0.
     */
    private ArrayList<OrderListModel.DataEntity.OrderEntity> orderList = new ArrayList<>();
    private OrderListAdapter orderListAdapter;

    /**
     * These three title coordinates are rewritten on each global layout pass and read by the
     * scroll listener; all of them stay 0 until the first layout.
     */
    private int mPositionX = 0;
    //标题当中心点时坐下坐标
    private int mPositionY = 0;
    //标题当前缩小的Y坐标
    private int mZoomY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTopTitle is used right after this call, so the layout and its bound views must be in
        // place once it returns.
        addCenterView(R.layout.activity_invalid_order, CustomerInvalidOrderActivity.class);
        hideTopView();
        tvTopTitle.setText(ResourceUtils.getString(R.string.pre_order));
        // initDatas must come first, because initListener calls setCustomerOrderItemClickListener
        // on the adapter created there.
        initDatas();
        initListener();
    }

    protected void initDatas() {
        // The extra is cast to ArrayList, so anything else stored under this key fails with
        // ClassCastException.
        ArrayList<OrderListModel.DataEntity.OrderEntity> invalidOrderList = (ArrayList<OrderListModel.DataEntity.OrderEntity>) getIntent().getSerializableExtra("invalidOrderList");
        if (invalidOrderList != null && invalidOrderList.size() > 0) {
            orderList.clear();
            orderList.addAll(invalidOrderList);
        }
        orderListAdapter = new OrderListAdapter(this, orderList,false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOrderList.setLayoutManager(linearLayoutManager);
        rvOrderList.setAdapter(orderListAdapter);
        // Event type 0 marks the first view of the page; onActivityResult sends the same event
        // with 1.
        trackViewOrderAllListPage(orderList.size(), 0);
    }

    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //监听View绘制,取得标题初始坐标
        tvTopTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                //标题当前居中时X坐标
                mPositionX = (dm.widthPixels - tvTopTitle.getMeasuredWidth()) / 2 - ivBack.getLeft();
                //标题当中心点时坐下坐标
                mPositionY = Utils.dip2px(50) - (ivBack.getMeasuredHeight() - tvTopTitle.getMeasuredHeight()) / 2;
                //标题当前缩小的Y坐标
                mZoomY = (ivBack.getMeasuredHeight() - tvTopTitle.getMeasuredHeight()) / 2;
            }
        });
        rvOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the vertical delta is passed, so horizontal scrolling has no effect on the
                // title; before the first layout all three positions are still 0.
                AnimatedUtils.scrollRecyclerView(dy, mZoomY, mPositionX, mPositionY, tvTopTitle, recyclerView);

            }
        });
        orderListAdapter.setCustomerOrderItemClickListener(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, sends the page event again with go_back
        // 1. The count is unchanged here, since orderList is only filled in initDatas.
        trackViewOrderAllListPage(orderList.size(), 1);
    }

    /**
     * Fills the order count, the go_back flag and a fixed event name, then sends the event through
     * AnalyticsUtil. The callbacks are empty, so the outcome of the send never affects the screen.
     */
    private void trackViewOrderAllListPage(int orderCount, int eventType) {
        ViewOrderListPageTrackEvent trackEvent = new ViewOrderListPageTrackEvent();
        trackEvent.options.order_count = orderCount;
        trackEvent.go_back = eventType;
        trackEvent.event_name = "view_order_all_list_page";
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String string) {

            }

            @Override
            public void onHttpFailed(int tag, int errorCode, String error) {

            }

            @Override
            public void onProgress(int progress, int length) {

            }
        }, trackEvent);
    }

    @Override
    public void onCustomerOrderItemClick(OrderListModel.DataEntity.OrderEntity orderEntity) {
        // Details are fetched by order id; OrderDetail(0) makes the later jump open the details
        // page rather than the payment page.
        AppUtils.getOrderDetailsAndJumpToNextPage(this, orderEntity.getId(), new OrderDetail(0));
    }


    @Override
    public void onHttpSuccess(int tag, String string) {
        super.onHttpSuccess(tag, string);
    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String error) {
        super.onHttpFailed(tag, errorCode, error);
    }

    /**
     * Receives the fetched booking and picks the next page: type 1 opens payment, and every other
     * value, including the 0 used here, opens order details.
     */
    class OrderDetail implements Status.OrderDetailsListener {
        private int type;// 0:详情  1.支付

        OrderDetail(int type) {
            this.type = type;
        }

        @Override
        public void jump(FishBaseActivity activity, BookingBean booking) {
            if (1 == type) {
                AppUtils.jumpToPayOrderPage(activity, booking);
            } else {
                AppUtils.jumpToOrderDetailsPage(activity, booking);
            }
        }
    }
}
