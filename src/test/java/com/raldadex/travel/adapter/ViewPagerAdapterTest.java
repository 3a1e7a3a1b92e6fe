/*
 * Builds a ViewPager in a bare Robolectric activity and feeds ViewPagerAdapter two discount beans
 * that hold only titles. It moves to item 1 without animation and, after idle(), checks how many
 * page views are laid out and which title the first child shows.
 */
package com.raldadex.travel.adapter;

import static com.raldadex.Screens.idle;
import static com.raldadex.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.HomepageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The endless pager of discounted houses. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    @Test
    public void twoDiscountsSwipedShowThreePagesEachWithItsOwnView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ArrayList<HomepageBean.DiscountBean> discounts = new ArrayList<HomepageBean.DiscountBean>();
        for (String title : new String[]{"Kamo River House", "Canal House"}) {
            HomepageBean.DiscountBean discount = new HomepageBean.DiscountBean();
            discount.title = title;
            discounts.add(discount);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity);
        adapter.setBeans(discounts);
        pager.setAdapter(adapter);
        // Starting at item 1 instead of 0 puts a page on each side, so three children are expected
        // from only two beans.
        pager.setCurrentItem(1, false);
        idle();

        // The page shown and both its neighbours are laid out; the one after shows the first house.
        assertEquals(3, pager.getChildCount());
        assertEquals("Kamo River House", text(pager.getChildAt(0), R.id.tv_rate_housename));
    }
}
