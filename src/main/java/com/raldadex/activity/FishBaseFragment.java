/*
 * A base fragment that inflates one shared skeleton layout and lets subclasses fill its slots. The
 * slots are a title bar, a center area, a bottom strip, a retry panel, a loading animation and a
 * slide-up overlay. It also receives HTTP callbacks: each result is moved to the main thread,
 * passed to the overridable onHttpSuccessUI or onHttpFailedUI hook, and then both the modal
 * progress dialog and the top progress bar get one hide each. Those two indicators are counted
 * through lists, so overlapping requests keep them up until the last hide. It registers with
 * EventBus in onCreate, unregisters in onDestroy, and reports page start and end to analytics when
 * visibility changes.
 */
package com.raldadex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import butterknife.ButterKnife;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.StatisticsUtil;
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

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.BaseActivity;
import quabelia.architecture.base.BaseFragment;
import quabelia.architecture.utils.LogUtils;
import quabelia.architecture.utils.ScreenUtils;

/**
 * Fragment 基类
 */
public abstract class FishBaseFragment extends BaseFragment implements HttpClient.HttpClientInterface {
    /**
     * These views come from R.layout.base; onCreate uses them right after setContentView, so they
     * are expected to be filled by that call and are null before it.
     */
    @FindViewById(id = R.id.rly_base)
    public RelativeLayout baseView;//基类RelativeLayout

    @FindViewById(id = R.id.btn_title)
    public Button topTitle;//标题

    @FindViewById(id = R.id.tv_title_down)
    public TextView textViewTitleDown;//标题下面的文字

    @FindViewById(id = R.id.btn_title_left)
    public Button topLeftView;//左上角View

    @FindViewById(id = R.id.btn_title_right)
    public Button topRightView;//右上角View

    @FindViewById(id = R.id.view_base_line)
    public View topLine;//顶部的下划线

    @FindViewById(id = R.id.rll_base_top)
    public ViewGroup layoutTop;//头部布局(可能主要放置Title)

    @FindViewById(id = R.id.iv_base_bg)
    public ImageView imageViewBg;//背景View

    @FindViewById(id = R.id.rll_base_bottom)
    public RelativeLayout layoutBottom;//底部布局

    @FindViewById(id = R.id.rll_base_blewcenter)
    public RelativeLayout layoutBottomCenter;//中部下方的底部内容布局

    @FindViewById(id = R.id.rll_base_update)
    public RelativeLayout rlyUpdate;//加载失败时显示的刷新布局

    @FindViewById(id = R.id.rlv_base_loading)
    public FishLoadingView fishLoadingView;//用来显示加载中

    @FindViewById(id = R.id.btn_base_load)
    public Button btnUpdate;//刷新按钮

    @FindViewById(id = R.id.pb_refresh)
    public ProgressBar progressBar;//顶部刷新进度条

    @FindViewById(id = R.id.rll_base_front)
    public RelativeLayout layoutFront;//弹出的布局，主要解决底部弹出框的问题

    /**
     * Set only by initAnimation; both stay null until it is called.
     */
    public Animation animationShow;//RelativeLayout显示的动画

    public Animation animationHide;//RelativeLayout隐藏的动画

    public View topView;//头部View

    public View centerView;//中部View

    public View bottomView;//底部View

    public View frontView;//弹出框View

    /**
     * Created on the first showJumpLoading call and reused afterwards; a message passed on a later
     * call never reaches the existing instance, because only the constructor receives it.
     */
    private CustomToast loading;

    /**
     * Counts open showProgress calls: each showLoading adds one entry and each hideLoading removes
     * one. Example: two requests show the dialog (size 2), the first finishes (size 1, dialog
     * stays), the second finishes (size 0, dialog dismissed).
     */
    private ArrayList<String> dialogList = new ArrayList<>();

    /**
     * The same counting scheme as dialogList, but for the top progressBar, driven by
     * showTopLoading and hideTopLoading.
     */
    private ArrayList<String> topDialogList = new ArrayList<>();

    /**
     * Created once by showLoading and reused, so its message is the one from the first
     * showProgress call.
     */
    private ProgressLoading dialog;

    private ProgressLoading dialogImage;

    public boolean isShowProgress = false;

    /**
     * The key sent to both analytics services in setUserVisibleHint; it should return the same
     * value for a page's start and end calls.
     */
    public abstract String getPageName();

    public long start_time = 0;

    public FishBaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before any bound view is touched, since the next lines already use
        // topLeftView and topRightView.
        setContentView(R.layout.base);
        //默认情况下左上角 和右上角 都隐藏
        topLeftView.setVisibility(View.GONE);
        topRightView.setVisibility(View.GONE);
        //设置监听
        topLeftView.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        fishLoadingView.setImageView(R.drawable.icon_loadingfish_grey, R.drawable.icon_loadingfish_blue);

        // Paired with unregister in onDestroy, so events reach this fragment only between those
        // two lifecycle calls.
        EventBus.getDefault().register(this);

    }

    /**
     * The cast assumes the host activity is a FishBaseActivity; any other host makes every helper
     * here throw ClassCastException.
     */
    @Override
    public FishBaseActivity getBaseActivity() {
        return ((FishBaseActivity) super.getBaseActivity());
    }

    @Override
    public void onClick(View v) {
        // The left title button closes the host activity, the retry button reloads, and other ids
        // fall through to the superclass handler.
        switch (v.getId()) {
            case R.id.btn_title_left:
                getBaseActivity().finish();
                break;
            case R.id.btn_base_load://刷新

                // The retry panel is hidden and the center view restored before updateRequest
                // runs, so a subclass can show its own loading state on top of a visible page.
                hideUpdateView();

                updateRequest();

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on pause so it does not stay open over the next screen.
        ScreenUtils.hideSoftKeyboard(getBaseActivity());
    }

    /**
     * 点击刷新后重新请求数据
     */
    public void updateRequest() {

    }

    /**
     * 退出登录后刷新界面
     */
    public void logoutRefresh() {

    }


    /**
     * Default no-op EventBus receivers for MessageEvent. Under EventBus naming rules, onEvent runs
     * on the posting thread and onEventMainThread on the main thread, so subclasses override
     * whichever fits.
     */
    public void onEvent(MessageEvent event) {
    }

    /**
     * 特殊处理MessageEvent
     */
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * fragment 对用户可见或不可见时记录页面统计
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts a page in both StatisticsUtil and MobclickAgent; becoming hidden
        // ends it, so each start is matched by an end with the same getPageName.
        if (isVisibleToUser) {
            StatisticsUtil.onPageStart(getPageName());

            MobclickAgent.onPageStart(getPageName());

        } else {
            StatisticsUtil.onPageEnd(getPageName());

            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onDestroy() {
        ScreenUtils.hideSoftKeyboard(getBaseActivity());
        // The loading animation and the jump toast are closed before unregistering, so nothing
        // stays on screen once the fragment is destroyed.
        hideFishLoadingView();
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 填充头部 View
     *
     * @param layoutId 头部布局
     */
    public void addTopView(int layoutId, Class<?> aClass) {
        // Inflating with a null parent drops the layout's own root params, which are replaced by
        // MATCH_PARENT width and WRAP_CONTENT height. removeAllViews keeps exactly one top view,
        // and the annotated lookup is limited to layoutTop.
        topView = LayoutInflater.from(getBaseActivity()).inflate(layoutId, null);
        layoutTop.removeAllViews();
        layoutTop.addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initFindViewById(layoutTop, aClass);

    }

    /**
     * 填充中部view
     *
     * @param centerLayoutId 中部布局
     */
    public void addCenterView(int centerLayoutId, Class<?> aClass) {
        // centerView must be set through this method before showUpdateView, hideUpdateView,
        // showFishLoadingView or hideFishLoadingView run, because they change its visibility
        // directly.
        centerView = LayoutInflater.from(getBaseActivity()).inflate(centerLayoutId, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The rules place the center content between the header include and the below-center
        // strip, filling the height left between them.
        params.addRule(RelativeLayout.ABOVE, R.id.rll_base_blewcenter);
        params.addRule(RelativeLayout.BELOW, R.id.include);

        // Index 1 draws it above child 0 and beneath children at later indices. Unlike the other
        // slots nothing is removed first, so each call adds another child and centerView keeps
        // only the latest.
        baseView.addView(centerView, 1, params);

        // ButterKnife binds this fragment's annotated fields against the whole base tree, so views
        // from every slot added so far can be found.
        ButterKnife.bind(this, baseView);

        initFindViewById(baseView, aClass);
    }

    /**
     * 填充底部view
     *
     * @param bottomId 底部布局
     */
    public void addBottomView(int bottomId, Class<?> aClass) {
        // The bottom layout goes into layoutBottomCenter, replacing any earlier one, with full
        // width and its own height.
        bottomView = LayoutInflater.from(getBaseActivity()).inflate(bottomId, null);
        layoutBottomCenter.removeAllViews();
        layoutBottomCenter.addView(bottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initFindViewById(layoutBottomCenter, aClass);
    }


    /**
     * 填充弹出框view
     *
     * @param frontId 弹出框布局
     */
    public void addFrontView(int frontId, Class<?> aClass) {
        // The overlay fills layoutFront completely; it stays hidden or shown according to
        // showFrontView and hideFrontView.
        frontView = LayoutInflater.from(getBaseActivity()).inflate(frontId, null);
        layoutFront.removeAllViews();
        layoutFront.addView(frontView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initFindViewById(layoutFront, aClass);
    }

    /**
     * The duration, in milliseconds, overrides whatever the two animation resources declare.
     */
    public void initAnimation(int duration) {
        animationShow = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_to);
        animationHide = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        animationShow.setDuration(duration);
        animationHide.setDuration(duration);
    }

    /**
     * 重置为游玩界面的头部
     */
    public void titleChangeToTravel() {
        // Applies one fixed colour set: a white bar, blue title and side buttons, a gray subtitle
        // and a visible gray underline.
        setTitleBarColor(R.color.fish_color_white);
        topLeftView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topTitle.setTextColor(getColorMethod(R.color.fish_color_blue));
        textViewTitleDown.setTextColor(getColorMethod(R.color.fish_color_tgray));
        topRightView.setTextColor(ResourceUtils.getColorStateList(R.color.btn_own_blue));
        topLine.setVisibility(View.VISIBLE);
        topLine.setBackgroundColor(getColorMethod(R.color.fish_tips_gray));
    }


    /**
     * 隐藏头部 view
     */
    public void hideTopView() {
        layoutTop.setVisibility(View.GONE);
    }

    /**
     * 显示头部 view
     */
    public void showTopView() {
        layoutTop.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏底部view
     */
    public void hideBottomView() {
        layoutBottom.setVisibility(View.GONE);
    }

    public void showFrontView() {
        // The container is made visible first so the slide-in animation has something to draw.
        layoutFront.setVisibility(View.VISIBLE);
        layoutFront.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(), R.anim.anim_in_from_bottom));
    }

    public void hideFrontView() {
        // Visibility is set to GONE only when the animation ends, so the overlay stays visible
        // while it slides out. During that time onKeyDown still sees VISIBLE, and another back
        // press starts the hide animation again.
        Animation animationOut = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.wheel_bottom_out);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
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
        layoutFront.startAnimation(animationOut);
    }


    /**
     * 仅仅需要显示TopView中的下划线
     */

    public void showTopLine(int resource) {
        // Only the background and visibility change; the rest of the title bar is left as it is.
        topLine.setBackgroundResource(resource);
        topLine.setVisibility(View.VISIBLE);
    }

    /**
     * 标题下方的文字
     *
     * @param title 标题
     */
    public void setTitleDownString(String title) {
        // Null or empty text is ignored, leaving the earlier text and visibility in place; this
        // method never hides the subtitle.
        if (!TextUtils.isEmpty(title)) {
            textViewTitleDown.setVisibility(View.VISIBLE);
            textViewTitleDown.setText(title);
        }
    }


    /**
     * 标题
     *
     * @param title 标题
     */
    public void setTitleString(String title) {
        topTitle.setText(title);
        topTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 标题
     *
     * @param packer 标题
     */
    public void setTitleString(int packer) {
        // packer is a string resource id, passed to the TextView's resource overload.
        topTitle.setText(packer);
        topTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 修改标题的颜色
     *
     * @param packer 颜色
     */
    public void setTitleTextColor(int packer) {
        // packer is a colour resource id, resolved through ResourceUtils before it is applied.
        topTitle.setTextColor(ResourceUtils.getColor(packer));
    }

    /**
     * 标题背景
     *
     * @param packer 背景
     */
    public void setTitleBg(int packer) {
        topTitle.setBackgroundResource(packer);
    }

    /**
     * Clears the text and shows the drawable on the left; the zeros mean no drawable on the other
     * sides.
     */
    public void setTopLeftView(int left) {
        topLeftView.setText("");
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    /**
     * 左上角文字
     *
     * @param text 文字
     */
    public void setTopLeftViewText(String text) {
        // Removes any icon, so the icon setter and this text setter replace each other instead of
        // stacking.
        topLeftView.setText(text);
        topLeftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topLeftView.setVisibility(View.VISIBLE);
    }

    /**
     * 左上角背景
     *
     * @param left 背景
     */
    public void setTopLeftViewBg(int left) {
        topLeftView.setBackgroundResource(left);
    }

    /**
     * The icon goes in the right-hand drawable slot, so it lines up with the button's right edge.
     */
    public void setTopRightView(int right) {
        topRightView.setText("");
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    /**
     * 右上角文字
     *
     * @param text 文字
     */
    public void setTopRightViewText(String text) {
        topRightView.setText(text);
        topRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        topRightView.setVisibility(View.VISIBLE);
    }

    /**
     * 右上角背景
     *
     * @param text 背景
     */
    public void setTopRightViewBg(int text) {
        topRightView.setBackgroundResource(text);
    }


    /**
     * 设置标题的背景
     *
     * @param color 颜色
     */
    public void setTitleBarColor(int color) {
        layoutTop.setBackgroundColor(ResourceUtils.getColor(color));
    }

    public void showUpdateView() {
        // Visibility is read on the calling thread and the change is posted to the main thread.
        // INVISIBLE keeps the center's space in the layout while the retry panel covers it.
        if (rlyUpdate.getVisibility() != View.VISIBLE && getBaseActivity() != null) {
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
        // The reverse of showUpdateView: skipped if the panel is already GONE or the fragment has
        // no activity.
        if (rlyUpdate.getVisibility() != View.GONE && getBaseActivity() != null) {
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
     * 显示加载中动画
     */
    public void showFishLoadingView() {
        // Unlike the retry panel there is no runOnUiThread here, so callers must already be on the
        // main thread.
        if (fishLoadingView != null && fishLoadingView.getVisibility() != View.VISIBLE) {
            centerView.setVisibility(View.INVISIBLE);
            fishLoadingView.startAnimation();
            fishLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFishLoadingView() {
        if (fishLoadingView != null && fishLoadingView.getVisibility() != View.GONE) {
            centerView.setVisibility(View.VISIBLE);
            fishLoadingView.stopAnimation();
            fishLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片加载情况
     */
    public void showImageProgress() {
        // dialogImage is created once and not counted, so a single hideImageProgress closes it
        // however many times it was shown.
        if (getBaseActivity() != null) {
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
    }

    /**
     * 隐藏图片加载情况
     */
    public void hideImageProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialogImage != null && dialogImage.isShowing()) {
                        dialogImage.dismiss();
                    }
                }
            });
        }
    }

    private void showTopLoading() {
        topDialogList.add("showProgress");
        //显示刷新进度条
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideTopLoading() {
        // An extra hide with an empty list gives tag -1, so nothing is removed and the bar is
        // simply hidden again.
        int tag = topDialogList.size() - 1;
        if (tag >= 0) {
            topDialogList.remove(tag);
        }
        //进度条不为null,并且集合为空
        if (progressBar != null && topDialogList.isEmpty()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部那个刷新进度
     */
    public void showTopProgress() {
        // Posted to the main thread because the list and progressBar are changed only there, which
        // keeps the count consistent.
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTopLoading();
                }
            });
        }
    }

    /**
     * 隐藏顶部那个刷新进度
     */
    public void hideTopProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideTopLoading();
                }
            });
        }
    }

    private void showLoading(String mess, BaseActivity baseActivity) {
        // The entry is added before showing, so a matching hideLoading always has one to remove.
        dialogList.add("showProgress");
        if (dialog == null) {
            dialog = new ProgressLoading(baseActivity, mess);
        }
        dialog.show();
    }

    private void hideLoading() {
        // The dialog is dismissed only when this removal empties the list. An unmatched hide on an
        // empty list does nothing but still allows the dismiss.
        int tag = dialogList.size() - 1;
        if (tag >= 0) {
            dialogList.remove(tag);
        }
        if (dialog != null && dialog.isShowing() && dialogList.isEmpty()) {
            dialog.dismiss();
        }
    }

    /**
     * 等待状态的对话框
     */
    public void showProgress(final String mess) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(mess, getBaseActivity());
                }
            });
        }
    }

    /**
     * 等待状态的对话框 空文字
     */
    public void showProgress() {
        // A null message reaches the ProgressLoading constructor only if this call creates the
        // dialog.
        showProgress(null);
    }

    /**
     * 隐藏等待状态的对话框
     */
    public void hideProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * 跳转等待状态的对话框
     */
    public void showJumpLoading(final String mess) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toast is built once; later calls only show the existing instance again.
                    if (loading == null) {
                        LogUtils.print("开始");
                        loading = new CustomToast(getBaseActivity(), mess);
                    }
                    loading.show();
                }
            });
        }
    }

    public void showJumpLoading() {
        showJumpLoading(null);
    }

    public void hideJumpLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onNetRequestError(final int TAG, final int error) {
        // Activity.runOnUiThread runs the action at once when already on the main thread, so the
        // nested calls below run inline, in order. Each result removes one entry from both
        // counters whether or not the request showed them. Example: after two showProgress calls
        // and one error, dialogList goes from 2 to 1 and the topDialogList count stays at 0.
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHttpFailedUI(TAG, error, "");
                    hideProgress();
                    hideTopProgress();
                }
            });
        }
    }

    /**
     * The success path shares the cleanup of the error path; the hook runs before the indicators
     * are hidden, so it can show new ones that the hides then count against.
     */
    @Override
    public void onNetRequestSuccess(final int tag, final String response) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHttpSuccessUI(tag, response);
                    hideProgress();
                    hideTopProgress();
                }
            });
        }
    }

    @Override
    public void onHttpSuccess(final int tag, final String responseString) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHttpSuccessUI(tag, responseString);
                    hideProgress();
                    hideTopProgress();
                }
            });
        }
    }

    @Override
    public void onHttpFailed(final int tag, final int errorCode, final String msg) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An unauthorized code logs out and shows a toast only if a user is logged in;
                    // it never reaches onHttpFailedUI. All other codes go to the hook.
                    if (errorCode == HttpClient.CODE_UNAUTHORIZED) {//重新登陆
                        if (GlobalData.isLogin()) {
                            GlobalData.logOut(getBaseActivity());
                            AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.http_login_failure));
                        }
                    } else {
                        onHttpFailedUI(tag, errorCode, msg);
                    }
                    hideProgress();
                    hideTopProgress();
                }
            });
        }
    }

    @Override
    public void onProgress(final int progress, final int length) {
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress values are passed on unchanged; their meaning depends on the
                    // HttpClient caller.
                    onProgressUI(progress, length);
                }
            });
        }
    }

    /**
     * Override to show transfer progress; it is always invoked from the main thread by onProgress.
     */
    public void onProgressUI(int progress, int length) {

    }

    /**
     * Override to parse the response; tag identifies which request finished.
     */
    public void onHttpSuccessUI(int tag, String responseString) {
    }

    public void onHttpFailedUI(final int tag, final int errorCode, final String msg) {
        // The default failure handling repeats the unauthorized check, so subclasses that call
        // super get the same logout. Other codes go to AppUtils.onHttpFailedUI.
        if (getBaseActivity() != null) {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (errorCode == HttpClient.CODE_UNAUTHORIZED) {//重新登陆
                        if (GlobalData.isLogin()) {
                            GlobalData.logOut(getBaseActivity());
                            AlertUtils.showToastView(getBaseActivity(), 0, getStringMethod(R.string.http_login_failure));
                        }
                    } else {
                        AppUtils.onHttpFailedUI(getBaseActivity(), errorCode, msg);
                    }
                }
            });
        }
    }

    /**
     * Thin wrappers over ResourceUtils, so subclasses resolve colours, strings and pixel sizes
     * without a Context.
     */
    public int getColorMethod(int color) {
        return ResourceUtils.getColor(color);
    }

    public String getStringMethod(int string) {
        return ResourceUtils.getString(string);
    }

    public int getDimensionPixelSize(int getDimensionPixelSize) {
        return ResourceUtils.getDimenPix(getDimensionPixelSize);
    }

    /**
     * Returns false after starting to close a visible overlay on back, and true in every other
     * case, including other keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && layoutFront.getVisibility() == View.VISIBLE) {
            hideFrontView();
            return false;
        }
        return true;
    }
}
