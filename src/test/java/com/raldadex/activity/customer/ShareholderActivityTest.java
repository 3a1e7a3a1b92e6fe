/*
 * Signs a user in with a referral address, opens the invite screen, answers its referral-code
 * request with a coupon value and checks that value in the share title. It then opens the share
 * sheet and clicks its fourth entry, expecting the referral address on the clipboard. The server's
 * answer carries only the coupon value, so the address comes from the data stored at sign-in.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.find;
import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;

import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Inviting friends: the reward the server names for the user's referral code, and the share
 * sheet's link entry, which copies the user's referral address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareholderActivityTest {

    @Test
    public void theFriendsRewardIsShownAndTheLinkEntryCopiesTheReferralAddress() {
        FakeServer server = FakeServer.install();
        // The referral_url given at sign-in is the exact text the clipboard must hold at the end.
        Screens.signIn("{\"user_id\":\"42\",\"login_string\":\"token42\",\"referral_url\":\"http://m.travelsite.example/r/MEI42\"}");
        ShareholderActivity activity = open(ShareholderActivity.class, null);

        // The request is answered after the screen opens, so idle() lets the response reach the
        // title before it is read.
        server.answer("/api/v2/referral_codes/my", "{\"referral_coupon_value\":\"NT$300\"}");
        idle();
        assertEquals("Give your friends a NT$300 coupon", text(activity, R.id.activity_shareholder_tv_share_title));

        tap(activity, R.id.activity_shareholder_bt_share);
        GridView sheet = find(activity.getWindow().getDecorView(), GridView.class);
        // Index 3 is the link entry in the sheet's order; performItemClick fires the grid's item
        // listener as a tap would, with row id 0.
        sheet.performItemClick(sheet.getChildAt(3), 3, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.travelsite.example/r/MEI42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
