/*
 * Builds a full-width dialog on a shared base layout with a title bar, a center area, a bottom
 * area and a front overlay, and lets subclasses fill each area with their own layout and bind its
 * views. Callers run onCreate first; the setters, loading indicators and show/dismiss all use
 * views bound by that call. HTTP callbacks arrive from HttpClient, are moved to the UI thread,
 * passed to overridable success, failure and progress hooks, and then close one level of each
 * progress indicator. Progress dialogs are counted in two lists, so nested show calls need
 * matching hide calls before anything disappears. Each show and the dialog's dismissal report page
 * start and end to two analytics services under the subclass's page name.
 */
package com.raldadex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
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
import quabelia.architecture.base.BaseDialog;
import quabelia.architecture.utils.LogUtils;

/**
 * <pre>
 * 提供公共的头部，点击事件
 * </pre>
 */
public abstract class FishBaseDialog extends BaseDialog implements HttpClient.HttpClientInterface {
    //-----------------------------------------------------------------------------------------------------

    // 底部布局
    @FindViewById(id = R.id.rll_base_bottom)
    public RelativeLayout layoutBottom;

    // 顶部内容
    @FindViewById(id = R.id.rll_base_top)
    public ViewGroup layoutTop;

    // 底部内容layoutBottom
    @FindViewById(id = R.id.rll_base_blewcenter)
    public RelativeLayout layoutBottomCenter;

    //前景布局
    @FindViewById(id = R.id.rll_base_front)
    public RelativeLayout layoutFront;

    /**
     * Center title button; setTitleString makes it visible and titleChangeToTravel recolors it.
     */
    @FindViewById(id = R.id.btn_title)
    public Button topTitle;

    /**
     * Second title line, shown only by setTitleDownString when it gets a non-empty text.
     */
    @FindViewById(id = R.id.tv_title_down)
    public TextView textViewTitleDown;

    /**
     * Left title button; onCreate hides it and routes its clicks to onClick, which dismisses the
     * dialog.
     */
    @FindViewById(id = R.id.btn_title_left)
    public Button topLeftView;

    /**
     * Right title button; it stays hidden until one of the setTopRightView methods is called, and
     * onCreate gives it no click listener.
     */
    @FindViewById(id = R.id.btn_title_right)
    public Button topRightView;

    /**
     * Menu button; showMenuView gives it an icon and a click listener that opens the activity's
     * shared menu dialog.
     */
    @FindViewById(id = R.id.btn_title_menu)
    public Button topRightTipsView;

    /**
     * Small title-bar spinner driven by the topDialogList counter, not by each show or hide call
     * alone.
     */
    @FindViewById(id = R.id.pb_refresh)
    public ProgressBar progressBar;

    // 基类布局
    @FindViewById(id = R.id.rly_base)
    public RelativeLayout baseView;
    /**
     * 顶部TitleBar条的显示
     */
    @FindViewById(id = R.id.view_base_line)
    public View topLine;
    /**
     * Background image view from the base layout; nothing in this class sets it.
     */
    @FindViewById(id = R.id.iv_base_bg)
    public ImageView imageViewBg;

    /**
     * 没网络的刷新界面
     */
    @FindViewById(id = R.id.rll_base_update)
    public RelativeLayout rlyUpdate;
    /**
     * 刷新按钮
     */
    @FindViewById(id = R.id.btn_base_load)
    public Button btnUpdate;

    /**
     * Full-area loading view that replaces the center content; onCreate assigns its two images.
     */
    @FindViewById(id = R.id.rlv_base_loading)
    public FishLoadingView fishLoadingView;

    /**
     * 顶部自定义view
     */
    public View topView;
    /**
     * 中间自定义view
     */
    public View centerView;
    /**
     * 底部自定义view
     */
    public View bottomView;
    /**
     * 前景显示布局
     */
    public View frontView;

    /**
     * 显示等待进度条
     */
    private ProgressLoading dialog;
    /**
     * Image-loading dialog, created on first showImageProgress with null content and then reused.
     */
    private ProgressLoading dialogImage;
    /**
     * Created on the first showJumpLoading, so the text from later calls is not applied.
     */
    private CustomToast loading;

    /**
     * Counts open showProgress calls; the element text is never read, only the list size.
     */
    private ArrayList<String> dialogList = new ArrayList<String>();
    /**
     * Counts open showTopProgress calls in the same way for the title-bar spinner.
     */
    private ArrayList<String> topDialogList = new ArrayList<String>();


    /**
     * 动画id
     */
    public int animId;


    /**
     * 进入动画
     */
    public Animation animationShow;
    /**
     * Built by initAnimation together with animationShow; both stay null until it is called.
     */
    public Animation animationHide;

    /**
     * 页面是否运行
     */
    public boolean isRunning = false;
    public boolean isFrist = true;

    /**
     * 正在显示进度窗
     */
    public boolean isShowProgress = false;
    /**
     * 正在显示loading
     */
    public boolean isLoading = false;

    /**
     * Makes show register its dismiss listener only once across repeated shows.
     */
    private boolean isSetOnDismissListener = false;
    /**
     * Set by the first onCreate so later calls do not inflate the base layout again.
     */
    private boolean isInit = false;


    //----------------------------------------------------------------------------------------------------

    /**
     * 初始化只加载布局
     *
     * @param parentActivity
     */
    public FishBaseDialog(FishBaseActivity parentActivity) {
        // Only passes the activity up; the layout is not inflated until onCreate runs.
        super(parentActivity);
    }

    /**
     * 初始化布局
     */
    public void onCreate() {
        // Uses the fulldialog style when the caller gives none.
        onCreate(R.style.fulldialog);
    }

    /**
     * Must run before any method that touches the bound views, because those fields are only
     * usable after setContentView here.
     */
    public void onCreate(int resId) {
        // A second call returns at once, so a different style passed later is ignored.
        if (isInit) {
            return;
        }
        isInit = true;
        // Width is the full screen width in pixels and height fills the parent, giving a
        // full-width dialog.
        setContentView(R.layout.base, resId, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        // 默认不显示左边
        topLeftView.setVisibility(View.GONE);
        // 默认不显示右边
        topRightView.setVisibility(View.GONE);
        // 点击事件
        topLeftView.setOnClickListener(this);
        // The reload button on the no-network view is handled in onClick, which hides that view
        // and calls updateRequest.
        btnUpdate.setOnClickListener(this);
        // The grey and blue images are the two states the loading view draws with.
        fishLoadingView.setImageView(R.drawable.icon_loadingfish_grey, R.drawable.icon_loadingfish_blue);
    }

    /**
     * 设置全屏大小
     */
    public void initDialogFullScreen() {
        // Resets the root view to the same full-width, parent-height size that onCreate used.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        // baseView must already be bound, so this only works after onCreate.
        baseView.setLayoutParams(layoutParams);
    }

    /**
     * 设置动画
     *
     * @param animid
     */
    public void setWindowAnimation(int animid) {
        // The id is stored only when a dialog exists; otherwise the call is ignored and animId
        // keeps its old value.
        if (getDialog() != null) {
            animId = animid;
        }
    }

    /**
     * 获取对应的Activity
     *
     * @return
     */
    public FishBaseActivity getBaseActivity() {
        // The cast holds because the only constructor takes a FishBaseActivity.
        return (FishBaseActivity) super.getBaseActivity();
    }

    /**
     * 全屏的高度
     */
    public int getFullScreenHeight() {
        // Screen height minus the cached bar height; for example 1920 minus 63 gives 1857 pixels.
        return ScreenUtils.getScreenHeight() - SharedPreferencesUtils.CacheDataUtils.getBarHeight();
    }

    /**
     * 显示菜单View
     */
    public void showMenuView() {
        // Shows the menu button with its icon on the right side and no text change.
        topRightTipsView.setVisibility(View.VISIBLE);
        topRightTipsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_quickmenu, 0);
        topRightTipsView.setOnClickListener(this);
    }

    /**
     * 初始化其中layoutTopContent的试图，以及内部实体类成员的初始化
     */
    public void addTopView(int id, Class<?> claz) {
        // Inflating with a null root drops the layout's own root parameters, so explicit
        // parameters are supplied when adding it.
        topView = LayoutInflater.from(getBaseActivity()).inflate(id, null);
        // Clearing first means each call replaces the previous top content instead of stacking it.
        layoutTop.removeAllViews();
        layoutTop.addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called after addView so the inflated views are already attached to the container passed
        // in.
        initFindViewById(layoutTop, claz);
    }

    /**
     * 初始化其中layoutBodyContent的试图，以及内部实体类成员的初始化
     */
    public void addCenterView(int id, Class<?> claz) {
        // Same inflation as addTopView, but the result goes straight into baseView instead of a
        // holder container.
        centerView = LayoutInflater.from(getBaseActivity()).inflate(id, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the center area between the title include and the bottom container, so it fills
        // exactly the space left between them.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.rll_base_blewcenter);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.include);
        // Inserted at child index 1, and earlier center views are not removed, so each call adds
        // another view.
        baseView.addView(centerView, 1, layoutParams);
        // baseView is passed here because the center view is a direct child of it.
        initFindViewById(baseView, claz);
    }

    /**
     * 初始化其中layoutBodyContent的试图，以及内部实体类成员的初始化
     */
    public void addBottomView(int id, Class<?> claz) {
        // Replaces any earlier bottom content, which is wrapped to its own height.
        bottomView = LayoutInflater.from(getBaseActivity()).inflate(id, null);
        layoutBottomCenter.removeAllViews();
        layoutBottomCenter.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initFindViewById(layoutBottomCenter, claz);
    }

    /**
     * Front content fills the whole overlay container and replaces earlier front content; it
     * appears through showFrontView.
     */
    public void addFrontView(int id, Class<?> claz) {
        frontView = LayoutInflater.from(getBaseActivity()).inflate(id, null);
        layoutFront.removeAllViews();
        layoutFront.addView(frontView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initFindViewById(layoutFront, claz);
    }


    /**
     * 初始化动画
     */
    public void initAnimation(int animationLength) {
        // 出来的动画
        animationShow = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_to);
        // 隐藏动画
        animationHide = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);

        // Both animations get the same length in milliseconds, overriding the durations from their
        // resources.
        animationShow.setDuration(animationLength);
        animationHide.setDuration(animationLength);
    }

    /**
     * Empty hook that onClick calls after the reload button hides the no-network view; subclasses
     * put their retry request here.
     */
    public void updateRequest() {
    }

    /**
     * 变为交通界面显示
     */
    public void titleChangeToTravel() {
        // White bar with black title, grey subtitle, blue side buttons and a visible grey divider
        // line.
        setTitleBarColor(R.color.fish_color_white);
        topLeftView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topTitle.setTextColor(getColorMethod(R.color.fish_color_black));
        textViewTitleDown.setTextColor(getColorMethod(R.color.fish_color_tgray));
        topRightView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topLine.setVisibility(View.VISIBLE);
        topLine.setBackgroundColor(getColorMethod(R.color.fish_tips_gray));
    }

    /**
     * 隐藏顶部信息
     */
    public void hideTopView() {
        // Hides only the title container; the center view keeps its rule below the title include.
        layoutTop.setVisibility(View.GONE);
    }

    /**
     * 显示顶部信息
     */
    public void showTopView() {
        layoutTop.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部信息
     */
    public void hideBottomView() {
        // Hides the whole bottom layout, not just the custom bottom content.
        layoutBottom.setVisibility(View.GONE);
    }

    /**
     * 显示前景信息
     */
    public void showFrontView() {
        // Made visible before the enter animation starts so the animation can be seen.
        layoutFront.setVisibility(View.VISIBLE);
        layoutFront.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(), R.anim.anim_in_from_bottom));
    }

    /**
     * 隐藏前景信息
     */
    public void hideFrontView() {
        // The exit animation is loaded fresh on each call and not shared with animationHide.
        Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before hiding so the view does not remain drawn at its
                // final animated position.
                layoutFront.clearAnimation();
                // Visibility changes only at the end, so the overlay stays visible while it slides
                // out.
                layoutFront.setVisibility(View.GONE);
            }
        });
        layoutFront.startAnimation(animation);
    }

    /**
     * 显示顶部line
     */
    public void showTopLine(int drawable) {
        // The background is set before the line is shown so it never appears with the old
        // background.
        topLine.setBackgroundResource(drawable);
        topLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部TitleString
     *
     * @param title
     */
    public void setTitleDownString(String title) {
        // Empty or null text leaves the subtitle as it was, including visible with earlier text.
        if (!TextUtils.isEmpty(title)) {
            textViewTitleDown.setVisibility(View.VISIBLE);
            textViewTitleDown.setText(title);
        }
    }

    /**
     * 设置中间的TitleString
     *
     * @param title
     */
    public void setTitleString(String title) {
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置中间的TitleString
     *
     * @param title
     */
    public void setTitleString(int title) {
        // Resource-id overload; the int is a string resource passed straight to setText.
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置中间Text的字体颜色
     *
     * @param id
     */
    public void setTitleTextColor(int id) {
        // The id is a color resource resolved to a color value, not a raw color.
        topTitle.setTextColor(ResourceUtils.getColor(id));
    }

    /**
     * 设置中间view背景
     */
    public void setTitleBg(int id) {
        topTitle.setBackgroundResource(id);
    }

    /**
     * 设置左边view图标
     */
    public void setTopLeftView(int id) {
        // Text is cleared so the left button shows only the drawable on its left side.
        topLeftView.setText("");
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    public void setTopLeftViewText(String text) {
        topLeftView.setText(text);
        // Drawables are removed so the left button shows only the text.
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边view背景
     */
    public void setTopLeftViewBg(int id) {
        topLeftView.setBackgroundResource(id);
    }

    //-----------------------------------------------------------------------------------------------------------------
    /**
     * 设置右边view图标
     */
    public void setTopRightView(int id) {
        // Icon mode for the right button: text cleared and the drawable put on the right side.
        topRightView.setText("");
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边view
     */
    public void setTopRightViewText(String text) {
        topRightView.setText(text);
        // Text mode for the right button, removing any drawable set earlier.
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右边view背景
     */
    public void setTopRightViewBg(int id) {
        topRightView.setBackgroundResource(id);
    }

    /**
     * 设置Titlebar颜色
     *
     * @param resId
     */
    public void setTitleBarColor(int resId) {
        // Colors the whole title container, so views added with addTopView sit on this color.
        layoutTop.setBackgroundColor(ResourceUtils.getColor(resId));
    }

    //------------------------------------------------------------------------------------------------------------------
    /**
     * 显示刷新界面
     */
    public void showUpdateView() {
        // The visibility check runs on the calling thread; the change itself is posted to the UI
        // thread.
        if (rlyUpdate.getVisibility() != View.VISIBLE) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The center view is made invisible, not gone, so the layout keeps its space.
                    centerView.setVisibility(View.INVISIBLE);
                    rlyUpdate.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 隐藏刷新界面
     */
    public void hideUpdateView() {
        // Reverses showUpdateView; it needs centerView to be set by addCenterView first.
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

    public void showFishLoadingView(){
        // The null check covers calls before onCreate has bound the loading view.
        if (fishLoadingView != null && fishLoadingView.getVisibility() != View.VISIBLE) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    centerView.setVisibility(View.INVISIBLE);
                    // The animation is started before the view becomes visible, and it is stopped
                    // on hide.
                    fishLoadingView.startAnimation();
                    fishLoadingView.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    public void hideFishLoadingView(){
        // dismiss calls this too, so the animation is stopped whenever the dialog closes.
        if (fishLoadingView != null && fishLoadingView.getVisibility() != View.GONE) {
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
     * 显示图片加载进度
     */
    public void showImageProgress() {
        // Each call shows the same dialog; there is no counter, so one hideImageProgress closes it
        // after several shows.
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

    /**
     * 隐藏图片加载进度
     */
    public void hideImageProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a dialog that is showing, so extra hide calls do nothing.
                if (dialogImage != null && dialogImage.isShowing()) {
                    dialogImage.dismiss();
                }
            }
        });
    }

    //-------------------------------------------------------------------------------------------------------------
    /**
     * 顶部小菊花显示
     */
    private void showTopLoading() {
        // Pushes one entry per show; the spinner is only hidden when every show has a matching
        // hide.
        topDialogList.add("showProgress");
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏小菊花
     */
    private void hideTopLoading() {
        // With an empty list the index is -1 and nothing is removed, but the spinner is still
        // hidden because the list is empty.
        int index = topDialogList.size() - 1;
        if (index >= 0) {
            topDialogList.remove(index);
        }
        // Example: two shows then one hide leave size 1, so the spinner stays; a second hide
        // brings size 0 and hides it.
        if (progressBar != null && topDialogList.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示小菊花
     */
    public void showTopProgress() {
        // Posted to the UI thread because the HTTP callbacks and callers may run on other threads.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTopLoading();
            }
        });
    }

    /**
     * 隐藏小菊花
     */
    public void hideTopProgress() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideTopLoading();
            }
        });
    }

    //----------------------------------------------------------------------------------------------------------
    /**
     * 自定义显示加载进度框
     */
    private void showLoading(String content, BaseActivity context) {
        // Counted the same way as the top spinner: each showProgress needs one hideProgress.
        dialogList.add("showProgress");
        if (dialog == null) {
            // The content is used only when the dialog is first built; later calls reuse the same
            // dialog and its text.
            dialog = new ProgressLoading(context, content);
        }
        // Called on every show, so the dialog reappears even if it was dismissed elsewhere.
        dialog.show();
    }

    /**
     * 自定义隐藏加载进度框
     */
    private void hideLoading() {
        // An extra hide with an empty list removes nothing but can still dismiss a showing dialog.
        int index = dialogList.size() - 1;
        if (index >= 0) {
            dialogList.remove(index);
        }
        if (dialog != null) {
            // Example: showProgress twice and hideProgress once leave size 1, so the dialog stays
            // open until the second hide.
            if (dialog.isShowing() && dialogList.isEmpty()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 显示加载进度框
     */
    public void showProgress(final String content) {
        // content is final so the posted Runnable can read it.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(content, getBaseActivity());
            }
        });
    }

    /**
     * 显示加载进度框
     */
    public void showProgress() {
        // Passing null means no custom text when the dialog is first created.
        showProgress(null);
    }

    /**
     * 隐藏加载进度框
     */
    public void hideProgress() {
        // Closes one level of the counted progress dialog from any thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * 显示附有跳动点的加载进度框
     */
    public void showJumpLoading(final String content) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each dialog keeps its own CustomToast, bound to the activity that owns the
                // dialog.
                if (loading == null) {
                    // Logged only when the toast is first created, not on every show.
                    LogUtils.print("开始");
                    loading = new CustomToast(getBaseActivity(), content);
                }
                // Shown on every call; unlike showProgress there is no counter, so one hide closes
                // it.
                loading.show();
            }
        });
    }

    /**
     * 显示附有跳动点的加载进度框
     */
    public void showJumpLoading() {
        // Passing null gives no custom text on first creation.
        showJumpLoading(null);
    }

    /**
     * 隐藏附有跳动点的加载进度框
     */
    public void hideJumpLoading() {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides only a toast that is showing, so an unmatched hide does nothing.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    //------------------------------------------------------------------------------------------------------
    @Override
    public void onNetRequestError(final int tag, final int errorCode) {
        // Reports with an empty error text; the default failure hook then gets only the code.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The hook runs before the indicators close, so it sees them still open.
                onHttpFailedUI(tag, errorCode, "");
                // Each HTTP callback closes one level of both progress counters, matching one show
                // made around the request.
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Same path as onHttpSuccess: success hook, then one level of each indicator closed.
     */
    @Override
    public void onNetRequestSuccess(final int tag, final String responseString) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHttpSuccessUI(tag, responseString);
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Both success callbacks lead into the single onHttpSuccessUI hook.
     */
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
     * An unauthorized code never reaches onHttpFailedUI; any other code does.
     */
    @Override
    public void onHttpFailed(final int tag, final int errorCode, final String error) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: an unauthorized code while logged in logs out and shows the
                // login-failure toast; when logged out, only the indicators close.
                if (errorCode == HttpClient.CODE_UNAUTHORIZED) {
                    if (GlobalData.isLogin()) {
                        GlobalData.logOut(getBaseActivity());
                        AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.http_login_failure));
                    }
                } else {
                    onHttpFailedUI(tag, errorCode, error);
                }
                // Runs for every error code, including unauthorized, so the counters stay
                // balanced.
                hideProgress();
                hideTopProgress();
            }
        });
    }

    /**
     * Unlike the other callbacks, progress updates leave the indicators open.
     */
    @Override
    public void onProgress(final int curr, final int length) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // curr and length are passed unchanged; the default hook does nothing.
                onProgressUI(curr, length);
            }
        });
    }

    //------------------------------------------------------------------------------------------------------

    public void onProgressUI(int curr, int length) {

    }

    /**
     * Default does nothing; subclasses read data here on the UI thread.
     */
    public void onHttpSuccessUI(int tag, String data) {

    }

    /**
     * Default forwards the code and text to the app-wide failure handler; subclasses may override
     * to replace it.
     */
    public void onHttpFailedUI(int tag, int errorCode, String erro) {
        AppUtils.onHttpFailedUI(getBaseActivity(), errorCode, erro);
    }

    /**
     * Resolves a color resource id to its color value.
     */
    public int getColorMethod(int id) {
        return ResourceUtils.getColor(id);
    }

    public String getStringMethod(int id) {
        return ResourceUtils.getString(id);
    }

    /**
     * Returns the dimension resource as a pixel size.
     */
    public int getDimensionPixelSize(int rid) {
        return ResourceUtils.getDimenPix(rid);
    }

    /**
     * dialog显示
     */
    public void show() {
        // Errors during showing are logged and swallowed, so show never throws to the caller.
        try {
            if (getDialog() == null) {
                return;
            }
            // A second show while visible returns early, so analytics start is not recorded twice.
            if (getDialog().isShowing()) {
                return;
            }
            getDialog().show();
            // The optional listener is told about every actual show, after the dialog is shown.
            if (onBaseDialogListener != null) {
                onBaseDialogListener.show();
            }
            // The dismiss listener is set once; later shows reuse it.
            if (!isSetOnDismissListener) {
                isSetOnDismissListener = true;
                getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Page end is sent to both analytics services with the same name used at
                        // page start.
                        MobclickAgent.onPageEnd(getPageName());
                        StatisticsUtil.onPageEnd(getPageName());
                        if (onBaseDialogListener != null) {
                            onBaseDialogListener.dismiss();
                        }
                    }
                });
            }
            // Page start is recorded on each actual show and paired with the end sent on
            // dismissal.
            MobclickAgent.onPageStart(getPageName());
            StatisticsUtil.onPageStart(getPageName());
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    //--------------------------------------------------------------------
    // 弹窗监听
    //--------------------------------------------------------------------

    /**
     * 获取具体统计页面名
     *
     * @return
     */
    public abstract String getPageName();

    /**
     * Optional callbacks for when this dialog is shown and dismissed.
     */
    public interface OnBaseDialogListener {
        public void show();

        /**
         * Called from the dismiss listener, so it only fires after show has installed that
         * listener.
         */
        public void dismiss();
    }

    /**
     * May be null; show and the dismiss listener check it before each use.
     */
    private OnBaseDialogListener onBaseDialogListener;

    public void setOnBaseDialogListener(OnBaseDialogListener onBaseDialogListener) {
        this.onBaseDialogListener = onBaseDialogListener;
    }

    //----------------------------------------------------------------------------------------------------------------------------

    public void dismiss() {
        // The loading view is stopped first, even when the dialog is not showing.
        try {
            hideFishLoadingView();
            // Dismisses only a showing dialog; the platform dismissal then triggers the analytics
            // end and listener.
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().dismiss();
            }
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }
    }

    /**
     * 隐藏所有dialog
     *
     * @param dialogs
     */
    public static void dismiss(FishBaseDialog... dialogs) {
        // Null entries are skipped, so callers can pass dialogs that were never created.
        for (FishBaseDialog dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 所有启动显示的dialog回结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * 点击事件回调
     *
     * @param v
     */
    public void onClick(View v) {
        // Only the three base-layout buttons are handled here; other ids go to the base class.
        switch (v.getId()) {
            case R.id.btn_title_left:
                // The left title button closes this dialog.
                dismiss();
                break;
            case R.id.btn_title_menu:
                // The menu dialog is created lazily and kept on the activity, so every dialog of
                // that activity shares it.
                if (getBaseActivity().fishMenuDialog == null) {
                    getBaseActivity().fishMenuDialog = new FishMenuDialog(getBaseActivity());
                }
                getBaseActivity().fishMenuDialog.show();
                break;
            // The no-network view is hidden before updateRequest runs, so a subclass request can
            // show it again on failure.
            case R.id.btn_base_load:
                hideUpdateView();
                updateRequest();
                break;
            default:
                // Ids not handled here fall through to the base dialog's click handling.
                super.onClick(v);
                break;
        }
    }

}
