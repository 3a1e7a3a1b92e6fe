/*
 * Checks the price detail dialog that the order page's script opens through showOrderPriceDetail.
 * The page asks /api/v2/orders for the price when it opens. If that answer arrives before the
 * call, the dialog is built from it with no new request; otherwise the dialog fills in once the
 * answer comes. PRICE is formatted with is_price_changed, which switches the total row between a
 * discount note and the old and new totals.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.text;
import static com.raldadex.activity.customer.OrderPages.openDetails;
import static com.raldadex.activity.customer.OrderPages.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The price detail the order page's script opens: a heading per room, a row per night, and the
 * total with its discount, or the old and the new total once the price has changed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerPriceDetailDialogTest {

    /**
     * One room of 2 adults and 1 child over two nights: night one is 450, down from 500, and night
     * two is 450, unchanged. The total is 900 of 1000 with discount 90, which the total row shows
     * as 9.0/10.
     */
    private static final String PRICE = "{\"status\":\"success\",\"data\":{\"price\":900,\"original_price\":1000,"
            + "\"discount\":90,\"is_price_changed\":%s,\"attendences\":[{\"adult_number\":2,\"children_number\":1,"
            + "\"line_items\":[{\"day\":\"2024-07-01\",\"wday\":1,\"price\":450,\"original_price\":500},"
            + "{\"day\":\"2024-07-02\",\"wday\":2,\"price\":450,\"original_price\":450}]}]}}";

    private FakeServer server;
    private CustomerOrderDetailsActivity page;

    @Before
    public void openOrder() {
        server = FakeServer.install();
        Screens.signIn(Screens.USER);
        page = openDetails(order("show_help", 1));
    }

    private LinearLayout rows() {
        // Fails early if the dialog is not showing, before looking for its rows.
        assertTrue(page.customerDialog.isShowing());
        return (LinearLayout) page.customerDialog.getDialog().findViewById(R.id.ll_customer_pricedetail);
    }

    @Test
    public void thePagesPriceShowsRoomNightsAndDiscountedTotal() {
        server.answer("/api/v2/orders/O17", String.format(PRICE, false));
        idle();
        page.showOrderPriceDetail("O17");
        idle();

        LinearLayout rows = rows();
        // Four rows: the room heading, one row per night, and the total.
        assertEquals(4, rows.getChildCount());
        assertEquals("Room 1: 2 adults, 1 children", text((LinearLayout) rows.getChildAt(0), R.id.tv_tvbgpri_date));
        assertEquals("¥500", text((LinearLayout) rows.getChildAt(1), R.id.tv_tvbgpri_originprice));
        assertEquals("¥450", text((LinearLayout) rows.getChildAt(1), R.id.tv_tvbgpri_tradeprice));
        LinearLayout total = (LinearLayout) rows.getChildAt(3);
        // The discount text is joined straight onto the nights text, with no separator.
        assertEquals("2 nights total9.0/10 of the full price", text(total, R.id.tv_tvbgpri_date));
        assertEquals("¥900", text(total, R.id.tv_tvbgpri_tradeprice));
        // No second price request was sent, so the dialog used the price already fetched.
        assertFalse(server.urls().toString(), server.urls().toString().contains("/api/v2/orders"));
    }

    @Test
    public void openedBeforeThePriceCameItFetchesItAndShowsAChangedPrice() {
        // The page's price request is left pending here and is answered only after the dialog has
        // been asked for.
        server.take("/api/v2/orders/O17");
        page.showOrderPriceDetail("O17");
        server.answer("/api/v2/orders/O17", String.format(PRICE, true));
        idle();

        LinearLayout total = (LinearLayout) rows().getChildAt(3);
        assertEquals("2 nights total", text(total, R.id.tv_tvbgpri_date));
        // With a changed price the total shows the original 1000 and the new 900 in two fields,
        // and no discount text.
        assertEquals("¥1000", text(total, R.id.tv_tvbgpri_tradeprice));
        assertEquals("¥900", text(total, R.id.tv_tvbgpri_tradeprice1));
    }

}
