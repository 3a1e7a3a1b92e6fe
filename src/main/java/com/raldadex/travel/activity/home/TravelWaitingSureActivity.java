/*
 * Confirms a submitted booking. It reads a booking bean from the intent and fills the tip, title,
 * order number and house name from it. On KitKat or later, if notifications are off, it prompts
 * once to turn them on. Closing, the back key and the home button all go to the travel page. The
 * order-detail button loads the order first, then opens its detail page.
 */
package com.raldadex.travel.activity.home;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.Status;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.NotificationUtil;
import com.raldadex.utils.ResourceUtils;

public class TravelWaitingSureActivity extends FishBaseActivity {
    /**
     * 从上个页面获取数据的key
     */
    public static final String GET_BOOKING_BEAN = "get_booking_bean";
    private SharedPreferences preferences;
    /**
     * Number of times the notification prompt has been shown, kept in the private "ordercount"
     * preferences; this page only ever raises it from 0 to 1.
     */
    private int count;
    @Bind(R.id.travel_waiting_sure_tv_tip)
    TextView tvTip;
    @Bind(R.id.travel_waiting_sure_tv_first_title)
    TextView tvFirstTitle;
    @Bind(R.id.travel_waiting_sure_tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.travel_waiting_sure_tv_house_name)
    TextView tvHouseName;
    private BookingBean bookingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.travel_waiting_sure, TravelWaitingSureActivity.class);
        titleChangeToTravel();
        setTitleString(R.string.order_waiting_sure_title_name);
        setTopLeftView(R.drawable.icon_close_blue);
        bookingBean = (BookingBean) getIntent().getSerializableExtra(GET_BOOKING_BEAN);
        // A missing extra gives an empty bean, so later field reads do not fail on a null bean.
        if (bookingBean == null) {
            bookingBean = new BookingBean();
        }
        preferences = getSharedPreferences("ordercount", MODE_PRIVATE);
        count = preferences.getInt("ordercount", 0);
        // Prompts only on KitKat or later, with notifications disabled, and only while the stored
        // count is 0; the count is then saved as 1 with apply, so this page does not prompt again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !NotificationUtil.isNotificationEnabled(this) && count == 0) {
            String string = getStringMethod(R.string.customer_order_confirm);
            int drawable = R.drawable.icon_own_order_orange;
            AlertUtils.showOpenpushAfterOrder(this, bookingBean.houseName, bookingBean.pathUrl, drawable, string);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt("ordercount", ++count);
            edit.apply();
        }
        setTitleDownString(bookingBean.orderId);
        String firstTitle = ResourceUtils.getString(R.string.booking_title) + "!";
        tvFirstTitle.setText(firstTitle);
        tvTip.setText(Html.fromHtml(bookingBean.submit_success_tips));
        // Shows the pay-id label, then ": " and the order id, e.g. label + ": " + "A123".
        tvOrderNumber.setText(ResourceUtils.getString(R.string.pay_id) + ": " + bookingBean.orderId);
        tvHouseName.setText(bookingBean.houseName);
    }

    @Override
    public void closeSelf() {
        AppUtils.jumpToTravelPage(this);
    }

    @OnClick(R.id.travel_waiting_sure_bt_order_detail)
    public void clickOrderDetail() {
        // Fetches the order by its id; the listener then receives the loaded bean, opens the
        // detail page and calls gotoOrderDetails.
        AppUtils.getOrderDetailsAndJumpToNextPage(this, bookingBean.orderId, new Status.OrderDetailsListener() {
            @Override
            public void jump(FishBaseActivity fishBaseActivity, BookingBean bean) {
                AppUtils.jumpToOrderDetailsPage(fishBaseActivity, bean);
                AppUtils.gotoOrderDetails(fishBaseActivity);
            }
        });
    }

    @OnClick(R.id.travel_waiting_sure_bt_back_home_page)
    public void clickHomePage() {
        AppUtils.jumpToTravelPage(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the travel page and returns false; other keys use the base handling.
        boolean isDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.jumpToTravelPage(this);
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    @Override
    public String getPageName() {
        // Example: order id "A123" gives "等待确认 订单：A123".
        return "等待确认 " + "订单：" + bookingBean.orderId;
    }
}
