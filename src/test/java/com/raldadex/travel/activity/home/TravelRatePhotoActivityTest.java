/*
 * Reaches the review photo pager through the house page. The house and its rate images are
 * answered, then the house list is scrolled to its end so the footer photo grid exists, and a
 * photo is tapped. The intent that tap starts then opens the pager, whose header follows whichever
 * photo is shown.
 */
package com.raldadex.travel.activity.home;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.open;
import static com.raldadex.Screens.text;
import static com.raldadex.travel.activity.home.TravelHouseDetailsActivityTest.openHouse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldadex.http.FakeServer;
import com.raldadex.hunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The photos of a house's reviews, from the one tapped on the house page, each with its reviewer
 * and stars.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelRatePhotoActivityTest {

    /**
     * Three review photos, in the order both the grid and the pager show them.
     */
    private static final String RATE_PHOTOS = "{\"status\":\"success\",\"data\":["
            + "{\"user_name\":\"Mei\",\"star\":4.5,\"large_image_webp_url\":\"http://img.example/1.webp\"},"
            + "{\"user_name\":\"Ken\",\"star\":3.0,\"large_image_webp_url\":\"http://img.example/2.webp\"},"
            + "{\"user_name\":\"Ana\",\"star\":5.0,\"large_image_webp_url\":\"http://img.example/3.webp\"}]}";

    @Test
    public void theTappedReviewPhotoOpensWithItsReviewerAndTheNextShowsTheirs() {
        FakeServer server = FakeServer.install();
        TravelHouseDetailsActivity house = openHouse();
        // Reuses the house answer from the house page test.
        server.answer("/api/v3/houses/5120?", TravelHouseDetailsActivityTest.HOUSE);
        server.answer("/api/v2/houses/5120/rate_images", RATE_PHOTOS);
        idle();
        ListView list = (ListView) house.findViewById(R.id.lv_room_list);
        // Selecting the last row brings the footer into the list. Only then is the photo grid
        // built with the three photos.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        AdapterView<?> grid = (AdapterView<?>) house.findViewById(R.id.view_travel_house_footer_photos);
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping index 1 opens the pager on the second photo. The header shows its reviewer, a
        // score starting with 3.0 and 2/3, the position plus one over the count.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent tapped = shadowOf(house).getNextStartedActivity();

        TravelRatePhotoActivity photos = open(TravelRatePhotoActivity.class, tapped);
        assertEquals("Ken", text(photos, R.id.tv_username));
        assertEquals("2/3", text(photos, R.id.tv_currentnum));
        assertTrue(text(photos, R.id.tv_userscore).startsWith("3.0"));

        ((ViewPager) photos.findViewById(R.id.vp_rate_photo)).setCurrentItem(2);
        idle();
        assertEquals("Ana", text(photos, R.id.tv_username));
        assertEquals("3/3", text(photos, R.id.tv_currentnum));
    }
}
