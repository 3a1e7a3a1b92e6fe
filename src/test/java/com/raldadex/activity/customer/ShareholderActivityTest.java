package com.raldadex.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.raldadex.GlobalData;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.NewTravelUserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inviting friends: the reward the server names for the user's referral code, and the share
 * sheet's link entry, which copies the user's referral address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareholderActivityTest {

    @After
    public void signOut() {
        GlobalData.clearCustomerData();
    }

    @Test
    public void theFriendsRewardIsShownAndTheLinkEntryCopiesTheReferralAddress() {
        FakeServer server = FakeServer.install();
        NewTravelUserBean user = new NewTravelUserBean();
        user.user_id = "42";
        user.login_string = "token42";
        user.referral_url = "http://m.travelsite.example/r/MEI42";
        GlobalData.updateCustomer(user);
        ShareholderActivity activity = Robolectric.buildActivity(ShareholderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        server.answer("/api/v2/referral_codes/my", "{\"referral_coupon_value\":\"NT$300\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Give your friends a NT$300 coupon",
                ((TextView) activity.findViewById(R.id.activity_shareholder_tv_share_title)).getText().toString());

        activity.findViewById(R.id.activity_shareholder_bt_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView sheet = findGrid((ViewGroup) activity.getWindow().getDecorView());
        sheet.performItemClick(sheet.getChildAt(3), 3, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.travelsite.example/r/MEI42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static GridView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof GridView) {
                return (GridView) child;
            }
            if (child instanceof ViewGroup) {
                GridView grid = findGrid((ViewGroup) child);
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
