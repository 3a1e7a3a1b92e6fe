/*
 * Looks up each pinned number, and each constant of the library R, in the app's own Resources and
 * compares its resource type and entry name with the expected ones. A number that no longer exists
 * makes the lookup throw Resources.NotFoundException, and one that now names another resource
 * fails the assertion.
 */
package com.raldadex.hunter;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code names some resources by number (the library R, a view binder, a res:// URI): those
 * numbers must name the same resources in the build's resource table.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {

    /**
     * Type first, so a number that now names a resource of another type is reported as such, not
     * just as a wrong name.
     */
    private static void assertNames(Resources res, int id, String type, String name) {
        assertEquals(type, res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
    }

    @Test
    public void pinnedNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertNames(res, 2131558685, "id", "activity_password_bt_sign_in");
        assertNames(res, 2131558682, "id", "activity_password_iv_back");
        assertNames(res, 2131558681, "id", "activity_input_password_root_container");
        assertNames(res, 2130838054, "drawable", "restaurant_detail_facilities_more");
        assertNames(res, com.example.quabelia_architecture.R.drawable.ic_launcher, "drawable", "ic_launcher");
        assertNames(res, com.example.quabelia_architecture.R.string.fish_app_name, "string", "fish_app_name");
        assertNames(res, com.example.quabelia_architecture.R.style.AppTheme, "style", "AppTheme");
        assertNames(res, com.example.quabelia_architecture.R.style.AppBaseTheme, "style", "AppBaseTheme");
        assertNames(res, com.example.quabelia_architecture.R.dimen.dsrv_defaultHotspotHeight, "dimen", "dsrv_defaultHotspotHeight");
        assertNames(res, com.example.quabelia_architecture.R.id.item_touch_helper_previous_elevation, "id", "item_touch_helper_previous_elevation");
        // A styleable is an array of attribute ids; its index constant must pick the entry of
        // dsrv_autoScrollEnabled from it.
        int[] styleable = com.example.quabelia_architecture.R.styleable.DragSelectRecyclerView;
        assertNames(res, styleable[com.example.quabelia_architecture.R.styleable.DragSelectRecyclerView_dsrv_autoScrollEnabled],
                "attr", "dsrv_autoScrollEnabled");
        assertNames(res, com.example.quabelia_architecture.R.attr.layoutManager, "attr", "layoutManager");
    }
}
