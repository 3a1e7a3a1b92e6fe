/*
 * Runs a fixed setup order in onCreate and the matching teardown in onDestroy, and owns one lazily
 * created ProgressLoading dialog. Teardown runs Destroy, closes the dialog and unbinds the views
 * before the platform's own destroy, so subclasses still have their views inside Destroy.
 */
package com.raldadex.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.raldadex.view.ProgressLoading;

/**
 * Base of the newer screens (the food guide, favourites list and order help), lighter than
 * FishBaseActivity: the screen brings its own layout from initContentView, its @Bind fields are
 * bound, then initUi, initDatas, initListener and onClick run in that order; Destroy runs when it
 * is destroyed.
 */
public abstract class BaseActivity extends quabelia.architecture.base.BaseActivity {

    /**
     * This screen, for listeners and callbacks that need the activity.
     */
    protected BaseActivity mActivity;

    private ProgressLoading progressLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so every hook below can already use it.
        mActivity = this;
        // The layout has to be in place before ButterKnife.bind, or the bound views are not found.
        setContentView(initContentView());
        ButterKnife.bind(this);
        initUi();
        initDatas();
        initListener();
        onClick();
    }

    @Override
    protected void onDestroy() {
        Destroy();
        // A dialog left open when the activity is destroyed would leak its window, so it is closed
        // here.
        hideProgress();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public abstract int initContentView();

    protected abstract void initUi();

    /**
     * Loads the screen's data; screens call it again to refresh.
     */
    protected abstract void initDatas();

    protected abstract void initListener();

    /**
     * Sets the click listeners of the screen's views.
     */
    protected abstract void onClick();

    /**
     * Releases what the screen holds, such as its presenter's view.
     */
    public abstract void Destroy();

    /**
     * Shows the loading dialog; on the UI thread, as the presenters' results arrive.
     */
    public void showProgress() {
        // Created on first use and then reused; a second call while it is showing does nothing.
        if (progressLoading == null) {
            progressLoading = new ProgressLoading(this, null);
        }
        if (!progressLoading.isShowing()) {
            progressLoading.show();
        }
    }

    public void hideProgress() {
        if (progressLoading != null && progressLoading.isShowing()) {
            progressLoading.dismiss();
        }
    }

    /**
     * Closes the loading dialog once the data arrived; the same as hideProgress.
     */
    public void hideLoading() {
        hideProgress();
    }
}
