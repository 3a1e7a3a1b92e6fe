/*
 * The base screen lays out the shared frame, then lets subclasses place content through
 * addCenterView and addBottomView and react through overridable hooks. HTTP callbacks may arrive
 * on any thread; each is posted to the UI thread, runs its UI hook, then pops one progress show.
 * Progress shows are counted in dialogList, so overlapping requests close the dialog only when the
 * last one ends. The lifecycle methods tie in EventBus registration, page statistics and the
 * dismissal of every dialog the screen holds.
 */
package com.raldadex.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.customer.CountryCodeDialog;
import com.raldadex.activity.customer.CustomerApplySpecialDrawBackDialog;
import com.raldadex.activity.customer.CustomerHelpDialog;
import com.raldadex.activity.customer.CustomerPriceDetailDialog;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.view.CustomToast;
import com.raldadex.view.FishLoadingView;
import com.raldadex.view.ProgressLoading;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.BaseActivity;
import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.ScreenUtils;

/**
 * Activity 基类, the counterpart of FishBaseDialog, FishBaseLayer, FishBaseWindow and
 * FishBaseFragment: the frame of R.layout.base (title bar, center, bottom and front views, reload
 * and loading views), HTTP callbacks re-posted to the UI thread, page statistics, the result
 * handed back on finish and the dialogs a screen opens.
 */
public abstract class FishBaseActivity extends BaseActivity implements HttpClient.HttpClientInterface {

    /**
     * Back pressed twice within this many milliseconds leaves the screen.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * Request code of the sign-in screen opened by GlobalData.isLogin(activity, view).
     */
    private static final int REQUEST_CODE_SIGN_IN = 256;

    /**
     * These ids come from R.layout.base. initBaseView uses topLeftView, topRightView, btnUpdate
     * and fishLoadingView right after setContentView, so those fields must be bound by then.
     */
    @FindViewById(id = R.id.rly_base)
    public RelativeLayout baseView;
    @FindViewById(id = R.id.rll_base_top)
    public ViewGroup layoutTop;
    @FindViewById(id = R.id.btn_title_left)
    public Button topLeftView;
    @FindViewById(id = R.id.btn_title_right)
    public Button topRightView;
    @FindViewById(id = R.id.btn_title_menu)
    public Button topRightTipsView;
    @FindViewById(id = R.id.btn_title)
    public Button topTitle;
    @FindViewById(id = R.id.tv_title_down)
    public TextView textViewTitleDown;
    @FindViewById(id = R.id.view_base_line)
    public View topLine;
    @FindViewById(id = R.id.pb_refresh)
    public ProgressBar progressBar;
    /**
     * The plain title (btn_title and tv_title_down) and the two-line title that a screen shows
     * instead of it (tvFirstTitle over tvSecondTitle, with ivTopCenterIcon beside them).
     */
    @FindViewById(id = R.id.layout_base_top_rl_default_title_container)
    public RelativeLayout rlDefaultTitleContainer;
    @FindViewById(id = R.id.layout_base_top_rl_title_whole_container)
    public RelativeLayout rlTitleWholeContainer;
    @FindViewById(id = R.id.layout_base_top_tv_first_title)
    public TextView tvFirstTitle;
    @FindViewById(id = R.id.layout_base_top_tv_second_title)
    public TextView tvSecondTitle;
    @FindViewById(id = R.id.layout_base_top_iv_center_icon)
    public ImageView ivTopCenterIcon;
    @FindViewById(id = R.id.rll_base_bottom)
    public RelativeLayout layoutBottom;
    @FindViewById(id = R.id.rll_base_blewcenter)
    public RelativeLayout layoutBottomCenter;
    @FindViewById(id = R.id.rll_base_front)
    public RelativeLayout layoutFront;
    @FindViewById(id = R.id.rll_base_update)
    public RelativeLayout rlyUpdate;
    @FindViewById(id = R.id.btn_base_load)
    public Button btnUpdate;
    @FindViewById(id = R.id.rlv_base_loading)
    public FishLoadingView fishLoadingView;

    /**
     * Null until addCenterView runs; the update and loading toggles below dereference it.
     */
    public View centerView;
    public View bottomView;
    public Animation animationShow;
    public Animation animationHide;
    public boolean isShowProgress = false;
    /**
     * Start of a page load, reported by StatisticsUtil.onPageLoading; 0 when none is running.
     */
    public long start_time = 0;

    /**
     * While true, finish hands back a result: RESULT_OK or RESULT_CANCELED for isUpdate true or
     * false, RESULT_FIRST_USER while isUpdate is null, with the intent of setPassintent. A screen
     * that sets its own result clears it first.
     */
    public boolean isSuperUpdate = true;
    /**
     * Three states: true, false, or null when not set. Each gives a different result code in
     * finish.
     */
    public Boolean isUpdate = null;
    /**
     * When null, finish hands back an empty Intent.
     */
    private Intent passintent;

    /**
     * The view whose click needed a login; it is clicked again once the sign-in screen returns
     * with the user logged in.
     */
    public View willPerformClickView;

    public FishMenuDialog fishMenuDialog;
    public FishShareDialog fishShareDialog;
    public FishRecommendDialog fishRecommendDialog;
    public CustomerPriceDetailDialog customerDialog;
    public CustomerHelpDialog customerHelpDialog;
    public CountryCodeDialog countryCodeDialog;
    public CustomerApplySpecialDrawBackDialog applySpecialdrawbackDialog;

    /**
     * One toast per screen, kept with the text of its first call and dismissed when the screen is
     * destroyed.
     */
    private CustomToast loading;
    private ProgressLoading dialog;
    /**
     * One entry per showLoading not yet matched by a hideLoading; only its size matters.
     */
    private ArrayList<String> dialogList = new ArrayList<>();
    /**
     * elapsedRealtime of the back press that last showed the toast; 0 before the first one.
     */
    private long exitTime = 0;

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered first in onDestroy, so events reach the screen only
        // while it is alive.
        EventBus.getDefault().register(this);
        initBaseView();
    }

    /**
     * Loads R.layout.base; a screen with a layout of its own overrides it.
     */
    public void initBaseView() {
        setContentView(R.layout.base);
        topLeftView.setVisibility(View.GONE);
        topRightView.setVisibility(View.GONE);
        topLeftView.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        fishLoadingView.setImageView(R.drawable.icon_loadingfish_grey, R.drawable.icon_loadingfish_blue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        StatisticsUtil.onPageStart(getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenUtils.hideSoftKeyboard(this);
        MobclickAgent.onPageEnd(getPageName());
        StatisticsUtil.onPageEnd(getPageName());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // All dialog fields are handed over in one call, including ones that were never created.
        FishBaseDialog.dismiss(fishMenuDialog, fishShareDialog, fishRecommendDialog, customerDialog,
                customerHelpDialog, countryCodeDialog, applySpecialdrawbackDialog);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The greenrobot EventBus of this package finds subscribers by their onEvent method names and
     * refuses to register a class without one, so this empty method lets every screen register.
     */
    public void onEvent(MessageEvent event) {
    }

    /**
     * Hands back the result described at isSuperUpdate, then closes.
     */
    @Override
    public void finish() {
        if (isSuperUpdate) {
            // For example, isUpdate false gives RESULT_CANCELED and null gives RESULT_FIRST_USER.
            // Either way the caller also gets passintent or an empty Intent.
            int resultCode = isUpdate == null ? RESULT_FIRST_USER : (isUpdate ? RESULT_OK : RESULT_CANCELED);
            setResult(resultCode, passintent != null ? passintent : new Intent());
        }
        super.finish();
    }

    public void setUpdate(Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setPassintent(Intent passintent) {
        this.passintent = passintent;
    }

    /**
     * What the left title button does; a screen overrides it to close another way.
     */
    public void closeSelf() {
        finish();
    }

    /**
     * For the home screen's back key: the first press only tells how to leave, a second one
     * within two seconds finishes.
     */
    public void exitByDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a first press at 10000 ms stores 10000 and shows the toast. A press at 11500 ms
        // is 1500 ms later, within 2000, so the screen finishes. A press at 12500 ms instead would
        // be 2500 ms later, so it shows the toast again and restarts the window.
        if (exitTime == 0 || now - exitTime > EXIT_INTERVAL) {
            exitTime = now;
            AlertUtils.showToast(this, getStringMethod(R.string.fish_exit_by_double_click));
        } else {
            finish();
        }
    }

    /**
     * Called before super.onCreate, while the window can still be changed.
     */
    public void fullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Data a dialog or window hands to its screen; a rating written in FishWebViewDialog asks
     * for a refresh.
     */
    public void updateBaseData(HashMap<String, Object> map) {
        // Boolean.TRUE.equals also covers a missing key or a value that is not a Boolean; both
        // skip the refresh.
        if (map != null && Boolean.TRUE.equals(map.get(FishWebViewDialog.KEY_GET_WILL_UPDATE))) {
            updateBaseView();
        }
    }

    /**
     * Empty by default; screens override it to reload after a dialog or window changed their data.
     */
    public void updateBaseView() {
    }

    /**
     * Empty by default; override it to repeat the page's request when the reload button is
     * pressed.
     */
    public void updateRequest() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN && willPerformClickView != null) {
            // The field is cleared before the click so that a click needing login again can store
            // its view afresh. Without a login the view is dropped.
            View view = willPerformClickView;
            willPerformClickView = null;
            if (GlobalData.isLogin()) {
                view.performClick();
            }
        }
    }

    /**
     * Back closes an open front view first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // layoutFront may be null, so it is checked before its visibility is read.
        if (keyCode == KeyEvent.KEYCODE_BACK && layoutFront != null
                && layoutFront.getVisibility() == View.VISIBLE) {
            hideFrontView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Title, menu and reload clicks are handled here; any other id falls through to
        // BaseActivity.onClick.
        switch (v.getId()) {
            case R.id.btn_title_left:
                closeSelf();
                break;
            case R.id.btn_title_menu:
                // Created on the first press and reused after that; onDestroy dismisses it.
                if (fishMenuDialog == null) {
                    fishMenuDialog = new FishMenuDialog(this);
                }
                fishMenuDialog.show();
                break;
            case R.id.btn_base_load:
                hideUpdateView();
                updateRequest();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void showMenuView() {
        topRightTipsView.setVisibility(View.VISIBLE);
        // Uses the icon resource in its own colours, unlike the tinted copy in changeMoreMenuView.
        topRightTipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_quickmenu, 0);
        topRightTipsView.setOnClickListener(this);
    }

    /**
     * Shows the quick-menu button, blue over a title bar of the screen's own (true) and white over
     * a picture (false).
     */
    public void changeMoreMenuView(boolean isOverTitle) {
        // mutate gives this button its own copy, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.icon_quickmenu).mutate();
        icon.setColorFilter(getColorMethod(isOverTitle ? R.color.fish_color_blue : R.color.white),
                PorterDuff.Mode.SRC_IN);
        topRightTipsView.setVisibility(View.VISIBLE);
        topRightTipsView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        topRightTipsView.setOnClickListener(this);
    }


    public void addCenterView(int layoutId, Class<?> tClass) {
        // Inflated without a parent, so the root's XML layout params are dropped; addCenterView
        // supplies MATCH_PARENT in both directions.
        addCenterView(LayoutInflater.from(this).inflate(layoutId, null), tClass);
    }

    /**
     * Puts the content between the title bar and the bottom area, at index 1 so that the loading,
     * reload and front views draw over it, then binds the @Bind fields of the screen and the
     * @FindViewById fields of tClass.
     */
    public void addCenterView(View view, Class<?> tClass) {
        centerView = view;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Placed below the title bar include and above the bottom area.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rll_base_blewcenter);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.include);
        baseView.addView(centerView, 1, layoutParams);
        ButterKnife.bind(this);
        initFindViewById(baseView, tClass);
    }

    public void addBottomView(int layoutId, Class<?> tClass) {
        bottomView = LayoutInflater.from(this).inflate(layoutId, null);
        // Clears the container first, so a second call replaces the bottom view; bottomView always
        // points at the latest one.
        layoutBottomCenter.removeAllViews();
        layoutBottomCenter.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initFindViewById(layoutBottomCenter, tClass);
    }


    /**
     * Loads both bottom-sheet animations with the same duration in milliseconds.
     */
    public void initAnimation(long duration) {
        animationShow = AnimationUtils.loadAnimation(this, R.anim.wheel_bottom_to);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.wheel_bottom_out);
        // These durations override any set in the animation XML.
        animationShow.setDuration(duration);
        animationHide.setDuration(duration);
    }

    /**
     * Dims the screen while a popup window is open; hidePopBgAnimation brings it back.
     */
    public void showPopBgAnimation() {
        animateWindowAlpha(1f, 0.5f);
    }

    public void hidePopBgAnimation() {
        animateWindowAlpha(0.5f, 1f);
    }

    private void animateWindowAlpha(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // 300 ms. Each frame writes the value into the window's alpha, and setAttributes is needed
        // for the change to take effect.
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    public void titleChangeToTravel() {
        setTitleBarColor(R.color.fish_color_white);
        topLeftView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topTitle.setTextColor(getColorMethod(R.color.fish_color_black));
        textViewTitleDown.setTextColor(getColorMethod(R.color.fish_color_tgray));
        topRightView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topLine.setVisibility(View.VISIBLE);
        topLine.setBackgroundColor(getColorMethod(R.color.fish_tips_gray));
    }

    public void hideTopView() {
        layoutTop.setVisibility(View.GONE);
    }



    /**
     * The front layer becomes GONE only when its exit animation ends.
     */
    public void hideFrontView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.wheel_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation from the layer before hiding it.
                layoutFront.clearAnimation();
                layoutFront.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layoutFront.startAnimation(animation);
    }


    /**
     * An empty or null text leaves the subtitle as it was.
     */
    public void setTitleDownString(String titleDown) {
        if (!TextUtils.isEmpty(titleDown)) {
            textViewTitleDown.setVisibility(View.VISIBLE);
            textViewTitleDown.setText(titleDown);
        }
    }

    public void setTitleString(String title) {
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleString(int title) {
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the text so only the icon shows; setTopLeftViewText clears the icon in turn.
     */
    public void setTopLeftView(int id) {
        topLeftView.setText("");
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    public void setTopLeftViewText(String text) {
        topLeftView.setText(text);
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    public void setTopLeftViewTextColor(int id) {
        topLeftView.setTextColor(ResourceUtils.getColor(id));
    }


    public void setTopRightView(int id) {
        topRightView.setText("");
        // The icon goes on the right side, mirroring setTopLeftView.
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    public void setTopRightViewText(String text) {
        topRightView.setText(text);
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topRightView.setVisibility(View.VISIBLE);
    }


    public void setTitleBarColor(int resId) {
        layoutTop.setBackgroundColor(ResourceUtils.getColor(resId));
    }

    /**
     * Needs centerView, which exists only after addCenterView.
     */
    public void showUpdateView() {
        // The visibility test runs on the calling thread. The change is posted with runOnUiThread,
        // which runs it at once when already on the UI thread.
        if (rlyUpdate.getVisibility() != View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE rather than GONE, so the center keeps its place in the layout
                    // while it is covered.
                    centerView.setVisibility(View.INVISIBLE);
                    rlyUpdate.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideUpdateView() {
        if (rlyUpdate.getVisibility() != View.GONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.VISIBLE);
                    rlyUpdate.setVisibility(View.GONE);
                }
            });
        }
    }

    public void showFishLoadingView() {
        if (fishLoadingView.getVisibility() != View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.INVISIBLE);
                    fishLoadingView.startAnimation();
                    fishLoadingView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideFishLoadingView() {
        if (fishLoadingView.getVisibility() != View.GONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.VISIBLE);
                    fishLoadingView.stopAnimation();
                    fishLoadingView.setVisibility(View.GONE);
                }
            });
        }
    }



    private void hideTopLoading() {
        // Null when the layout in use has no pb_refresh.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void hideTopProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideTopLoading();
            }
        });
    }

    /**
     * Pushes one showProgress, on the UI thread. The dialog is made once, so the text of the first
     * call sticks.
     */
    public void showLoading(String str, BaseActivity baseActivity) {
        // Example: showProgress twice, then hideProgress once, leaves the dialog up; the second
        // hideProgress closes it.
        dialogList.add("showProgress");
        if (dialog == null) {
            dialog = new ProgressLoading(baseActivity, str);
        }
        dialog.show();
    }

    /**
     * Pops one showProgress; the dialog closes once every show has been matched. Call it on the
     * UI thread, or use hideProgress.
     */
    public void hideLoading() {
        // size is the last index. On an empty list it is -1 and nothing is removed, so extra hides
        // change nothing.
        int size = dialogList.size() - 1;
        if (size >= 0) {
            dialogList.remove(size);
        }
        // The dialog closes only once the count is back to zero.
        if (dialog != null && dialog.isShowing() && dialogList.isEmpty()) {
            dialog.dismiss();
        }
    }

    public void showProgress(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(str, FishBaseActivity.this);
            }
        });
    }

    public void showProgress() {
        showProgress(null);
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    public void showJumpLoading(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading == null) {
                    LogUtils.print("开始");
                    loading = new CustomToast(FishBaseActivity.this, str);
                }
                loading.show();
            }
        });
    }

    public void showJumpLoading() {
        showJumpLoading(null);
    }

    public void hideJumpLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a toast that is showing, so repeated hides do nothing.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    @Override
    public void onNetRequestError(final int tag, final int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Network errors go straight to onHttpFailedUI with an empty message; unlike
                // onHttpFailed, there is no 401 check.
                onHttpFailedUI(tag, errorCode, "");
                // This already runs on the UI thread, so the hides posted by these calls run at
                // once.
                hideProgress();
                hideTopProgress();
            }
        });
    }

    @Override
    public void onNetRequestSuccess(int tag, String string) {
        // Both success callbacks share one path.
        postHttpSuccess(tag, string);
    }

    @Override
    public void onHttpSuccess(int tag, String string) {
        postHttpSuccess(tag, string);
    }

    /**
     * Any thread; onHttpSuccessUI runs on the UI thread, then one progress of each kind is popped.
     */
    private void postHttpSuccess(final int tag, final String string) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHttpSuccessUI(tag, string);
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * A 401 never reaches onHttpFailedUI: a logged-in user is logged out and told so. Any other
     * code goes to onHttpFailedUI on the UI thread. Progress is popped in both cases.
     */
    @Override
    public void onHttpFailed(final int tag, final int errorCode, final String erro) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorCode == HttpClient.CODE_UNAUTHORIZED) {
                    if (GlobalData.isLogin()) {
                        GlobalData.logOut(FishBaseActivity.this);
                        AlertUtils.showToastView(FishBaseActivity.this, 0,
                                getStringMethod(R.string.http_login_failure));
                    }
                } else {
                    onHttpFailedUI(tag, errorCode, erro);
                }
                hideProgress();
                hideTopProgress();
            }
        });
    }

    @Override
    public void onProgress(final int progress, final int length) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onProgressUI(progress, length);
            }
        });
    }

    public void onProgressUI(int progress, int length) {
    }

    /**
     * Empty hooks; overrides always run on the UI thread.
     */
    public void onHttpSuccessUI(int tag, String string) {
    }

    /**
     * Default failure handling goes through AppUtils; overrides replace it.
     */
    public void onHttpFailedUI(int tag, int errorCode, String erro) {
        // Passes this screen with the code and message; the tag is not used.
        AppUtils.onHttpFailedUI(this, errorCode, erro);
    }

    public int getColorMethod(int id) {
        return ResourceUtils.getColor(id);
    }

    public String getStringMethod(int id) {
        return ResourceUtils.getString(id);
    }
}
