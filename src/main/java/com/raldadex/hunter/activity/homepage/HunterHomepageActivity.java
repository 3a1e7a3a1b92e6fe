/*
 * Home screen for a logged-in hunter: it shows bill totals, a new-task tips banner and, for users
 * who are not logged in or have no bank address yet, a guide pager. Each onResume runs
 * updateRequest, which re-initialises the view once per login string, may fetch the new-user task,
 * then sends the bill and task-template requests. Each request carries one of the TAG constants,
 * and onHttpSuccess hands the response to the UI thread, where onHttpSuccessUI dispatches on that
 * tag. The fields loginString and isShowTips carry state across resumes and clicks.
 */
package com.raldadex.hunter.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.db.model.LocalUserInfo;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.customer.BankAddressActivity;
import com.raldadex.hunter.activity.pending.PendingActivity;
import com.raldadex.hunter.activity.submitted.SubmittedActivity;
import com.raldadex.hunter.activity.tasking.ChildTasksActivity;
import com.raldadex.hunter.bean.AppTaskBean;
import com.raldadex.hunter.http.request.TaskList;
import com.raldadex.hunter.http.response.BillBean;
import com.raldadex.hunter.http.response.TaskListBean;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.SpanTextViewUtils;
import com.raldadex.view.CirclePageIndicatorCycle;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.MessageFormat;

import quabelia.architecture.annotation.FindViewById;

/**
 * 猎人登录后的首页
 */
public class HunterHomepageActivity extends FishBaseActivity {

    /**
     * Request tags matched in onHttpSuccessUI; they must stay distinct so that each response
     * reaches its own branch.
     */
    private static final int TAG_GET_BILLREWARD_INFOS = 1;
    private static final int TAG_TASK_TEMPLATE_LIST = 2;
    private static final int TAG_TASK_NEW_USER = 3;

    @FindViewById(id = R.id.rly_homepage_title)
    private RelativeLayout rlyTop;
    @FindViewById(id = R.id.rly_homepage_bottom)
    private RelativeLayout rlyAdd;
    @FindViewById(id = R.id.tv_homepage_addinfo)
    private TextView textViewAddMoney;
    @FindViewById(id = R.id.tv_homepage_total)
    private TextView textViewTotalMoney;
    @FindViewById(id = R.id.tv_homepage_get)
    private TextView textViewGetMoney;
    @FindViewById(id = R.id.tv_homepage_will)
    private TextView textViewWillMoney;
    @FindViewById(id = R.id.tv_homepage_submit)
    private TextView textViewSubmitNum;

    @FindViewById(id = R.id.ibtn_homepage_add)
    private ImageButton imageButtonAdd;
    @FindViewById(id = R.id.rly_homepage_will)
    private RelativeLayout rlyPending;
    @FindViewById(id = R.id.rly_homepage_submit)
    private RelativeLayout rlySubmited;
    @FindViewById(id = R.id.iv_homepage_back)
    private ImageView imageBack;

    @FindViewById(id = R.id.rly_hunter_guide)
    private RelativeLayout rlyGuide;
    @FindViewById(id = R.id.vp_hunter_photo)
    private ViewPager viewPager;
    @FindViewById(id = R.id.cpi_hunter_guide)
    private CirclePageIndicatorCycle circleView;
    @FindViewById(id = R.id.iv_hunter_next)
    private ImageView imageViewNext;
    @FindViewById(id = R.id.btn_hunter_next)
    private Button btnNext;
    @FindViewById(id = R.id.btn_hunter_bg)
    private Button btnBg;

    @FindViewById(id = R.id.rly_homepage_tips)
    private RelativeLayout rlyTips;
    /**
     * Parallel arrays indexed by guide page position: the adapter count uses IMAGE_GUIDE.length
     * but instantiateItem indexes both arrays, so they must keep the same length.
     */
    private int[] IMAGE_GUIDE = {R.drawable.icon_guide_0, R.drawable.icon_guide_1,
            R.drawable.icon_guide_2};

    private int[] INFOS_GUIDE = {R.string.hunter_guide0, R.string.hunter_guide1,
            R.string.hunter_guide2};

    private GuideAdapter guideAdapter;
    /**
     * While true, onClick ignores every click except one on the tips banner.
     */
    private boolean isShowTips = false;
    private ViewPager viewPagerParent;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.hunter_homepage, HunterHomepageActivity.class);
        // These views report to onClick below, which dispatches on the view id.
        imageButtonAdd.setOnClickListener(this);
        rlyPending.setOnClickListener(this);
        rlySubmited.setOnClickListener(this);
        imageBack.setOnClickListener(this);

        hideTopView();
        MobclickAgent.onEvent(this, "newhouse_create_homepage_pv");
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRequest() {
        boolean isLogin = GlobalData.isLogin();

        if (isLogin) {
            // Re-initialise only when the login string differs from the cached one and a bank
            // address is chosen. On the first resume after a login the strings differ and setup
            // runs; later resumes see the same string and skip it.
            if (!GlobalData.getCustomer().getLoginString().equals(loginString) &&
                    GlobalData.isChoiceBankAddress()) {
                // A value of 1 triggers the pending-task lookup. Its response sets the flag to 0,
                // so the lookup is not repeated.
                if (GlobalData.getCustomer().getNewUser() == 1) {
                    getNewUserTask();
                }
                loginString = GlobalData.getCustomer().getLoginString();

                initView();
            }

            // The banner state is read from the preference on every resume. The banner's own click
            // listener is what lets it pass the isShowTips gate in onClick.
            if (SharedPreferencesUtils.CacheDataUtils.getAddNewtaskTips()) {
                isShowTips = true;
                rlyTips.setVisibility(View.VISIBLE);
                rlyTips.setOnClickListener(this);
            } else {
                isShowTips = false;
                rlyTips.setVisibility(View.GONE);
            }

            // Bill and template data are refreshed on every logged-in resume, without a progress
            // dialog.
            requestData(false);
        }

        // The guide stays up unless the user is both logged in and has a bank address. Otherwise
        // initGuideView shows it or refreshes it.
        if (isLogin && GlobalData.isChoiceBankAddress()) {
            rlyGuide.setVisibility(View.GONE);
        } else {
            initGuideView();
        }
    }


    /**
     * Returns this so the call can be chained.
     */
    public HunterHomepageActivity setViewPagerParent(ViewPager viewPagerParent) {
        this.viewPagerParent = viewPagerParent;
        return this;
    }


    /**
     * Login string of the session the view was last set up for, compared in updateRequest.
     */
    private String loginString = "";

    /**
     * 新手任务
     */
    private void getNewUserTask() {
        // The matching hideProgress is at the end of the TAG_TASK_NEW_USER branch in
        // onHttpSuccessUI.
        showProgress();
        TaskList params = new TaskList();
        params.state = "pending";
        AgentClient.getTaskList(this, TAG_TASK_NEW_USER, params);
    }


    private void initView() {
        AppUtils.updateLanguage();
        SharedPreferencesUtils.CacheDataUtils.saveCreateHouseId("");
        AppUtils.QiNiuUtils.updateImageServerUrl();

        // The same number string is inserted into the message and then passed to setSpanText as
        // the text to style. For a Taiwan bank the message contains "1000" and that substring is
        // drawn bold in the title bar colour.
        final String number = GlobalData.isTaiWanBank() ? "1000" : "200";
        String text = MessageFormat.format(getStringMethod(R.string.homepage_totalwilldraw), number);
        SpanTextViewUtils.setSpanText(text, new String[]{number}, textViewAddMoney,
                new SpanTextViewUtils.MatchStringInterface[]{new SpanTextViewUtils.MatchStringInterface() {
                    @Override
                    public void setOnClick(View widget, String url) {
                    }

                    @Override
                    public void setPaintStyle(Paint paint) {
                        paint.setColor(getColorMethod(R.color.fish_title_bar));
                        paint.setFakeBoldText(true);
                    }
                }}
        );

        // Fills the figures from the cached bill JSON so values appear before the network response
        // replaces them.
        initBillView(SharedPreferencesUtils.CacheDataUtils.getEnableWithdrawlMoney());
    }


    private void initGuideView() {
        // Adapter and listeners are built only when the guide is hidden. Resumes while it is
        // already visible only refresh the button text at the end.
        if (rlyGuide.getVisibility() == View.GONE) {
            rlyGuide.setVisibility(View.VISIBLE);
            guideAdapter = new GuideAdapter(this);
            viewPager.setAdapter(guideAdapter);

            circleView.setViewPager(viewPager);
            circleView.setAlpha(180);
            circleView.setSnap(true);
            circleView.setCentered(true);
            circleView.setFillColor(getResources().getColor(R.color.fish_title_bar));
            circleView.setStrokeColor(getResources().getColor(R.color.fish_color_gray));
            circleView.setTypeId(1);
            circleView.setCount(IMAGE_GUIDE.length);

            btnBg.setOnClickListener(this);

            circleView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int position) {
                    // With three images the last position is 2: on pages 0 and 1 the arrow shows
                    // and the button is hidden, and on page 2 this is reversed.
                    int theLastPosition = IMAGE_GUIDE.length - 1;
                    imageViewNext.setVisibility(position >= theLastPosition ? View.INVISIBLE : View.VISIBLE);
                    btnNext.setVisibility(position < theLastPosition ? View.INVISIBLE : View.VISIBLE);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            imageViewNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advances one page. The arrow is hidden on the last page, so it cannot move
                    // past the end.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continues only when logged in. A user without a bank address is sent to
                    // BankAddressActivity with request code 265; otherwise the guide is dismissed.
                    if (GlobalData.isLogin(HunterHomepageActivity.this, btnNext)) { //  根据登录状态来确定跳转到哪个页面
                        if (!GlobalData.isChoiceBankAddress()) {
                            startActivityForResult(new Intent(HunterHomepageActivity.this,
                                    BankAddressActivity.class), 265);
                        } else {
                            rlyGuide.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // Runs on every call, so the label follows the current login state even when the guide was
        // already built.
        btnNext.setText(GlobalData.isLogin() ? R.string.hunter_guide_next1
                : R.string.hunter_guide_next0);
    }


    /**
     * Builds each guide page by inflating the item layout and setting its top drawable and text
     * from the parallel arrays at that position.
     */
    class GuideAdapter extends PagerAdapter {
        Context context;


        public GuideAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return IMAGE_GUIDE.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as changed, so pages are
            // rebuilt on a data-set change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough here.
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.hunter_homepage_guide_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_hunter_guide);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, IMAGE_GUIDE[position], 0, 0);
            textView.setText(INFOS_GUIDE[position]);
            container.addView(view);
            return view;
        }

    }


    /**
     * Parses the bill JSON into BillBean, applies the asset font to the three figure fields and
     * writes the amounts. It is used both for cached JSON and for the live response.
     */
    private void initBillView(String json) {
        BillBean bean = SerializeUtils.fromJson(json, BillBean.class);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "raldadex.font/raldadex.homepage.ttf");
        textViewTotalMoney.setTypeface(fontFace);
        textViewWillMoney.setTypeface(fontFace);
        textViewSubmitNum.setTypeface(fontFace);
        // Concatenating with an empty string turns each field value into text for setText.
        textViewTotalMoney.setText(bean.total_withdrawable_amount + "");
        textViewWillMoney.setText(bean.total_pending_amount + "");
        textViewSubmitNum.setText(bean.total_submited_task_num + "");

        // The current withdrawable amount is inserted into the homepage_candraw message pattern.
        textViewGetMoney.setText(MessageFormat.format(getStringMethod(R
                .string.homepage_candraw), bean.current_withdrawable_amount));
    }


    private void requestData(boolean isShowProgress) {
        // Resets the task-creation id before the two requests are sent.
        AppUtils.AddTaskUtils.initTaskCreateId();
        getBillReward(isShowProgress);
        // This type string is the same key under which the TAG_TASK_TEMPLATE_LIST response is
        // cached.
        getTaskTemplateList("house_develop_task", isShowProgress);
    }


    /**
     * 获取账单的总金额、总数目
     */
    private void getBillReward(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        AgentClient.getBillReward(this, TAG_GET_BILLREWARD_INFOS);
    }


    private void getTaskTemplateList(String type, boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        AgentClient.getTaskTemplateList(this, TAG_TASK_TEMPLATE_LIST, type);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // updateRequest runs before the superclass resume, so the request and view state are set
        // first.
        updateRequest();
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHttpFailedUI(int tag, int failTag, String erro) {
        super.onHttpFailedUI(tag, failTag, erro);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHttpSuccess(final int tag, final String jsonString) {
        // The response is handed to runOnUiThread so that onHttpSuccessUI, which updates views,
        // runs on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onHttpSuccessUI(tag, jsonString);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHttpSuccessUI(final int tag, String jsonString) {
        switch (tag) {
            case TAG_GET_BILLREWARD_INFOS:
                initBillView(jsonString);
                break;
            case TAG_TASK_TEMPLATE_LIST:
                // Stores the raw template JSON under its type key; nothing is rendered here.
                SharedPreferencesUtils.CacheDataUtils.saveTaskTemplateOfType("house_develop_task",
                        jsonString);
                break;
            case TAG_TASK_NEW_USER:
                // The response is a bare array, so it is wrapped as an object with a tasks field
                // before parsing. For example "[...]" becomes "{tasks:[...]}", which maps to
                // TaskListBean.tasks.
                TaskListBean bean = SerializeUtils.fromJson
                        ("{tasks:" + jsonString + "}", TaskListBean.class);
                for (TaskListBean.Task task : bean.tasks) {
                    // Only the first user_guide_task opens ChildTasksActivity, with the task
                    // converted to AppTaskBean. The new-user flag is then cleared and saved, and
                    // break ends the loop.
                    if ("user_guide_task".equals(task.type)) {
                        Intent intent = new Intent(this, ChildTasksActivity.class);
                        intent.putExtra("get_is_show_tips", true);
                        intent.putExtra("get_task_infos", (Serializable) ReflectionUtils.getNewObject
                                (task, AppTaskBean.class));
                        startActivity(intent);
                        LocalUserInfo customer = GlobalData.getCustomer();
                        customer.setNewUser(0);
                        GlobalData.getInstance().setCustomerInfo(customer);
                        break;
                    }
                }
                // Runs whether or not a guide task matched, closing the dialog opened in
                // getNewUserTask.
                hideProgress();
                break;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While the tips banner is shown, every other click is swallowed until the banner itself
        // is tapped.
        if (isShowTips && id != R.id.rly_homepage_tips) return;

        switch (id) {
            case R.id.iv_homepage_back://返回鱼旅行
                finish();
                break;
            case R.id.rly_homepage_will:
                MobclickAgent.onEvent(this, "newhouse_create_todo_pv");
                startActivity(new Intent(this, PendingActivity.class));
                break;
            case R.id.rly_homepage_submit:
                startActivity(new Intent(this, SubmittedActivity.class));
                break;
            case R.id.ibtn_homepage_add://创建
                MobclickAgent.onEvent(this, "newhouse_create_homepage_click");
                AppUtils.AddTaskUtils.createHouseOnClick(this);
                break;
            case R.id.rly_homepage_tips://点击首页中‘有新任务快点去创建’
                if (isShowTips) {
                    // Saving false keeps the banner hidden on later resumes, since updateRequest
                    // reads this preference.
                    SharedPreferencesUtils.CacheDataUtils.saveAddNewtaskTips(false);
                    isShowTips = false;
                    rlyTips.setVisibility(View.GONE);
                }
                break;
            default:
                // Ids not handled here, including the guide background button, go to the base
                // class.
                super.onClick(v);
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPageName() {
        return "0-旅行赚钱";
    }
}
