/*
 * Lets the user edit a travel plan, received as a serialized TravelPlanInfo in the launching
 * intent, either as a new plan (a create tag is present) or as an existing one. The plan's units
 * live in travelPlanUnitBeanList and are shown in a swipe-and-drag RecyclerView, where nights can
 * be added or removed, units reordered or deleted, and cities added through another screen. After
 * each such change, the unit start and end times are recomputed from the plan's start date, and
 * the adapter buttons are enabled only while the units' nights stay below the plan's total. Dates
 * and companions come back from child activities and are written into travelPlanInfo. Saving and
 * deleting go to the server through AgentClient when logged in, with replies routed by tag in
 * onHttpSuccess, and otherwise to a local data file.
 */
package com.raldadex.travelplan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.raldadex.Constant;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.RaldadexHomepageActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travelplan.CommonUtils;
import com.raldadex.travelplan.adapter.MoreSelectAdapter;
import com.raldadex.travelplan.adapter.TravelPlanEditAdapter;
import com.raldadex.travelplan.bean.CompanionTypes;
import com.raldadex.travelplan.bean.TravelPlanBean;
import com.raldadex.travelplan.bean.TravelPlanInfo;
import com.raldadex.travelplan.bean.TravelPlanRequestBean;
import com.raldadex.travelplan.bean.TravelPlanUnitBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.DividerItemDecoration;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import quabelia.architecture.utils.StringUtils;

/**
 * <p>
 * Description: 行程编辑页面(修改或创建)
 */
public class TravelPlanEditActivity extends FishBaseActivity implements TravelPlanEditAdapter.ReduceNightClickListener, TravelPlanEditAdapter.AddNightClickListener, TravelPlanEditAdapter.StartDragListener, TravelPlanEditAdapter.AddCityClickListener {
    /**
     * Request codes for child screens and tags for server calls share one numbering with distinct
     * values, so onActivityResult and onHttpSuccess can switch on them without clashes.
     */
    private static final int SELECT_DATE_REQUEST_CODE = 16;
    private static final int SELECT_PEERS_WHO_REQUEST_CODE = 17;
    private static final int DELETE_TRAVEL_PLAN_TAG = 18;
    private static final int SELECT_CITY_REQUEST_CODE = 19;
    private static final int CREATE_TRAVEL_PLAN_TAG = 20;
    private static final int UPDATE_TRAVEL_PLAN_TAG = 21;
    /**
     * Lowest night count a unit may drop to in onReduceNight.
     */
    private static final int MINIMUM_NIGHT_SIZE = 1;
    private static final int DELETE_BUTTON_FONT_SIZE = 16;
    /**
     * Only adapter items of this view type receive a swipe delete menu in swipeMenuCreator.
     */
    private static final int NORMAL_ITEM_TYPE = 1;
    private static final int VIBRATION_TIME = 50;
    /**
     * Preference key for whether the first-entry guide overlay is still shown. It is read with a
     * default of true and set to false when the guide button is tapped.
     */
    private static final String IS_FIRST_ENTER_TRAVEL_EDIT = "is_first_enter_travel_edit";
    /**
     * Row positions in the popup list shown by showSelectPopupWindow; SelectOnItemClickListener
     * switches on them.
     */
    private static final int MORE_SELECT_POPUP_WINDOW_DELETE_ITEM = 0;
    private static final int MORE_SELECT_POPUP_WINDOW_CANCEL_ITEM = 1;

    /**
     * 页面取消view
     */
    @Bind(R.id.activity_travel_edit_tv_top_cancel)
    TextView tvCancel;

    /**
     * 页面标题
     */
    @Bind(R.id.activity_travel_edit_tv_top_title)
    TextView tvTopTitle;

    /**
     * 页面右侧view容器
     */
    @Bind(R.id.activity_travel_edit_ll_top_right_container)
    LinearLayout llTopRightContainer;

    /**
     * 页面保存view
     */
    @Bind(R.id.activity_travel_edit_tv_top_save)
    TextView tvTopSave;

    /**
     * 页面更多view
     */
    @Bind(R.id.activity_travel_edit_iv_top_more)
    ImageView ivTopMore;

    /**
     * 页面选择宿城市布局
     */
    @Bind(R.id.activity_travel_edit_rl_select_house_container)
    RelativeLayout rlSelectHouseContainer;

    /**
     * 页面到达日期布局
     */
    @Bind(R.id.activity_travel_edit_rl_arrive_date_container)
    RelativeLayout rlArriveDateContainer;

    /**
     * 页面到达日期value
     */
    @Bind(R.id.activity_travel_edit_tv_arrive_date_value)
    TextView tvArriveDateValue;

    /**
     * 页面离开日期布局
     */
    @Bind(R.id.activity_travel_edit_rl_back_date_container)
    RelativeLayout rlBackDateContainer;

    /**
     * 页面离开日期value
     */
    @Bind(R.id.activity_travel_edit_tv_back_date_value)
    TextView tvBackDateValue;

    /**
     * 页面同行人信息布局
     */
    @Bind(R.id.activity_travel_edit_rl_peers_who_container)
    RelativeLayout tvPeersWhoContainer;

    /**
     * 页面同行人信息value
     */
    @Bind(R.id.activity_travel_edit_tv_peers_who_value)
    TextView tvPeersWhoValue;

    /**
     * ListView容器
     */
    @Bind(R.id.activity_travel_edit_recycler_view_container)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    /**
     * 选定宿按钮
     */
    @Bind(R.id.activity_travel_edit_bt_select_house)
    Button btSelectHouse;

    /**
     * 引导图容器
     */
    @Bind(R.id.activity_travel_plan_edit_rl_first_enter_guide_container)
    RelativeLayout rlGuideContainer;

    /**
     * 引导图按钮
     */
    @Bind(R.id.activity_travel_plan_edit_bt_first_enter_guide)
    Button btFirstGuide;

    // 行程详细信息类
    private TravelPlanInfo travelPlanInfo;

    // 行程单元信息类集合
    private ArrayList<TravelPlanUnitBean> travelPlanUnitBeanList = new ArrayList<>();

    // 行程外层信息类集合
    private List<TravelPlanBean.DataEntity> dataList = new ArrayList<>();

    private TravelPlanEditAdapter travelPlanEditAdapter;
    private MoreSelectAdapter moreSelectAdapter;
    private Context context;
    private Vibrator vibrator;
    /**
     * Forwarded to every child screen. initDateAndPeersWho overwrites whatever the intent supplied
     * with an unsaved or saved marker, depending on createTag.
     */
    private String editTag;
    /**
     * Non-empty means create mode: switchData shows the select row instead of cancel, save and
     * more, and onKeyDown skips the base key handling.
     */
    private String createTag;
    /**
     * Pixel size of the swipe delete button, read from dimension resources in initData before
     * swipeMenuCreator builds any item.
     */
    private int buttonWidth;
    private int buttonHeight;
    /**
     * Bound to the looper of the thread that creates the activity; onStartDrag posts to it to
     * defer work to a later message.
     */
    private Handler handler = new Handler();
    /**
     * When true and not in create mode, the date and companion rows show a placeholder string
     * instead of the plan's values.
     */
    private boolean isBuildByOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_travel_edit, TravelPlanEditActivity.class);
        hideTopView();
        setCanScrollBack(false);
        // initData must run before registerEvent, because registerEvent attaches listeners to the
        // adapter that initData creates.
        initData();
        registerEvent();
    }

    private void registerEvent() {
        // 设置注册监听器
        ivTopMore.setOnClickListener(this);
        rlArriveDateContainer.setOnClickListener(this);
        rlBackDateContainer.setOnClickListener(this);
        tvPeersWhoContainer.setOnClickListener(this);
        btSelectHouse.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvTopSave.setOnClickListener(this);
        btFirstGuide.setOnClickListener(this);
        // rlGuideContainer has no case in onClick, so a tap on the overlay itself reaches only the
        // default branch.
        rlGuideContainer.setOnClickListener(this);

        // 设置Adapter内按钮的监听器
        travelPlanEditAdapter.setAddNightClickListener(this);
        travelPlanEditAdapter.setReduceNightClickListener(this);
        travelPlanEditAdapter.setStartDragListener(this);
        travelPlanEditAdapter.setAddCityClickListener(this);
    }

    private void initData() {
        // 初始化系统服务
        context = this;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // 获取删除按钮的高和宽
        buttonHeight = getResources().getDimensionPixelSize(R.dimen.button_delete_height);
        buttonWidth = getResources().getDimensionPixelSize(R.dimen.button_delete_width);

        // 设置RecyclerView的分割线
        Drawable drawable = getResources().getDrawable(R.drawable.recycler_view_item_vertical_small_divider_background);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(drawable, LinearLayoutManager.VERTICAL);

        // 获取行程详情类
        travelPlanInfo = (TravelPlanInfo) getIntent().getSerializableExtra("travel_plan_infos");
        createTag = getIntent().getStringExtra("create_travel_plan_name");
        editTag = getIntent().getStringExtra("edit_travel_plan_name");
        isBuildByOrder = getIntent().getBooleanExtra("is_build_by_order", false);

        // A missing preference yields true, so the guide keeps showing until the user dismisses it
        // once.
        boolean isFirstEnter = (boolean) SharedPreferencesUtils.get(IS_FIRST_ENTER_TRAVEL_EDIT, true);

        if (isFirstEnter) {
            rlGuideContainer.setVisibility(View.VISIBLE);
        } else {
            rlGuideContainer.setVisibility(View.GONE);
        }

        initDateAndPeersWho();

        // 设置多选按钮Adapter
        moreSelectAdapter = new MoreSelectAdapter(this);

        // 设置RecyclerView信息
        travelPlanEditAdapter = new TravelPlanEditAdapter(this, travelPlanUnitBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeMenuRecyclerView.setLayoutManager(linearLayoutManager);
        swipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeMenuRecyclerView.addItemDecoration(dividerItemDecoration);
        swipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // 设置拖拽监听
        {
            swipeMenuRecyclerView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。
            swipeMenuRecyclerView.setOnItemStateChangedListener(onItemStateChangedListener);// 监听Item的拖拽/侧滑状态
        }

        swipeMenuRecyclerView.setAdapter(travelPlanEditAdapter);
        switchData();
    }

    private void initDateAndPeersWho() {
        // 设置日期与同行人的信息
        String arriveDate = StringUtils.getDateString(new Date(travelPlanInfo.startDate), "yyyy年MM月dd日");
        String backDate = StringUtils.getDateString(new Date(travelPlanInfo.endDate), "yyyy年MM月dd日");
        String companionType = travelPlanInfo.companionTypes.getName() + "，" + (travelPlanInfo.adultNum + travelPlanInfo.childrenNum);

        // Only the exact create tag value selects unsaved mode; any other value leads to the saved
        // branch here, while switchData treats any non-empty createTag as create mode.
        if (!TextUtils.isEmpty(createTag) && "create_travel_plan_tag".equals(createTag)) {
            editTag = "edit_unsaved_travel_plan_tag";
            setDateAndPeersWho(arriveDate, backDate, companionType);
        } else {

            editTag = "edit_saved_travel_plan_tag";
            // Plans built from an order show the same placeholder string in all three rows instead
            // of their stored values.
            if (isBuildByOrder) {

                arriveDate = getResources().getString(R.string.travel_booking_select_title);
                backDate = getResources().getString(R.string.travel_booking_select_title);
                companionType = getResources().getString(R.string.travel_booking_select_title);

                setDateAndPeersWho(arriveDate, backDate, companionType);
            } else {
                setDateAndPeersWho(arriveDate, backDate, companionType);
            }
        }
    }

    private void setDateAndPeersWho(String arriveDate, String backDate, String companionType) {
        tvArriveDateValue.setText(arriveDate);
        tvBackDateValue.setText(backDate);
        tvPeersWhoValue.setText(companionType);
    }

    /**
     * 根据页面模式的不同切换不同按钮 对数据进行展示
     */
    private void switchData() {
        // Also called again after a city is selected with a new travelPlanInfo. Order matters: the
        // list is refilled before dates are recomputed, and button state depends on the recomputed
        // totals.
        if (!TextUtils.isEmpty(createTag)) {
            switchToAddState();
        } else {
            switchToEditState();
        }

        fillTravelPlanUnitData();
        changeTravelPlanUnitDate();
        setButtonClickable();
        travelPlanEditAdapter.notifyDataSetChanged();
    }

    private void fillTravelPlanUnitData() {
        // Copies the plan's units into the field list; a null or empty source leaves the list
        // empty.
        travelPlanUnitBeanList.clear();
        if (travelPlanInfo.travelPlanUnitBeanList != null && travelPlanInfo.travelPlanUnitBeanList.size() > 0) {
            travelPlanUnitBeanList.addAll(travelPlanInfo.travelPlanUnitBeanList);
        }

        travelPlanEditAdapter.notifyDataSetChanged();
    }

    /**
     * 重新设置日期
     */
    private void changeTravelPlanUnitDate() {
        // Lays units end to end from the plan's start: each unit starts after the sum of the
        // previous units' days and lasts its own days, at 86400000 ms per day. For a start S and
        // days 2 and 3, unit 0 spans S to S+2 days and unit 1 spans S+2 to S+5 days. The long
        // literal keeps the products in long arithmetic, so they do not overflow int.
        int count = travelPlanUnitBeanList.size();
        long startDay = travelPlanInfo.startDate;
        long endDate;
        long startDate;
        int totalPreDays = 0;

        for (int i = 0; i < count; i++) {
            if (i == 0) {
                int days = travelPlanUnitBeanList.get(i).getDays();
                startDate = startDay;
                endDate = startDate + 86400000L * days;
            } else {
                int preDays = travelPlanUnitBeanList.get(i - 1).getDays();
                int days = travelPlanUnitBeanList.get(i).getDays();
                // totalPreDays grows by one preceding unit per step, so it always holds the days
                // of all units before i.
                totalPreDays += preDays;
                startDate = startDay + 86400000L * totalPreDays;
                endDate = startDate + 86400000L * days;
            }

            travelPlanUnitBeanList.get(i).setStartDay(startDate);
            travelPlanUnitBeanList.get(i).setEndDay(endDate);
        }

        // Afterwards the plan and the activity hold the same list object, so later edits to the
        // field list are visible through travelPlanInfo.
        travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_travel_edit_tv_top_cancel:// 取消
                finish();
                break;

            // Save updates an existing plan (false), while the select-house button creates one.
            case R.id.activity_travel_edit_tv_top_save:// 保存
                saveTravelPlanInfo(false);
                break;

            case R.id.activity_travel_edit_iv_top_more:// 更多
                showSelectPopupWindow();
                break;

            case R.id.activity_travel_edit_rl_arrive_date_container:// 到达日期
                selectArriveDate();
                break;

            case R.id.activity_travel_edit_rl_back_date_container:// 离开日期
                selectBackDate();
                break;

            case R.id.activity_travel_edit_rl_peers_who_container:// 选择同行人
                selectPeersWho();
                break;

            case R.id.activity_travel_edit_bt_select_house:// 选定行程
                selectHouse();
                break;

            case R.id.activity_travel_plan_edit_bt_first_enter_guide:// 行程信息编辑第一次进入的引导页面
            {
                // Persisting false keeps the guide hidden on every later entry, since initData
                // reads this key with a default of true.
                SharedPreferencesUtils.save(IS_FIRST_ENTER_TRAVEL_EDIT, false);
                rlGuideContainer.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    private void selectArriveDate() {
        Intent intent = new Intent(this, DateSelectActivity.class);
        // Each launcher copies the edited unit list into travelPlanInfo before serializing it, so
        // the child screen sees the current order and nights.
        travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
        intent.putExtra("travel_plan_infos", travelPlanInfo);
        intent.putExtra("edit_travel_plan_name", editTag);
        startActivityForResult(intent, SELECT_DATE_REQUEST_CODE);
    }

    private void selectBackDate() {
        Intent intent = new Intent(this, DateSelectActivity.class);
        travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
        intent.putExtra("travel_plan_infos", travelPlanInfo);
        // The back-date picker additionally receives the current arrival date.
        intent.putExtra("arrive_date", travelPlanInfo.startDate);
        intent.putExtra("edit_travel_plan_name", editTag);
        startActivityForResult(intent, SELECT_DATE_REQUEST_CODE);
    }

    private void selectPeersWho() {
        Intent intent = new Intent(this, TripCompanionsSelectActivity.class);
        travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
        intent.putExtra("travel_plan_infos", travelPlanInfo);
        intent.putExtra("edit_travel_plan_name", editTag);
        startActivityForResult(intent, SELECT_PEERS_WHO_REQUEST_CODE);
    }

    private void addCity() {
        Intent intent = new Intent(this, CitySelectActivity.class);
        travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
        intent.putExtra("edit_travel_plan_name", editTag);
        intent.putExtra("travel_plan_infos", travelPlanInfo);
        startActivityForResult(intent, SELECT_CITY_REQUEST_CODE);
    }

    private void selectHouse() {
        // Clears the global first-entry flag, then creates the plan through
        // saveTravelPlanInfo(true).
        SharedPreferencesUtils.save(Constant.IS_FIRST_ENTRY, false);
        saveTravelPlanInfo(true);
    }

    @Override
    public void onReduceNight(int position) {
        // A unit never drops below MINIMUM_NIGHT_SIZE; at the minimum, only the button state is
        // refreshed. Otherwise the dates of this unit and every later one shift, since they are
        // recomputed from cumulative days.
        int days = travelPlanUnitBeanList.get(position).getDays();
        if (days > MINIMUM_NIGHT_SIZE) {
            days--;

            travelPlanUnitBeanList.get(position).setDays(days);
            changeTravelPlanUnitDate();
            setButtonClickable();
            travelPlanEditAdapter.notifyDataSetChanged();
        } else {
            setButtonClickable();
        }
    }

    @Override
    public void onAddNight(int position) {
        // Adding is refused once the units' nights reach the plan total checked by isOver. For
        // example, a 4-night plan whose units hold 2 and 2 nights cannot grow further.
        if (!isOver()) {
            int days = travelPlanUnitBeanList.get(position).getDays();
            days++;

            travelPlanUnitBeanList.get(position).setDays(days);
            changeTravelPlanUnitDate();
            setButtonClickable();
            travelPlanEditAdapter.notifyDataSetChanged();
        } else {
            setButtonClickable();
        }
    }

    @Override
    public void onAddCity() {
        addCity();
    }

    @Override
    public void onStartDrag() {
        // Posting with zero delay runs the vibration and the enabling of long-press drag on a
        // later pass of the handler's message queue, not inside the adapter callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vibrator.vibrate(VIBRATION_TIME);
                swipeMenuRecyclerView.setLongPressDragEnabled(true);
            }
        }, 0);
    }

    /**
     * RecyclerView Item的拖拽、侧滑状态的监听。
     */
    private OnItemStateChangedListener onItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            /**
             * 注意：viewHolder可能为null
             *      actionState:有三种取值，分别为：
             *      {@link ItemTouchHelper#ACTION_STATE_IDLE}、
             *      {@link ItemTouchHelper#ACTION_STATE_DRAG}、
             *      {@link ItemTouchHelper#ACTION_STATE_SWIPE}。
             */
            if (actionState == 0) {
                // State 0 is idle, reached when a drag or swipe ends. Dates are recomputed only
                // then, once the final order is known, and not on every intermediate move.
                changeTravelPlanUnitDate();
                setButtonClickable();
                travelPlanEditAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * RecyclerView的Item的拖拽、滑动监听
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        /**
         * 当Item被拖拽的时候。
         *
         * @param fromPosition 拖拽前的position。
         * @param toPosition   拖拽后的position。
         * @return 表示此事件是否处理，处理了将会拖拽到的目标位置。
         */
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Each reported move swaps the two positions in the data list and animates the row, so
            // a drag across several rows becomes a chain of swaps. Long-press drag is switched off
            // again at once, so only onStartDrag turns it on.
            Collections.swap(travelPlanUnitBeanList, fromPosition, toPosition);
            travelPlanEditAdapter.notifyItemMoved(fromPosition, toPosition);
            swipeMenuRecyclerView.setLongPressDragEnabled(false);
            return true;// 返回true表示处理官方的事件，false表示Item不会有拖动的效果。
        }

        /**
         * 当Item被滑动的时候。
         * @param position 滑动的position。
         */
        @Override
        public void onItemDismiss(int position) {
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Only items of NORMAL_ITEM_TYPE get a right-side delete button, sized from the
            // dimensions read in initData; other view types get no menu.
            if (viewType == NORMAL_ITEM_TYPE) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackgroundDrawable(R.drawable.recycler_view_delete_icon).setText(getResources().getString(R.string.order_delete)).setTextColor(Color.WHITE) // 文字颜色。
                        .setTextSize(DELETE_BUTTON_FONT_SIZE).setWidth(buttonWidth).setHeight(buttonHeight);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();
            // On a right-menu tap, the unit is removed by adapter position. Dates are then
            // rebuilt, so later units move earlier by the removed unit's days, and buttons may
            // become clickable again because the night total dropped.
            if (direction == -1) {// 右侧菜单
                travelPlanUnitBeanList.remove(adapterPosition);
                travelPlanInfo.travelPlanUnitBeanList = travelPlanUnitBeanList;
                changeTravelPlanUnitDate();
                setButtonClickable();
                travelPlanEditAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 判断行程单元的总晚数是否已达到行程的总晚数
     *
     * @return true 已达到或超过， false 未达到。
     */
    public boolean isOver() {
        // Total nights are the plan span in days, rounded, so a span that is an hour short still
        // counts fully; for example, 3 days minus one hour gives about 2.96, which rounds to 3.
        // The result is true when the units' nights equal or exceed that total.
        int totalNight = (int) Math.round((travelPlanInfo.endDate - travelPlanInfo.startDate) / 86400000.0);
        int currentNight = countTotalNight();
        return (totalNight - currentNight <= 0);
    }

    /**
     * 计算所有天数
     */
    public int countTotalNight() {
        // Sums getDays over all units; an empty list gives 0.
        int total = 0;
        int size = travelPlanUnitBeanList.size();
        for (int i = 0; i < size; i++) {
            total += travelPlanUnitBeanList.get(i).getDays();
        }

        return total;
    }

    /**
     * 删除数据
     */
    private void deleteTravelPlan() {
        // When logged in, the plan id is sent to the server, and the reply arrives in
        // onHttpSuccess under DELETE_TRAVEL_PLAN_TAG, which then closes the screen. Otherwise the
        // locally stored plan list is edited instead.
        if (GlobalData.isLogin()) {// 已经登录
            showProgress();
            AgentClient.deleteTravelPlan(this, new TravelBaseRequest(), travelPlanInfo.id + "", null, DELETE_TRAVEL_PLAN_TAG);
        } else {
            TravelPlanBean travelPlanBean = CommonUtils.getTravelPlanDataFromFile(this);
            // When the stored data is missing or empty, the whole local file is removed. Otherwise
            // only the entry at the plan's groupPosition is removed and the rest is written back.
            if (travelPlanBean == null || travelPlanBean.getData() == null || travelPlanBean.getData().size() <= 0) {
                CommonUtils.deleteFile(context.getFilesDir() + File.separator + "travel_plan_data_file_path");
            } else {
                travelPlanBean.getData().remove(travelPlanInfo.groupPosition);
                CommonUtils.writeTravelPlanDataToFile(this, travelPlanBean);// 把更改后的信息再次存入本地。
            }
        }
    }

    /**
     * 通过PopupWindow选择更多信息
     */
    private void showSelectPopupWindow() {
        // The popup lists rows from moreSelectAdapter, and taps go to SelectOnItemClickListener,
        // which maps row 0 to delete and row 1 to cancel.
        AlertUtils.showPopupWindow(this, new ListHolder(), moreSelectAdapter, Gravity.BOTTOM, null, new SelectOnItemClickListener(), null, null);
    }

    private class SelectOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            // Delete runs before the dialog is dismissed; any other position leaves the dialog
            // open.
            switch (position) {
                case MORE_SELECT_POPUP_WINDOW_DELETE_ITEM:
                    deleteTravelPlan();
                    dialog.dismiss();
                    break;
                case MORE_SELECT_POPUP_WINDOW_CANCEL_ITEM:
                    dialog.dismiss();
                    break;
            }
        }
    }

    // 保存行程信息
    private void saveTravelPlanInfo(boolean isAddTravelPlan) {
        // Builds the request from the current unit list and plan. isAddTravelPlan picks create or
        // update on the server, and it is also passed to TravelPlanBean.fillTravelPlanBean when
        // saving locally.
        TravelPlanRequestBean travelPlanRequestBean = TravelPlanRequestBean.fillTravelPlanRequestBean(travelPlanUnitBeanList, travelPlanInfo);
        if (GlobalData.isLogin()) {
            showProgress();
            if (isAddTravelPlan) {
                AgentClient.createTravelPlan(this, travelPlanRequestBean, CREATE_TRAVEL_PLAN_TAG);
            } else {
                AgentClient.updateTravelPlan(this, travelPlanRequestBean, travelPlanInfo.id + "", UPDATE_TRAVEL_PLAN_TAG);
            }
        } else {
            TravelPlanBean travelPlanBean;
            TravelPlanBean oldTravelPlanBean = CommonUtils.getTravelPlanDataFromFile(this);

            // dataList keeps its previous contents when the file yields no data; it is then merged
            // with the current plan and written back.
            if (oldTravelPlanBean != null) {
                dataList = oldTravelPlanBean.getData();
            }

            travelPlanBean = TravelPlanBean.fillTravelPlanBean(travelPlanRequestBean, travelPlanInfo, dataList, isAddTravelPlan);
            CommonUtils.writeTravelPlanDataToFile(this, travelPlanBean);
        }
    }

    private void switchToEditState() {
        // Edit mode shows cancel and the top-right save and more controls and hides the
        // select-house row; switchToAddState does the reverse.
        tvCancel.setVisibility(View.VISIBLE);
        llTopRightContainer.setVisibility(View.VISIBLE);
        rlSelectHouseContainer.setVisibility(View.GONE);
    }

    /**
     * 切换为添加状态
     */
    private void switchToAddState() {
        rlSelectHouseContainer.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        llTopRightContainer.setVisibility(View.GONE);
    }

    @Override
    public void onHttpSuccess(int reqType, String str) {
        super.onHttpSuccess(reqType, str);
        // An empty body is ignored. Otherwise the body is parsed as TravelBaseBean and routed by
        // the tag given when the call was made. Delete shows the message, notifies local receivers
        // with the travel_plan_change_flag broadcast and closes; create and update go through
        // setResultUI.
        if (!TextUtils.isEmpty(str)) {
            TravelBaseBean travelBaseBean = SerializeUtils.fromJson(str, TravelBaseBean.class);

            switch (reqType) {
                case DELETE_TRAVEL_PLAN_TAG:
                    Toast.makeText(this, travelBaseBean.msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("travel_plan_change_flag");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    finish();
                    break;

                case UPDATE_TRAVEL_PLAN_TAG:
                    setResultUI(travelBaseBean);
                    break;

                case CREATE_TRAVEL_PLAN_TAG:
                    setResultUI(travelBaseBean);
                    break;
            }
        }
    }

    private void setResultUI(TravelBaseBean travelBaseBean) {
        // The server message is shown either way, but only a status of exactly success moves on to
        // the home screen.
        if ("success".equals(travelBaseBean.status)) {
            Toast.makeText(this, travelBaseBean.msg, Toast.LENGTH_SHORT).show();
            startHomePlanActivity();
        } else {
            Toast.makeText(this, travelBaseBean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void startHomePlanActivity() {
        // Opens the homepage with key_new_intent set to 1.
        Intent intent = new Intent(this, RaldadexHomepageActivity.class);
        intent.putExtra("key_new_intent", 1);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_DATE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra keeps the current date. Unit times are then recomputed from
                    // the new start, and the new end changes the night total that isOver compares
                    // against.
                    travelPlanInfo.startDate = data.getLongExtra("arrive_date", travelPlanInfo.startDate);
                    travelPlanInfo.endDate = data.getLongExtra("leave_date", travelPlanInfo.endDate);

                    tvArriveDateValue.setText(StringUtils.getDateString(new Date(travelPlanInfo.startDate), "yyyy年MM月dd日"));
                    tvBackDateValue.setText(StringUtils.getDateString(new Date(travelPlanInfo.endDate), "yyyy年MM月dd日"));
                    changeTravelPlanUnitDate();
                    setButtonClickable();
                    travelPlanEditAdapter.notifyDataSetChanged();
                }

                break;

            case SELECT_PEERS_WHO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    travelPlanInfo.companionTypes = (CompanionTypes.CompanionTypesBean) bundle.getSerializable("companion_info");
                    travelPlanInfo.adultNum = data.getIntExtra("adult_num", travelPlanInfo.adultNum);
                    travelPlanInfo.childrenNum = data.getIntExtra("child_num", travelPlanInfo.childrenNum);

                    // Uses the same name-plus-count format as initDateAndPeersWho.
                    String companionType = travelPlanInfo.companionTypes.getName() + "，" + (travelPlanInfo.adultNum + travelPlanInfo.childrenNum);
                    tvPeersWhoValue.setText(companionType);
                }

                break;

            case SELECT_CITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The city screen returns the whole plan, which replaces travelPlanInfo.
                    // switchData then refills the unit list from it and refreshes the mode, dates
                    // and buttons.
                    travelPlanInfo = (TravelPlanInfo) data.getExtras().getSerializable("travel_plan_infos");
                    switchData();
                }
                break;

            default:
                break;
        }
    }

    private void setButtonClickable() {
        // The adapter's buttons are turned off exactly when the units already fill the plan's
        // nights.
        if (isOver()) {
            travelPlanEditAdapter.setButtonClickable(false);
        } else {
            travelPlanEditAdapter.setButtonClickable(true);
        }
    }

    @Override
    public void onEvent(MessageEvent msgEvent) {
        super.onEvent(msgEvent);
        // A message with this exact text leads to the homepage, the same destination as a
        // successful server save.
        if ("save_travel_plan_data_to_file_complete".equals(msgEvent.message)) {
            startHomePlanActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In create mode (non-empty createTag), false is returned without calling super, so the
        // base class never sees key presses; otherwise the base result is returned.
        return TextUtils.isEmpty(createTag) && super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        // No page name is reported for this screen.
        return null;
    }

}
