/*
 * Follows a review from the order page through the review screen and back. The intent the order
 * page starts is kept and used twice: to open the review screen and as the request that
 * receiveResult matches. Blanking the order's web view before the result comes back means its
 * later URL can only come from a reload caused by the result.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.started;
import static com.raldadex.activity.customer.OrderPages.openDetails;
import static com.raldadex.activity.customer.OrderPages.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.raldadex.Screens;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A review written from the order page: the server's review page of that order opens, and once
 * the review is sent the order page loads again with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerWriteCommentActivityTest {

    @Test
    public void theOrdersReviewPageOpensAndASentReviewReloadsTheOrder() {
        Screens.signIn(Screens.USER);
        // A "show_rate" order with no refund allowed, and the left button is the one expected to
        // start the review screen.
        CustomerOrderDetailsActivity details = openDetails(order("show_rate", 0));
        details.findViewById(R.id.customer_order_detail_bt_left).performClick();
        Intent write = started(details, CustomerWriteCommentActivity.class);

        CustomerWriteCommentActivity review = Screens.open(CustomerWriteCommentActivity.class, write);
        String url = shadowOf((WebView) review.findViewById(R.id.activity_customer_write_comment_web_view)).getLastLoadedUrl();
        // O17 is the order id from OrderPages.order, and tok-7 is the login string of
        // Screens.USER.
        assertTrue(url, url.contains("/rates/new?") && url.contains("order_id=O17") && url.contains("token=tok-7"));

        // Calls the page callback directly, as the review page's script would once the review is
        // sent.
        review.jumpToOrderDetails("O17");
        Screens.idle();
        assertTrue(review.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());

        WebView order = (WebView) details.findViewById(R.id.wb_cuordd);
        // Clears the first load so the next assertion can only pass on a fresh load of the order.
        order.loadUrl("about:blank");
        shadowOf(details).receiveResult(write, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(shadowOf(order).getLastLoadedUrl().contains("/orders/O17/show_v2"));
    }

}
