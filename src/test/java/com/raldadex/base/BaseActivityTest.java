package com.raldadex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the food screens, the favourites list and the order help are built on BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public int initContentView() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initUi() {
            calls.add(findViewById(android.R.id.text1) != null ? "initUi" : "initUi before the layout");
        }

        @Override
        protected void initDatas() {
            calls.add("initDatas");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void onClick() {
            calls.add("onClick");
        }

        @Override
        public void Destroy() {
            calls.add("Destroy");
        }
    }

    @Test
    public void theScreenIsBuiltOnItsLayoutInOrderAndReleasedWhenDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertSame(screen, screen.mActivity);
        assertEquals(Arrays.asList("initUi", "initDatas", "initListener", "onClick"), screen.calls);
        controller.destroy();
        assertEquals("Destroy", screen.calls.get(4));
    }

    @Test
    public void theDataArrivingClosesTheLoadingDialogHoweverOftenItWasShown() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showProgress();
        screen.showProgress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screen.hideLoading();
        assertFalse(dialog.isShowing());
    }
}
