/*
 * Opens the two share sheets for a signed-in user and checks what the first channel sends. For the
 * house sheet, a payment-success screen is built and the share is started through AppUtils. The
 * referral-code lookup is expected, and the sheet's text and the intent started for the first
 * button are checked. For the web share, an in-app page is opened from an order screen, and its
 * share icon raises the recommendation sheet. In both tests the intents a screen starts on its own
 * are drained first, so the next started intent is the one the share button fires.
 */
package com.raldadex.activity;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.raldadex.AppUtils;
import com.raldadex.Screens;
import com.raldadex.activity.customer.CustomerOrderDetailsActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelPaySuccessActivity;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.http.response.ShareHouseBean;
import com.raldadex.utils.SerializeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share sheets: a house's referral share (the quick menu's share entry) and the app's
 * recommendation (the share button of an in-app web page). Each channel hands the text and the
 * link to the app it shares with.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetsTest {

    /**
     * Installed before each test and read by both, so every request the screens make is recorded
     * here.
     */
    private FakeServer server;

    @Before
    public void signIn() {
        server = FakeServer.install();
        // The account's id and token end up in the referral-code query. The colon in the token is
        // sent URL-encoded as %3A.
        Screens.signIn("{\"user_id\":\"42\",\"token\":\"42:s3cr3t\"}");
    }

    @Test
    public void houseShareSendsTheReferralLinkToWechatMoments() {
        BookingBean booking = new BookingBean();
        booking.orderId = "A1001";
        TravelPaySuccessActivity screen = Robolectric.buildActivity(TravelPaySuccessActivity.class,
                new Intent().putExtra(TravelPaySuccessActivity.GET_BOOKING_BEAN, booking)).setup().get();
        // Discards every intent the screen started while opening, so the check after the tap sees
        // only the share's intent.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the screen itself opened
        }
        // The share data as the house share receives it. Each channel has its own description, and
        // the referral link and referral text are separate fields.
        ShareHouseBean share = SerializeUtils.fromJson("{\"data\":{\"title\":\"Harbour Inn\","
                + "\"weixin_desc\":\"Stay by the harbour\",\"pengyouquan_desc\":\"My pick: Harbour Inn\","
                + "\"weibo_desc\":\"Harbour Inn on Fiiish\",\"referral_url\":\"http://share.example/r/K42\","
                + "\"referral_desc\":\"Friends get 20 off their first stay\",\"photo_urls\":[]}}", ShareHouseBean.class);

        AppUtils.jumpToSharePageFromHouse(screen, share, false);
        idle();

        // The sheet is expected to fetch the user's referral code, with the signed-in id and token
        // in the query.
        server.take("/api/v2/referral_codes/my?user_id=42&token=42%3As3cr3t");
        Dialog sheet = screen.fishShareDialog.getDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Friends get 20 off their first stay",
                text(sheet, R.id.tv_share_content1));
        // The sheet's sign-in button is hidden because a user is signed in.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_share_login).getVisibility());

        tap(sheet, R.id.btn_share_1);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The first channel gets the channel's own description, a newline, then the referral link;
        // the referral text goes to the sheet's content only.
        assertEquals("My pick: Harbour Inn\nhttp://share.example/r/K42", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void webPageShareRecommendsItsTitleAndLink() {
        CustomerOrderDetailsActivity order = Robolectric.buildActivity(CustomerOrderDetailsActivity.class,
                new Intent().putExtra(CustomerOrderDetailsActivity.KEY_GET_ORDER_ID, "A1001")).setup().get();
        // Opens the page as a dialog. idle lets its loading work run before the intents are
        // drained.
        order.showUrl("http://web.example/guides/harbour", "Harbour guide");
        idle();
        while (shadowOf(order).getNextStartedActivity() != null) {
            // what the screen itself opened
        }

        // The latest dialog is the web page, and its share icon opens the recommendation sheet.
        Dialog page = ShadowDialog.getLatestDialog();
        tap(page, R.id.iv_webview_share);
        Dialog sheet = order.fishRecommendDialog.getDialog();
        assertTrue(sheet.isShowing());

        tap(sheet, R.id.btn_share_1);
        Intent sent = shadowOf(order).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The recommendation text is the page title, a newline, then the page link.
        assertEquals("Harbour guide\nhttp://web.example/guides/harbour", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sheet.isShowing());
    }
}
