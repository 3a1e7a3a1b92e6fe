/*
 * Hosts a three-page home screen: a ViewPager holding discovery, order and customer fragments,
 * driven by a bottom bar of three radio buttons, with an in-app update prompt, app indexing and
 * local broadcast receivers alongside. Checking a button goes through onCheckedChanged and menuMap
 * to switchButton, which records the page in mState and prePosition, moves the pager and asks that
 * fragment to refresh; a swipe comes the other way through onPageSelected. The order page needs a
 * login, so without one the bar is restored and sign-in is started, and onActivityResult returns
 * the user to the order page on success. The fragments list is shared by the adapter, the
 * receivers and every refresh call, so its order must match the FISH_HOME_* constants.
 */
package com.raldadex.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.customer.CustomerOrderFragment;
import com.raldadex.activity.customer.CustomerViewFragment;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.analytics.ViewOrderListPageTrackEvent;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.push.PushUtils;
import com.raldadex.travel.activity.home.HomePageFragment;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.request.TrackOptionsBean;
import com.raldadex.travel.http.response.AppVersionBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class RaldadexHomepageActivity extends FishBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra keys read in onCreate and onNewIntent: KEY_IS_PUSH routes the launch intent
     * through onNewIntent, KEY_IS_LOGOUT makes every page reload, and KEY_NEW_INTENT holds the
     * index of the page to open.
     */
    public static final String KEY_IS_PUSH = "key_is_push";
    public static final String KEY_IS_LOGOUT = "key_is_logout";
    public static final String KEY_IS_COMMENT = "key_is_comment";
    public static final String KEY_NEW_INTENT = "key_new_intent";
    /**
     * Page indexes; they are also positions in fragments, radioGroup and the pager and the values
     * stored in menuMap, so they must stay 0, 1, 2 and below FISH_HOME_FRAGMENT_COUNT.
     */
    public static final int FISH_HOME_DISCOVERY_FRAGMENT = 0;
    public static final int FISH_HOME_ORDER_FRAGMENT = 1;
    public static final int FISH_HOME_CUSTOMER_FRAGMENT = 2;
    /**
     * Request tags handed to the HTTP layer and matched in onHttpSuccess and onHttpFailed.
     */
    public static final int TAG_ORDER_CURRENT_STATUS = 4;
    public static final int TAG_UPDATE_APP_VERSION = 6;
    private static final int FISH_HOME_FRAGMENT_COUNT = 3;

    /**
     * Preferences key; once saved as true, the order-page guide dialog is not shown again.
     */
    public static final String IS_FIRST_SHOW_GUIDE_DIALOG = "is_first_show_guide_dialog";

    @Bind(R.id.fish_home_view_pager_container)
    ViewPager viewPager;
    @Bind(R.id.fish_home_rb_discovery_menu)
    RadioButton rbHomeDiscoveryMenu;
    @Bind(R.id.fish_home_rb_order_menu)
    RadioButton rbHomeOrderMenu;
    @Bind(R.id.fish_home_rb_customer_menu)
    RadioButton rbHomeCustomerMenu;
    @Bind(R.id.fish_home_tv_order_bubble)
    TextView tvOrderBubble;
    @Bind(R.id.fish_home_tv_customer_bubble)
    TextView tvCustomerBubble;

    private GoogleApiClient client;


    /**
     * One fragment per page, indexed by the FISH_HOME_* constants; filled by the adapter
     * constructor and then overwritten in instantiateItem with the instance the FragmentManager
     * actually displays.
     */
    private ArrayList<FishBaseFragment> fragments = new ArrayList<>(FISH_HOME_FRAGMENT_COUNT);

    /**
     * Radio buttons in page-index order, so an index from an intent or activity result can be
     * turned into a performClick.
     */
    private ArrayList<RadioButton> radioGroup = new ArrayList<>(FISH_HOME_FRAGMENT_COUNT);

    /**
     * Maps a radio button's view id to its page index for onCheckedChanged.
     */
    private ArrayMap<Integer, Integer> menuMap = new ArrayMap<>();

    /**
     * The page the bar and pager currently show; switchButton ignores a request equal to it.
     */
    private int mState = FISH_HOME_DISCOVERY_FRAGMENT;

    /**
     * The last page that was actually opened, used to restore the bar when the order page is
     * refused for lack of a login.
     */
    private int prePosition = FISH_HOME_DISCOVERY_FRAGMENT;

    private LoginSucceedReceiver loginSucceedReceiver;
    private LogoutReceiver logoutReceiver;
    private ReloadReceiver reloadReceiver;

    private LocalBroadcastManager mLocalBroadcastManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanScrollBack(false);
        addCenterView(R.layout.raldadex_homepage_center, RaldadexHomepageActivity.class);
        hideTopView();


        // initData must run before registerEvent and the page listener: it fills radioGroup and
        // menuMap and builds the adapter, which creates the fragments that the listeners and
        // onNewIntent index into.
        initData();
        registerEvent();
        viewPager.addOnPageChangeListener(onPageChangeListener);

        // A launch from a push notification is handled like a new intent so it can jump to the
        // requested page.
        if (getIntent().getBooleanExtra(KEY_IS_PUSH, false)) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        // A pending coupon reward text is shown in a dialog and then cleared, so it does not
        // reappear on the next resume.
        if (!TextUtils.isEmpty(GlobalField.couponRewardDesc)) {
            String confirmTitle = getStringMethod(R.string.travel_coupon_ok);
            AlertUtils.showConfirmDialog(this, "", GlobalField.couponRewardDesc, confirmTitle, onClickListener);
            GlobalField.couponRewardDesc = "";
        }
        super.onResume();
    }

    private AlertUtils.OnClickListenerDialog onClickListener = new AlertUtils.OnClickListenerDialog() {

        @Override
        public void onClick(Dialog dialog, View v, String editText, boolean ischeckbos) {
            dialog.dismiss();
        }
    };

    private void registerEvent() {
        // All three buttons share onCheckedChanged, which reacts only to the button that becomes
        // checked.
        rbHomeDiscoveryMenu.setOnCheckedChangeListener(this);
        rbHomeOrderMenu.setOnCheckedChangeListener(this);
        rbHomeCustomerMenu.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Logout keeps the pager on its current page and makes every fragment reload.
            if (intent.getBooleanExtra(KEY_IS_LOGOUT, false)) {
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem, false);

                for (FishBaseFragment fragment : fragments) {
                    fragment.updateRequest();
                }
            } else {
                // Otherwise the extra picks the page, defaulting to discovery; an index outside
                // 0..2 throws from radioGroup.get. performClick checks the button, which reaches
                // switchButton through onCheckedChanged, and the chosen fragment is then refreshed
                // once more.
                int index = intent.getIntExtra(KEY_NEW_INTENT, FISH_HOME_DISCOVERY_FRAGMENT);
                intent.getStringExtra(KEY_IS_COMMENT);
                radioGroup.get(index).performClick();
                FishBaseFragment fragment = fragments.get(index);
                fragment.updateRequest();
            }
        }
    }

    /**
     * Moves bar and pager to state unless it already equals mState. All buttons are unchecked
     * first, which onCheckedChanged ignores; checking the target again fires onCheckedChanged and
     * re-enters switchButton, but mState is assigned before that, so the nested call returns at
     * once.
     */
    public void switchButton(int state) {
        if (mState != state) {
            rbHomeDiscoveryMenu.setChecked(false);
            rbHomeOrderMenu.setChecked(false);
            rbHomeCustomerMenu.setChecked(false);
            switch (state) {
                case FISH_HOME_DISCOVERY_FRAGMENT:
                    mState = state;
                    prePosition = state;
                    rbHomeDiscoveryMenu.setChecked(true);
                    setCurrentItem(FISH_HOME_DISCOVERY_FRAGMENT);
                    break;
                case FISH_HOME_ORDER_FRAGMENT: {
                    // Without a login mState stays as it was, the bar is put back on prePosition
                    // and sign-in starts with request 258. Example: on page 0, tapping the order
                    // button clears all buttons, setBottomBarState re-checks discovery, and the
                    // resulting switchButton(0) returns because mState is already 0.
                    if (!GlobalData.isLogin()) {
                        setBottomBarState(prePosition);
                        Intent intent = new Intent(this, SignInActivity.class);
                        startActivityForResult(intent, 258);
                    } else {

                        mState = state;
                        prePosition = state;
                        rbHomeOrderMenu.setChecked(true);
                        setCurrentItem(FISH_HOME_ORDER_FRAGMENT);
                        // The guide dialog appears on the first logged-in visit to the order page;
                        // the flag is saved before the dialog is shown, so it is not shown again.
                        boolean isVisiable = (boolean) SharedPreferencesUtils.get(IS_FIRST_SHOW_GUIDE_DIALOG, false);
                        if (!isVisiable) {
                            SharedPreferencesUtils.save(IS_FIRST_SHOW_GUIDE_DIALOG, true);
                            showGuideDialog();
                        }
                    }
                }
                break;
                case FISH_HOME_CUSTOMER_FRAGMENT:
                    mState = state;
                    prePosition = state;
                    rbHomeCustomerMenu.setChecked(true);
                    setCurrentItem(FISH_HOME_CUSTOMER_FRAGMENT);
                    break;
            }
        }
    }

    /**
     * Re-checks the button for prePosition and clears the others; if prePosition is the order
     * index, no case matches and the buttons are left as they are.
     */
    private void setBottomBarState(int prePosition) {
        switch (prePosition) {
            case FISH_HOME_DISCOVERY_FRAGMENT:
                rbHomeDiscoveryMenu.setChecked(true);
                rbHomeOrderMenu.setChecked(false);
                rbHomeCustomerMenu.setChecked(false);
                break;
            case FISH_HOME_CUSTOMER_FRAGMENT:
                rbHomeCustomerMenu.setChecked(true);
                rbHomeDiscoveryMenu.setChecked(false);
                rbHomeOrderMenu.setChecked(false);
                break;
        }
    }

    /**
     * 订单页
     * 引导提示
     */
    private void showGuideDialog() {
        AlertUtils.showConfirmDialog(this, "", getResources().getString(R.string.offtheline_tips_upcoming_order), getResources().getString(R.string.fish_sure), new AlertUtils.OnClickListenerDialog() {
            @Override
            public void onClick(Dialog dialog, View v, String editText, boolean ischeckbos) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Jumps without animation and makes the target fragment reload.
     */
    private void setCurrentItem(int type) {
        viewPager.setCurrentItem(type, false);
        fragments.get(type).updateRequest();
    }

    private void initData() {

        // The order of these adds must match the FISH_HOME_* indexes.
        radioGroup.add(rbHomeDiscoveryMenu);
        radioGroup.add(rbHomeOrderMenu);
        radioGroup.add(rbHomeCustomerMenu);

        menuMap.put(R.id.fish_home_rb_discovery_menu, FISH_HOME_DISCOVERY_FRAGMENT);
        menuMap.put(R.id.fish_home_rb_order_menu, FISH_HOME_ORDER_FRAGMENT);
        menuMap.put(R.id.fish_home_rb_customer_menu, FISH_HOME_CUSTOMER_FRAGMENT);

        PushUtils.buildNotification(this);

        // The reply arrives in onHttpSuccess under TAG_UPDATE_APP_VERSION.
        checkAppVersion();

        // App-indexing client, connected in onStart and disconnected in onStop.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        loginSucceedReceiver = new LoginSucceedReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Three local broadcasts are matched by action string; each receiver is unregistered in
        // onDestroy.
        mLocalBroadcastManager.registerReceiver(loginSucceedReceiver, new IntentFilter("login_succeed_flag"));

        logoutReceiver = new LogoutReceiver();
        mLocalBroadcastManager.registerReceiver(logoutReceiver, new IntentFilter("logout_flag"));

        reloadReceiver = new ReloadReceiver();
        mLocalBroadcastManager.registerReceiver(reloadReceiver, new IntentFilter("reload_flag"));

        // The adapter constructor refills fragments, so this must happen before anything indexes
        // that list. An offscreen limit of 3 with 3 pages keeps every page attached.
        HomeListFragmentPagerAdapter adapter = new HomeListFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(FISH_HOME_FRAGMENT_COUNT);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 258) {
            if (resultCode == RESULT_OK) {
                radioGroup.get(FISH_HOME_ORDER_FRAGMENT).performClick();
            }
            fragments.get(FISH_HOME_ORDER_FRAGMENT).updateRequest();
        } else if (requestCode == 259) {
            if (resultCode == RESULT_OK) {
                fragments.get(FISH_HOME_ORDER_FRAGMENT).updateRequest();
            }
        } else if (requestCode == 261) {
            fragments.get(FISH_HOME_DISCOVERY_FRAGMENT).updateRequest();
        } else if (requestCode == 288) {
            trackViewMyPage(1);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button counts; unboxing menuMap.get throws if a button id is
        // missing from the map.
        if (isChecked) {
            switchButton(menuMap.get(buttonView.getId()));
        }
    }

    /**
     * Builds a completed VIEW action on the app's index name and URI; onStart and onStop each
     * build their own copy.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName(GlobalField.APP_INDEX_NAME)
                .setUrl(Uri.parse(GlobalField.APP_INDEX_URI))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .setObject(object)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }


    /**
     * Only the version check is handled; a body that SerializeUtils cannot turn into an
     * AppVersionBean is ignored.
     */
    @Override
    public void onHttpSuccess(int tag, String string) {
        switch (tag) {
            case TAG_UPDATE_APP_VERSION:
                AppVersionBean appVersionBean = SerializeUtils.fromJson(string, AppVersionBean.class);
                if (appVersionBean != null) {
                    responseData(appVersionBean);
                }
                break;
        }
    }

    /**
     * Shows the update dialog when the server's version number is higher than the installed one. A
     * missing or non-numeric version leaves appVersion at 0, so no dialog appears. After the user
     * has cancelled, the dialog returns only on a later calendar day and from 12:00 local time.
     * Example: cancel at 18:00 one day; at 09:00 the next day isSameDay is false but the hour is
     * 9, so nothing; at 13:00 the dialog shows.
     */
    private void responseData(AppVersionBean appVersionBean) {
        int currentVersion = ResourceUtils.getAppVersion(this);
        int appVersion = 0;

        if (appVersionBean != null) {
            try {
                if (appVersionBean.getApp_version() != null && appVersionBean.getApp_version().getApp_version() != null) {
                    appVersion = Integer.parseInt(appVersionBean.getApp_version()
                            .getApp_version());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Both values are written by clickCancelButton; until then oldTime defaults to 0.
        boolean isClick = (boolean) SharedPreferencesUtils.get("is_click_cancel_update_app", false);
        long oldTime = (long) SharedPreferencesUtils.get("click_cancel_update_app_time", 0L);
        Calendar oldCalendar = Calendar.getInstance(Locale.getDefault());
        oldCalendar.setTimeInMillis(oldTime);
        long currentTime = System.currentTimeMillis();
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.setTimeInMillis(currentTime);

        boolean isSameDay;
        // Same day means equal year and day of year in the default time zone.
        if (oldCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar
                .YEAR) && oldCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar
                .get(Calendar.DAY_OF_YEAR)) {
            isSameDay = true;
        } else {
            isSameDay = false;
        }

        int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        int currentSeconds = currentCalendar.get(Calendar.SECOND);

        if (currentVersion < appVersion) {
            if (!isClick) {
                showUpdateDialog(appVersionBean);
            } else {
                if (currentTime > oldTime && !isSameDay && currentHour >= 12 && currentSeconds
                        >= 0) {
                    showUpdateDialog(appVersionBean);
                }
            }
        }
    }


    @Override
    public void onHttpFailed(int tag, int errorCode, String error) {
        // A failed order-status request hides the order badge.
        switch (tag) {
            case TAG_ORDER_CURRENT_STATUS: {
                tvOrderBubble.setVisibility(View.GONE);
            }
            break;

        }
    }

    private void checkAppVersion() {
        // Tagged so onHttpSuccess can tell this reply apart.
        AgentClient.updateAppVersion(this, "in_app_upgrade", null, TAG_UPDATE_APP_VERSION);
    }

    /**
     * Both buttons log an in_app_upgrade event through a shared options map, with
     * is_clicked_download set to false for cancel and true for confirm.
     */
    private void showUpdateDialog(final AppVersionBean appVersionBean) {
        String message = appVersionBean.getApp_version().getDescription();
        String cancelTitle = ResourceUtils.getString(R.string
                .login_dialog_register_no_title_name);
        String confirmTitle = ResourceUtils.getString(R.string
                .fish_update_confirm);

        final TrackOptionsBean trackOptionsBean = new TrackOptionsBean();
        final HashMap<Object, Object> map = new HashMap<>();
        trackOptionsBean.event_name = "in_app_upgrade";

        AlertUtils.showNewDialog(this, "", message, cancelTitle, confirmTitle, new
                AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String
                            editText, boolean ischeckbos) {
                        clickCancelButton(map, trackOptionsBean);
                        dialog.dismiss();
                    }
                }, new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String
                            editText, boolean ischeckbos) {
                        clickConfirmButton(appVersionBean, map, trackOptionsBean);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Logs the confirm and opens the server's download URL.
     */
    private void clickConfirmButton(AppVersionBean appVersionBean, HashMap<Object, Object> map, TrackOptionsBean trackOptionsBean) {
        String downloadUrl = appVersionBean.getApp_version().getRedirect_download_url();
        map.put("is_clicked_download", true);
        trackOptionsBean
                .options = map;
        AnalyticsUtil.trackEvent(this, trackOptionsBean);
        downloadApk(downloadUrl);
    }

    /**
     * Records that the user declined and when, which responseData uses to hold the dialog back
     * until after noon on a later day.
     */
    private void clickCancelButton(HashMap<Object, Object> map, TrackOptionsBean trackOptionsBean) {
        map.put("is_clicked_download", false);
        trackOptionsBean
                .options = map;
        long time = System.currentTimeMillis();
        SharedPreferencesUtils.save("is_click_cancel_update_app", true);
        SharedPreferencesUtils.save("click_cancel_update_app_time", time);
        AnalyticsUtil.trackEvent(this, trackOptionsBean);
    }

    private void downloadApk(String url) {
        Uri downloadUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, downloadUri);
        // The URL is opened only when some activity can handle ACTION_VIEW for it; otherwise
        // nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the three receivers from initData; the null check covers a destroy before
        // initData reached the broadcast manager.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(loginSucceedReceiver);
            mLocalBroadcastManager.unregisterReceiver(logoutReceiver);
            mLocalBroadcastManager.unregisterReceiver(reloadReceiver);
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // A cancel-order message resets the application's goBack flag and reloads the order page,
        // skipped when viewPager is not bound.
        if ("message_event_for_cancel_order".equals(event.message)) {
            if (viewPager != null) {
                FishBaseApplication.getInstance().goBack = false;
                fragments.get(FISH_HOME_ORDER_FRAGMENT).updateRequest();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, exitByDoubleClick runs and super is skipped, so the default back handling in
        // onKeyDown does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pager adapter over the shared fragments list; the constructor clears it and adds new
     * fragments in page order. After a restore the FragmentManager can return an existing fragment
     * without calling getItem, so instantiateItem stores whatever it returns, keeping later
     * refresh calls aimed at the displayed instance.
     */
    private class HomeListFragmentPagerAdapter extends FragmentPagerAdapter {
        HomeListFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            //旅游、订单、设置
            fragments.clear();
            fragments.add(new HomePageFragment());
            fragments.add(new CustomerOrderFragment());
            fragments.add(new CustomerViewFragment());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FishBaseFragment fragment = (FishBaseFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the size of fragments.
            return FISH_HOME_FRAGMENT_COUNT;
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    private class LoginSucceedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A login_succeed_flag broadcast reloads the discovery page.
            fragments.get(FISH_HOME_DISCOVERY_FRAGMENT).updateRequest();
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewPager != null) {
                // A logout_flag broadcast tells the order fragment to refresh for the logged-out
                // state.
                fragments.get(FISH_HOME_ORDER_FRAGMENT).logoutRefresh();
            }
        }
    }

    private class ReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewPager != null) {
                // The cast relies on index 2 holding a CustomerViewFragment; coupons reload only
                // when that fragment has a coupon dialog.
                CustomerViewFragment customerViewFragment = (CustomerViewFragment) fragments.get(FISH_HOME_CUSTOMER_FRAGMENT);
                if (customerViewFragment != null && customerViewFragment.getCustomerCouponDialog() != null) {
                    customerViewFragment.getCustomerCouponDialog().reloadCoupon();
                }
            }
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switchButton(position);
            if (mState != position) {
                viewPager.setCurrentItem(mState, false);
            }
            if (position == FISH_HOME_CUSTOMER_FRAGMENT) {
                trackViewMyPage(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sends view_my_page with go_back set to the argument (0 on a page switch, 1 after request
     * 288); the responses are ignored.
     */
    private void trackViewMyPage(int event_name) {
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.go_back = event_name;
        trackEventBean.event_name = "view_my_page";
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String string) {

            }

            @Override
            public void onHttpFailed(int tag, int errorCode, String error) {

            }

            @Override
            public void onProgress(int uploadSize, int totalSize) {

            }
        }, trackEventBean);
    }

    /**
     * Sends view_order_list_page with the given order count and go_back 1; the responses are
     * ignored.
     */
    private void trackViewOrderListPage(int orderCount) {
        ViewOrderListPageTrackEvent viewOrderListPageTrackEvent = new ViewOrderListPageTrackEvent();
        viewOrderListPageTrackEvent.options.order_count = orderCount;
        viewOrderListPageTrackEvent.go_back = 1;
        viewOrderListPageTrackEvent.event_name = "view_order_list_page";
        AnalyticsUtil.trackEvent(new HttpClient.HttpClientInterface() {
            @Override
            public void onHttpSuccess(int tag, String string) {

            }

            @Override
            public void onHttpFailed(int tag, int errorCode, String error) {

            }

            @Override
            public void onProgress(int uploadSize, int totalSize) {

            }
        }, viewOrderListPageTrackEvent);
    }
}
