/*
 * Abstract base for full-screen popup windows that share one layout: a title bar, swappable top,
 * center, bottom and front areas, a reload panel and several loading indicators. Subclasses call
 * onCreate first, since it sets the base layout that the annotated view fields refer to, then fill
 * the areas with the add…View methods. Network callbacks from HttpClient are posted to the UI
 * thread, handed to the overridable …UI hooks, and then each hides one level of the page and top
 * progress indicators. show and dismiss report page start and end to two analytics services under
 * getPageName, and notify an optional OnBaseWindowListener.
 */
package com.raldadex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import quabelia.architecture.base.BaseWindow;
import quabelia.architecture.utils.LogUtils;

public abstract class FishBaseWindow extends BaseWindow implements HttpClient.HttpClientInterface {

    /**
     * Nesting counter for the center progress dialog: each showLoading adds one entry and each
     * hideLoading removes one, and the dialog is dismissed only once the list is empty again.
     */
    private ArrayList<String> dialogList = new ArrayList<>();
    /**
     * Same nesting counter as dialogList, but for the thin progress bar in the title area.
     */
    private ArrayList<String> topDialogList = new ArrayList<>();
    @FindViewById(id = R.id.iv_base_bg)
    public ImageView imageViewBg;
    public boolean isRunning = false;
    public boolean isFrist = true;
    public boolean isShowProgress = false;
    public boolean isLoading = false;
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
    @FindViewById(id = R.id.rll_base_update)
    public RelativeLayout rlyUpdate;
    @FindViewById(id = R.id.btn_base_load)
    public Button btnUpdate;
    @FindViewById(id = R.id.rll_base_bottom)
    public RelativeLayout layoutBottom;
    @FindViewById(id = R.id.rll_base_blewcenter)
    public RelativeLayout layoutBottomCenter;
    @FindViewById(id = R.id.rly_base)
    public RelativeLayout baseView;
    /**
     * Set only by addCenterView; the reload panel and fish loading methods toggle its visibility,
     * so addCenterView must run before any of them.
     */
    public View centerView;
    @FindViewById(id = R.id.view_base_line)
    public View topLine;
    @FindViewById(id = R.id.rll_base_top)
    public ViewGroup layoutTop;
    @FindViewById(id = R.id.rll_base_front)
    public RelativeLayout layoutFront;
    public View topView;
    public View bottomView;
    public View frontView;
    @FindViewById(id = R.id.rlv_base_loading)
    public FishLoadingView fishLoadingView;
    /**
     * One toast instance per window, created on first use; the text of the first call is kept.
     */
    private CustomToast loading;
    /**
     * Created on the first showLoading and reused afterwards, so its message stays the one passed
     * on that first call.
     */
    private ProgressLoading dialog;
    /**
     * Created lazily with a null message and reused; unlike dialog it has no nesting counter.
     */
    private ProgressLoading dialogImage;
    public Animation animationShow;
    public Animation animationHide;
    /**
     * Holds the style last applied by setWindowAnimation; it is not stored when the popup is null.
     */
    public int animId;
    protected OnBaseWindowListener onBaseWindowListener;
    protected onWindowTouchListener onWindowTouchListener;
    protected long start_time;
    @FindViewById(id = R.id.pb_refresh)
    public ProgressBar progressBar;
    /**
     * Ensures the dismiss listener is attached to the popup only once, even though show runs on
     * every display.
     */
    protected boolean isSetListener = false;
    /**
     * Makes onCreate run its setup once per window, so repeated calls do not reinflate the layout
     * or reset the title buttons.
     */
    private boolean isInit = false;


    public FishBaseWindow(FishBaseActivity baseActivity) {
        super(baseActivity);

    }

    public abstract String getPageName();

    /**
     * Hides both title buttons, registers this window as click handler for the back and reload
     * buttons, and defaults the popup to full-screen resize mode; initPopupWindowWithPan can be
     * called afterwards to switch.
     */
    public void onCreate() {
        if (!isInit) {
            isInit = true;
            setContentView(R.layout.base);
            topLeftView.setVisibility(View.GONE);
            topRightView.setVisibility(View.GONE);
            topLeftView.setOnClickListener(this);
            btnUpdate.setOnClickListener(this);
            initPopupWindowWithResize();
            fishLoadingView.setImageView(R.drawable.icon_loadingfish_grey, R.drawable.icon_loadingfish_blue);
        }
    }

    /**
     * 初始化弹层的大小,topbar置顶
     */
    public void initPopupWindowWithResize() {
        // Each setSoftInputMode call sets the whole mode value, so after these calls the window
        // uses adjust-resize.
        getPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getPopupWindow().setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The popup wraps its content here, so the base view is given an explicit height of screen
     * minus bar height to keep the page at full size when the keyboard pans it.
     */
    public void initPopupWindowWithPan() {
        getPopupWindow().setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getPopupWindow().setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        baseView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getFullScreenHeight()));

    }

    public void setWindowAnimation(int animId) {
        if (getPopupWindow() != null) {
            this.animId = animId;
            getPopupWindow().setAnimationStyle(animId);
        }
    }

    @Override
    public FishBaseActivity getBaseActivity() {
        return (FishBaseActivity) super.getBaseActivity();

    }

    /**
     * Screen height minus the cached bar height, e.g. 1920 - 60 gives 1860 pixels.
     */
    public int getFullScreenHeight() {
        return ScreenUtils.getScreenHeight() - SharedPreferencesUtils.CacheDataUtils.getBarHeight();
    }

    public void showMenuView() {
        topRightTipsView.setVisibility(View.VISIBLE);
        topRightTipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_quickmenu, 0);
        topRightTipsView.setOnClickListener(this);
    }

    /**
     * Replaces anything already in the top area, then runs initFindViewById on that area with
     * tClass.
     */
    public void addTopView(int layoutId, Class<?> tClass) {
        topView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutTop.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutTop.addView(topView, layoutParams);
        initFindViewById(layoutTop, tClass);
    }

    // 在标题栏与底部区域之间插入中间内容
    public void addCenterView(int layoutId, Class<?> tClass) {
        centerView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rll_base_blewcenter);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.include);
        baseView.addView(centerView, 1, layoutParams);
        // Bound after the view is added so ButterKnife can reach views inside the new center
        // content.
        ButterKnife.bind(this, baseView);
        initFindViewById(baseView, tClass);
    }

    /**
     * Replaces the bottom content; setBottomViewBackGroundColor relies on bottomView, so this must
     * be called first.
     */
    public void addBottomView(int layoutId, Class<?> tClass) {
        bottomView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutBottomCenter.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBottomCenter.addView(bottomView, layoutParams);
        initFindViewById(layoutBottomCenter,tClass);
    }

    /**
     * Despite the name it takes a resource id and sets it as a background resource, not a color
     * value.
     */
    public void setBottomViewBackGroundColor(int resID) {
        bottomView.setBackgroundResource(resID);
    }

    /**
     * The front layer fills the window and sits over the other content; showFrontView and
     * hideFrontView slide it in and out.
     */
    public void addFrontView(int layoutId, Class<?> tClass) {
        frontView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutFront.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutFront.addView(frontView, layoutParams);
        initFindViewById(layoutFront, tClass);
    }

    /**
     * Must run before animationShow or animationHide are used; both get the same duration in
     * milliseconds.
     */
    public void initAnimation(int animDuration) {
        animationShow = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_to);
        animationHide = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        animationShow.setDuration(animDuration);
        animationHide.setDuration(animDuration);
    }

    /**
     * Hook run by the reload button after the reload panel is hidden; by default it does nothing.
     */
    public void updateRequest() {

    }

    /**
     * Restyles the title bar: blue background, white title, and a visible divider line.
     */
    public void titleChangeToTravel() {
        setTitleBarColor(R.color.background_blue_color);
        topLeftView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topTitle.setTextColor(getColorMethod(R.color.white));
        textViewTitleDown.setTextColor(getColorMethod(R.color.fish_color_tgray));
        topRightView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topLine.setVisibility(View.VISIBLE);
        topLine.setBackgroundColor(getColorMethod(R.color.divider_deep_blue_color));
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

    public void showFrontView() {
        layoutFront.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.anim_in_from_bottom);
        layoutFront.startAnimation(animation);
    }

    /**
     * Visibility becomes GONE only in onAnimationEnd, so the layer stays visible while it slides
     * out; clearing the animation first keeps it from being drawn in its end state again.
     */
    public void hideFrontView() {
        final Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                layoutFront.clearAnimation();
                layoutFront.setVisibility(View.GONE);
            }
        });
        layoutFront.startAnimation(animation);
    }

    public void showTopLine(int resid) {
        topLine.setBackgroundResource(resid);
        topLine.setVisibility(View.VISIBLE);
    }

    // 标题下方文字
    public void setTitleDownString(String titleDown) {
        if (!TextUtils.isEmpty(titleDown)) {
            textViewTitleDown.setVisibility(View.VISIBLE);
            textViewTitleDown.setText(titleDown);
        }
    }

    // 标题文字
    public void setTitleString(String title) {
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleString(int title) {
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int id) {
        topTitle.setTextColor(ResourceUtils.getColor(id));
    }

    public void setTitleBg(int id) {
        topTitle.setBackgroundResource(id);
    }

    // 左侧图片
    public void setTopLeftView(int id) {
        // Text is cleared so only the icon shows; the drawable goes in the left slot, next to
        // where a back arrow would sit.
        topLeftView.setText("");
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    // 左侧文字
    public void setTopLeftViewText(String text) {
        topLeftView.setText(text);
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    public void setTopLeftViewBg(int id) {
        topLeftView.setBackgroundResource(id);
    }

    // 右侧按钮图片
    public void setTopRightView(int id) {
        // Same as setTopLeftView, but the icon goes in the right drawable slot.
        topRightView.setText("");
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
        topRightView.setVisibility(View.VISIBLE);

    }

    // 右侧按钮文字
    public void setTopRightViewText(String text) {
        topRightView.setText(text);
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    public void setTopRightViewBg(int id) {
        topRightView.setBackgroundResource(id);
    }

    public void setTitleBarColor(int resId) {
        layoutTop.setBackgroundColor(ResourceUtils.getColor(resId));
    }

    /**
     * Visibility is checked on the calling thread and the change is posted to the UI thread, so
     * this can be called from network threads; two quick calls can both pass the check, and both
     * then set the same state.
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
     * The animation is started before the view becomes visible, and the center content is made
     * INVISIBLE rather than GONE so the layout keeps its size.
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
     * No nesting count here: one hideImageProgress dismisses it however many times it was shown.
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
     * Runs on the UI thread through showTopProgress; the null check covers layouts without the
     * progress bar.
     */
    private void showTopLoading() {
        topDialogList.add("showProgress");
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: two shows and one hide leave one entry, so the bar stays visible; a second hide
     * empties the list and hides it. A hide with the list already empty removes nothing and hides
     * the bar.
     */
    private void hideTopLoading() {
        int size = topDialogList.size() - 1;
        if (size >= 0) {
            topDialogList.remove(size);
        }
        if (progressBar != null && topDialogList.isEmpty()) {
            progressBar.setVisibility(View.GONE);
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
     * Example: showProgress twice, then hideProgress once, leaves one entry and the dialog stays
     * up; the next hide empties the list and dismisses it. show is called again even while the
     * dialog is already showing.
     */
    private void showLoading(String str, BaseActivity baseActivity) {
        dialogList.add("showProgress");
        if (dialog == null) {
            dialog = new ProgressLoading(baseActivity, str);
        }
        dialog.show();
    }

    private void hideLoading() {
        int size = dialogList.size() - 1;
        if (size >= 0) {
            dialogList.remove(size);
        }
        if (dialog != null && dialog.isShowing() && dialogList.isEmpty()) {
            dialog.dismiss();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; a null message gives the dialog
     * with no text.
     */
    public void showProgress(final String str) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(str, getBaseActivity());
            }
        });
    }

    public void showProgress() {
        showProgress(null);
    }

    public void hideProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * Posted to the UI thread; there is no nesting count, so a single hideJumpLoading closes it.
     */
    public void showJumpLoading(final String str) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading == null) {
                    LogUtils.print("开始");
                    loading = new CustomToast(getBaseActivity(), str);
                }
                loading.show();
            }
        });
    }

    public void showJumpLoading() {
        showJumpLoading(null);
    }

    public void hideJumpLoading() {
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Reports the error with an empty message, then hides one level of each progress indicator,
     * matching one show per request.
     */
    @Override
    public void onNetRequestError(final int TAG, final int erro_code) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHttpFailedUI(TAG, erro_code, "");
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Success path: the subclass hook runs before the indicators are hidden, so it can start a
     * follow-up request with its own progress without the dialog flickering.
     */
    @Override
    public void onNetRequestSuccess(final int TAG, final String string) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHttpSuccessUI(TAG, string);
                hideProgress();
                hideTopProgress();
            }
        });
    }

    @Override
    public void onHttpSuccess(final int tag, final String string) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHttpSuccessUI(tag, string);
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * An unauthorized code logs the user out and shows a toast only if someone is logged in, and
     * the subclass failure hook is skipped for that code; progress is hidden in both branches.
     */
    @Override
    public void onHttpFailed(final int tag, final int erro_code, final String erro) {
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (erro_code == HttpClient.CODE_UNAUTHORIZED) {
                    if (GlobalData.isLogin()) {
                        GlobalData.logOut(getBaseActivity());
                        AlertUtils.showToastView(getBaseActivity(), 0,
                                getStringMethod(R.string.http_login_failure));
                    }

                } else {
                    onHttpFailedUI(tag, erro_code, erro);
                }
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Forwards upload or download progress to the UI thread; onProgressUI does nothing unless
     * overridden.
     */
    @Override
    public void onProgress(final int progress, final int length) {
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onProgressUI(progress, length);
            }
        });
    }

    public void onProgressUI(int progress, int length) {

    }

    public void onHttpSuccessUI(int tag, String string) {

    }

    /**
     * Default failure handling is delegated to AppUtils with the code and message; subclasses
     * override it to handle errors per request tag.
     */
    public void onHttpFailedUI(int tag, int erro_code, String erro) {
        AppUtils.onHttpFailedUI(getBaseActivity(), erro_code, erro);
    }

    public int getColorMethod(int r) {
        return ResourceUtils.getColor(r);
    }

    public String getStringMethod(int r) {
        return ResourceUtils.getString(r);
    }

    public int getDimensionPixelSize(int r) {
        return ResourceUtils.getDimenPix(r);
    }

    /**
     * The popup is shown first, then the listener is notified and page start is recorded; the
     * dismiss listener records page end, so each display is paired in analytics. Any exception is
     * logged and swallowed, which also skips the steps after it.
     */
    public void show(View parent, int gravity, int x, int y) {
        try {
            if (getPopupWindow() != null) {
                getPopupWindow().showAtLocation(parent, gravity, x, y);
                if (onBaseWindowListener != null) {
                    onBaseWindowListener.show();
                }
                if (!isSetListener) {
                    isSetListener = true;
                    getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            MobclickAgent.onPageEnd(getPageName());
                            StatisticsUtil.onPageEnd(getPageName());
                            if (onBaseWindowListener != null) {
                                onBaseWindowListener.dismiss();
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

    public void setOnBaseWindowListener(OnBaseWindowListener onBaseWindowListener) {
        this.onBaseWindowListener = onBaseWindowListener;
    }

    public void setOnWindowTouchListener(onWindowTouchListener onWindowTouchListener) {
        this.onWindowTouchListener = onWindowTouchListener;
    }

    /**
     * 以页面底部布局为锚点显示
     */
    public void show(int gravity) {
        // Anchored to the activity's bottom layout; an already showing window is skipped so page
        // start is not recorded twice.
        if(!isShowing()) {
            show(getBaseActivity().layoutBottom, gravity, 0, 0);
        }
    }

    /**
     * The fish loading view is hidden first so its animation stops; the dismiss listener set in
     * show then records page end.
     */
    public void dismiss() {
        try {
            hideFishLoadingView();
            if (getPopupWindow() != null)
                getPopupWindow().dismiss();
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Back closes the window; the menu button opens a menu dialog kept on the activity; the reload
     * button hides the reload panel and calls updateRequest. Other ids go to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                dismiss();
                break;
            case R.id.btn_title_menu:
                // The dialog is stored on the activity, so every window of that activity shares
                // one menu instance, created on first click.
                if(getBaseActivity().fishMenuDialog==null)
                {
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
                break;
        }
    }


    // 弹层显示与关闭的回调
    public interface OnBaseWindowListener {
        void show();

        void dismiss();
    }

    // 触摸窗口的回调
    public interface onWindowTouchListener {
        void onTouchWindow();
    }
}
