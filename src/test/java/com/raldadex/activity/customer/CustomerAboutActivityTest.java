/*
 * Opens the about screen, checks the version text, then taps the about-us entry and expects a
 * dialog whose title and loaded web page match it.
 */
package com.raldadex.activity.customer;

import static com.raldadex.Screens.tap;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;

import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The about screen shows the app's version and opens the "about us" page. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheAboutUsPage() {
        CustomerAboutActivity about = Robolectric.buildActivity(CustomerAboutActivity.class).setup().get();
        // The version text is read from the screen as shown, prefix included.
        assertEquals("Version 1.0",
                text(about, R.id.customer_about_tv_version));

        tap(about, R.id.tv_cuab_about);

        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertEquals(about.getString(R.string.customer_member),
                ((Button) page.findViewById(R.id.btn_title)).getText().toString());
        // Only the path of the loaded URL is checked, since its query parameters are not fixed
        // here.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/about_us?"));
    }
}
