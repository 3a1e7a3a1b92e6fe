/*
 * Shows the signed-in customer's orders and handles the actions offered on each one. onCreate
 * builds the adapter, requests the list, then registers this fragment as the adapter's three
 * listeners. getOrderList only sends a request when the user is logged in, and onHttpSuccessUI
 * routes each response by its tag. A successful list response goes to handleOrderListResult, which
 * chooses between valid orders, invalid orders and the empty view; a successful cancel reloads the
 * list. Action-bar taps are routed by the order's operation state, and the footer opens
 * CustomerInvalidOrderActivity with the invalid orders.
 */
package com.raldadex.activity.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseFragment;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.activity.adapter.OrderListAdapter;
import com.raldadex.activity.model.OrderListModel;
import com.raldadex.http.AgentClient;
import com.raldadex.http.Status;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.http.request.CancelOrder;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;

import java.util.ArrayList;

public class CustomerOrderFragment extends FishBaseFragment implements OrderListAdapter.ActionBarClickListener, OrderListAdapter.CustomerOrderItemClickListener,OrderListAdapter.OrderFooterItemClickListener {

    /**
     * Each response reaches onHttpSuccessUI with the tag it was sent with, and that tag decides
     * how the body is parsed.
     */
    private static final int TAG_CANCEL_ORDER = 5;
    private static final int TAG_GET_ORDER_LIST = 6;

    @Bind(R.id.fragment_order_recycler_view_container)
    RecyclerView orderRecyclerView;
    @Bind(R.id.fragment_order_ll_empty_container)
    LinearLayout llEmptyContainer;
    private OrderListAdapter orderListAdapter;
    private ArrayList<OrderListModel.DataEntity.OrderEntity> orderList = new ArrayList<>();
    /**
     * Holds the last parsed list response, kept even when its status is not success; while it is
     * still null, footer taps do nothing.
     */
    private OrderListModel orderListModel;
    /**
     * Created on the first choice of the last cancel reason, then reused for later orders.
     */
    private CustomerWriteInfosWindow customerWriteInfoWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_order, CustomerOrderFragment.class);
        hideTopView();
        // initView must run before registerEvent, which sets listeners on the adapter it creates.
        // The list requested by initData is handled when its response reaches onHttpSuccessUI.
        initView();
        initData();
        registerEvent();
    }

    @Override
    public void updateRequest() {
        getOrderList();
    }

    @Override
    public void onActionBarClick(OrderListModel.DataEntity.OrderEntity orderEntity) {
        clickOrderActionBar(orderEntity);
    }

    @Override
    public void onCustomerOrderItemClick(OrderListModel.DataEntity.OrderEntity orderEntity) {
        AppUtils.getOrderDetailsAndJumpToNextPage(getBaseActivity(), orderEntity.getId(), new OrderDetail(0));
    }

    @Override
    public void onOrderFooterItemClick() {
        // The invalid-order screen opens only when the last response held at least one invalid
        // order; otherwise the tap does nothing.
        if(orderListModel!=null && orderListModel.getData()!=null && orderListModel.getData().getInvalid_orders()!=null && orderListModel.getData().getInvalid_orders().size()>0) {
            Intent intent = new Intent(getBaseActivity(), CustomerInvalidOrderActivity.class);
            ArrayList<OrderListModel.DataEntity.OrderEntity> invalidOrders = orderListModel.getData().getInvalid_orders();
            // The list travels as a Serializable extra under the key CustomerInvalidOrderActivity
            // reads, so the order entities must be serializable as well.
            intent.putExtra("invalidOrderList", invalidOrders);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fragment_order_empty_bt_find)
    public void clickFind() {
        Intent intent = new Intent(getBaseActivity(), RaldadexHomepageActivity.class);
        intent.putExtra("key_new_intent", 0);
        startActivity(intent);
    }

    private void initView() {
        orderListAdapter = new OrderListAdapter(getBaseActivity(), orderList,false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setAdapter(orderListAdapter);
    }

    private void registerEvent() {
        orderListAdapter.setActionBarClickListener(this);
        orderListAdapter.setCustomerOrderItemClickListener(this);
        orderListAdapter.setOrderFooterItemClickListener(this);
    }

    private void initData() {
        getOrderList();
    }

    /**
     * 取消订单
     */
    private void cancelOrder(OrderListModel.DataEntity.OrderEntity order, int which, String reasonString) {
        CancelOrder params = new CancelOrder();
        CancelOrder.CancelReason reason = new CancelOrder.CancelReason();
        // The chosen index is sent as a decimal string, so 3 becomes "3". The whole reason object
        // is then serialized into a single string field of the request.
        reason.drawback_reason = which + "";
        reason.order_id = order.getId();
        reason.other_reason = reasonString;
        params.order_id = order.getId();
        params.order_drawback_reason = ReflectionUtils.getSerializeFromObject(reason);
        showProgress();
        AgentClient.cancleOrder(this, TAG_CANCEL_ORDER, params);
    }


    class OrderDetail implements Status.OrderDetailsListener {
        private int type;
        OrderDetail(int flag) {
            type = flag;
        }
        @Override
        public void jump(FishBaseActivity activity, BookingBean booking) {
            if( 1 == type) {
                AppUtils.jumpToPayOrderPage(activity, booking);
            }else {
                AppUtils.jumpToOrderDetailsPage(activity, booking);
            }
        }
    }

    /**
     * Serves both the reason dialog and the free-text window for one order, so both paths cancel
     * the same order.
     */
    class DialogButtonClick implements DialogInterface.OnClickListener, FishBaseWindow.OnBaseWindowListener {
        private OrderListModel.DataEntity.OrderEntity order;

        DialogButtonClick(OrderListModel.DataEntity.OrderEntity order) {
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Choosing the last entry of the reason array opens the text window instead of
            // cancelling at once; with six entries, that is index 5.
            if (which == Constant.OrderCancleReason.reason.length - 1) {
                if (customerWriteInfoWindow == null) {
                    String title = getStringMethod(R.string.cancel_order_reson);
                    customerWriteInfoWindow = new CustomerWriteInfosWindow(getBaseActivity(), title, title);
                }
                // The listener is set again on each opening, so the reused window reports to the
                // handler for the order now being cancelled.
                customerWriteInfoWindow.setOnBaseWindowListener(this);
                customerWriteInfoWindow.show();
            } else {
                // Indexes of 4 and up are shifted by one, so no dialog choice sends 4, which
                // dismiss uses for the typed reason. Example with six reasons: index 3 sends 3,
                // and index 4 sends 5.
                if (which >= 4) {
                    which = which + 1;
                }
                cancelOrder(order, which, null);
            }
        }

        @Override
        public void dismiss() {
            // Cancels only when the window reports it was saved, sending reason 4 with the typed
            // text; closing without saving leaves the order unchanged.
            if (customerWriteInfoWindow.isSave()) {
                cancelOrder(order, 4, customerWriteInfoWindow.getContent());
            }
        }

        @Override
        public void show() {

        }
    }

    /**
     * 点击订单列表，底部按钮的方法
     */
    private void clickOrderActionBar(OrderListModel.DataEntity.OrderEntity order) {
        // A null state name would throw NullPointerException in this String switch; unknown names
        // fall to default and do nothing.
        String actionBarStatus = order.getOperation_state_name();
        switch (actionBarStatus) {
            case "show_pay":
                // Type 1 makes the fetched booking open the payment page instead of the details
                // page.
                AppUtils.getOrderDetailsAndJumpToNextPage(getBaseActivity(), order.getId(), new OrderDetail(1));
                break;
            case "show_cancel":
                AlertUtils.showDialog(getBaseActivity(), "", Constant.OrderCancleReason.reason, new DialogButtonClick(order));
                break;
            case "show_help":
                //客户联系帮助，跳到帮助页面
                Intent intent = new Intent(getBaseActivity(), OrderHelpActivity.class);
                intent.putExtra("orderId", order.getId());
                startActivity(intent);
                break;
            case "show_rate"://评价
                AppUtils.jumpToWriteCommentPage(getBaseActivity(), order.getId());
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // When the user is not logged in, no request is sent and the list and views keep their
        // current state.
        if (GlobalData.isLogin()) {
            AgentClient.getOrderList(this,null ,TAG_GET_ORDER_LIST);
        }
    }

    @Override
    public void onHttpSuccessUI(int tag, String string) {
        switch (tag) {
            case TAG_CANCEL_ORDER:
                // A failed status shows the server's msg as a short toast; success reloads the
                // list so the cancelled order's new state appears.
                TravelBaseBean baseBean = SerializeUtils.fromJson(string, TravelBaseBean.class);
                if ("success".equals(baseBean.status)) {
                    getOrderList();
                } else {
                    AlertUtils.showToastView(getBaseActivity(), Toast.LENGTH_SHORT, baseBean.msg);
                }
                break;
            case TAG_GET_ORDER_LIST:
                orderListModel = SerializeUtils.fromJson(string, OrderListModel.class);
                // A list response whose status is not success is still stored in orderListModel
                // but leaves the screen unchanged.
                if ("success".equals(orderListModel.status)) {
                    handleOrderListResult(orderListModel);
                }
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String error) {
        super.onHttpFailedUI(tag, errorCode, error);
    }

    /**
     * Valid orders win and add a footer only if invalid orders also exist; without valid orders,
     * invalid ones fill the list with no footer; with neither, or no data, the empty view shows.
     * Example: 2 valid and 1 invalid give 2 rows plus a footer, while 0 valid and 3 invalid give 3
     * rows.
     */
    private void handleOrderListResult(OrderListModel orderListModel) {
        if (orderListModel != null && orderListModel.getData() != null) {
            if (orderListModel.getData().getValid_orders() != null && orderListModel.getData().getValid_orders().size() > 0) {
                orderList.clear();
                orderRecyclerView.setVisibility(View.VISIBLE);
                llEmptyContainer.setVisibility(View.GONE);
                orderList.addAll(orderListModel.getData().getValid_orders());
                 if(orderListModel.getData().getInvalid_orders()!=null && orderListModel.getData().getInvalid_orders().size()>0){
                     orderListAdapter.setHasFooter(true);
                 }else{
                     orderListAdapter.setHasFooter(false);
                 }
                orderListAdapter.notifyDataSetChanged();
            } else if(orderListModel.getData().getInvalid_orders()!=null && orderListModel.getData().getInvalid_orders().size()>0){
                orderList.clear();
                orderRecyclerView.setVisibility(View.VISIBLE);
                llEmptyContainer.setVisibility(View.GONE);
                orderList.addAll(orderListModel.getData().getInvalid_orders());
                orderListAdapter.setHasFooter(false);
                orderListAdapter.notifyDataSetChanged();
            }else{
                // orderList is not cleared here, so the hidden adapter still holds the rows from
                // the previous response.
                orderRecyclerView.setVisibility(View.GONE);
                llEmptyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            orderRecyclerView.setVisibility(View.GONE);
            llEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "订单列表";
    }

}
