/*
 * Tests the order pay page against a fake server, one test per payment method and coupon state.
 * Each test opens the page with the unpaid booking from order(), which the success page test also
 * reuses. payWith shows the full method list, picks a row by position and presses pay. App-based
 * methods send a pay request carrying the order id and a method code, then pass the answer's
 * options on. The card method instead opens a web page, and its result decides the outcome.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static com.raldadex.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay page of an order: a coupon is taken off and given back, and each payment method asks
 * the server for its options and hands them to its app, which on this phone is not there: the
 * order stays unpaid. Only a gateway that answers paid opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelPayOrderActivityTest {

    /**
     * A new fake server for each test, installed in setUp before any page opens, so a page's first
     * requests reach it.
     */
    private FakeServer server;

    @Before
    public void setUp() {
        server = FakeServer.install();
    }

    /** An unpaid order, as the order pages hand it to AppUtils.jumpToPayOrderPage. */
    static BookingBean order() {
        BookingBean booking = new BookingBean();
        booking.orderId = "O17";
        booking.houseId = "H3";
        booking.houseName = "Sea House";
        booking.roomName = "Twin";
        // totalPrice 500 is what the bottom bar shows as ¥500 when no coupon applies.
        booking.totalPrice = 500;
        booking.roomNum = 1;
        booking.lightNum = 2;
        booking.adultPerson = 2;
        booking.leave_pay_confirm = "Leave without paying?";
        return booking;
    }

    static TravelPayOrderActivity open(BookingBean booking) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPayOrderActivity.class);
        // The page reads its booking from this extra, under the same key the success page uses.
        intent.putExtra("get_booking_bean", booking);
        TravelPayOrderActivity page = Screens.open(TravelPayOrderActivity.class, intent);
        return page;
    }

    /** Shows every method, taps the row, then the pay button. */
    private static void payWith(TravelPayOrderActivity page, int row) {
        tap(page, R.id.travel_pay_order_tv_other_pay);
        RecyclerView methods = (RecyclerView) page.findViewById(R.id.travel_pay_order_recycler_view_container);
        // Rows are picked by position among the laid-out children. As the tests below show, 1 is
        // weixin_oversea_app, 2 is now_unionpay_app and 3 is the card gateway. With no row tapped,
        // the default method is used. The click goes to the row's container, which is what selects
        // the method.
        methods.getChildAt(row).findViewById(R.id.list_view_item_rl_container).performClick();
        // Lets the selection settle before the pay button reads it.
        idle();
        tap(page, R.id.travel_pay_order_bt_next_action_bar);
    }

    /**
     * Reads an app string resource, so toasts are compared with the app's own text.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theWalletThatIsNotOnThisPhoneLeavesTheOrderUnpaid() {
        TravelPayOrderActivity page = open(order());
        assertEquals("¥500", text(page, R.id.travel_pay_order_ll_bottom_price));

        // With no row tapped, pressing pay sends the default method code and the order id, as the
        // URL check below shows.
        page.findViewById(R.id.travel_pay_order_bt_next_action_bar).performClick();
        String url = server.answer("/pay/new.json", "{\"payment\":{\"options\":\"partner=1&sign=s\"}}").getUrl();
        idle();
        assertTrue(url, url.contains("order_id=O17") && url.contains("yu_pay=alipay_app_forex"));

        // The options string goes to a wallet app that is not installed. The page shows the
        // unavailable toast, starts nothing and stays open for another try.
        assertEquals(string(R.string.paybaby_unavailable), toast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void weChatPayOnAPhoneWithoutWeChatFails() {
        TravelPayOrderActivity page = open(order());
        payWith(page, 1);
        // This method's options arrive as an object, not a string.
        String url = server.answer("/pay/new.json", "{\"payment\":{\"options\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}}")
                .getUrl();
        idle();

        assertTrue(url, url.contains("yu_pay=weixin_oversea_app"));
        assertEquals(string(R.string.wechat_not_installed), toast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void unionPayHandsTheTransactionToItsScreenWhoseFailureIsShown() {
        TravelPayOrderActivity page = open(order());
        payWith(page, 2);
        // The tn in the answer is passed to the payment screen as its tn extra, here T900.
        String url = server.answer("/pay/new.json", "{\"payment\":{\"options\":{\"tn\":\"T900\"}}}").getUrl();
        idle();
        assertTrue(url, url.contains("yu_pay=now_unionpay_app"));

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T900", started.getStringExtra("tn"));
        // The payment screen is really created, and whatever result it sets is handed back to the
        // pay page unchanged. The pay page turns that result into the failed toast and starts
        // nothing.
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
        shadowOf(page).receiveResult(started, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        idle();

        assertEquals(string(R.string.travel_pay_failed), toast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCardPaidOnTheGatewaysPageOpensTheSuccessPageWithTheOrder() {
        TravelPayOrderActivity page = open(order());
        payWith(page, 3);
        // Choosing the card row shows the visa info line. On pay, the page opens the gateway page
        // directly, and the test answers no pay request.
        assertEquals(View.VISIBLE, page.findViewById(R.id.travel_pay_order_tv_visa_info).getVisibility());

        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(TravelGarnoDexActivity.class.getName(), card.getComponent().getClassName());
        String url = card.getStringExtra("key_get_the_pay_url");
        assertTrue(url, url.contains("/pay/new?order_id=O17&yu_pay=ocean_pay_app&"));

        // The gateway's own answer: paid.
        shadowOf(page).receiveResult(card, Activity.RESULT_OK, null);
        idle();
        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(TravelPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("O17", ((BookingBean) success.getSerializableExtra("get_booking_bean")).orderId);
        // On a paid answer the page starts the success page, then finishes itself with RESULT_OK
        // for its caller.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aCouponGivenBackRestoresTheFullPrice() {
        BookingBean booking = order();
        booking.isCouponUsage = true;
        booking.code = "SUMMER";
        // While the coupon is in use, its value is taken off the total: 500 - 50 = 450.
        booking.value = 50;
        TravelPayOrderActivity page = open(booking);
        assertEquals("¥450", text(page, R.id.travel_pay_order_ll_bottom_price));
        assertEquals("SUMMER", text(page, R.id.travel_pay_order_coupon_price_info));

        // Tapping the coupon asks for confirmation first. Only tv_sure sends the unfreeze request,
        // whose path holds the coupon code.
        page.findViewById(R.id.travel_pay_order_rl_coupon_container).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_sure).performClick();
        server.answer("/api/v1/coupons/SUMMER/unfreeze", "{\"status\":\"success\"}");
        idle();

        // Once the server accepts, the full 500 is back and the coupon price text is empty.
        assertEquals("¥500", text(page, R.id.travel_pay_order_ll_bottom_price));
        assertEquals("", text(page, R.id.travel_pay_order_tv_coupon_price));
    }

    @Test
    public void anUnusedCouponLeavesTheFullPrice() {
        BookingBean booking = order();
        booking.isCouponUsage = false;
        booking.code = "SUMMER";
        // The code and value are set but have no effect while isCouponUsage is false, so the total
        // stays at 500.
        booking.value = 50;
        TravelPayOrderActivity page = open(booking);
        assertEquals("¥500", text(page, R.id.travel_pay_order_ll_bottom_price));
        assertEquals("", text(page, R.id.travel_pay_order_tv_coupon_price));
    }
}
