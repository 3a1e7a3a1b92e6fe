/*
 * Launches the app through StartApp.launchHome with no folder, so nothing is pictured, and checks
 * that the home pager starts on page 0 of 3 and switches with the tab buttons.
 */
package com.raldadex.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.raldadex.activity.RaldadexHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

/** The launcher opens the home screen, whose tab bar switches its three pages. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeWithItsTabs() throws IOException {
        RaldadexHomepageActivity home = StartApp.launchHome(null);
        assertEquals(3, home.getViewPager().getAdapter().getCount());
        assertEquals(0, home.getViewPager().getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.fish_home_rb_discovery_menu)).isChecked());

        // The customer button selects page 2; one second of idling lets the page change from the
        // click run.
        home.findViewById(R.id.fish_home_rb_customer_menu).performClick();
        StartApp.idle(Duration.ofSeconds(1));
        assertEquals(2, home.getViewPager().getCurrentItem());
    }
}
