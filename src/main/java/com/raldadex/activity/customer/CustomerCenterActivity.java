/*
 * Hosts the personal center page: it builds a CustomerView and shows it with no top bar, a
 * transparent background and a shadowless swipe-back area. When the user is logged in, it asks for
 * fresh user info. While the activity is started, it listens for the local "reload_flag" broadcast
 * and then refreshes the view and any open shareholder and coupon dialogs. An EXCHAGE_CODE result
 * with RESULT_OK refreshes only the wallet.
 */
package com.raldadex.activity.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import quabelia.architecture.utils.ScreenUtils;

/**
 * 个人中心
 */
public class CustomerCenterActivity extends FishBaseActivity {
    public static final String KEY_OF_PASS_MESSAGE = "key_of_pass_message";

    public static final int EXCHAGE_CODE = 1;


    private CustomerView customerView;

    private LocalBroadcastManager mLocalBroadcastManager;

    private ReloadReceiver loginSucceedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the swipe-back edge to the full screen width, so the gesture area spans the whole
        // screen instead of a strip at the side.
        getSwipeBackLayout().setEdgeSize(ScreenUtils.getScreenWidth());
        getSwipeBackLayout().setDrawShadow(false);
        // Both the base view and the swipe layout are made transparent; if either were left
        // opaque, it would paint a solid background behind the customer view.
        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
        getSwipeBackLayout().setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
        customerView = new CustomerView(this);
        // 隐藏顶栏
        hideTopView();
        addCenterView(customerView.getRootView(), CustomerCenterActivity.class);
        // The customer's login string is read only after the login check, so a logged-out start
        // makes no user-info request.
        if (GlobalData.isLogin()) {
            AppUtils.getRaldadexUserInfos(GlobalData.getCustomer().getLoginString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs on every start and is undone in onStop, so broadcasts arrive only
        // while the activity is started, and a reload sent while it is stopped is not seen.
        initRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the exchange request coming back with RESULT_OK refreshes the wallet; other request
        // codes and cancelled results are ignored, and customerView may already be null after
        // onDestroy.
        if (requestCode == EXCHAGE_CODE && resultCode == RESULT_OK) {
            if (customerView != null) {
                customerView.refreshmyWallet();
            }
        }
    }

    public void initRegister() {
        // Each call makes a new receiver, which is the one onStop unregisters;
        // mLocalBroadcastManager stays null until the first call, which is why onStop checks it.
        loginSucceedReceiver = new ReloadReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reload_flag");
        mLocalBroadcastManager.registerReceiver(loginSucceedReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(loginSucceedReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customerView != null) {
            customerView = null;
        }
    }

    private class ReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // customerView is set to null in onDestroy, so a broadcast that arrives after that
            // does nothing.
            if (customerView != null) {
                customerView.updateCustomerView();
                if (customerView.shareholdersDialog != null) {
                    customerView.shareholdersDialog.reloadShare();
                }
                if (customerView.customerCouponDialog != null) {
                    customerView.customerCouponDialog.reloadCoupon();
                }
            }
        }

    }

    @Override
    public void updateBaseView() {
        finish();
    }

    @Override
    public void finishImmediately() {
        super.finishImmediately();
    }

    @Override
    public String getPageName() {
        return "个人中心";
    }
}
