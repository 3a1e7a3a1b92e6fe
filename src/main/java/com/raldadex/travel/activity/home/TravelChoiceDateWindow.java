/*
 * Drives a bottom pop-up calendar that covers 180 days, starting on the Monday of the current
 * week, and lets the user pick a check-in and a check-out date. In room-detail mode it also shows
 * a booking panel with rate plans and a live price. setTag picks the mode: the plain mode fetches
 * holidays and only reports the chosen range back to the host activity. Room mode loads per-day
 * price and stock through AddPageUtils, and that load must finish before the window first appears.
 * Taps in the month grids go through the item-click handler in AllDateExpandableListAdapter, which
 * calls choiceTheStartDate and then choiceTheEndDate, and the finished range is written back
 * through updateSearchHouses. Server replies arrive in onHttpSuccessUI and onHttpFailedUI, keyed
 * by request code, and every method reads and mutates the same DateBean objects held in dateList.
 */
package com.raldadex.travel.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.StatisticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.AllDateBean;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.BookingPriceBean;
import com.raldadex.travel.bean.DateBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.bean.RetainedBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.bean.WillLiveBean;
import com.raldadex.travel.http.request.Attendences;
import com.raldadex.travel.http.request.Holidays;
import com.raldadex.travel.http.request.PriceBean;
import com.raldadex.travel.http.request.RoomDetailRequestBean;
import com.raldadex.travel.http.request.RoomPriceStocks;
import com.raldadex.travel.http.response.HolidaysBean;
import com.raldadex.travel.http.response.RateplanBean;
import com.raldadex.travel.http.response.RoomDetailsBean;
import com.raldadex.travel.http.response.RoomPrice;
import com.raldadex.travel.http.response.RoomPriceStocksBean;
import com.raldadex.utils.AddPageUtils;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.utils.TimeUtils;
import com.raldadex.view.FishRadioGroup;
import com.raldadex.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.swipe.DensityUtil;

/**
 * 选择日期窗口
 */
public class TravelChoiceDateWindow extends FishBaseWindow {
    /**
     * Mode values stored in tag by setTag: 1 is the plain date picker, 2 is the room-detail picker
     * with stock, price and booking. They are a separate numbering from the request codes below,
     * even where the numbers coincide.
     */
    public static final int TAG_FROM_CHOICE_SIAPLE_DATE = 1;
    public static final int TAG_FROM_ROOMDETAILS = 2;
    /**
     * Request codes handed to AgentClient and switched on in onHttpSuccessUI and onHttpFailedUI.
     * Within this set the values 0 to 4 are all distinct, so each reply reaches exactly one
     * handler branch.
     */
    public static final int TAG_GET_PRICE_CODE = 2;
    public static final int TAG_GET_ROOM_DETAILS = 3;
    public static final int TAG_GET_RATEPLAN_LIST = 4;
    private static final int TAG_HTTP_GET_PRICESTOCKS = 1;
    public static final int TAG_HTTP_HOLIDAY_DATE = 0;
    @FindViewById(id = R.id.rg_tvcd_package)
    private FishRadioGroup rgpackage;
    @FindViewById(id = R.id.rly_tvcd_ydbottom)
    private RelativeLayout rlyBookingBottom;
    @FindViewById(id = R.id.rly_tvcd)
    private RelativeLayout rlyChoiceDate;
    @FindViewById(id = R.id.lly_tvcd_dateinfos)
    private LinearLayout llyDate;
    @FindViewById(id = R.id.lly_discount_choicetip)
    private LinearLayout llychoicetip;
    @FindViewById(id = R.id.lly_discount_choicetipcontent)
    private LinearLayout llychoicetipcontent;
    @FindViewById(id = R.id.lly_tvcd_room)
    private LinearLayout lv_tvcd_package;
    @FindViewById(id = R.id.lly_tvcd_start)
    private LinearLayout llyStart;
    @FindViewById(id = R.id.lly_tvcd_end)
    private LinearLayout llyEnd;
    @FindViewById(id = R.id.btn_tvcd_left)
    private Button btnLeft;
    @FindViewById(id = R.id.btn_tvcd_title)
    private Button btnTitle;
    @FindViewById(id = R.id.tv_tvcd_ydroomnuml)
    private TextView tvRoomNum;
    @FindViewById(id = R.id.btn_tvcd_yd_r)
    private Button btnRoomR;
    @FindViewById(id = R.id.btn_tvcd_yd_a)
    private Button btnRoomA;
    @FindViewById(id = R.id.rly_tvcd_top)
    private RelativeLayout rlyTitle;
    @FindViewById(id = R.id.lly_tvcd_topinfos)
    private LinearLayout llyTopInfos;
    @FindViewById(id = R.id.btn_tvcd_ydsure)
    private Button btnBookingSure;
    @FindViewById(id = R.id.tv_tvcd_ydwhat)
    private TextView textViewBookingPricetitle;
    @FindViewById(id = R.id.tv_choicedate_endtime)
    private TextView textViewBookingendtime;
    @FindViewById(id = R.id.tv_tvcd_ydroomnum)
    private TextView textViewBookingRoomNum;
    @FindViewById(id = R.id.tv_tvcd_ydprice)
    private TextView textViewBookingPrice;
    @FindViewById(id = R.id.tv_choicedate_restnum)
    private TextView textViewBookingrestnum;
    @FindViewById(id = R.id.tv_tvcd_original_price)
    private TextView textViewBookingoriginPrice;
    @FindViewById(id = R.id.lly_choicedate_last)
    private LinearLayout textViewBookinglastlayout;
    @FindViewById(id = R.id.slv_tvcd_yuding)
    private ScrollView srollView;
    /**
     * Set only through setShowTips; initPriceTips reads it to decide whether the price hint can
     * appear at all.
     */
    private boolean isShowTips;
    @FindViewById(id = R.id.phelv_tvcd_expandablelist)
    private PinnedHeaderExpandableListView listView;
    @FindViewById(id = R.id.tv_tvcd_enddate)
    private TextView textViewChoice1;
    @FindViewById(id = R.id.tv_tvcd_hname)
    private TextView textViewHouseName;
    @FindViewById(id = R.id.tv_tvcd_rname)
    private TextView textViewRoomName;
    @FindViewById(id = R.id.tv_tvcd_startdate)
    private TextView textViewChoice0;
    @FindViewById(id = R.id.btn_tvcd_tips)
    private TextView textViewPricetips;
    @FindViewById(id = R.id.iv_tvcd_tip)
    private ImageView imageViewTip;
    @FindViewById(id = R.id.iv_tvcd_date0)
    private ImageView imageViewChoice0;
    @FindViewById(id = R.id.iv_tvcd_date1)
    private ImageView imageViewChoice1;
    private View footerView;
    private TextView textViewLoading;
    private AddPageUtils addPageUtils;
    /**
     * Becomes true after the first successful price/stock reply; from then on show() in room mode
     * renders at once instead of reloading first.
     */
    private boolean isLoadingPrice;
    /**
     * True only while show(...) runs; updateTheChoiceDateView checks it and skips refreshing the
     * host while it is set.
     */
    private boolean isShowing;
    /**
     * When true, the chosen dates are sent to TravelHouseListActivity.updateScreeningView instead
     * of being written into searchHouses.
     */
    private boolean isChoiceScreening;
    /**
     * Search query shared with the host activity; in non-screening mode the chosen dates are
     * written straight into this object.
     */
    private SearchHousesBean searchHouses = new SearchHousesBean();
    private int tag = TAG_FROM_CHOICE_SIAPLE_DATE;
    /**
     * Rate plan id sent as room_rate_plan_id in getPrice; it is set from the first valid plan in
     * initRatePlan or from the user's later radio choice.
     */
    private int packageID;
    private DrawbackPolicyBean drawbackPolicyBean = new DrawbackPolicyBean();
    /**
     * Booking state read by the price, rate plan and room detail requests; roomId must be set
     * before price and stock are loaded.
     */
    public BookingBean bookingBean = new BookingBean();
    /**
     * One BookingPriceBean per night of the chosen stay, rebuilt from scratch by choiceEndData.
     */
    private ArrayList<BookingPriceBean> priceList = new ArrayList<>();
    public RoomPrice roomPrice = new RoomPrice();
    /**
     * The 180 DateBeans built in initDate; each entry's index in this list equals its
     * DateBean.position, which the selection code relies on when it calls dateList.get(position).
     */
    private ArrayList<DateBean> dateList = new ArrayList<>();
    /**
     * Month groups shown by the expandable list, rebuilt by initAllDate from either the full
     * dateList or a page slice of it.
     */
    private ArrayList<AllDateBean> allDateList = new ArrayList<>();
    private int index = 0;
    private String endDateString;
    private String startDateString;
    private AllDateExpandableListAdapter adapter;
    /**
     * Fixed to 1 in the constructor, so one page spans all 180 days; each page covers 180 /
     * totalpage positions.
     */
    private int totalpage;
    /**
     * Page bounds into dateList, recomputed in getRoomPriceAndStocks and used as subList bounds
     * when a price reply arrives.
     */
    private int startDatepositon;
    private int endDateposition;
    /**
     * Set when show() in room mode has to wait for the price/stock reply; the reply handler clears
     * it and then either opens the window or shows an error toast.
     */
    private boolean isWillShowTheWindow;
    private String unitString;
    /**
     * True when the last price reply carried the RetailerDiscount type;
     * choiceDateJumpToBookingOrShanding uses it to decide whether to show the tip.
     */
    private boolean isShowtip;
    /**
     * Suffix 00 animates the booking scroll view, 01 the booking bottom bar, and 10 the date
     * panel; show and hide are paired per view.
     */
    private Animation animationShow00;
    private Animation animationHide00;
    private Animation animationShow10;
    private Animation animationHide10;
    private Animation animationShow01;
    private Animation animationHide01;
    private FishBaseActivity context;
    /**
     * Current selection. dateEnd stays null while only a start is picked, and both are nulled
     * again by initChoiceDateView.
     */
    private DateBean dateStart;
    private DateBean dateEnd;
    private RoomDetailsBean.RoomDetails roomDetails;
    /**
     * Holds the last value reported by the discount countdown, parsed from the tick string.
     */
    private int times;
    /**
     * Page name reported to StatisticsUtil through getPageName; setName can replace it.
     */
    private String name;
    /**
     * Countdown for a daily discount; at most one exists at a time, because initPriceBottom only
     * creates it while this field is null.
     */
    private TimeUtils timeUnit;

    /**
     * 构造函数
     *
     * @param activity 基础Activity
     */
    public TravelChoiceDateWindow(FishBaseActivity activity, SearchHousesBean searchHouses) {
        super(activity);
        // One page for all 180 days; initDate's position bounds depend on this value being set
        // before it runs.
        totalpage = 1;
        context = activity;
        this.searchHouses = searchHouses;
        onCreate();
        addCenterView(R.layout.travel_choice_date, TravelChoiceDateWindow.class);
        setWindowAnimation(R.style.wheel_animation);
        titleChangeToTravel();
        setTopLeftViewText(getStringMethod(R.string.fish_cancel));
        topTitle.setTextColor(getColorMethod(R.color.white));
        topTitle.setTextSize(14);
        setTitleString(R.string.filter_select_date);
        topRightView.setTextSize(14);
        setTopRightViewText(getStringMethod(R.string.datepicker_clear));
        topRightView.setOnClickListener(this);
        topRightView.setVisibility(dateStart == null ? View.INVISIBLE : View.VISIBLE);
        llyTopInfos.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnBookingSure.setOnClickListener(this);
        btnRoomR.setOnClickListener(this);
        btnRoomA.setOnClickListener(this);
        llyStart.setOnClickListener(this);
        llyEnd.setOnClickListener(this);
        imageViewTip.setOnClickListener(this);

        unitString = getStringMethod(R.string.fish_currency_unit);
        name = "日期选择";

        // initDate must run before initListView: it creates addPageUtils, which the list's scroll
        // listener calls, and it fills dateList, which everything else indexes.
        initDate();
        initListView();
        initAnimation(200);

        // While the discount tip bubble is visible, any touch on the window only hides it and is
        // consumed. The first tap after the tip appears therefore never reaches the views
        // underneath.
        getPopupWindow().setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (llychoicetipcontent.getVisibility() == View.VISIBLE) {
                    llychoicetipcontent.setVisibility(View.INVISIBLE);
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * 初始化日期
     */
    private void initDate() {
        // The calendar starts on the Monday of this week, so position 0 is a Monday and position %
        // 7 gives the weekday column that initAllDate uses for padding.
        Calendar startCal = updateStartDateForMonth();
        for (int i = 0; i < 180; i++) {
            DateBean dateBean = new DateBean(startCal.getTime(),startCal.get(Calendar.YEAR), false, i);
            // Pre-selects the day whose dateString equals the search's start_day, marking it as
            // the start (choiceStatus 0); no end is restored here.
            if (!TextUtils.isEmpty(searchHouses.start_day)) {
                if (dateBean.dateString.equals(searchHouses.start_day)) {
                    dateBean.choiceStatus = 0;
                    dateStart = dateBean;
                }
            }
            dateList.add(dateBean);
            startCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // With totalpage 1 this gives page bounds 0 and 179, i.e. the whole list.
        startDatepositon = 180 / totalpage * 0;
        endDateposition = 180 / totalpage * 1 - 1;
        // Both callbacks request price and stock for bookingBean.roomId. init also empties the
        // month groups first, so a fresh load starts from an empty grid until the reply rebuilds
        // it.
        addPageUtils = new AddPageUtils(new AddPageUtils.MakeThePage() {
            @Override
            public void add(int loadingPage) {
                getRoomPriceAndStocks(bookingBean.roomId);
            }

            @Override
            public void init(int loadingPage) {
                allDateList.clear();
                getRoomPriceAndStocks(bookingBean.roomId);
            }
        });
        addPageUtils.setInitPage(1);
    }

    /**
     * 初始化所有日期
     *
     * @param dateList_ 日期列表
     */
    public void initAllDate(List<DateBean> dateList_) {
        // month starts at -1, so the first date always opens a group. A new group opens each time
        // the month differs from the previous entry's, which works because dates arrive in order.
        int month = -1;
        AllDateBean allDateBean = null;
        allDateList.clear();
        for (DateBean dateBean : dateList_) {
            if (month != dateBean.month) {
                month = dateBean.month;
                allDateBean = new AllDateBean();
                allDateBean.month = dateBean.month;
                // 用空白日期补齐月初所在周
                int position = dateBean.position % 7;
                for (int i = 0; i < position; i++) {
                    allDateBean.dateBeanList.add(new DateBean());
                }
                allDateList.add(allDateBean);
            }
            // allDateBean is never null here, because the first iteration always enters the branch
            // above.
            allDateBean.dateBeanList.add(dateBean);
        }
    }

    /**
     * Puts the check icon on the right of the radio button with 30dp padding; passing null removes
     * the icon from unselected plans.
     */
    private void setDrawable(RadioButton radiobutton, Drawable drawable) {
        radiobutton.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        radiobutton.setCompoundDrawablePadding(DensityUtil.dip2px(context, 30));
    }
    private void showTip() {
        // The tip container always becomes visible; only the bubble content depends on the saved
        // SHOW_CHOICE_TIP flag, which defaults to true when absent.
        llychoicetip.setVisibility(View.VISIBLE);
        Boolean mshow = (Boolean) SharedPreferencesUtils.get(SHOW_CHOICE_TIP,true);//显示提示
        if(mshow){
            llychoicetipcontent.setVisibility(View.VISIBLE);
        }else {
            llychoicetipcontent.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * SharedPreferences key read by showTip.
     */
    public static final String SHOW_CHOICE_TIP = "show_choice_tip";

    /**
     * 初始化底部价格
     */
    public void initPriceBottom(RoomPrice.PriceDetail priceDetail) {
        // Renders the booking bar from a price reply: the price in large style, the struck-through
        // original price when discounted, a nights title, the discount colour and tip, and a
        // countdown for a daily discount.
        int nightNum = priceDetail.stay_duration;
        isShowtip = false;
        // discount is a percentage out of 100, so dividing by 10 turns 85 into 8.5. The original
        // price is shown only when the result is strictly between 0 and 10, which hides it for 100
        // or 0.
        final float discount = priceDetail.discount / 10f;
        String priceString = getStringMethod(R.string.fish_currency_unit) + priceDetail.price;
        SpannableString spannableString = new SpannableString(priceString);
        // Both optional rows are hidden first and only re-shown below when this reply calls for
        // them, so a previous reply's state does not linger.
        textViewBookinglastlayout.setVisibility(View.INVISIBLE);
        textViewBookingoriginPrice.setVisibility(View.GONE);
        textViewBookingoriginPrice.setText(getStringMethod(R.string.fish_currency_unit) + priceDetail.original_price);
        textViewBookingoriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The large style runs from index 1 to the end of the text, so only the first character of
        // the currency-unit string keeps the default look.
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.styleHigh), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewBookingPrice.setText(spannableString, TextView.BufferType.SPANNABLE);
        // The title is the number of nights followed by the night and total-price strings, e.g. 3
        // followed by those two strings.
        if (nightNum > 1) {
            String pricetitle = nightNum + getStringMethod(R.string.night) + getStringMethod(R.string.travel_booking_total_price);
            textViewBookingPricetitle.setText(pricetitle);
        } else {
            String pricetitle = nightNum + getStringMethod(R.string.night) + getStringMethod(R.string.travel_booking_total_price);
            textViewBookingPricetitle.setText(pricetitle);
        }
        if (discount < 10f && discount > 0f) {
            textViewBookingoriginPrice.setVisibility(View.VISIBLE);
        } else {
            textViewBookingoriginPrice.setVisibility(View.GONE);
        }

        // Any non-empty discount type turns the price red. RetailerDiscount also flags the tip;
        // the tip shows now only if the booking bar is visible, otherwise later in
        // choiceDateJumpToBookingOrShanding.
        if (!TextUtils.isEmpty(priceDetail.discount_type)) {
            textViewBookingPrice.setTextColor(context.getResources().getColor(R.color.fish_trip_red));
            if (priceDetail.discount_type.equals("RetailerDiscount")) {
                isShowtip = true;
                if(rlyBookingBottom.getVisibility() == View.VISIBLE){
                    showTip();
                }
            }
        }

        if (priceDetail.daily_discount_detail != null) {
            textViewBookinglastlayout.setVisibility(View.VISIBLE);

            // Only one countdown runs at a time; later price replies that arrive while it runs
            // neither restart nor replace it.
            if (timeUnit == null) {
                // remaining_second is converted to milliseconds with a one-second tick, e.g. 90
                // seconds becomes 90000 ms and about 90 ticks.
                timeUnit = new TimeUtils(priceDetail.daily_discount_detail.remaining_second * 1000, 1000);
                timeUnit.setInter(new TimeUtils.TimeCountInter() {

                    @Override
                    public void onIng(String time) {
                        times = Integer.parseInt(time);
                    }

                    @Override
                    public void onEnd() {
                        timeUnit.cancel();
                        timeUnit = null;
                        updateRequest();
                    }
                });
                timeUnit.start();
            }
        }
    }


    /**
     * Refresh hook from the base window, answered by re-requesting the price.
     */
    @Override
    public void updateRequest() {
        getPrice();
    }

    /**
     * 获取价格
     */
    public void getPrice() {
        // Builds the price request from bookingBean and packageID, with one Attendences entry per
        // WillLiveBean in order; no guests gives an empty list. The reply comes back under
        // TAG_GET_PRICE_CODE and is rendered by initPriceBottom.
        PriceBean param = new PriceBean();
        param.start_day = bookingBean.start;
        param.end_day = bookingBean.end;
        param.room_rate_plan_id = String.valueOf(packageID);
        param.room_id = bookingBean.roomId;
        param.room_number = bookingBean.roomNum;
        ArrayList<Attendences> list = new ArrayList<Attendences>();
        for (int i = 0; i < bookingBean.livebeans.size(); i++) {
            WillLiveBean bean = bookingBean.livebeans.get(i);
            Attendences attendence = new Attendences();
            attendence.adult_number = bean.adultNum;
            attendence.children_number = bean.childNum;
            attendence.children_ages = bean.childages;
            list.add(attendence);
        }
        // The attendance beans are converted into a list of maps before being attached to the
        // request.
        param.attendences = ReflectionUtils.toMapList(list);
        AgentClient.getPrice(TravelChoiceDateWindow.this, null, TAG_GET_PRICE_CODE, param);
        showProgress();
    }

    /***
     * 初始化数据列表
     */
    private void initListView() {
        adapter = new AllDateExpandableListAdapter();
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setCanClickGroup(false);
        // The footer's loading label stays visible while more pages remain and is hidden once the
        // last page has loaded.
        footerView = View.inflate(context, R.layout.travel_loading_more, null);
        textViewLoading = (TextView) footerView.findViewById(R.id.tv_loading);
        listView.addFooterView(footerView);
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                // The pinned header uses the same layout as a month group header, so it matches
                // the rows scrolling under it.
                View headerView = View.inflate(getBaseActivity(), R.layout.travel_choice_date_parent, null);
                headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // A negative position means no group is visible, and the header is left unchanged.
                if (firstVisibleGroupPos >= 0) {
                    AllDateBean firstVisibleGroup = adapter.getGroup(firstVisibleGroupPos);
                    TextView textView = (TextView) headerView;
                    String monthString = Constant.month[firstVisibleGroup.month];
                    textView.setText(monthString);
                }
            }
        });
        // Returning true consumes group clicks so months cannot be collapsed; together with
        // setCanClickGroup(false) the month headers are inert.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Child rows do not handle clicks; day taps are handled by each month's GridView item
        // listener instead.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page when the last visible row reaches the end of the list and
                // the list holds more than one item. Nothing is requested while a load is running.
                if ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount > 1) {
                    if (!addPageUtils.isLoading) {
                        addPageUtils.addPaging(addPageUtils.isLastPage);
                    }
                }
            }
        });
        // allDateList is still empty during construction, so this expands nothing; later rebuilds
        // expand the groups themselves.
        for (int i = 0; i < allDateList.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void initAnimation(int time) {
        animationShow00 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.app_in_from_right);
        animationHide00 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.app_out_to_right);
        animationShow01 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.app_in_from_right);
        animationHide01 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.app_out_to_right);
        animationShow00.setDuration(time);
        animationHide00.setDuration(time);
        animationShow01.setDuration(time);
        animationHide01.setDuration(time);
        animationShow10 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.app_new_in_from_left);
        animationHide10 = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.app_new_out_to_left);
        animationShow10.setDuration(time);
        animationHide10.setDuration(time);
    }

    /**
     * 设置标签
     *
     * @param tag_ 标签
     */
    public void setTag(int tag_) {
        // Must be called after construction and before show(), since it installs the dismiss/show
        // behaviour and the header layout for the chosen mode.
        tag = tag_;
        switch (tag) {
            case TAG_FROM_CHOICE_SIAPLE_DATE:
                // Plain mode: a dismiss replays a tap on the top-left cancel view, the window's
                // own top bar is shown, and the room header is hidden.
                setOnBaseWindowListener(new OnBaseWindowListener() {
                    @Override
                    public void dismiss() {
                        topLeftView.performClick();
                    }

                    @Override
                    public void show() {

                    }
                });
                showTopView();
                llyTopInfos.setVisibility(View.GONE);
                rlyTitle.setVisibility(View.GONE);
                // Holidays are requested only in plain mode; room mode gets holiday flags from the
                // price/stock reply instead.
                getHolidays();
                break;
            case TAG_FROM_ROOMDETAILS:
                // Room mode dims the host activity's background while the window is shown and
                // undoes it on dismiss.
                setOnBaseWindowListener(new OnBaseWindowListener() {

                    @Override
                    public void dismiss() {
                        getBaseActivity().hidePopBgAnimation();
                    }

                    @Override
                    public void show() {
                        getBaseActivity().showPopBgAnimation();
                    }
                });
                // The base view becomes transparent and the window's top bar is hidden, so the
                // room header block serves as the title.
                baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
                hideTopView();
                llyTopInfos.setVisibility(View.VISIBLE);
                rlyTitle.setVisibility(View.VISIBLE);
                btnTitle.setText(R.string.filter_select_date);
                break;
            default:
                break;
        }
    }

    /**
     * 数据查询器
     *
     * @param searchHouses_ 数据查询器
     */
    public void setSearchHouses(SearchHousesBean searchHouses_) {
        searchHouses = searchHouses_;
    }

    /**
     * @param isChoiceScreening_ 是否是来自筛选
     * @param startDateString_   开始日期
     * @param endDateString_     结束日期
     * @Title: show
     * @Description: 显示窗口
     */
    public void show(boolean isChoiceScreening_, String startDateString_, String endDateString_) {
        // Opens the window. Plain mode, or room mode once prices have loaded, opens at once.
        // Otherwise the dates are stored, isWillShowTheWindow is set and a load starts, and
        // onHttpSuccessUI opens the window when the stock reply arrives.
        isShowing = true;
        isChoiceScreening = isChoiceScreening_;
        textViewPricetips.setVisibility(View.GONE);
        if (tag == TAG_FROM_CHOICE_SIAPLE_DATE || (tag == TAG_FROM_ROOMDETAILS && isLoadingPrice)) {
            showFactDataView(startDateString_, endDateString_);
            show(Gravity.BOTTOM);
        } else {
            startDateString = startDateString_;
            endDateString = endDateString_;
            isWillShowTheWindow = true;
            addPageUtils.initLoading();
        }
        // Reset before returning, because with a deferred show the window only opens later, from
        // the reply handler.
        isShowing = false;
    }

    /***
     * 选择开始日期
     */
    private void choiceStartData() {
        // Shows the start date with its weekday, resets the end label to the prompt text and moves
        // the marker icon to the start side.
        textViewChoice0.setText(dateStart.dateString + AppUtils.getDayOfWeek(dateStart.dateString));
        textViewChoice1.setText(R.string.travel_home_select_date);
        imageViewChoice0.setVisibility(View.VISIBLE);
        imageViewChoice1.setVisibility(View.INVISIBLE);

        switch (tag) {
            case TAG_FROM_CHOICE_SIAPLE_DATE:
                topRightView.setVisibility(View.VISIBLE);
                break;
            case TAG_FROM_ROOMDETAILS:
                // Room mode records the check-in day in the drawback policy bean.
                drawbackPolicyBean.start_day = dateStart.dateString;
                break;
            default:
                break;
        }
    }

    /***
     * 选择结束日期
     */
    private void choiceEndData() {
        int startPosition = dateStart.position;
        int endPosition = dateEnd.position;
        int addBedPrice = dateStart.addBedPrice;
        // Undiscounted price for the start night: price * 100 / discount, with a discount of 0 or
        // less treated as 100. Example: price 85 at discount 85 gives 100.
        int unitPrice = dateStart.price * 100 / (dateStart.discount <= 0 ? 100 : dateStart.discount);
        int price = dateStart.price;
        // Number of nights; the check-out day itself is not a night.
        int days = endPosition - startPosition;
        int stockMax = dateStart.stockMax;
        priceList.clear();
        BookingPriceBean bean = new BookingPriceBean();
        bean.date = dateStart.dateString;
        bean.stock = dateStart.stock;
        bean.price = dateStart.price;
        bean.addBedPrice = dateStart.addBedPrice;
        priceList.add(bean);
        // Walks the nights after the first up to, but not including, check-out. For start 10 and
        // end 13 it visits 11 and 12, so with the start entry priceList holds 3 entries for 3
        // nights. Each middle day is marked choiceStatus 1, and stockMax keeps the smallest value.
        for (int i = startPosition + 1; i < endPosition; i++) {
            DateBean dateBean = dateList.get(i);
            addBedPrice+=dateBean.addBedPrice;
            unitPrice += dateBean.price * 100 / (dateBean.discount <= 0 ? 100 : dateBean.discount);
            price += dateBean.price;
            dateBean.choiceStatus = 1;
            BookingPriceBean bean_ = new BookingPriceBean();
            bean_.date = dateBean.dateString;
            bean_.stock = dateBean.stock;
            bean_.price = dateBean.price;
            bean_.addBedPrice = dateBean.addBedPrice;
            priceList.add(bean_);
            if (dateBean.stockMax < stockMax) {
                stockMax = dateBean.stockMax;
            }
        }
        adapter.notifyDataSetChanged();
        textViewChoice1.setText(dateEnd.dateString + AppUtils.getDayOfWeek(dateEnd.dateString));
        // In both modes the window closes and the chosen range is published through
        // updateSearchHouses.
        switch (tag) {
            case TAG_FROM_CHOICE_SIAPLE_DATE:
                dismiss();
                imageViewChoice1.setVisibility(View.INVISIBLE);
                updateSearchHouses();
                break;
            case TAG_FROM_ROOMDETAILS:
                dismiss();
                updateSearchHouses();
                break;
            default:
                break;
        }
    }

    /***
     * 选择日期，跳转到预定或者闪订
     */
    private void choiceDateJumpToBookingOrShanding() {
        // Switches from the calendar to the booking panel: it publishes the dates, resets the
        // booking counts, decides between flash booking and normal booking, and requests rate
        // plans.
        imageViewChoice1.setVisibility(View.INVISIBLE);
        updateSearchHouses();
        //初始化预订信息
        bookingBean.roomNum = 1;
        bookingBean.addBedNum = 0;
        // Flash booking is turned off when any night's stock is below stockMin. This method never
        // sets it back to true.
        for (BookingPriceBean bookingPriceBean : priceList) {
            if (bookingPriceBean.stock < bookingBean.stockMin) {
                bookingBean.isShanding = false;
                break;
            }
        }
        btnTitle.setText(bookingBean.isShanding ? R.string.room_status_flash_order : R.string.travel_booking_title);
        // The date panel slides out and the booking scroll view and bottom bar slide in;
        // statistics end the date page.
        AnimatedUtils.hideAnimation(llyDate, animationHide10);
        StatisticsUtil.onPageEnd(getPageName());
        AnimatedUtils.showAnimation(srollView, animationShow00);
        AnimatedUtils.showAnimation(rlyBookingBottom, animationShow01);
        if (isShowtip) {
            showTip();
        } else {
            llychoicetip.setVisibility(View.GONE);
        }
        if (textViewPricetips.getVisibility() == View.VISIBLE) {
            textViewPricetips.setVisibility(View.GONE);
        }

        // Rate plans are requested first. Their reply runs initRatePlan, which sets packageID
        // before getPrice is called, while initBookingView renders the room count right away.
        getRatePlans(bookingBean.roomId);
        initBookingView();
    }
    private void getRatePlans(String roomId) {
        // The date query is added only when both booking dates are set, as
        // ?start_day=<start>&end_day=<end>; otherwise no query is sent.
        String param = "";
        if(!TextUtils.isEmpty(bookingBean.start)&&!TextUtils.isEmpty(bookingBean.end)){
            param = "?start_day="+bookingBean.start+"&end_day="+bookingBean.end;
        }
        AgentClient.getRatePlans(TravelChoiceDateWindow.this,null,TAG_GET_RATEPLAN_LIST,roomId,param);
    }
    private void getRoomDetails(String roomId) {
        // The dates are attached only when both are set; the reply is handled under
        // TAG_GET_ROOM_DETAILS.
        RoomDetailRequestBean roomDetailRequestBean = new RoomDetailRequestBean();
        if(!TextUtils.isEmpty(bookingBean.start)&&!TextUtils.isEmpty(bookingBean.end)){
            roomDetailRequestBean.start_day = bookingBean.start;
            roomDetailRequestBean.end_day = bookingBean.end;
        }
        AgentClient.getRoomDetails(TravelChoiceDateWindow.this,null,TAG_GET_ROOM_DETAILS,roomId,roomDetailRequestBean);
    }

    /**
     * 日期错误提示
     */
    private void tipsChoiceDateErro() {

    }

    /**
     * 价格错误提示
     */
    private void tipsChoicePriceErro() {
        // A confirm dialog with an empty title, the "select other date" message and one OK button,
        // which only closes the dialog.
        AlertUtils.showConfirmDialog(getBaseActivity(), "", getStringMethod(R.string.travel_select_other_date), getStringMethod(R.string.travel_coupon_ok), new AlertUtils.OnClickListenerDialog() {

            @Override
            public void onClick(Dialog dialog, View view, String contentString, boolean checkBoolean) {
                dialog.dismiss();
            }
        });
    }

    /***
     * 选择开始日期
     *
     * @param dateBean 日期信息类
     */
    private void choiceTheStartDate(DateBean dateBean) {
        // Marks the tapped day as the start, then limits the grid to what may follow it.
        dateBean.choiceStatus = 0;
        dateStart = dateBean;
        for (DateBean dateBean_ : dateList) {
            // Only the start and the next seven positions stay choosable, which caps a stay at 7
            // nights. Start 20 leaves 20 to 27 open, and every other day, earlier ones included,
            // is greyed.
            dateBean_.isCanNotChoice = dateBean_.position >= dateBean.position && dateBean_.position < (dateBean.position + 8) ? false : true;
            // Flags the start cell so the grid adapter keeps its start highlight even while other
            // cells are greyed.
            dateBean_.isRecordStartDate = dateStart != null && dateStart.position == dateBean_.position ? true : false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        choiceStartData();
    }

    /***
     * 选择结束日期
     *
     * @param dateBean 日期信息类
     */
    private void choiceTheEndDate(DateBean dateBean) {

        // A tapped date before the start is ignored; the same day passes this check.
        if (!dateBean.date.before(dateStart.date)) {
            // Scans start to end inclusive for runs of retained days. Each run's startPoint is its
            // first retained day and its endPoint is the first non-retained day after it. A run
            // still open at the tapped date ends there, but a retained day that is only the tapped
            // date itself is not recorded.
            ArrayList<RetainedBean> retainedList_ = new ArrayList<>();
            RetainedBean tempBean = new RetainedBean();
            for (int i = dateStart.position; i <= dateBean.position; i++) {
                DateBean bean = dateList.get(i);
                if (bean.isRetained) {
                    if (tempBean.startPoint == -1) {
                        tempBean.startPoint = bean.position;
                    }
                    if (i == dateBean.position && tempBean.startPoint != bean.position) {
                        tempBean.endPoint = bean.position;
                        retainedList_.add(tempBean);
                    }
                } else if (tempBean.startPoint != -1) {
                    tempBean.endPoint = bean.position;
                    retainedList_.add(tempBean);
                    tempBean = new RetainedBean();
                }
            }

            // Turns the runs into consecutive labelled segments: free stretch, retained run, free
            // stretch. Each label is getMonth(month + 1), the day and the R.string.sunday string,
            // and labels are compared as strings to avoid zero-length segments.
            ArrayList<RetainedBean> retainedList = new ArrayList<>();
            RetainedBean retainedBean_ = new RetainedBean();
            String startString = getMonth(dateStart.month + 1) + dateStart.day + getStringMethod(R.string.sunday);
            retainedBean_.startDateString = startString;
            for (RetainedBean bean : retainedList_) {
                DateBean startDateBean = dateList.get(bean.startPoint);
                DateBean endDateBean = dateList.get(bean.endPoint);
                startString = getMonth(startDateBean.month + 1) + startDateBean.day + getStringMethod(R.string.sunday);
                String endString = getMonth(endDateBean.month + 1) + endDateBean.day + getStringMethod(R.string.sunday);
                if (!retainedBean_.startDateString.equals(startString)) {
                    retainedBean_.endDateString = startString;
                    retainedList.add(retainedBean_);
                }
                retainedBean_ = new RetainedBean();
                retainedBean_.startDateString = startString;
                retainedBean_.endDateString = endString;
                retainedList.add(retainedBean_);
                retainedBean_ = new RetainedBean();
                retainedBean_.startDateString = endString;
            }
            String endString = getMonth(dateBean.month + 1) + dateBean.day + getStringMethod(R.string.sunday);
            if (!endString.equals(retainedBean_.startDateString)) {
                retainedBean_.endDateString = endString;
                retainedList.add(retainedBean_);
            }


            // More than one segment means a retained run splits the stay, so no end is set.
            // Example: start 10, end 14, only 12 retained: the run (12, 13) gives segments 10-12,
            // 12-13 and 13-14, three in all. With no retained day there is one segment 10-14 and
            // the end is accepted.
            if (retainedList.size() > 1) {
                // Widens the range to the whole retained block around the start, walking back
                // while days stay retained, and around the day before the tapped end, walking
                // forward.
                int startRtainedPosition_ = dateStart.position;
                for (int i = dateStart.position; i >= 0; i--) {
                    DateBean bean = dateList.get(i);
                    if (bean.isRetained) {
                        startRtainedPosition_ = i;
                    } else {
                        break;
                    }
                }
                int endPosition_ = dateBean.position - 1;
                for (int i = dateBean.position - 1; i < dateList.size(); i++) {
                    DateBean bean = dateList.get(i);
                    if (bean.isRetained) {
                        endPosition_ = i;
                    } else {
                        break;
                    }
                }
                // Collects each retained block inside the widened range as a from-to label pair; a
                // block is closed when a free day follows or at the last position.
                ArrayList<RetainedBean> retainedList__ = new ArrayList<>();
                RetainedBean retainedBean__ = new RetainedBean();
                for (int i = startRtainedPosition_; i <= endPosition_; i++) {
                    DateBean bean = dateList.get(i);
                    if (bean.isRetained) {
                        String nowString = getMonth(bean.month + 1) + bean.day + getStringMethod(R.string.sunday);
                        if (TextUtils.isEmpty(retainedBean__.startDateString)) {
                            retainedBean__.startDateString = nowString;
                        }
                        retainedBean__.endDateString = nowString;
                        if (i == endPosition_) {
                            retainedList__.add(retainedBean__);
                        }
                    } else {
                        if (!TextUtils.isEmpty(retainedBean__.startDateString)) {
                            retainedList__.add(retainedBean__);
                            retainedBean__ = new RetainedBean();
                        }
                    }
                }
                String messageString = "";
                for (RetainedBean bean : retainedList__) {
                    messageString += (TextUtils.isEmpty(messageString) ? "" : "，") + bean.startDateString + "-" + bean.endDateString;
                }
                // The message is rebuilt with one line per segment from retainedList, each
                // labelled with the check-in and check-out strings and joined by a tilde.
                messageString = "";
                String startString_ = "(" + getStringMethod(R.string.travel_house_detail_check_in_title) + ")";
                String endString_ = "(" + getStringMethod(R.string.travel_room_detail_check_out) + ")";
                for (RetainedBean bean : retainedList) {
                    messageString += (TextUtils.isEmpty(messageString) ? "" : "\n") + bean.startDateString + startString_ + "～" + bean.endDateString + endString_;
                }
            } else {
                // At most one segment: the tapped day becomes check-out (choiceStatus 2) and
                // choiceEndData finishes the selection.
                dateBean.choiceStatus = 2;
                dateEnd = dateBean;
                choiceEndData();
            }
        }
    }

    /***
     * 选择结束日期时，检测该日期可否选择（库存和价格）
     *
     * @param dateBean 日期信息类
     */
    private boolean canChoiceTheEndDate(DateBean dateBean) {
        // Every night from the start up to the day before the tapped date needs non-zero stock and
        // price; the check-out day itself is not checked. For start 5 and tap 8 it checks 5, 6 and
        // 7. With no start it returns false.
        if (dateStart != null) {
            boolean isCanChoice = true;
            for (int i = dateStart.position; i < dateBean.position; i++) {
                DateBean bean = dateList.get(i);
                if (bean.stock == 0 || bean.price == 0) {
                    isCanChoice = false;
                    break;
                }
            }
            return isCanChoice;
        } else {
            return false;
        }
    }

    /***
     * 选择结束日期时，检测该日期可否选择
     *
     * @param dateBean 日期信息类
     */
    private boolean canChoiceTheEndDate1(DateBean dateBean) {
        // Checks price only. The click handler calls it after canChoiceTheEndDate fails, to tell a
        // zero price (price dialog) from a zero stock (date tip).
        if (dateStart != null) {
            boolean isCanChoice = true;
            for (int i = dateStart.position; i < dateBean.position; i++) {
                DateBean bean = dateList.get(i);
                if (bean.price == 0) {
                    isCanChoice = false;
                    break;
                }
            }
            return isCanChoice;
        } else {
            return false;
        }
    }

    /**
     * 获取开始日期
     *
     * @return 开始日期
     */
    private Calendar updateStartDateForMonth() {
        // Calendar numbers days Sunday=1 to Saturday=7, so subtracting 2 gives the days back to
        // Monday. Wednesday (4) steps back 2. Sunday gives -1, which becomes 6 so it steps back to
        // the previous Monday. The current time of day is kept.
        Calendar today = Calendar.getInstance();
        // 从本周一开始
        // 老外把星期天放到了一个星期的开头
        int offset = today.get(Calendar.DAY_OF_WEEK) - 2;
        if (offset < 0) {
            offset = 6;
        }
        today.add(Calendar.DAY_OF_WEEK, -1 * offset);
        today.add(Calendar.DAY_OF_MONTH, 0);
        return today;
    }

    /**
     * @Title: uddateTheHouseAndRoomNameView
     * @Description: 更新房间和房屋信息
     */
    public void uddateTheHouseAndRoomNameView(String houseName, String roomName) {
        // An empty name leaves the existing label text unchanged.
        if (!TextUtils.isEmpty(houseName)) {
            textViewHouseName.setText(houseName);
        }
        if (!TextUtils.isEmpty(roomName)) {
            textViewRoomName.setText(roomName);
        }
    }

    /**
     * @Title: copyChoiceData
     * @Description: 给弹出窗口赋值
     */
    public void copyChoiceData() {
        // Returns the calendar to its initial state with no dates chosen.
        initChoiceDateView();
    }

    public void setShowTips(boolean isShowTips) {
        this.isShowTips = isShowTips;
    }

    /**
     * @Title: initPriceTips
     * @Description: 初始化提示
     */
    public void initPriceTips(String startDateString_, String endDateString_) {
        // The hint shows only when enabled and both incoming dates are empty.
        if (isShowTips) {
            if (TextUtils.isEmpty(startDateString_) && TextUtils.isEmpty(endDateString_)) {
                textViewPricetips.setVisibility(View.VISIBLE);
            } else {
                textViewPricetips.setVisibility(View.GONE);
            }
        } else {
            textViewPricetips.setVisibility(View.GONE);
        }
    }

    /**
     * @Title: showFactDataView
     * @Description: 填充数据
     */
    private void showFactDataView(String startDateString_, String endDateString_) {
        // Starts the page statistics, then resets the calendar before writing labels. The incoming
        // dates therefore appear only as text, with no DateBean marked as chosen.
        StatisticsUtil.onPageStart(getPageName());
        initPriceTips(startDateString_, endDateString_);
        initChoiceDateView();
        // A label is set only for a string that matches a day in the list, and it is shown as
        // given, without the weekday. The loop stops at the end match, so a start that comes after
        // the end is not labelled.
        for (DateBean dateBean : dateList) {
            if (dateBean.dateString.equals(startDateString_)) {
                switch (tag) {
                    case TAG_FROM_CHOICE_SIAPLE_DATE:
                        if (!TextUtils.isEmpty(startDateString_)) {
                            textViewChoice0.setText(startDateString_);
                            textViewChoice0.setVisibility(View.VISIBLE);
                            topRightView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case TAG_FROM_ROOMDETAILS:
                        if (!TextUtils.isEmpty(startDateString_)) {
                            textViewChoice0.setText(startDateString_);
                            textViewChoice0.setVisibility(View.VISIBLE);
                            topRightView.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            } else if (dateBean.dateString.equals(endDateString_)) {
                switch (tag) {
                    case TAG_FROM_CHOICE_SIAPLE_DATE:
                        if (!TextUtils.isEmpty(endDateString_)) {
                            textViewChoice1.setText(endDateString_);
                            textViewChoice1.setVisibility(View.VISIBLE);
                            topRightView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case TAG_FROM_ROOMDETAILS:
                        if (!TextUtils.isEmpty(endDateString_)) {
                            textViewChoice1.setText(endDateString_);
                            textViewChoice1.setVisibility(View.VISIBLE);
                            topRightView.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * @Title: initChoiceDateView
     * @Description: 初始化日期选择
     */
    private void initChoiceDateView() {
        // If the booking panel is showing, it slides out and the date panel slides back in,
        // restarting the page statistics.
        if (llyDate.getVisibility() != View.VISIBLE) {
            AnimatedUtils.hideAnimation(srollView, animationHide00, View.GONE);
            AnimatedUtils.hideAnimation(rlyBookingBottom, animationHide01, View.GONE);
            AnimatedUtils.showAnimation(llyDate, animationShow10);
            llychoicetip.setVisibility(View.GONE);
            StatisticsUtil.onPageStart(getPageName());
        }
        btnTitle.setText(R.string.filter_select_date);
        topRightView.setVisibility(View.INVISIBLE);
        textViewChoice0.setText(R.string.travel_home_select_date);
        textViewChoice1.setText(R.string.travel_home_select_date);
        imageViewChoice0.setVisibility(View.VISIBLE);
        imageViewChoice1.setVisibility(View.INVISIBLE);
        // Regroups the full dateList, replacing any grouping built from a page slice in the price
        // reply, and expands every month again.
        initAllDate(dateList);
        for (int i = 0; i < allDateList.size(); i++) {
            listView.expandGroup(i);
        }
        if (textViewLoading.getVisibility() != View.GONE) {
            textViewLoading.setVisibility(View.GONE);
        }
        // Clears the chosen marks from start through end, or just the start when no end was
        // picked, then drops both.
        if (dateStart != null) {
            int startPosition = dateStart.position;
            if (dateEnd != null) {
                int endPosition = dateEnd.position;
                for (int i = startPosition; i <= endPosition; i++) {
                    DateBean bean = dateList.get(i);
                    bean.choiceStatus = -1;
                }
                dateEnd = null;
            } else {
                dateStart.choiceStatus = -1;
            }
            dateStart = null;
            // Runs once dateStart is dropped, so the old start loses its recorded flag too.
            initAllDateCanChoice();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化选择日期
     */
    private void initAllDateCanChoice() {
        // Makes every day choosable again. A day keeps the start flag only while dateStart is set,
        // so the 0-7 day limit from choiceTheStartDate is lifted.
        for (DateBean bean : dateList) {
            bean.isCanNotChoice = false;
            bean.isRecordStartDate = dateStart != null && dateStart.position == bean.position ? true : false;
        }
    }

    /**
     * @Title: initChoiceEndDateView
     * @Description: 结束日期选择初始化
     */
    private void initChoiceEndDateView() {
        // Reopens only the end choice: the start stays marked, and the marks from the day after
        // the start through the old end are cleared before the end is dropped. onClick calls this
        // only when an end exists.
        if (llyDate.getVisibility() != View.VISIBLE) {
            AnimatedUtils.hideAnimation(srollView, animationHide00, View.GONE);
            AnimatedUtils.hideAnimation(rlyBookingBottom, animationHide01, View.GONE);
            llychoicetip.setVisibility(View.GONE);
            AnimatedUtils.showAnimation(llyDate, animationShow10);
            StatisticsUtil.onPageStart(getPageName());
        }
        btnTitle.setText(R.string.filter_select_date);
        topRightView.setVisibility(View.VISIBLE);
        textViewChoice0.setText(dateStart.dateString + AppUtils.getDayOfWeek(dateStart.dateString));
        textViewChoice1.setText(R.string.travel_home_select_date);
        imageViewChoice0.setVisibility(View.INVISIBLE);
        imageViewChoice1.setVisibility(View.VISIBLE);
        if (dateStart != null) {
            int startPosition = dateStart.position;
            if (dateEnd != null) {
                int endPosition = dateEnd.position;
                for (int i = startPosition + 1; i <= endPosition; i++) {
                    DateBean bean = dateList.get(i);
                    bean.choiceStatus = -1;
                }
                dateEnd = null;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @Title: updateRARoomButtonView
     * @Description: 房间数改变，按钮状态改变
     */
    private void updateRARoomButtonView() {
        // The minus icon is disabled at one room or fewer and the plus icon at stockMin or more.
        // With stockMin 3 and three rooms chosen, plus is greyed.
        if (bookingBean.roomNum <= 1) {
            btnRoomR.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reducedisable, 0, 0, 0);
        } else {
            btnRoomR.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price_reduce, 0, 0, 0);
        }
        if (bookingBean.roomNum >= bookingBean.stockMin) {
            btnRoomA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_adddisable, 0);
        } else {
            btnRoomA.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_price_add, 0);
        }
    }

    /**
     * @Title: initBookingView
     * @Description: 初始化预订窗口
     */
    private void initBookingView() {
        updateRARoomButtonView();
        // Total is rooms times unitTotalSinglePrice, e.g. 2 × 300 = 600. This variant sends no
        // request, while updateBookingView below also asks the server for the price.
        bookingBean.totalPrice = bookingBean.roomNum * bookingBean.unitTotalSinglePrice;
        textViewBookingRoomNum.setText(bookingBean.roomNum + "");
    }

    /**
     * @Title: updateBookingView
     * @Description: 更新预订窗口
     */
    private void updateBookingView() {
        updateRARoomButtonView();
        bookingBean.totalPrice = bookingBean.roomNum * bookingBean.unitTotalSinglePrice;
        textViewBookingRoomNum.setText(bookingBean.roomNum + "");
        getPrice();
    }

    /**
     * @Title: setRoomInfosToBooking
     * @Description: 房间信息赋值
     */
    public void setRoomInfosToBooking(RoomDetailsBean.RoomDetails roomDetailsBean_) {
        // Copies the room details into the booking and drawback beans. Only the first photo path
        // is kept, and only when the list is non-empty; the header names are then refreshed.
        roomDetails = roomDetailsBean_;
        drawbackPolicyBean.house_id = roomDetailsBean_.house_id;
        bookingBean.houseName = roomDetailsBean_.house_name;
        bookingBean.houseId = roomDetails.house_id;
        bookingBean.checkInTime = roomDetails.check_in_time;
        bookingBean.checkInDeadline = roomDetails.check_in_deadline;
        bookingBean.checkOutTime = roomDetails.check_out_time;
        bookingBean.roomName = roomDetailsBean_.room_name;
        bookingBean.peopleCount = roomDetailsBean_.standard_guests;
        bookingBean.addBedNumMax = roomDetailsBean_.append_num;
        bookingBean.roomCanBookingType = roomDetailsBean_.attendence_info_mode;
        bookingBean.isMultiPerson = roomDetailsBean_.is_attendence_multi;
        bookingBean.min_stock = roomDetailsBean_.min_stock;
        bookingBean.is_hostel = roomDetailsBean_.is_hostel;
        bookingBean.order_mode = roomDetailsBean_.order_mode;
        if (null != roomDetailsBean_.room_photo_paths && roomDetailsBean_.room_photo_paths.size() > 0)
            bookingBean.pathUrl = roomDetailsBean_.room_photo_paths.get(0);
        uddateTheHouseAndRoomNameView(bookingBean.houseName, bookingBean.roomName);
    }

    /**
     * @param roomId 房间ID
     * @Title: initRoomPriceAndStocks
     * @Description: 初始化套数价格
     */
    public void initRoomPriceAndStocks(String roomId) {
        // The room id must be set before initLoading, whose init callback clears the month groups
        // and calls getRoomPriceAndStocks.
        bookingBean.roomId = roomId;
        addPageUtils.initLoading();
    }

    /**
     * @param roomId 房间ID
     * @Title: getRoomPriceAndStocks
     * @Description: 获取房态
     */
    public void getRoomPriceAndStocks(String roomId) {
        // start_time feeds the load-time statistic reported when the reply arrives.
        start_time = System.currentTimeMillis();
        bookingBean.roomId = roomId;
        if (dateList.size() > 0) {
            int pageID = addPageUtils.getPage();
            RoomPriceStocks params = new RoomPriceStocks();
            params.room_id = roomId;
            // Page bounds for page p: positions 180 / totalpage × (p - 1) through 180 / totalpage
            // × p - 1. With totalpage 1 that is 0 to 179. Only page 1 moves startDatepositon, so
            // later pages would widen the range. Nothing is sent while dateList is empty.
            int start = 180 / totalpage * (pageID - 1);
            if (pageID == 1) {
                startDatepositon = start;
            }
            endDateposition = 180 / totalpage * pageID - 1;
            params.start_day = StringUtils.getDateString(dateList.get(start).date, "yyyy-MM-dd");
            params.end_day = StringUtils.getDateString(dateList.get(endDateposition).date, "yyyy-MM-dd");
            AgentClient.getRoomPriceAndStocks(TravelChoiceDateWindow.this, null, TAG_HTTP_GET_PRICESTOCKS, params);
        }
    }

    /**
     * 获取节假日
     */
    public void getHolidays() {
        // Asks for holiday data over the whole 180-day range, from the first to the last DateBean.
        if (dateList.size() > 0) {
            Holidays params = new Holidays();
            params.start_day = StringUtils.getDateString(dateList.get(0).date, "yyyy-MM-dd");
            params.end_day = StringUtils.getDateString(dateList.get(dateList.size() - 1).date, "yyyy-MM-dd");
            AgentClient.getHolidays(TravelChoiceDateWindow.this, null, TAG_HTTP_HOLIDAY_DATE, params);
        }
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        switch (TAG) {
            // A failed stock load reports a -1 loading time, hides the progress indicator and
            // cancels a pending show, so the window stays closed.
            case TAG_HTTP_GET_PRICESTOCKS:
                super.onHttpFailedUI(TAG, errorCode, erro);
                StatisticsUtil.onPageLoading(getPageName(), -1);
                getBaseActivity().hideProgress();
                isWillShowTheWindow = false;
                break;
            case TAG_GET_PRICE_CODE:
                // Shows the last known bookingBean.totalPrice. The large style spans from index 1
                // for as many characters as the number has digits, e.g. 356 styles indices 1 to 3.
                String priceString = getStringMethod(R.string.fish_currency_unit) + bookingBean.totalPrice;
                String bookingPrice = bookingBean.totalPrice + "";
                SpannableString spannableString = new SpannableString(priceString);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.styleHigh), 1, bookingPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewBookingPrice.setText(spannableString, TextView.BufferType.SPANNABLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessUI(int TAG, String jsonString) {
        switch (TAG) {
            case TAG_HTTP_HOLIDAY_DATE: {
                // Each day's dateString is looked up in the reply's data map to set the holiday
                // flag and holiday name.
                HolidaysBean holidaysBean = SerializeUtils.fromJson(jsonString, HolidaysBean.class);
                if ("success".equals(holidaysBean.status)) {
                    HashMap<String, Object> temPriceStocks = new HashMap<>();
                    for (DateBean dateBean : dateList) {
                        temPriceStocks = holidaysBean.data.get(dateBean.dateString);
                        dateBean.isImport = StringUtils.getBooleanString(temPriceStocks.get("is_holiday"), false);
                        dateBean.dateImport = StringUtils.getString(temPriceStocks.get("holiday_name"));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case TAG_HTTP_GET_PRICESTOCKS: {
                // Reports the time since the request, then resets start_time.
                StatisticsUtil.onPageLoading(getPageName(), start_time);
                start_time = 0;
                RoomPriceStocksBean roomDetails = SerializeUtils.fromJson(jsonString, RoomPriceStocksBean.class);
                if ("success".equals(roomDetails.status)) {
                    // Once this is set, later show() calls in room mode skip the reload.
                    isLoadingPrice = true;
                    HashMap<String, String> temPriceStocks = new HashMap<>();
                    // subList excludes its end index, so bounds 0 and 179 cover positions 0 to
                    // 178. The grid is rebuilt from this slice, and because the slice shares its
                    // DateBean objects with dateList, the updates below are seen everywhere.
                    List<DateBean> tempdatelist = dateList.subList(startDatepositon, endDateposition);
                    initAllDate(tempdatelist);
                    for (DateBean dateBean : tempdatelist) {
                        temPriceStocks = roomDetails.data.price_stocks.get(dateBean.dateString);
                        // Days missing from the reply keep their previous values. Missing fields
                        // default to 0, except discount, which defaults to 100 (no discount).
                        if (temPriceStocks != null && temPriceStocks.size() > 0) {
                            dateBean.isRetained = StringUtils.getBooleanString(temPriceStocks.get("is_retained"), false);
                            dateBean.isImport = StringUtils.getBooleanString(temPriceStocks.get("is_holiday"), false);
                            dateBean.dateImport = StringUtils.getString(temPriceStocks.get("holiday_name"));
                            dateBean.stock = StringUtils.getInt(temPriceStocks.get("stock"), 0);
                            dateBean.stockMax = StringUtils.getInt(temPriceStocks.get("max_stock"), 0);
                            dateBean.discount = StringUtils.getInt(temPriceStocks.get("discount"), 100);
                            dateBean.price = StringUtils.getInt(temPriceStocks.get("price"), 0);
                            dateBean.addBedPrice = StringUtils.getInt(temPriceStocks.get("append_price"), 0);
                        }
                    }
                    // The groups were just rebuilt, so each is expanded again.
                    for (int i = 0; i < allDateList.size(); i++) {
                        listView.expandGroup(i);
                    }
                    // Clearing the loading flag lets the scroll listener request the next page.
                    addPageUtils.isLoading = false;
                    adapter.notifyDataSetChanged();
                    // With totalpage 1 the first reply already marks the last page and hides the
                    // loading footer.
                    if (addPageUtils.getPage() >= totalpage) {
                        addPageUtils.isLastPage = true;
                        if (textViewLoading.getVisibility() != View.GONE) {
                            textViewLoading.setVisibility(View.GONE);
                        }
                    } else {
                        if (textViewLoading.getVisibility() != View.VISIBLE) {
                            textViewLoading.setVisibility(View.VISIBLE);
                        }
                    }
                    // Finishes a show() that was waiting for this reply, using the dates stored
                    // then.
                    if (isWillShowTheWindow) {
                        getBaseActivity().hideProgress();
                        isWillShowTheWindow = false;
                        showFactDataView(startDateString, endDateString);
                        show(Gravity.BOTTOM);
                    }
                } else {
                    // A reply with a failure status shows its message only when a show is waiting;
                    // otherwise nothing is shown.
                    if (isWillShowTheWindow) {
                        getBaseActivity().hideProgress();
                        isWillShowTheWindow = false;
                        AlertUtils.showToastView(getBaseActivity(), 0, roomDetails.msg);
                    }
                }
                break;
            }
            case TAG_GET_PRICE_CODE:
                // On success, bookingBean.totalPrice takes the server's price before the bar is
                // rendered. A non-success status is passed to onHttpFailed with code 500 and the
                // status text.
                roomPrice = SerializeUtils.fromJson(jsonString, RoomPrice.class);
                if ("success".equals(roomPrice.status)) {
                    bookingBean.totalPrice = roomPrice.data.price;
                    initPriceBottom(roomPrice.data);
                } else {
                    onHttpFailed(TAG, 500, roomPrice.status);
                }
                break;

            case TAG_GET_ROOM_DETAILS: {
                // The room details fill the booking bean, then the booking view and the price are
                // refreshed.
                RoomDetailsBean roomDetailsBean = SerializeUtils.fromJson(jsonString, RoomDetailsBean.class);
                if ("success".equals(roomDetailsBean.status)) {
                    setRoomInfosToBooking(roomDetailsBean.getData());
                    initBookingView();
                    getPrice();
                }
                break;
            }
            case TAG_GET_RATEPLAN_LIST: {
                // Rate plans are applied before getPrice, so the price request carries the
                // packageID chosen in initRatePlan.
                RateplanBean rateplanBean = SerializeUtils.fromJson(jsonString, RateplanBean.class);
                if ("success".equals(rateplanBean.status)) {
                    initRatePlan(rateplanBean.getData());
                    initBookingView();
                    getPrice();

                }
                break;
            }
            default:
                break;
        }
    }
    private void initRatePlan( 	List<RateplanBean.DataBean> list){
        // Rebuilds the rate plan radio list and wires its selection to packageID and getPrice.
        final Drawable drawable = context.getResources().getDrawable(R.drawable.icon_rate_checked);
        rgpackage.removeAllViews();
        boolean isFirst = true;
        for (int i = 0; i < list.size(); i++) {
            LinearLayout lv = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.package_button,null);
            // 单选按钮
            RadioButton  radiobutton = (RadioButton)lv.findViewById(R.id.radiobutton);
            // 退款政策
            TextView tvDrawback = (TextView)lv.findViewById(R.id.tv_drawback);
            View viewBottom = lv.findViewById(R.id.view_bottom);
            RateplanBean.DataBean  roomRate = list.get(i);
            // The radio id and tag both hold the plan id; the change listener receives the checked
            // id and compares it with each button's tag.
            radiobutton.setId(roomRate.getRoomRateplanId());
            radiobutton.setText(roomRate.getName());
            radiobutton.setEnabled(roomRate.isValid());

            // 判断是否可以申请退款
            if ("forbidden".equals(roomRate.getDrawbackPolicy()))
                roomRate.setCanRequireDrawback(false);
            else
                roomRate.setCanRequireDrawback(true);

            // The first valid plan is pre-checked and becomes packageID; invalid plans are
            // disabled and greyed. If no plan is valid, packageID keeps its previous value.
            if (roomRate.isValid()){
                if (isFirst){
                    packageID = roomRate.getRoomRateplanId();
                    radiobutton.setChecked(true);
                    bookingBean.packageID = String.valueOf(packageID);
                    setDrawable(radiobutton,drawable);
                    tvDrawback.setText(roomRate.getDrawbackDesc());
                    tvDrawback.setVisibility(roomRate.isCanRequireDrawback()?View.GONE:View.VISIBLE);
                    viewBottom.setVisibility(roomRate.isCanRequireDrawback()?View.VISIBLE:View.GONE);
                    isFirst = false;
                }
            }else{
                radiobutton.setTextColor(context.getColorMethod(R.color.fish_color_gray));
            }
            radiobutton.setTag(roomRate.getRoomRateplanId());
            rgpackage.addView(lv);
        }
        rgpackage.setOnCheckedChangeListener(new FishRadioGroup.OnCheckedChangeListener1() {
            @Override
            public void onCheckedChanged(FishRadioGroup group, int checked) {
                // Children were added in list order, so the i-th child matches list.get(i). Only
                // the checked plan gets the check icon and its refund text.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton radioButton = group.getRadioButton(i);
                    LinearLayout view =(LinearLayout) group.getChildAt(i);
                    TextView tvDrawback = (TextView)view.findViewById(R.id.tv_drawback);
                    View viewBottom = view.findViewById(R.id.view_bottom);
                    int id = (Integer) radioButton.getTag();
                    RateplanBean.DataBean  bean= list.get(i);
                    if (id == checked) {
                        setDrawable(radioButton,drawable);
                        tvDrawback.setText(bean.getDrawbackDesc());
                        tvDrawback.setVisibility(bean.isCanRequireDrawback()?View.GONE:View.VISIBLE);
                        viewBottom.setVisibility(bean.isCanRequireDrawback()?View.VISIBLE:View.GONE);
                    } else {
                        setDrawable(radioButton,null);
                        tvDrawback.setVisibility(View.GONE);
                        viewBottom.setVisibility(View.VISIBLE);
                    }
                }
                // A new plan choice updates packageID and re-requests the price.
                packageID = checked;
                bookingBean.packageID = String.valueOf(packageID);
                getPrice();
            }
        });
    }
    private void updateTheChoiceDateView(String startDateString_, String endDateString_) {
        // The update is skipped only when both new dates are empty and the search itself lacks a
        // start or an end date.
        boolean isUpDate = true;
        if (TextUtils.isEmpty(startDateString_) && TextUtils.isEmpty(endDateString_)) {
            if (TextUtils.isEmpty(searchHouses.start_day) || TextUtils.isEmpty(searchHouses.end_day)) {
                isUpDate = false;
            }
        }
        if (isUpDate) {
            if (isChoiceScreening) {
                // Screening from the house list sends a new bean to updateScreeningView and leaves
                // the shared searchHouses untouched. In screening mode with any other host
                // activity nothing is sent.
                if (getBaseActivity() instanceof TravelHouseListActivity) {
                    SearchHousesBean searchHouses_ = new SearchHousesBean();
                    searchHouses_.start_day = startDateString_;
                    searchHouses_.end_day = endDateString_;
                    if (!isShowing) {
                        ((TravelHouseListActivity) getBaseActivity()).updateScreeningView(searchHouses_);
                    }
                }
            } else {
                // Otherwise the dates go straight into the shared searchHouses and the host view
                // is refreshed, unless show() is running.
                searchHouses.start_day = startDateString_;
                searchHouses.end_day = endDateString_;
                if (!isShowing) {
                    getBaseActivity().updateBaseView();
                }
            }
        }
    }

    private void updateSearchHouses() {
        switch (tag) {
            case TAG_FROM_CHOICE_SIAPLE_DATE:
            case TAG_FROM_ROOMDETAILS:
                // Both dates must be chosen; they are passed as yyyy-MM-dd strings.
                if (dateStart != null && dateEnd != null) {
                    updateTheChoiceDateView(StringUtils.getDateString(dateStart.date, "yyyy-MM-dd"), StringUtils.getDateString(dateEnd.date, "yyyy-MM-dd"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                dismiss();
                break;
            case R.id.btn_title_right:
                // The top-right clear button resets the whole selection.
                initChoiceDateView();
                break;
            case R.id.lly_tvcd_topinfos:
                dismiss();
                break;
            case R.id.btn_tvcd_left:
                // Left button: with a start but no end it clears the selection and keeps the
                // window open; otherwise it closes the window.
                if (dateStart != null) {
                    if (dateStart == null || dateEnd == null) {
                        initChoiceDateView();
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.lly_tvcd_start:
                // Tapping the start label clears the whole selection; tapping the end label
                // reopens only the end choice.
                if (dateStart != null) {
                    initChoiceDateView();
                }
                break;
            case R.id.lly_tvcd_end:
                if (dateEnd != null) {
                    initChoiceEndDateView();
                }
                break;
            case R.id.btn_tvcd_yd_r:
                break;
            case R.id.btn_tvcd_yd_a:
                break;

            case R.id.btn_tvcd_ydsure:
                // Confirming while logged out opens sign-in with request code 256; when logged in
                // this branch does nothing.
                if (!GlobalData.isLogin()) {
                    //表示未登录
                    Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
                    getBaseActivity().startActivityForResult(intent, 256);
                }
                break;
            case R.id.iv_tvcd_tip:
                // Re-shows the tip bubble if hidden; the touch interceptor hides it again on the
                // next touch.
                if(llychoicetipcontent.getVisibility()  == View.INVISIBLE){
                    llychoicetipcontent.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Unmatched ids, such as the base window's own views, go to the parent handler.
                super.onClick(view);
                break;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPageName() {
        return name;
    }

    private String getMonth(int month) {
        // Maps 1 to 12 to the month strings; any other value gives an empty string. Callers pass
        // DateBean.month + 1.
        String monthString = "";
        switch (month) {
            case 1:
                monthString = getBaseActivity().getResources().getString(R.string.view_month1);
                break;
            case 2:
                monthString = getBaseActivity().getResources().getString(R.string.view_month2);
                break;
            case 3:
                monthString = getBaseActivity().getResources().getString(R.string.view_month3);
                break;
            case 4:
                monthString = getBaseActivity().getResources().getString(R.string.view_month4);
                break;
            case 5:
                monthString = getBaseActivity().getResources().getString(R.string.view_month5);
                break;
            case 6:
                monthString = getBaseActivity().getResources().getString(R.string.view_month6);
                break;
            case 7:
                monthString = getBaseActivity().getResources().getString(R.string.view_month7);
                break;
            case 8:
                monthString = getBaseActivity().getResources().getString(R.string.view_month8);
                break;
            case 9:
                monthString = getBaseActivity().getResources().getString(R.string.view_month9);
                break;
            case 10:
                monthString = getBaseActivity().getResources().getString(R.string.view_month10);
                break;
            case 11:
                monthString = getBaseActivity().getResources().getString(R.string.view_month11);
                break;
            case 12:
                monthString = getBaseActivity().getResources().getString(R.string.view_month12);
                break;
            default:
                break;
        }
        return monthString;
    }

    /***
     * 显示日历界面
     */
    class TravelChoiceDateAdapter extends BaseAdapter {
        /**
         * Day cells for one month grid: padding blanks first, then the month's days.
         */
        private ArrayList<DateBean> childDateList = new ArrayList<>();

        public TravelChoiceDateAdapter() {
        }

        /**
         * The list is copied so the grid holds its own snapshot. The DateBean objects are still
         * shared, so state changes show after the next notify.
         */
        public void setTheData(ArrayList<DateBean> dateList) {
            childDateList.clear();
            childDateList.addAll(dateList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return childDateList.size();
        }

        @Override
        public Object getItem(int position) {
            return childDateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells reuse a ViewHoldler stored in the view's tag; otherwise the layout is inflated
            // and its four views looked up once.
            DateBean dateBean = childDateList.get(position);
            ViewHoldler holdler;
            if (convertView == null) {
                holdler = new ViewHoldler();
                convertView = View.inflate(getBaseActivity(), R.layout.travel_choice_date_item, null);
                holdler.textViewCenter = (TextView) convertView.findViewById(R.id.tv_tvcd_centertext);
                holdler.textViewBottom = (TextView) convertView.findViewById(R.id.tv_tvcd_price);
                holdler.imageViewCoupon = (ImageView) convertView.findViewById(R.id.iv_tvcd_coupon);
                holdler.imageViewShanding = (ImageView) convertView.findViewById(R.id.iv_tvcd_shanding);
                convertView.setTag(holdler);
            } else {
                holdler = (ViewHoldler) convertView.getTag();
            }
            // Defaults apply to each cell and are then overridden below in a fixed order; later
            // rules win.
            int convertViewColorInt = R.color.fish_color_transparent;
            int centerViewColorInt = R.color.white;
            int centerViewDrawableInt = R.drawable.bg_date_transparent;
            int bottomViewColorInt = R.color.background_blue_color;
            String centerTextString = "";
            String bottomTextString = "";
            int shandingVisibilityInt = View.GONE;
            int couponViewVisibilityInt = View.GONE;
            // A null date marks a padding blank; it gets only a background colour and no text.
            if (dateBean.date != null) {
                // Room mode: the flash icon shows when stock is positive. Price text appears when
                // stock is non-zero and price is 0 or more, and the coupon icon appears for a
                // discount strictly between 0 and 100.
                if (tag == TAG_FROM_ROOMDETAILS) {
                    if (dateBean.stock > 0) {
                        shandingVisibilityInt = View.VISIBLE;
                    } else {
                        shandingVisibilityInt = View.GONE;
                    }
                    if (dateBean.stock == 0) {
                        shandingVisibilityInt = View.GONE;
                    } else {
                        bottomTextString = (dateBean.price >= 0 ? (getStringMethod(R.string.fish_currency_unit) + dateBean.price) : "");
                        if (dateBean.discount <= 0 || dateBean.discount >= 100) {
                            couponViewVisibilityInt = View.GONE;
                        } else {
                            couponViewVisibilityInt = View.VISIBLE;
                        }
                    }
                }
                // dateStatus -1 greys the cell and strips price and icons; 0 colours it blue; 1
                // white. Other values keep the defaults.
                switch (dateBean.dateStatus) {
                    case -1:
                        centerViewColorInt = R.color.fish_line_gray;
                        bottomTextString = "";
                        couponViewVisibilityInt = View.GONE;
                        shandingVisibilityInt = View.GONE;
                        break;
                    case 0:
                        centerViewColorInt = R.color.fish_color_blue;
                        getStringMethod(R.string.calendar_today);
                        break;
                    case 1:
                        centerViewColorInt = R.color.white;
                        break;
                }
                // The holiday colour overrides the dateStatus colour, and a holiday name replaces
                // the day number.
                if (dateBean.isImport) {
                    centerViewColorInt = R.color.fish_color_redp;
                }
                if (!TextUtils.isEmpty(dateBean.dateImport)) {
                    centerTextString = dateBean.dateImport;
                } else {
                    centerTextString = dateBean.day + "";
                }

                // Choice states 0, 1 and 2 (start, middle night, check-out) share the highlighted
                // background; check-out also replaces the text with the check-out string.
                switch (dateBean.choiceStatus) {
                    case -1:
                        centerViewDrawableInt = R.drawable.bg_date_transparent;
                        break;
                    case 0:
                        centerViewColorInt = R.color.background_blue_color;
                        centerViewDrawableInt = R.drawable.bg_date_blue_start;
                        break;
                    case 1:
                        centerViewColorInt = R.color.background_blue_color;
                        centerViewDrawableInt = R.drawable.bg_date_blue_start;
                        break;
                    case 2:
                        centerViewColorInt = R.color.background_blue_color;
                        centerViewDrawableInt = R.drawable.bg_date_blue_start;
                        centerTextString = getStringMethod(R.string.travel_house_detail_check_out_title);
                        break;
                }

            } else {
                convertViewColorInt = R.color.background_blue_color;
            }


            // Room mode: a day with zero stock gets a white centre text and grey bottom text.
            if (tag == TAG_FROM_ROOMDETAILS) {
                if (dateBean.stock == 0) {
                    centerViewColorInt = R.color.white;
                    bottomViewColorInt = R.color.fish_tips_gray;
                }
            }
            // Days outside the allowed range are greyed and stripped last of all, overriding
            // price, icons and colours set above.
            if (dateBean.isCanNotChoice) {
                centerViewColorInt = R.color.fish_line_gray;
                bottomTextString = "";
                couponViewVisibilityInt = View.GONE;
                shandingVisibilityInt = View.GONE;
            }
            // The start flag wins over the greying, so the start stays highlighted even while
            // other days are blocked.
            if (dateBean.isRecordStartDate) {
                centerViewColorInt = R.color.fish_color_white;
                centerViewDrawableInt = R.drawable.bg_date_blue_start;
            }
            // A plain day number uses 14sp; longer text, such as a holiday name or the check-out
            // label, uses 10sp.
            if ((dateBean.day + "").equals(centerTextString)) {
                holdler.textViewCenter.setTextSize(14);
            } else {
                holdler.textViewCenter.setTextSize(10);
            }
            holdler.textViewCenter.setTextColor(getColorMethod(centerViewColorInt));
            holdler.textViewCenter.setBackgroundResource(centerViewDrawableInt);
            holdler.textViewCenter.setText(centerTextString);

            holdler.textViewBottom.setTextColor(getColorMethod(bottomViewColorInt));
            holdler.textViewBottom.setText(bottomTextString);

            // The icon visibility changes only when it differs from the current state.
            if (holdler.imageViewShanding.getVisibility() != shandingVisibilityInt) {
                holdler.imageViewShanding.setVisibility(shandingVisibilityInt);
            }
            if (holdler.imageViewCoupon.getVisibility() != couponViewVisibilityInt) {
                holdler.imageViewCoupon.setVisibility(couponViewVisibilityInt);
            }
            // The cell background comes from convertViewColorInt, which differs from the
            // transparent default only for padding blanks.
            convertView.setBackgroundColor(getColorMethod(convertViewColorInt));
            return convertView;
        }

        class ViewHoldler {
            public TextView textViewCenter;
            public TextView textViewBottom;
            public ImageView imageViewCoupon;
            public ImageView imageViewShanding;
        }
    }

    /***
     * 显示月份
     */
    class AllDateExpandableListAdapter extends BaseExpandableListAdapter {

        public AllDateExpandableListAdapter() {
        }

        @Override
        public int getGroupCount() {
            return allDateList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public AllDateBean getGroup(int groupPosition) {
            return allDateList.get(groupPosition);
        }

        @Override
        public DateBean getChild(int groupPosition, int childPosition) {
            return allDateList.get(groupPosition).dateBeanList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are the group and child positions themselves.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getBaseActivity(), R.layout.travel_choice_date_parent, null);
            }
            ((TextView) convertView).setText(Constant.month[getGroup(groupPosition).month]);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = View.inflate(getBaseActivity(), R.layout.travel_choice_date_child, null);
                childHolder.gridView = (GridView) convertView.findViewById(R.id.gv_tvcdc_date);
                childHolder.adapter = new TravelChoiceDateAdapter();
                childHolder.gridView.setAdapter(childHolder.adapter);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            childHolder.adapter.setTheData(getGroup(groupPosition).dateBeanList);
            setGridViewOnItemClickListener(childHolder.gridView, groupPosition);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private void setGridViewOnItemClickListener(GridView gridView, final int groupPosition) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes the month's list including padding blanks, which matches
                    // the grid's own positions.
                    DateBean dateBean = getGroup(groupPosition).dateBeanList.get(position);
                    // Days with dateStatus -1 and days outside the allowed range ignore taps.
                    if (dateBean.dateStatus != -1 && !dateBean.isCanNotChoice) {
                        // With no start, the tap picks the start. Room mode requires non-zero
                        // stock and price: a zero price shows the price dialog, otherwise the date
                        // tip runs.
                        if (dateStart == null) {
                            switch (tag) {
                                case TAG_FROM_CHOICE_SIAPLE_DATE:
                                    choiceTheStartDate(dateBean);
                                    break;
                                case TAG_FROM_ROOMDETAILS:
                                    if (dateBean.stock == 0 || dateBean.price == 0) {
                                        if (dateBean.price == 0) {
                                            tipsChoicePriceErro();
                                        } else {
                                            tipsChoiceDateErro();
                                        }
                                    } else {
                                        choiceTheStartDate(dateBean);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {

                            // With a start but no end, only unmarked days (choiceStatus -1) are
                            // accepted, so tapping the start again does nothing. Once both dates
                            // are chosen, taps do nothing until a reset.
                            if (dateEnd == null) {
                                switch (dateBean.choiceStatus) {
                                    case -1:
                                        switch (tag) {
                                            case TAG_FROM_CHOICE_SIAPLE_DATE:
                                                choiceTheEndDate(dateBean);
                                                break;
                                            case TAG_FROM_ROOMDETAILS:
                                                // Room mode validates every night before accepting
                                                // the end. The price-only check then decides which
                                                // message to show.
                                                if (!canChoiceTheEndDate(dateBean)) {
                                                    if (!canChoiceTheEndDate1(dateBean)) {
                                                        tipsChoicePriceErro();
                                                    } else {
                                                        tipsChoiceDateErro();
                                                    }
                                                } else {
                                                    choiceTheEndDate(dateBean);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Holds one month's grid and its adapter for reuse across group rows.
         */
        class ChildHolder {
            public GridView gridView;
            public TravelChoiceDateAdapter adapter;
        }
    }
}
