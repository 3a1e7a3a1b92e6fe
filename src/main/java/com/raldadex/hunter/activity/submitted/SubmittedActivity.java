/*
 * Shows the user's submitted tasks on three swipeable pages (accepted, under review, rejected),
 * plus the withdrawable reward total and a withdrawal button. At start-up each page is first
 * filled from the local cache, then refreshed from the server. Cached and network results both go
 * through onHttpSuccessUI. It replaces the contents of the shared per-state lists in place and
 * asks the pager adapter to redraw that page. A RadioGroup and the ViewPager drive each other, so
 * tab index and page index stay equal. A withdrawal needs a bound bank card; on success, the bill
 * and all three lists are fetched again.
 */
package com.raldadex.hunter.activity.submitted;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils.CacheDataUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.customer.BankCardActivity;
import com.raldadex.hunter.http.request.TaskList;
import com.raldadex.hunter.http.response.BillBean;
import com.raldadex.hunter.http.response.TaskListBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;
import quabelia.architecture.imagecache.ImageLoadCacheFactory;

/**
 * 
 * 描述：提交的任务列表
 * 
 */
public class SubmittedActivity extends FishBaseActivity {

    final private static int TASK_KINDS_COUNT = 3; // 多少种任务的状态
    /**
     * Tags 0 to 2 serve as the HTTP request tag, the ViewPager position, the RadioGroup child
     * index and the index into dataList and orderList. Changing one of them breaks that mapping.
     * Tags 3 and 4 fall outside that range, so the response callbacks can tell them apart.
     */
    final private static int TAG_TASK_LIST_SUCCESS = 0; // 已被采纳的任务列表
    final private static int TAG_TASK_LIST_AUDITING = 1; // 正在审核中的任务列表
    final private static int TAG_TASK_LIST_FAILED = 2; // 被终止的任务列表
    final private static int TAG_APPLY_WITHDRAWL = 3; // 申请提现
    final private static int TAG_GET_BILLREWARD_INFOS = 4; // 获取佣金账单信息

    /**
     * The order of this group's children must match the page order 0 to 2, because the listeners
     * convert between child index and page position.
     */
    @FindViewById(id = R.id.rgp_submitted)
    private RadioGroup radioGroup; // 底栏的分类导航标

    @FindViewById(id = R.id.vp_submitted)
    private ViewPager viewPager; // 用于显示分类界面的vp

    @FindViewById(id = R.id.tv_submitted_infos)
    private TextView textViewTips; // 提示信息

    @FindViewById(id = R.id.tv_submitted_money)
    private TextView textViewMoney; // 可提现综合

    @FindViewById(id = R.id.tv_submitted_unit)
    private TextView textViewUnit; // 单位

    @FindViewById(id = R.id.rly_create_submit)
    private RelativeLayout rlySubmit; // 创建提现按钮

    /**
     * Built in initView; the response handlers check it for null before asking it to redraw a
     * page.
     */
    private SubmitedTaskAdapter adapter; // ViewPager的适配器

    // 储存一共三种类别 任务的列表,顺序为已被采纳，正在审核，未通过
    private ArrayList<ArrayList<Map<String, Object>>> dataList = new ArrayList<ArrayList<Map<String, Object>>>(TASK_KINDS_COUNT);

    // 储存一共三种类别 任务的列表,顺序为已被采纳，正在审核，未通过
    private ArrayList<ArrayList<TaskListBean.Task>> orderList = new ArrayList<ArrayList<TaskListBean.Task>>(TASK_KINDS_COUNT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // addCenterView runs before any annotated view field (rlySubmit, then the fields used in
        // initView) is read.
        super.onCreate(savedInstanceState);
        setTitleString(R.string.homepage_submited);
        setTopLeftView(R.drawable.btn_back);
        addCenterView(R.layout.submitted, SubmittedActivity.class);
        rlySubmit.setOnClickListener(this);
        initView();
        // The two inner lists for a state must exist before initCacheData, because it feeds
        // onHttpSuccessUI, which does dataList.get(tag). For index 1, the loop adds both lists at
        // position 1, fills them from the cached "submitted" list, then requests a fresh
        // "submitted" list.
        for (int index = 0; index < TASK_KINDS_COUNT; index++) {
            dataList.add(new ArrayList<Map<String, Object>>());
            orderList.add(new ArrayList<TaskListBean.Task>());
            initCacheData(index);
            getTaskList(index);
        }
        // Fetches the bill without an explicit progress call; the cached amount is already shown
        // by initView.
        getBillReward(false);
    }

    /**
     * 
     * 描述：重新加载数据
     * 
     */
    private void updateTaskList() {
        // Calls showProgress before each request, so a reload after a withdrawal always shows
        // progress, unlike start-up.
        for (int index = 0; index < TASK_KINDS_COUNT; index++) {
            showProgress();
            getTaskList(index);
        }
    }

    /**
     * 
     * 描述：初始化 加载列表缓存
     * 
     * @param type
     */
    private void initCacheData(int type) {
        // Passes the cached string through the same path as a network response. An empty cache
        // sets isShowProgress to true, so the getTaskList call that follows in onCreate shows
        // progress; a non-empty cache turns it off. Tags outside 0 to 2 are ignored.
        String state;
        switch (type) {
            case TAG_TASK_LIST_SUCCESS:
                state = "accepted";
                break;
            case TAG_TASK_LIST_AUDITING:
                state = "submitted";
                break;
            case TAG_TASK_LIST_FAILED:
                state = "rejected";
                break;

            default:
                return;
        }
        onHttpSuccessUI(type, CacheDataUtils.getListTaskofState(state));
    }

    /**
     * 
     * 描述：保存缓存数据
     * 
     * @param type
     * @param value
     */
    private void saveCacheData(int type, String value) {
        // Must map tags to the same state keys as initCacheData, or cached lists would be read
        // back under the wrong key. It runs on every non-empty list response, including the cached
        // copy replayed at start-up.
        String state;
        switch (type) {
            case TAG_TASK_LIST_SUCCESS:
                state = "accepted";
                break;
            case TAG_TASK_LIST_AUDITING:
                state = "submitted";
                break;
            case TAG_TASK_LIST_FAILED:
                state = "rejected";
                break;

            default:
                return;
        }
        CacheDataUtils.saveListTaskofState(state, value);
    }

    /**
     * 
     * 描述：申请提现
     * 
     */
    private void applyWithDrawl() {
        // The result arrives under TAG_APPLY_WITHDRAWL in onHttpSuccessUI or onHttpFailedUI.
        showProgress();
        AgentClient.applyWithDrawl(this, TAG_APPLY_WITHDRAWL);
    }

    /**
     * 
     * 描述：获取佣金账单信息
     * 
     * @param show
     *            是否显示Progress
     */
    synchronized private void getBillReward(boolean show) {
        // The show flag lets the dialog path show progress while the start-up call stays silent.
        if (show) {
            showProgress();
        }
        AgentClient.getBillReward(this, TAG_GET_BILLREWARD_INFOS);
    }

    /**
     * 
     * 描述：获取某个状态的任务列表
     * 
     * @param type
     */
    private void getTaskList(int type) {
        // isShowProgress comes from onHttpSuccessUI for the same list; it is true only after an
        // empty body.
        if (isShowProgress) {
            showProgress();
        }
        TaskList reqeust = new TaskList();
        String state;
        switch (type) {
            case TAG_TASK_LIST_SUCCESS:
                state = "accepted";
                // The order value carries an encoded space. Accepted and rejected lists sort by
                // review time, newest first; the reviewing list sorts by submission time.
                reqeust.order = "reviewed_at%20desc";
                break;
            case TAG_TASK_LIST_AUDITING:
                state = "submitted";
                reqeust.order = "submitted_at%20desc";
                break;
            case TAG_TASK_LIST_FAILED:
                state = "rejected";
                reqeust.order = "reviewed_at%20desc";
                break;

            default:
                return;
        }
        reqeust.state = state;
        reqeust.parent_id = null;

        // The page index is sent as the tag, so the response comes back to onHttpSuccessUI with
        // the index of the list it belongs to.
        AgentClient.getTaskList(this, type, reqeust);
    }

    /**
     * 
     * 描述：更新账单的信息
     * 
     * @param jsonStr
     */
    private void updateBillView(String jsonStr) {
        // Expects a JSON object holding current_withdrawable_amount; the same method renders both
        // the cached and the fresh bill.
        BillBean bean = SerializeUtils.fromJson(jsonStr, BillBean.class);
        textViewMoney.setText("" + bean.current_withdrawable_amount);
    }

    /**
     * 
     * 描述：界面初始化
     * 
     */
    private void initView() {
        textViewUnit.setText(AppUtils.getUnitId());
        // The tip text depends on whether the bank region flag from GlobalData is set.
        textViewTips.setText(GlobalData.isTaiWanBank() ? R.string.submitted_getmoneytips_tw : R.string.submitted_getmoneytips);
        // Shows the last cached withdrawable amount until getBillReward answers.
        updateBillView(CacheDataUtils.getEnableWithdrawlMoney());
        adapter = new SubmitedTaskAdapter();
        viewPager.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Converts the checked button to its child index and shows the page with the same
                // index.
                viewPager.setCurrentItem(radioGroup.indexOfChild(findViewById(checkedId)));
            }
        });
        // ViewPager滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Together with the radio listener, keeps tab and page in step whether the user taps a
            // tab or swipes.
            @Override
            public void onPageSelected(int position) {
                // 让位置对应的radionbutton去执行选中状态
                ((RadioButton) radioGroup.getChildAt(position)).performClick();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * <br>功能简述: 根据任务状态创建相应的ListView,内部类
     */
    class TaskListView {

        /**
         * One instance per state page; it keeps the inflated view and its adapter so they can be
         * reused when the pager recreates the page.
         */
        protected int position;

        public ListView taskListView;

        public GeneralAdapter taskAdapter;

        public View view;

        public TextView taskTextView;

        private ArrayList<Map<String, Object>> data;

        /**
         * data is the live list from dataList, not a copy. onHttpSuccessUI clears and refills that
         * same list, and updateView then only has to notify the adapter.
         */
        public TaskListView(int position, ArrayList<Map<String, Object>> data) {
            this.position = position;
            this.data = data;
            initFooter();
            initListView();
        }

        public void notifyChangeData() {
        }

        /**
         * <br>功能简述: 当前Pager变化时更新View
         */
        public void updateViewWhenPageChange(boolean isHideFooter) {
            // Refreshes only the empty-state tip, so a page rebuilt by the pager matches the
            // current list size.
            updateTheEmptyTips();
        }

        /**
         * <br>功能简述: 刷新界面
         */
        public void updateView(boolean isHideFooter) {
            taskAdapter.notifyDataSetChanged();
            updateTheEmptyTips();
        }

        /**
         * <br>功能简述: 更新提示信息
         */
        private void updateTheEmptyTips() {
            // The tip is shown only while the list holds no entries.
            taskTextView.setVisibility(data.size() <= 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * <br>功能简述: 底部具体的View和相关功能的实现
         */
        private void initFooter() {

        }

        /**
         * <br>功能简述: 初始化主View和ListView以及相应的adapter数据
         */
        private void initListView() {
            view = View.inflate(SubmittedActivity.this, R.layout.submitted_listview, null);
            taskTextView = (TextView) view.findViewById(R.id.tv_submitted_empty);
            taskListView = (ListView) view.findViewById(R.id.lsv_submitted);
            // Keys and view ids pair by position: present_image to the house image, name to the
            // task name, and empty keys to the name, money and status views. The ids passed after
            // the listener below are the ones bound in peculiarView; the task-name view is not
            // among them.
            taskAdapter = new GeneralAdapter(SubmittedActivity.this, data, R.layout.submitted_item, new String[] {
                    "present_image", "", "", "name", "" }, new int[] { R.id.iv_submitted_house, R.id.tv_submitted_name, R.id.tv_submitted_money,
                    R.id.tv_submitted_taskname, R.id.tv_submitted_status });
            taskAdapter.setDefulatDrawableId(R.drawable.image_default);
            taskAdapter.setPeculiarListener(new AdapterPeculiarListener() {

                @Override
                public boolean peculiarView(View view, Object obj, View viewParent, Map<String, Object> item, int position) {
                    switch (view.getId()) {
                        case R.id.iv_submitted_house:
                            // obj is the value bound to the image view, the present_image entry;
                            // the default drawable is used while it loads.
                            ImageLoadCacheFactory.loadPicture(StringUtils.getString(obj), view, R.drawable.image_default, 100, true);
                            break;

                        case R.id.tv_submitted_name:
                            // Text is the present and its location joined by a space. With no
                            // present, the name is used, and a missing location becomes blank. For
                            // example, present null, name "Lamp" and location null give "Lamp ".
                            Object present = item.get("present");
                            Object location = item.get("present_location");
                            if (present == null) {
                                Object name = item.get("name");
                                present = name != null ? name : "";
                            }
                            location = location == null ? "" : location;
                            ((TextView) view).setText(present + " " + location);
                            break;

                        case R.id.tv_submitted_money:
                            // An accepted task turns gray once its withdrawal_state is accepted,
                            // pending or rejected, meaning it is already in a withdrawal;
                            // otherwise it keeps the title bar color. Reviewing tasks use the
                            // title bar color, rejected ones gray. The text is the unit string
                            // followed by the reward.
                            Object status = item.get("state");
                            Object withKdrawlState = item.get("withdrawal_state");
                            if ("accepted".equals(status)) {
                                if ("accepted".equals(withKdrawlState) || "pending".equals(withKdrawlState) || "rejected".equals(withKdrawlState)) {
                                    ((TextView) view).setTextColor(getColorMethod(R.color.fish_color_gray));
                                } else {
                                    ((TextView) view).setTextColor(getColorMethod(R.color.fish_title_bar));
                                }
                            } else if ("submitted".equals(status)) { // 审核中
                                ((TextView) view).setTextColor(getColorMethod(R.color.fish_title_bar));
                            } else if ("rejected".equals(status)) { // 拒绝
                                ((TextView) view).setTextColor(getColorMethod(R.color.fish_color_gray));
                            } else {
                                ((TextView) view).setTextColor(getColorMethod(R.color.fish_title_bar));
                            }
                            ((TextView) view).setText(getStringMethod(AppUtils.getUnitId()) + item.get("reward"));
                            break;

                        case R.id.tv_submitted_status:
                            // An accepted task's label follows its withdrawal state, falling back
                            // to the plain success text. A reviewing task shows the auditing text,
                            // a rejected one its reject_tip, and an unknown state shows nothing.
                            status = item.get("state");
                            withKdrawlState = item.get("withdrawal_state");
                            if ("accepted".equals(status)) {
                                if ("accepted".equals(withKdrawlState)) {
                                    ((TextView) view).setText(R.string.submitted_reward_accpted);
                                } else if ("pending".equals(withKdrawlState)) {
                                    ((TextView) view).setText(R.string.submitted_reward_submitted);
                                } else if ("rejected".equals(withKdrawlState)) {
                                    ((TextView) view).setText(R.string.submitted_reward_rejected);
                                } else {
                                    ((TextView) view).setText(R.string.submitted_success);
                                }
                            } else if ("submitted".equals(status)) { // 审核中
                                ((TextView) view).setText(R.string.submitted_auditing);
                            } else if ("rejected".equals(status)) { // 拒绝
                                ((TextView) view).setText(StringUtils.getString(item.get("reject_tip")));
                            } else {
                                ((TextView) view).setText("");
                            }
                            break;
                    }
                    return false;
                }
            }, R.id.iv_submitted_house, R.id.tv_submitted_name, R.id.tv_submitted_money, R.id.tv_submitted_status);

            taskListView.setAdapter(taskAdapter);
            taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
                }
            });
        }
    }

    /**
     * <br>功能简述: Pager的适配器，动态创建相应类别的ListView
     */
    class SubmitedTaskAdapter extends PagerAdapter {

        /**
         * Both arrays are sized three to match TASK_KINDS_COUNT and indexed by page position. Page
         * objects are created lazily and kept after their views are removed.
         */
        private TaskListView[] taskListView = new TaskListView[3];
        private boolean[] isHideFooter = new boolean[3]; // 是否隐藏底部

        /**
         * <br>功能简述:刷新某个页面
         * @param id
         * @param isHideFooter
         */
        public void update(int id, boolean isHideFooter) { // 更新某个列表
            // Ignores tags that are not list pages, so tags 3 and 4 can never index these arrays.
            if (id < 0 || id >= TASK_KINDS_COUNT) {
                return;
            }
            // The flag is stored even if the page does not exist yet, so updateUi can pass it
            // along when the page is built.
            this.isHideFooter[id] = isHideFooter;
            // A page not yet instantiated needs no refresh: it reads the already-refilled list
            // from dataList when it is created.
            if (null != taskListView[id]) {
                taskListView[id].updateView(isHideFooter);
            }
        }

        @Override
        public int getCount() {
            return TASK_KINDS_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; // 用于强制刷新Pager
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; its TaskListView stays in the array, and updateUi re-adds
            // that same view later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = updateUi(position);
            container.addView(view);
            return view;
        }

        /**
         * <br>功能简述: 更新相对应的Pager界面
         * @param position
         * @return
         */
        private View updateUi(int position) {
            // For positions 0 to 2, the page is built once from its dataList entry, then refreshed
            // and its cached view returned. Any other position gets a blank view.
            View retView = null;
            switch (position) {
                case TAG_TASK_LIST_SUCCESS: // 已被采纳的任务
                case TAG_TASK_LIST_AUDITING: // 正在审核中的任务
                case TAG_TASK_LIST_FAILED: // 审核不通过的任务
                    if (null == taskListView[position]) {
                        taskListView[position] = new TaskListView(position, dataList.get(position));
                    }
                    taskListView[position].updateViewWhenPageChange(isHideFooter[position]);
                    retView = taskListView[position].view;
                    break;

                default:
                    retView = new View(SubmittedActivity.this);
                    break;
            }
            return retView;
        }
    }

    @Override
    public void onHttpSuccessUI(int tag, String body) {
        // For list tags, an empty body keeps the current entries and sets isShowProgress, so the
        // next fetch shows progress. A non-empty body is cached raw, then wrapped as "{tasks:" +
        // body + "}" so a bare JSON array parses into TaskListBean. For example, a two-element
        // array yields two Task objects and two maps. Both lists are cleared and refilled rather
        // than replaced, because TaskListView holds the dataList instance.
        switch (tag) {
            case TAG_TASK_LIST_SUCCESS:
            case TAG_TASK_LIST_AUDITING:
            case TAG_TASK_LIST_FAILED:
                if (TextUtils.isEmpty(body)) {
                    isShowProgress = true;
                } else {
                    isShowProgress = false;
                    saveCacheData(tag, body);
                    String tempJson = "{tasks:" + body + "}";
                    TaskListBean tlBean = SerializeUtils.fromJson(tempJson, TaskListBean.class);
                    orderList.get(tag).clear();
                    dataList.get(tag).clear();
                    orderList.get(tag).addAll(tlBean.tasks);
                    dataList.get(tag).addAll(ReflectionUtils.toMapList(orderList.get(tag)));

                    if (null != adapter) {
                        adapter.update(tag, true);
                    }
                }
                break;
            case TAG_APPLY_WITHDRAWL: // 申请提现
                // Confirming the dialog fetches the bill again with progress, since the
                // withdrawable amount has changed.
                AlertUtils.showConfirmDialog(this, "", getStringMethod(R.string.submitted_apply_success), getStringMethod(R.string.fish_sure),
                        new AlertUtils.OnClickListenerDialog() {

                            @Override
                            public void onClick(Dialog dlg, View view, String input, boolean isCheckboxSelected) {
                                getBillReward(true);
                                dlg.dismiss();
                            }
                        });
                // The lists reload at once, because the withdrawal state of accepted tasks drives
                // their money color and status text.
                updateTaskList(); // 更新任务列表
                break;

            case TAG_GET_BILLREWARD_INFOS: // 获取佣金账单信息
                // The raw body is cached after display, and initView shows it on the next start
                // before the network answers.
                updateBillView(body);
                CacheDataUtils.saveEnableWithdrawlMoney(body);
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int tag, int code, String error) {
        // The base class handles the failure first. The page is then redrawn with whatever the
        // list holds, cached or earlier data.
        switch (tag) {
            case TAG_TASK_LIST_SUCCESS:
            case TAG_TASK_LIST_AUDITING:
            case TAG_TASK_LIST_FAILED:
                super.onHttpFailedUI(tag, code, error); // 更新界面状态改变
                if (null != adapter) {
                    adapter.update(tag, true);
                }
                break;

            case TAG_APPLY_WITHDRAWL: // 申请提现
                // A non-empty error is read as a JSON object, and its "error" text is shown in a
                // dialog when present. A parse failure only prints the stack trace and shows
                // nothing. An empty error goes to the base handler instead.
                if (!TextUtils.isEmpty(error)) {
                    try {
                        String tmp = JSONObjectInstrumentation.init(error).getString("error"); // 提示之类的信息
                        if (!TextUtils.isEmpty(tmp)) {
                            AlertUtils.showConfirmDialog(this, "", tmp, getStringMethod(R.string.travelcoupons_well), new AlertUtils.OnClickListenerDialog() {

                                @Override
                                public void onClick(Dialog dlg, View view, String input, boolean isCheckboxSelected) {
                                    dlg.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    super.onHttpFailedUI(tag, code, error);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // A withdrawal is requested only with a bound card. Otherwise a two-button dialog either
        // just closes or opens BankCardActivity.
        switch (v.getId()) {
            case R.id.rly_create_submit:
                if (GlobalData.isBindCard()) {
                    applyWithDrawl();
                } else {
                    AlertUtils.showDialog(this, 0, "", getStringMethod(R.string.bank_bind_will), getStringMethod(R.string.fish_cancel), getStringMethod(R.string.bank_bind_now),
                            new AlertUtils.OnClickListenerDialog() {

                                @Override
                                public void onClick(Dialog dlg, View view, String input, boolean isCheckboxSelected) {
                                    dlg.dismiss();
                                }
                            }, new AlertUtils.OnClickListenerDialog() {

                                @Override
                                public void onClick(Dialog dlg, View view, String input, boolean isCheckboxSelected) {
                                    dlg.dismiss();
                                    // 跳转到绑定银行卡页面
                                    startActivity(new Intent(SubmittedActivity.this, BankCardActivity.class));
                                }
                            }, false, 0);
                }
                break;

            default:
                // Any other clicked view id is handled by the base activity.
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        // Returns a fixed page name string for this screen.
        return "已提交任务列表";
    }
}
