package com.raldadex.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The food screens, the favourites list and the order help show BaseActivity's loading dialog
 * while their data comes.
 */
@RunWith(RobolectricTestRunner.class)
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
