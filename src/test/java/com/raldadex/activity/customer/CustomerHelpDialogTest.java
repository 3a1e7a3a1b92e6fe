/*
 * Opens an order page whose order waits for help and calls showWeixinAgent the way the page's
 * script would. It checks that the help sheet is showing. Pressing save must then toast success
 * and leave qrcode.jpg in the image directory from UnifiedFileUtils. FakeServer and signIn come
 * first because openDetails opens the page as a signed-in user.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.idle;
import static com.raldadex.activity.customer.OrderPages.openDetails;
import static com.raldadex.activity.customer.OrderPages.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldadex.Screens;
import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import quabelia.architecture.utils.UnifiedFileUtils;

/**
 * The order page's script asks for help: the help sheet opens, and its QR code is saved to the
 * phone's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerHelpDialogTest {

    @Test
    public void theHelpSheetOpensAndSavesTheQrCode() {
        FakeServer.install();
        Screens.signIn(Screens.USER);
        CustomerOrderDetailsActivity page = openDetails(order("show_help", 1));
        page.showWeixinAgent();
        idle();
        assertTrue(page.customerHelpDialog.isShowing());

        // The save button is looked up in the sheet's own dialog window, not among the activity's
        // views.
        page.customerHelpDialog.getDialog().findViewById(R.id.btn_fishhelp_save).performClick();
        assertEquals(page.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // Checks that the file exists as a regular file, not just that some path was written.
        assertTrue(new File(UnifiedFileUtils.getImagePath(), "qrcode.jpg").isFile());
    }

}
