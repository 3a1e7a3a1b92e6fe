/*
 * Opens TravelPaySuccessActivity with a booking, with the fake server installed, taps the title
 * menu and picks its favourites entry while signed out. The test expects the menu to close and a
 * sign-in screen to be started for a result; after the user is signed in and RESULT_OK comes back,
 * the screen must start CustomerCollectionActivity.
 */
package com.raldadex.activity;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raldadex.Screens;
import com.raldadex.activity.customer.CustomerCollectionActivity;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;
import com.raldadex.travel.activity.home.TravelPaySuccessActivity;
import com.raldadex.travel.bean.BookingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The quick menu of the title bar: its favourites entry asks a signed-out user to sign in first. */
@RunWith(RobolectricTestRunner.class)
public class FishMenuDialogTest {

    @Test
    public void favouritesOpenOnceTheUserHasSignedIn() {
        // Installed first, before any screen is built.
        FakeServer.install();
        BookingBean booking = new BookingBean();
        booking.orderId = "A1001";
        booking.houseName = "Harbour Inn";
        Intent paid = new Intent().putExtra(TravelPaySuccessActivity.GET_BOOKING_BEAN, booking);
        TravelPaySuccessActivity screen = Robolectric.buildActivity(TravelPaySuccessActivity.class, paid).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // Empties the started-activity queue, so the later reads see only what the menu starts.
        while (shadow.getNextStartedActivity() != null) {
            // what the screen itself opened
        }

        tap(screen, R.id.btn_title_menu);
        FishMenuDialog menu = screen.fishMenuDialog;
        assertTrue(menu.isShowing());

        menu.getDialog().findViewById(R.id.tv_basenav_homepage1).performClick();
        idle();
        assertFalse(menu.isShowing());
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // The user is signed in before the result arrives, as the sign-in screen would have done.
        Screens.signIn(Screens.USER);
        // Hands the result of the sign-in request back to the screen, which must then open the
        // favourites.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();

        assertEquals(CustomerCollectionActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
