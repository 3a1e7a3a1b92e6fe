/*
 * Abstract base for popup-window screens: it builds one shared frame layout (a title bar, a centre
 * area, a bottom bar, a front overlay, a reload panel and a loading view) and gives subclasses
 * methods to fill and style those areas. Subclasses call init first, then the add*View methods to
 * inflate their own layouts into the frame, and override the *UI hooks to react to HTTP results.
 * Every HTTP and progress callback is posted to the UI thread, runs the matching hook, and then
 * releases one entry from each of the two loading counters. show and dismiss open and close the
 * popup, and each showing is reported as a page to two analytics trackers under getPageName.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.view.CustomToast;
import com.raldadex.view.FishLoadingView;
import com.raldadex.view.ProgressLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.BaseActivity;
import quabelia.architecture.base.BaseLayer;
import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.view.ShowPopupView;

public abstract class FishBaseLayer extends BaseLayer implements HttpClient.HttpClientInterface {
    /**
     * One CustomToast per layer, built with the layer's activity and the first message; later
     * messages are ignored.
     */
    private CustomToast loading;
    /**
     * Each of the public fields animId, isRunning, isFrist, isShowProgress and isLoading is only
     * declared here, and this class never reads or writes it after initialisation.
     */
    public int animId;
    @FindViewById(id = R.id.rly_base)
    public RelativeLayout baseView;
    public View bottomView;
    public Animation animationHide;
    public Animation animationShow;
    public View frontView;
    /**
     * Main blocking dialog. It is created lazily with the message of the first showProgress call
     * and then reused, so messages passed to later calls are not applied.
     */
    private ProgressLoading dialog;
    /**
     * Separate dialog for image work. It is created with a null message and is not
     * reference-counted like dialog.
     */
    private ProgressLoading dialogImage;
    /**
     * Acts as a counter for dialog: each showLoading adds one entry and each hideLoading removes
     * one. The dialog is dismissed only when the list becomes empty, so overlapping requests keep
     * it open until the last one finishes.
     */
    private ArrayList<String> dialogList = new ArrayList<>();
    /**
     * Same counting scheme as dialogList, but it controls the visibility of progressBar in the
     * title area.
     */
    private ArrayList<String> topDialogList = new ArrayList<>();
    public boolean isRunning = false;
    public boolean isFrist = true;
    public boolean isShowProgress = false;
    public boolean isLoading = false;
    //popup是否调用setOnDismissListener接口
    private boolean isSetOnDismissListener = false;
    /**
     * Guards init so the base layout is inflated and wired only once, even if init is called
     * again.
     */
    private boolean isInit = false;
    @FindViewById(id = R.id.rlv_base_loading)
    public FishLoadingView fishLoadingView;
    /***
     * 顶部标题栏
     */
    @FindViewById(id = R.id.view_base_line)
    public View topLine;
    @FindViewById(id = R.id.tv_title_down)
    public TextView textViewTitleDown;
    @FindViewById(id = R.id.btn_title)
    public Button topTitle;
    @FindViewById(id = R.id.btn_title_left)
    public Button topLeftView;
    @FindViewById(id = R.id.btn_title_menu)
    public Button topRightTipsView;
    @FindViewById(id = R.id.btn_title_right)
    public Button topRightView;
    @FindViewById(id = R.id.rll_base_top)
    public ViewGroup layoutTop;
    public View topView;
    /***
     * 中间 底部栏
     */
    @FindViewById(id = R.id.rll_base_bottom)
    public RelativeLayout layoutBottom;
    @FindViewById(id = R.id.rll_base_blewcenter)
    public RelativeLayout layoutBottomCenter;
    public View centerView;
    /***
     * 更新页面
     */
    @FindViewById(id = R.id.rll_base_update)
    public RelativeLayout rlyUpdate;
    @FindViewById(id = R.id.btn_base_back)
    public Button btnBackground;
    /***
     * 顶层View
     */
    @FindViewById(id = R.id.rll_base_front)
    public RelativeLayout layoutFront;

    @FindViewById(id = R.id.iv_base_bg)
    public ImageView imageViewBg;
    @FindViewById(id = R.id.btn_base_load)
    public Button btnUpdate;

    @FindViewById(id = R.id.pb_refresh)
    public ProgressBar progressBar;

    private OnBaseWindowDismissListener onBaseWindowDismissListener;

    public FishBaseLayer(FishBaseActivity activity) {
        super(activity);
    }

    /**
     * Must run before any other method that touches the annotated view fields, since
     * setContentView is what fills them. Both side title buttons start hidden and are shown only
     * by the setTop*View methods. The root is sized to getFullScreenHeight instead of
     * MATCH_PARENT.
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            setContentView(R.layout.base);
            topLeftView.setVisibility(View.GONE);
            topRightView.setVisibility(View.GONE);
            topLeftView.setOnClickListener(this);
            btnUpdate.setOnClickListener(this);
            btnBackground.setOnClickListener(this);
            baseView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFullScreenHeight()));
            fishLoadingView.setImageView(R.drawable.icon_loadingfish_grey, R.drawable.icon_loadingfish_blue);
        }
    }

    public void setWindowAnimation(int animId_show, int animId_hide) {
        // Does nothing when the layer has no popup window yet.
        if (getPopupWindow() != null) {
            getPopupWindow().setAnimationShow(animId_show);
            getPopupWindow().setAnimationHide(animId_hide);
        }
    }

    /**
     * Narrows the result to FishBaseActivity, the type the constructor requires, so that onClick
     * and show(int) can reach its layoutFront and fishMenuDialog.
     */
    @Override public FishBaseActivity getBaseActivity() {
        return (FishBaseActivity) super.getBaseActivity();
    }

    /**
     * Called by onClick after the reload button hides the update panel; it does nothing here, so a
     * subclass must override it to actually repeat its request.
     */
    public void updateRequest() {
    }

    /***
     * 全屏显示区域的高度（屏幕高度减去状态栏高度）
     */
    public int getFullScreenHeight() {
        // For example, a 1920-pixel screen with a cached bar height of 72 gives a layer 1848
        // pixels tall.
        return ScreenUtils.getScreenHeight() - SharedPreferencesUtils.CacheDataUtils.getBarHeight();
    }

    /**
     * Used as the page key for both analytics start and end events in show, so the value should
     * stay the same for the whole time the popup is open.
     */
    public abstract String getPageName();

    public void showMenuView() {
        topRightTipsView.setVisibility(View.VISIBLE);
        // Puts the menu icon on the right side of the button. Clicks go to the btn_title_menu case
        // of onClick.
        topRightTipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_quickmenu, 0);
        topRightTipsView.setOnClickListener(this);
    }

    /**
     * Replaces anything already in the title container, then runs initFindViewById over that
     * container with class c.
     */
    public void addTopView(int layoutId, Class<?> c) {
        topView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutTop.removeAllViews();
        layoutTop.addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initFindViewById(layoutTop, c);
    }

    /**
     * Unlike the other add methods, this one does not clear earlier content, so each call inserts
     * another view into baseView. Index 1 and the ABOVE/BELOW rules place it between the title
     * include and the bottom-centre bar. The update and loading methods hide and restore
     * centerView, so this must be called before them.
     */
    public void addCenterView(int layoutId, Class<?> c) {
        centerView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.rll_base_blewcenter);
        params.addRule(RelativeLayout.BELOW, R.id.include);
        baseView.addView(centerView, 1, params);
        initFindViewById(baseView, c);
    }

    /**
     * Replaces the contents of the bottom-centre container and wraps the new view's height.
     */
    public void addBottomView(int layoutId, Class<?> c) {
        bottomView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutBottomCenter.removeAllViews();
        layoutBottomCenter.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initFindViewById(layoutBottomCenter, c);
    }

    /**
     * Fills the front overlay at full size. The overlay stays at whatever visibility it already
     * has until showFrontView is called.
     */
    public void addFrontView(int layoutId, Class<?> c) {
        frontView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutFront.removeAllViews();
        layoutFront.addView(frontView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initFindViewById(layoutFront, c);
    }

    /**
     * The duration is in milliseconds and overrides the timing in both animation resources, for
     * example initAnimation(300) makes both slides last 300 ms.
     */
    public void initAnimation(int duration) {
        animationShow = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_to);
        animationHide = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        animationShow.setDuration(duration);
        animationHide.setDuration(duration);
    }

    /**
     * Switches the title bar to a light style: white background, black title, grey subtitle, blue
     * side buttons and a visible grey divider line.
     */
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

    public void showTopView() {
        layoutTop.setVisibility(View.VISIBLE);
    }

    public void hideBottomView() {
        layoutBottom.setVisibility(View.GONE);
    }

    /**
     * Makes the overlay visible before the slide-in starts, so it animates in from the bottom.
     */
    public void showFrontView() {
        layoutFront.setVisibility(View.VISIBLE);
        layoutFront.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(), R.anim.anim_in_from_bottom));
    }

    /**
     * Visibility is set to GONE only in onAnimationEnd, so the overlay stays on screen while it
     * slides out. clearAnimation runs first so the finished animation is not left attached to the
     * view.
     */
    public void hideFrontView() {
        Animation an = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutFront.clearAnimation();
                layoutFront.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutFront.startAnimation(an);
    }

    public void showTopLine(int id) {
        topLine.setBackgroundResource(id);
        topLine.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty text leaves the subtitle exactly as it was, including its visibility. There
     * is no way to hide it through this method.
     */
    public void setTitleDownString(String text) {
        if (!TextUtils.isEmpty(text)) {
            textViewTitleDown.setVisibility(View.VISIBLE);
            textViewTitleDown.setText(text);
        }
    }

    public void setTitleString(String text) {
        topTitle.setText(text);
        topTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleString(int id) {
        topTitle.setText(id);
        topTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int id) {
        topTitle.setTextColor(ResourceUtils.getColor(id));
    }

    public void setTitleBg(int id) {
        topTitle.setBackgroundResource(id);
    }

    /**
     * Shows the button as an icon only: the text is cleared and the drawable goes on the left.
     * setTopLeftViewText does the opposite and removes all drawables.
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

    public void setTopLeftViewBg(int id) {
        topLeftView.setBackgroundResource(id);
    }

    /**
     * Works like setTopLeftView, but the icon is placed on the right side of the button.
     */
    public void setTopRightView(int id) {
        topRightView.setText("");
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    public void setTopRightViewText(String text) {
        topRightView.setText(text);
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    public void setTopRightViewBg(int id) {
        topRightView.setBackgroundResource(id);
    }

    public void setTitleBarColor(int id) {
        layoutTop.setBackgroundColor(ResourceUtils.getColor(id));
    }


    /**
     * The visibility check runs on the calling thread, while the change is posted to the UI
     * thread. The centre view is set INVISIBLE, not GONE, so it keeps its layout space under the
     * reload panel.
     */
    public void showUpdateView() {
        if (rlyUpdate.getVisibility() != View.VISIBLE) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.INVISIBLE);
                    rlyUpdate.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Restores the centre view and removes the reload panel. The btn_base_load click also calls it
     * before updateRequest.
     */
    public void hideUpdateView() {
        if (rlyUpdate.getVisibility() != View.GONE) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.VISIBLE);
                    rlyUpdate.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts the loading view's animation and covers the centre view. hideFishLoadingView stops
     * the animation again, so each show should be matched by a hide.
     */
    public void showFishLoadingView() {
        if (fishLoadingView.getVisibility() != View.VISIBLE) {
            getBaseActivity().runOnUiThread(new Runnable() {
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
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.VISIBLE);
                    fishLoadingView.stopAnimation();
                    fishLoadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * There is no counting here: any number of showImageProgress calls is closed by a single
     * hideImageProgress.
     */
    public void showImageProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogImage == null) {
                    dialogImage = new ProgressLoading(getBaseActivity(), null);
                }
                dialogImage.show();
            }
        });
    }

    public void hideImageProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });
    }

    /**
     * Must run on the UI thread. showTopProgress is the public entry point that posts it there.
     */
    private void showTopLoading() {
        topDialogList.add("showProgress");
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A hide with no pending show removes nothing but still hides the bar, because the list is
     * empty. After two shows, the first hide leaves one entry and the bar stays visible; the
     * second hide empties the list and hides it.
     */
    private void hideTopLoading() {
        int size = topDialogList.size() - 1;
        if (size >= 0) {
            topDialogList.remove(size);
        }
        if (progressBar != null) {
            if (topDialogList.isEmpty()) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    public void showTopProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTopLoading();
            }
        });
    }

    public void hideTopProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideTopLoading();
            }
        });
    }

    /**
     * Must run on the UI thread. Every call adds a count entry, even when the dialog is already
     * showing.
     */
    private void showLoading(String msg, BaseActivity activity) {
        dialogList.add("showProgress");
        if (dialog == null) {
            dialog = new ProgressLoading(activity, msg);
        }
        dialog.show();
    }

    /**
     * The count is popped even when the dialog is not showing. The dialog is dismissed only once
     * the count reaches zero.
     */
    private void hideLoading() {
        int size = dialogList.size() - 1;
        if (size >= 0) {
            dialogList.remove(size);
        }
        if (dialog != null && dialog.isShowing()) {
            if (dialogList.isEmpty()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Posts to the UI thread, so it can be called from a background request thread. Every call
     * must be matched by exactly one hideProgress, or by one HTTP callback, for the dialog to
     * close.
     */
    public void showProgress(final String msg) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                showLoading(msg, getBaseActivity());
            }
        });
    }

    public void showProgress() {
        this.showProgress(null);
    }

    public void hideProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * The message is used only when the layer's toast is first created.
     */
    public void showJumpLoading(final String msg) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (loading == null) {
                    LogUtils.print("开始");
                    loading = new CustomToast(getBaseActivity(), msg);
                }
                loading.show();
            }
        });
    }

    public void showJumpLoading() {
        this.showJumpLoading(null);
    }

    public void hideJumpLoading() {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Passes an empty error message to onHttpFailedUI. Like every callback below, it then pops one
     * entry from both the dialog counter and the top-bar counter, whichever indicator the request
     * actually used.
     */
    public void onNetRequestError(final int TAG, final int errorCode) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                onHttpFailedUI(TAG, errorCode, "");
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Runs onHttpSuccessUI before releasing the loading counters, so the hook executes while the
     * indicators are still showing.
     */
    public void onNetRequestSuccess(final int TAG, final String responseString) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                onHttpSuccessUI(TAG, responseString);
                hideProgress();
                hideTopProgress();
            }
        });

    }

    @Override public void onHttpSuccess(final int tag, final String responseString) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                onHttpSuccessUI(tag, responseString);
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * An unauthorized code never reaches onHttpFailedUI. If the user was logged in, they are
     * logged out and shown a session-expired toast; if not, the failure is dropped silently. Every
     * other error code is passed to onHttpFailedUI. In all cases the loading counters are released
     * afterwards.
     */
    @Override public void onHttpFailed(final int tag, final int errorCode, final String erro) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                if(errorCode == HttpClient.CODE_UNAUTHORIZED){//未登录
                    if(GlobalData.isLogin()){//并且之前登录过  登录已失效
                        GlobalData.logOut(getBaseActivity());
                        AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.http_login_failure));
                    }
                }else {
                    onHttpFailedUI(tag, errorCode, erro);
                }
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Only moves the progress report to the UI thread. It does not touch the loading counters.
     */
    public void onProgress(final int progress, final int length) {
        getBaseActivity().runOnUiThread(new Runnable() {
            public void run() {
                onProgressUI(progress, length);
            }
        });
    }

    /**
     * Called on the UI thread with the values given to onProgress. It does nothing by default.
     */
    public void onProgressUI(int progress, int length) {

    }

    public void onHttpSuccessUI(int tag, String responseString) {

    }

    /**
     * The default handling is AppUtils.onHttpFailedUI. An override that does not call super
     * replaces that handling entirely.
     */
    public void onHttpFailedUI(int tag, int errorCode, String erro) {
        AppUtils.onHttpFailedUI(getBaseActivity(), errorCode, erro);

    }

    public int getColorMethod(int id) {
        return ResourceUtils.getColor(id);
    }

    public String getStringMethod(int id) {
        return ResourceUtils.getString(id);
    }

    public int getDimensionPixelSize(int id) {
        return ResourceUtils.getDimenPix(id);
    }

    /**
     * Does nothing when there is no popup window. Any exception thrown while showing is logged and
     * swallowed. The dismiss listener is installed only on the first show, guarded by
     * isSetOnDismissListener, so later shows reuse it. Page-start events are sent after the window
     * is shown and the external listener has been notified.
     */
    public void show(ViewGroup parent, int gravity, int x, int y) {
        try {
            if (getPopupWindow() != null) {
                getPopupWindow().showAtLocation(parent, gravity, x, y);
                if (onBaseWindowDismissListener != null) {
                    onBaseWindowDismissListener.show();
                }
                if (!isSetOnDismissListener) {
                    isSetOnDismissListener = true;
                    getPopupWindow().setOnDismissListener(new ShowPopupView.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Page-end events are reported before the external onDismiss callback
                            // runs, mirroring the order used at page start.
                            MobclickAgent.onPageEnd(getPageName());
                            StatisticsUtil.onPageEnd(getPageName());
                            if (onBaseWindowDismissListener != null) {
                                onBaseWindowDismissListener.onDismiss();
                            }
                        }
                    });
                }
                MobclickAgent.onPageStart(getPageName());
                StatisticsUtil.onPageStart(getPageName());
            }
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one, and null stops the
     * notifications.
     */
    public void setOnBaseWindowDismissListener(OnBaseWindowDismissListener onBaseWindowDismissListener) {
        this.onBaseWindowDismissListener = onBaseWindowDismissListener;
    }

    /**
     * Anchors the popup to the activity's front layout with no offset.
     */
    public void show(int gravity) {
        show(getBaseActivity().layoutFront, gravity, 0, 0);
    }

    /**
     * Safe to call when no popup exists, and exceptions are logged rather than thrown. The dismiss
     * listener set in show then records the page end.
     */
    public void dismiss() {
        try {
            if (getPopupWindow() != null) {
                getPopupWindow().dismiss();
            }
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    /**
     * 重写此方法以响应Activity返回值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The back button closes this popup rather than the activity. The menu dialog is created once
     * and stored on the activity, so it is shared by every layer of that activity. btn_base_back
     * has a listener set in init but no case here, so its clicks fall through to super.onClick.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                dismiss();
                break;
            case R.id.btn_title_menu:
                if (getBaseActivity().fishMenuDialog == null) {
                    getBaseActivity().fishMenuDialog = new FishMenuDialog(getBaseActivity());
                }
                getBaseActivity().fishMenuDialog.show();
                break;
            case R.id.btn_base_load:
                hideUpdateView();
                updateRequest();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * show is called right after each successful showAtLocation. onDismiss is called after the
     * page-end analytics events have been sent.
     */
    public interface OnBaseWindowDismissListener {
        void show();

        void onDismiss();
    }
}
