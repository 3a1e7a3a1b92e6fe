/*
 * Runs the home screen, which shows one of two things. Users who are logged out or have not chosen
 * a bank address see a three-page guide pager. Other users see an account summary (withdrawable,
 * pending and total amounts, submitted count) with entry points to the pending, submitted and
 * task-creation screens. Each resume runs updateRequest, which checks login state, reads the
 * one-time new-task tip from cache and sends the bill and template requests through AgentClient,
 * each with an integer tag. Responses come in through onHttpSuccess, are posted to the UI thread,
 * and onHttpSuccessUI dispatches them by tag. While the tip is showing, isShowTips blocks every
 * click except one on the tip itself.
 */
package com.raldadex.hunter.activity.homepage;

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
import com.raldadex.SharedPreferencesUtils.CacheDataUtils;
import com.raldadex.activity.FishBaseFragment;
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

public class HunterHomepageFragment extends FishBaseFragment {

    /**
     * 获取账单首页奖励信息
     */
    private static final int TAG_GET_BILLREWARD_INFOS = 1;
    /**
     * 获取模版信息
     */
    private static final int TAG_TASK_TEMPLATE_LIST = 2;
    /**
     * 获取用户的新手任务-新注册用户使用一次
     */
    private static final int TAG_TASK_NEW_USER = 3;
    /**
     * 顶部open guide背景
     */
    @FindViewById(id = R.id.rly_hunter_guide)
    private RelativeLayout rlyGuide;
    /**
     * 顶部open guide背景
     */
    @FindViewById(id = R.id.btn_hunter_bg)
    private Button btnBg;
    /**
     * ViewPager
     */
    @FindViewById(id = R.id.vp_hunter_photo)
    private ViewPager viewPager;
    /**
     * ViewPager的适配器
     */
    private GuideAdapter guideAdapter;
    /**
     * ViewPager
     */
    private ViewPager viewPagerParent;
    /**
     * ViewPager的indicator
     */
    @FindViewById(id = R.id.cpi_hunter_guide)
    private CirclePageIndicatorCycle circleView;
    /**
     * ViewPager的下一页
     */
    @FindViewById(id = R.id.iv_hunter_next)
    private ImageView imageViewNext;
    /**
     * guide的Button下一步
     */
    @FindViewById(id = R.id.btn_hunter_next)
    private Button btnNext;
    /**
     * 默认的图片index
     */
    private int[] IMAGE_GUIDE = {R.drawable.icon_guide_0, R.drawable.icon_guide_1, R.drawable.icon_guide_2};
    /**
     * 默认的文字index
     */
    private int[] INFOS_GUIDE = {R.string.hunter_guide0, R.string.hunter_guide1, R.string.hunter_guide2};
    /**
     * 添加房子按钮
     */
    @FindViewById(id = R.id.ibtn_homepage_add)
    private ImageButton imageButtonAdd;
    /**
     * 已待审核按钮
     */
    @FindViewById(id = R.id.rly_homepage_will)
    private RelativeLayout rlyPending;
    /**
     * 可提现按钮
     */
    @FindViewById(id = R.id.tv_homepage_get)
    private TextView textViewGetMoney;
    /**
     * 待提现按钮
     */
    @FindViewById(id = R.id.tv_homepage_will)
    private TextView textViewWillMoney;
    /**
     * 总提现按钮
     */
    @FindViewById(id = R.id.tv_homepage_total)
    private TextView textViewTotalMoney;
    /**
     * 可提现按钮
     */
    @FindViewById(id = R.id.tv_homepage_addinfo)
    private TextView textViewAddMoney;
    /**
     * 已提交房源的按钮
     */
    @FindViewById(id = R.id.rly_homepage_submit)
    private RelativeLayout rlySubmited;
    /**
     * 已提交房源的次数
     */
    @FindViewById(id = R.id.tv_homepage_submit)
    private TextView textViewSubmitNum;
    /**
     * 底部添加区域
     */
    @FindViewById(id = R.id.rly_homepage_bottom)
    private RelativeLayout rlyAdd;
    /**
     * 拟加的任务提示
     */
    @FindViewById(id = R.id.rly_homepage_tips)
    private RelativeLayout rlyTips;
    /**
     * 标题
     */
    @FindViewById(id = R.id.rly_homepage_title)
    private RelativeLayout rlyTop;
    /**
     * 是否显示新任务提示
     */
    private boolean isShowTips = false;
    /**
     * 用户登录的状态
     */
    private String loginString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are not assigned anywhere else in this class, so they must be
        // filled by the time this call returns; the listener calls below depend on that.
        addCenterView(R.layout.hunter_homepage, HunterHomepageFragment.class);
        // The fragment is the listener for all three views, and onClick routes them by view id.
        imageButtonAdd.setOnClickListener(this);
        rlyPending.setOnClickListener(this);
        rlySubmited.setOnClickListener(this);
        hideTopView();
        MobclickAgent.onEvent(getBaseActivity(), "newhouse_create_homepage_pv");// umeng
    }

    @Override
    public void updateRequest() {
        boolean isLogin = GlobalData.isLogin();
        if (isLogin) {
            // Re-initialises only when several things hold: the parent pager is set and showing
            // item 1, a bank address is chosen, and the customer's login string differs from the
            // one last recorded. Once the field is set, another login brings a new string and the
            // block runs again.
            if (null != viewPagerParent && !GlobalData.getCustomer().getLoginString().equals(loginString) && viewPagerParent.getCurrentItem() == 1 && GlobalData.isChoiceBankAddress()) {
                // A flag value of 1 triggers the pending-task lookup; onHttpSuccessUI sets it to 0
                // once a guide task is found.
                if (1 == GlobalData.getCustomer().getNewUser()) {// 判断新老用户
                    getNewUserTask();
                }
                // The string is stored before initView, so later resumes under the same login skip
                // this block.
                loginString = GlobalData.getCustomer().getLoginString();
                initView();
            }

            // The tip flag comes from cache and stays true until the tip is tapped in onClick,
            // which writes false back.
            if (CacheDataUtils.getAddNewtaskTips()) {
                isShowTips = true;
                rlyTips.setVisibility(View.VISIBLE);
                rlyTips.setOnClickListener(this);
            } else {
                isShowTips = false;
                rlyTips.setVisibility(View.GONE);
            }

            // Runs on every resume while logged in, without a progress dialog, so the figures
            // refresh quietly in the background.
            requestData(false);
        }

        // The guide is hidden only when both conditions hold; otherwise initGuideView runs, and it
        // rebuilds the pager only if the guide is currently gone.
        if (isLogin && GlobalData.isChoiceBankAddress()) {
            rlyGuide.setVisibility(View.GONE);
        } else {
            initGuideView();
        }
    }

    /**
     * 初始化Top的ViewPager是那个parent
     */
    public HunterHomepageFragment setViewPagerParent(ViewPager viewPagerParent) {
        // Returns this so the call can be chained. Until it is set, updateRequest skips initView
        // and the new-user lookup.
        this.viewPagerParent = viewPagerParent;
        return this;
    }

    /**
     * 获取用户的新手任务-新注册用户使用一次
     */
    private void getNewUserTask() {
        // The progress dialog is hidden in the TAG_TASK_NEW_USER branch of onHttpSuccessUI,
        // whether or not a guide task turns up.
        showProgress();
        TaskList params = new TaskList();
        // Asks only for pending tasks; the response is searched for a user_guide_task.
        params.state = "pending";
        AgentClient.getTaskList(this, TAG_TASK_NEW_USER, params);
    }

    /**
     * 初始化控件显示的文字等
     */
    private void initView() {
        AppUtils.updateLanguage();
        // Resets the cached create-house id to empty on each re-initialisation.
        CacheDataUtils.saveCreateHouseId("");// 清空任务房子id
        AppUtils.QiNiuUtils.updateImageServerUrl();
        // The bonus figure is 200 by default and 1000 when GlobalData.isTaiWanBank() is true.
        String typeMoney = "200";
        if (GlobalData.isTaiWanBank()) {
            typeMoney = "1000";
        }

        // The amount is passed as a String so MessageFormat inserts it as-is; a number would get
        // locale grouping, such as 1000 becoming "1,000", and would no longer match the substring
        // handed over for styling. The matched amount is drawn bold in the title bar color, and
        // the click callback does nothing.
        SpanTextViewUtils.setSpanText(MessageFormat.format(getStringMethod(R.string.homepage_totalwilldraw), typeMoney), new String[]{typeMoney}, textViewAddMoney, new SpanTextViewUtils.MatchStringInterface[]{new SpanTextViewUtils.MatchStringInterface() {

            @Override
            public void setOnClick(View widget, String string) {
            }

            @Override
            public void setPaintStyle(Paint paint) {
                paint.setColor(getColorMethod(R.color.fish_title_bar));
                paint.setFakeBoldText(true);
            }
        }});
        // Shows the cached bill figures at once; the TAG_GET_BILLREWARD_INFOS response replaces
        // them later.
        initBillView(CacheDataUtils.getEnableWithdrawlMoney());
    }

    /**
     * 初始化新手指南
     */
    private void initGuideView() {
        // The pager, indicator and listeners are set up only when the guide is hidden, so repeated
        // resumes while it is visible do not rebuild it.
        if (rlyGuide.getVisibility() == View.GONE) {
            rlyGuide.setVisibility(View.VISIBLE);
            guideAdapter = new GuideAdapter();
            viewPager.setAdapter(guideAdapter);
            circleView.setViewPager(viewPager);
            circleView.setAlpha(180);
            circleView.setSnap(true);
            circleView.setCentered(true);
            circleView.setFillColor(getResources().getColor(R.color.fish_title_bar));
            circleView.setStrokeColor(getResources().getColor(R.color.fish_color_gray));
            circleView.setTypeId(1);
            // The indicator count equals the adapter's page count, both taken from
            // IMAGE_GUIDE.length.
            circleView.setCount(IMAGE_GUIDE.length);
            btnBg.setOnClickListener(this);

            circleView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // With three images the last position is 2. Pages 0 and 1 show the next arrow
                    // and hide the button; page 2 hides the arrow and shows the button.
                    int theLastPosition = IMAGE_GUIDE.length - 1;
                    imageViewNext.setVisibility(position >= theLastPosition ? View.INVISIBLE : View.VISIBLE);
                    btnNext.setVisibility(position < theLastPosition ? View.INVISIBLE : View.VISIBLE);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            imageViewNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The arrow is invisible on the last page, so this step only runs from pages
                    // that have a next page.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Leaves the guide only after the login check passes. If no bank address is
                    // chosen yet, the user is sent to pick one first.
                    if (GlobalData.isLogin(getBaseActivity(), btnNext)) {
                        if (GlobalData.isChoiceBankAddress()) {
                            rlyGuide.setVisibility(View.GONE);
                        } else {
                            startActivityForResult(new Intent(getBaseActivity(), BankAddressActivity.class), 265);
                        }
                    }
                }
            });
        }

        // Runs on every call, even when the guide already exists, so the button text follows the
        // current login state.
        btnNext.setText(GlobalData.isLogin() ? R.string.hunter_guide_next1 : R.string.hunter_guide_next0);
    }

    /**
     * 初始化账户显示的数据
     * {
     * total_withdrawable_amount=400,
     * total_pending_amount=39800,
     * current_withdrawable_amount=400,
     * total_submited_task_num=50
     * }
     */
    private void initBillView(String json) {
        // Both the cached string from initView and the live response go through here. For the
        // sample above, total_pending_amount=39800 would show as "39800".
        BillBean bean = SerializeUtils.fromJson(json, BillBean.class);
        Typeface fontFace = Typeface.createFromAsset(getBaseActivity().getAssets(), "raldadex.font/raldadex.homepage.ttf");
        textViewTotalMoney.setTypeface(fontFace);
        textViewWillMoney.setTypeface(fontFace);
        textViewSubmitNum.setTypeface(fontFace);

        // Concatenating with an empty string makes sure the String overload of setText is used,
        // whatever the field types.
        textViewTotalMoney.setText(bean.total_withdrawable_amount + "");
        textViewWillMoney.setText(bean.total_pending_amount + "");
        textViewSubmitNum.setText(bean.total_submited_task_num + "");
        textViewGetMoney.setText(MessageFormat.format(getStringMethod(R.string.homepage_candraw), bean.current_withdrawable_amount));
    }

    /**
     * 请求账户显示的数据
     */
    private void requestData(boolean needProgress) {
        // The create-task id is set up before the bill and template requests go out.
        AppUtils.AddTaskUtils.initTaskCreateId();// 获取创建任务的id
        getBillReward(needProgress);
        // The type string must match the key used when the response is cached in onHttpSuccessUI.
        getTaskTemplateList("house_develop_task", needProgress);
    }

    /**
     * 获取账单首页奖励信息
     */
    private void getBillReward(boolean needProgress) {
        if (needProgress) {
            showProgress();
        }
        AgentClient.getBillReward(this, TAG_GET_BILLREWARD_INFOS);
    }

    /**
     * 获取开发模版list
     *
     * @param type 模版类型
     */
    private void getTaskTemplateList(String type, boolean needProgress) {
        if (needProgress) {
            showProgress();
        }
        AgentClient.getTaskTemplateList(this, TAG_TASK_TEMPLATE_LIST, type);
    }

    @Override
    public void onResume() {
        // Since updateRequest runs on every resume, coming back from login or bank address
        // selection re-evaluates the guide and refreshes data.
        updateRequest();
        super.onResume();
    }

    @Override
    public void onHttpFailedUI(int tag, int code, String info) {
        super.onHttpFailedUI(tag, code, info);
    }

    @Override
    public void onHttpSuccess(final int tag, final String json) {
        // Views may only be touched on the main thread, so the response is handed to
        // onHttpSuccessUI through runOnUiThread.
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onHttpSuccessUI(tag, json);
            }
        });
    }

    @Override
    public void onHttpSuccessUI(int tag, String json) {
        switch (tag) {
            case TAG_GET_BILLREWARD_INFOS:
                // The bill response updates the summary directly; it is not written to cache here.
                initBillView(json);
                break;
            case TAG_TASK_TEMPLATE_LIST:
                // The raw template JSON is cached under its type key.
                CacheDataUtils.saveTaskTemplateOfType("house_develop_task", json);
                break;
            case TAG_TASK_NEW_USER:
                // The response is a bare array, so it is wrapped as the tasks field to fit
                // TaskListBean; for example "[...]" becomes "{tasks:[...]}".
                TaskListBean bean = SerializeUtils.fromJson("{tasks:" + json + "}", TaskListBean.class);
                // Only the first user_guide_task is opened; the break leaves the loop. If none is
                // found, the new-user flag stays 1 and the lookup is repeated on the next pass
                // that reaches it in updateRequest.
                for (TaskListBean.Task t : bean.tasks) {
                    if ("user_guide_task".equals(t.type)) {
                        Intent intent = new Intent(getBaseActivity(), ChildTasksActivity.class);
                        intent.putExtra("get_is_show_tips", true);// 是否显示房东的提示
                        // The task is turned into an AppTaskBean by ReflectionUtils.getNewObject
                        // and cast to Serializable so it can travel as an Intent extra.
                        intent.putExtra("get_task_infos", (Serializable) ReflectionUtils.getNewObject(t, AppTaskBean.class));
                        startActivity(intent);
                        LocalUserInfo customer = GlobalData.getCustomer();
                        // Clearing the flag and saving the customer stops the guide task from
                        // being requested again.
                        customer.setNewUser(0);
                        GlobalData.getInstance().setCustomerInfo(customer);
                        break;
                    }
                }
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While the tip is showing, only a click on the tip is handled; tapping add, pending or
        // submitted does nothing until the tip is dismissed.
        if (!isShowTips || id == R.id.rly_homepage_tips) {
            switch (id) {
                case R.id.rly_homepage_will:
                    MobclickAgent.onEvent(getBaseActivity(), "newhouse_create_todo_pv");// umeng
                    startActivity(new Intent(getBaseActivity(), PendingActivity.class));
                    break;
                case R.id.rly_homepage_submit:
                    startActivity(new Intent(getBaseActivity(), SubmittedActivity.class));
                    break;
                case R.id.ibtn_homepage_add://添加新任务 umeng
                    MobclickAgent.onEvent(getBaseActivity(), "newhouse_create_homepage_click");// umeng
                    AppUtils.AddTaskUtils.createHouseOnClick(getBaseActivity());
                    break;
                case R.id.rly_homepage_tips:
                    if (isShowTips) {
                        // Writing false to cache keeps the tip hidden on later resumes.
                        CacheDataUtils.saveAddNewtaskTips(false);
                        isShowTips = false;
                        rlyTips.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Any other id goes to the base fragment's handler.
                    super.onClick(v);
                    break;
            }
        }
    }

    /**
     * 新手指导界面的viewPage的adapter
     */
    class GuideAdapter extends PagerAdapter {

        public GuideAdapter() {
        }

        @Override
        public int getCount() {
            // The page count comes from the image array, which has the same length as INFOS_GUIDE.
            return IMAGE_GUIDE.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed, so each one is
            // recreated after a data-set change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The object returned from instantiateItem is the page view itself, so identity
            // comparison is enough here.
            return view == (View) obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh. Its image is set as the top drawable of the text view
            // and its text comes from INFOS_GUIDE at the same position.
            View view = View.inflate(getBaseActivity(), R.layout.hunter_homepage_guide_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_hunter_guide);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, IMAGE_GUIDE[position], 0, 0);
            textView.setText(INFOS_GUIDE[position]);
            // The view must be added to the container and returned as the key, which is what
            // isViewFromObject and destroyItem expect.
            container.addView(view);
            return view;
        }

    }

    @Override
    public String getPageName() {
        // A fixed page name handed to the base fragment.
        return "0-旅行赚钱";
    }
}
