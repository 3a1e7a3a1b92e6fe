/*
 * Runs the order-filling screen for a room booking. It reads the room, search, refund-policy and
 * booking objects from the launching intent and builds a BookingItemBean that holds the editable
 * order. That order is shown in a list with a header (dates, room count, arrival time) and a
 * footer (contact, remark, refund rule). Room count changes and the adapter's callback re-send a
 * price query, and the reply stored in bookingPriceDetailBean decides how the confirm button looks
 * and whether tapping it creates an order. Guest and contact data come back through activity
 * results and text watchers into the item bean. A successful order hands off to the payment or
 * waiting screen and closes this one.
 */
package com.raldadex.travel.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.CommonUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.activity.TimeWindow;
import com.raldadex.activity.customer.CountryCodeDialog;
import com.raldadex.activity.customer.CustomerAllContactsActivity;
import com.raldadex.activity.customer.CustomerWriteInfosWindow;
import com.raldadex.activity.customer.EditContactActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.adapter.BookingAdapter;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.BookingItemBean;
import com.raldadex.travel.bean.BookingPriceDetailBean;
import com.raldadex.travel.bean.DrawbackPolicyBean;
import com.raldadex.travel.bean.SearchHousesBean;
import com.raldadex.travel.http.request.NewCreateOrder;
import com.raldadex.travel.http.request.PriceBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.ContactInfoBean;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.DrawbackBean;
import com.raldadex.travel.http.response.NewOrderBean;
import com.raldadex.travel.http.response.RoomDetailsBean;
import com.raldadex.travel.http.response.UserAttendance;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.NumberAddSubView;

import quabelia.architecture.utils.ScreenUtils;

/**
 * 填写订单页
 */
public class TravelBookingActivity extends FishBaseActivity implements TimeWindow.OnChoiceTimeListener, NumberAddSubView.NumberChangeListener
        , BookingAdapter.ClickContactListener, BookingAdapter.QueryPriceInfoListener, FishBaseWindow.OnBaseWindowListener
        , TravelDrawbackPolicyWindow.DrawbackValueChangeListener {

    /**
     * Header and footer rows of lvBooking; initView inflates them without a parent and initData
     * attaches them.
     */
    private View headerLayout;
    private View footerLayout;

    private BookingAdapter bookingAdapter;

    private TimeWindow timeWindow;

    /**
     * Latest order-contact reply, filled by the server at start or by EditContactActivity on
     * return; it is also passed into that activity when the contact is edited.
     */
    private ContactInfoBean contactInfoBean;

    private BookingHeaderView bookingHeaderView;
    private BookingFooterView bookingFooterView;

    /**
     * Comes from the intent and is used to build price requests; after an order it is merged with
     * the order reply to feed the next screen.
     */
    private BookingBean bookingBean;
    /**
     * Last parsed price reply. It is null until the first reply arrives, and while it is null or
     * has no data, the confirm and price-detail taps do nothing.
     */
    private BookingPriceDetailBean bookingPriceDetailBean;

    private CustomerWriteInfosWindow customerWriteInfoWindow;

    @Bind(R.id.travel_booking_list_view_container)
    ListView lvBooking;

    @Bind(R.id.travel_booking_list_view_rl_bottom_container)
    RelativeLayout rlBottomContainer;

    @Bind(R.id.travel_booking_list_view_ll_price_info_container)
    LinearLayout llPriceContainer;

    @Bind(R.id.travel_booking_list_view_tv_price)
    TextView tvPrice;

    @Bind(R.id.travel_booking_list_view_bt_confirm)
    Button btConfirm;

    @Bind(R.id.travel_booking_rl_top_tips_container)
    RelativeLayout rlTopTipsContainer;

    @Bind(R.id.travel_booking_tv_top_tip_info)
    TextView tvTopTipsInfo;

    @Bind(R.id.travel_booking_bt_top_close)
    Button btTopTipsClose;

    private BookingPriceDetailWindow bookingPriceDetailWindow;

    private String roomId, ratePlanId;
    private RoomDetailsBean.RoomDetails roomDetail;

    private TravelDrawbackPolicyWindow travelDrawbackPolicyWindow;
    private SearchHousesBean searchHouse;

    private BookingItemBean bookingItemBean;
    private DrawbackPolicyBean drawbackPolicyBean;

    /**
     * mode is copied from the item bean's attendence_info_mode: 0 uses the general guest list, 1
     * uses the strict one, and any other value updates neither. roomPosition holds the guest row
     * chosen in onClickContact until the contact picker returns.
     */
    private int mode, roomPosition;

    private static final int ENGLISH_SURNAME_TYPE = 16; //英文姓
    private static final int ENGLISH_USERNAME_TYPE = 17;//英文名
    private static final int EMAIL_TYPE = 18;//邮箱
    /**
     * These are request codes for startActivityForResult, matched in onActivityResult. They are
     * separate from the TAG_ values below, which tag network replies.
     */
    private static final int JUMP_TO_USER_ATTENDANCE_INFO = 1; //旅游入住人
    private static final int JUMP_TO_CONTACT_INFO = 6; //请求订单联系人

    private static final int TAG_QUERY_PRICE_INFO = 3; // 查询价格信息
    private static final int TAG_CREATE_ORDER = 4;//创建订单
    private static final int TAG_GET_CONTACT_INFO = 5;//获取联系人信息
    private static final int TAG_ORDER_BOOKING = 19;//订单提交信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.travel_booking, TravelBookingActivity.class);

        // The order matters. initView creates the header and footer holders that initData fills.
        // initData creates bookingItemBean, bookingBean and drawbackPolicyBean, which the top bar
        // and refund window read, so moving initData later would leave them null.
        initView();
        initData();
        initTopBarView();
        initDrawbackPolicyView();
        initPriceDetailView();
        // Both queries are sent here, and their replies are handled by tag in onHttpSuccessUI in
        // whatever order they arrive.
        queryPriceInfo();

        getContactInfo();// 获取联系人信息

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the same price request as queryPriceInfo for the analytics event, so the event is
        // sent on every resume, including returns from the contact pickers.
        PriceBean tempPriceBean = PriceBean.getPrice(bookingBean, mode, ratePlanId);
        AnalyticsUtil.orderBooking(this,tempPriceBean,null, TAG_ORDER_BOOKING);
    }

    /**
     * 初始化顶部
     */
    private void initTopBarView() {

        titleChangeToTravel();
        setTopLeftView(R.drawable.btn_left_blue);

        // min_stock above zero picks one set of title, tip colour, tip text and button label; zero
        // or below picks the other set. onHttpSuccessUI repeats the same test for the button
        // label, so the two stay in step.
        setTitleString((bookingItemBean.min_stock > 0) ? R.string.room_status_flash_order : R.string.travel_booking_title);

        topTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_travel_question, 0);
        rlTopTipsContainer.setBackgroundColor((bookingItemBean.min_stock > 0) ? getColorMethod(R.color.fish_color_lightgreen) : getColorMethod(R.color.fish_color_lightred));
        tvTopTipsInfo.setText((bookingItemBean.min_stock > 0) ? R.string.travel_booking_room_by_pay : R.string.travel_booking_room_by_wait);
        btConfirm.setText((bookingItemBean.min_stock > 0) ? R.string.customer_order_pay : R.string.travel_booking_confirm_title);
    }

    /**
     * 退改规则view
     */
    private void initDrawbackPolicyView() {
        // This activity registers as the value listener, so the footer's refund summary follows
        // whatever the window reports.
        travelDrawbackPolicyWindow = new TravelDrawbackPolicyWindow(this, false, bookingBean, 0);
        travelDrawbackPolicyWindow.setDrawbackPolicyBean(drawbackPolicyBean);
        travelDrawbackPolicyWindow.setRetained(bookingBean.isRetained);
        travelDrawbackPolicyWindow.setDrawbackValueChangeListener(this);
    }

    /**
     * 初始化整个价格详情
     */
    private void initPriceDetailView() {
        // The null check means the window is built once and reused for every later price-detail
        // tap.
        if (bookingPriceDetailWindow == null) {
            bookingPriceDetailWindow = new BookingPriceDetailWindow(this);
        }
    }

    /**
     * 初始化 View
     */
    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with a null parent because ListView attaches them itself through addHeaderView
        // and addFooterView.
        headerLayout = inflater.inflate(R.layout.booking_list_view_header, null);
        footerLayout = inflater.inflate(R.layout.booking_list_view_footer, null);

        bookingHeaderView = new BookingHeaderView(headerLayout);
        bookingFooterView = new BookingFooterView(footerLayout);
    }

    /**
     * 初始化 Data
     */
    private void initData() {
        // Without an intent nothing is read or bound, and the list gets no adapter.
        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("roomId");
            ratePlanId = getIntent().getStringExtra("ratePlanId");
            roomDetail = (RoomDetailsBean.RoomDetails) getIntent().getSerializableExtra("roomDetail");
            searchHouse = (SearchHousesBean) getIntent().getSerializableExtra("searchHouse");
            drawbackPolicyBean = (DrawbackPolicyBean) getIntent().getSerializableExtra("drawbackPolicyBean");
            bookingBean = (BookingBean) getIntent().getSerializableExtra("bookingBean");

            // bindHeaderView must run before the adapter is built, because it creates the
            // bookingItemBean that the adapter receives.
            bindHeaderView();

            timeWindow = new TimeWindow(this);
            timeWindow.setOnChoiceTimeListener(this);

            bookingAdapter = new BookingAdapter(this, bookingItemBean);
            bookingAdapter.setClickContactListener(this);
            bookingAdapter.setQueryPriceInfoListener(this);


            // Header and footer are added before setAdapter; on older Android versions, adding a
            // header after the adapter is set throws.
            lvBooking.addHeaderView(headerLayout);
            lvBooking.addFooterView(footerLayout);
            lvBooking.setAdapter(bookingAdapter);

        }
    }

    /**
     * 绑定Booking头部数据
     */
    private void bindHeaderView() {
        // Combines room details, search and ids into the editable order; the code below and the
        // text watchers write into this object.
        bookingItemBean = BookingItemBean.getBookingItemBean(roomDetail, searchHouse, roomId, ratePlanId);
        mode = bookingItemBean.attendence_info_mode;
        bookingHeaderView.tvHouseName.setText(roomDetail.house_name);
        bookingHeaderView.tvRoomName.setText(roomDetail.room_name);
        bookingHeaderView.tvCheckInDate.setText(searchHouse.start_day);
        bookingHeaderView.tvStartCheckInTime.setText(roomDetail.check_in_time);
        bookingHeaderView.tvCheckOutDate.setText(searchHouse.end_day);
        bookingHeaderView.tvEndCheckOutTime.setText(roomDetail.check_out_time);
        // The room counter is limited to 1 through room_number, and onNumberChange receives a flag
        // saying whether a change stayed in that range.
        bookingHeaderView.roomNumberView.setMaxValue(bookingItemBean.room_number);
        bookingHeaderView.roomNumberView.setMinValue(1);
        bookingHeaderView.roomNumberView.setNumberChangeListener(this);
        // The arrival row and the four footer rows all call this activity's onClick, which
        // dispatches on view id.
        bookingHeaderView.rlArriveTimeContainer.setOnClickListener(this);

        bookingFooterView.rlOrderContactContainer.setOnClickListener(this);
        bookingFooterView.rlRemarkContainer.setOnClickListener(this);
        bookingFooterView.tvCountryCode.setOnClickListener(this);
        bookingFooterView.rlDrawbackContainer.setOnClickListener(this);

        registerTextChangedListener();
    }

    @Override
    public void onDrawbackValueChanged(DrawbackBean drawbackBean) {
        // A null reply, or one without data, leaves the previous summary text in place.
        if (drawbackBean == null || drawbackBean.data == null) {
            return;
        } else {
            bookingFooterView.tvDrawback.setText(drawbackBean.data.short_tips);
        }
    }

    /**
     * 点击 Top Title
     */
    @OnClick(R.id.btn_title)
    public void clickTopTitle() {
        // The title tap shows the tips bar and its close button hides it; the visibility checks
        // only skip redundant calls.
        if (rlTopTipsContainer.getVisibility() != View.VISIBLE) {
            rlTopTipsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击 Top Title Close
     */
    @OnClick(R.id.travel_booking_bt_top_close)
    public void clickTopTipsClose() {
        if (rlTopTipsContainer.getVisibility() != View.GONE) {
            rlTopTipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 点击底部价格，显示价格详情
     */
    @OnClick(R.id.travel_booking_ll_bottom_price_container)
    public void clickPriceDetail() {
        // Needs a loaded price reply, so a tap before the first reply arrives is ignored.
        if (bookingPriceDetailBean != null && bookingPriceDetailBean.getData() != null) {
            bookingPriceDetailWindow.setBookingPriceDetailBean(bookingPriceDetailBean);
            bookingPriceDetailWindow.show();
        }
    }

    @OnClick(R.id.travel_booking_list_view_bt_confirm)
    public void clickBottomActionBar() {
        // An order is placed only when the latest price reply says can_buy. The progress shown
        // here is hidden in the create-order branch of onHttpSuccessUI or in onHttpFailedUI.
        if (bookingPriceDetailBean != null && bookingPriceDetailBean.getData() != null) {
            boolean isCanBuy = bookingPriceDetailBean.getData().isCan_buy();
            if (isCanBuy) {
                showProgress();

                NewCreateOrder orderRequestBean = NewCreateOrder.getOrderRequestBean(this, bookingItemBean, ratePlanId);
                AgentClient.createNewOrder(this, TAG_CREATE_ORDER, orderRequestBean);
            }
        }
    }

    /**
     * draw is a drawable id, textColor a colour id and textId a string id; all three are resolved
     * here.
     */
    private void setBookingActionBarState(int draw, int textColor, int textId) {
        btConfirm.setBackgroundResource(draw);// 背景颜色
        btConfirm.setText(ResourceUtils.getString(textId));// 底部文字提示
        btConfirm.setTextColor(ResourceUtils.getColor(textColor));// 底部文字颜色
    }

    @Override
    public void onGetTimeInfos(TimePicker timePicker, String time) {
        // An empty time restores the placeholder look but leaves any earlier arrive_at on the item
        // bean unchanged.
        if (TextUtils.isEmpty(time)) {
            bookingHeaderView.tvArriveTime.setTextColor(ResourceUtils.getColor(R.color.start_and_end_day));
            bookingHeaderView.tvArriveTime.setText(ResourceUtils.getString(R.string.travel_booking_input_title));
        } else {
            bookingHeaderView.tvArriveTime.setTextColor(ResourceUtils.getColor(R.color.black));
            bookingHeaderView.tvArriveTime.setText(time);
            bookingItemBean.arrive_at = time;
        }
    }

    /**
     * 选择订单联系人
     */
    private void selectOrderContact() {
        // The current contact reply is sent along so the editor starts from it; the result comes
        // back under JUMP_TO_CONTACT_INFO.
        Intent intent = new Intent(this, EditContactActivity.class);
        intent.putExtra("jump_to_contact_info_tag", "jump_to_contact_info_from_booking");
        intent.putExtra("contactInfoBean", contactInfoBean);
        startActivityForResult(intent, JUMP_TO_CONTACT_INFO);
    }

    @Override
    public void onClickContact(int roomPosition) {
        // The position is kept in a field because the picker's result arrives later in
        // onActivityResult without it.
        this.roomPosition = roomPosition;
        Intent intent = new Intent(this, CustomerAllContactsActivity.class);
        intent.putExtra("key_from_entrance", 2);
        intent.putExtra("jump_to_user_attendance_tag", "jump_to_user_attendance_from_booking");
        startActivityForResult(intent, JUMP_TO_USER_ATTENDANCE_INFO);
    }

    @Override
    public void onQueryPriceInfo() {
        queryPriceInfo();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity still handles its own ids; ids not listed
        // here fall through untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.booking_list_View_footer_rl_order_contact_container:
                selectOrderContact();
                break;
            case R.id.booking_list_view_footer_tv_country_code:
                selectCountryCode();
                break;
            case R.id.booking_list_view_footer_rl_remark_container:
                showWriteRemarkWindow();
                break;
            case R.id.booking_list_view_footer_rl_drawback_container:
                travelDrawbackPolicyWindow.show();
                break;
            case R.id.booking_list_view_header_rl_arrive_time_container:
                ScreenUtils.hideSoftKeyboard(this);
                timeWindow.show(Gravity.BOTTOM);
                break;
        }
    }

    /**
     * 选择订单 Country Code
     */
    private void selectCountryCode() {
        AppUtils.showCountryCodeListView(this, new CountryCodeDialog.ChoiceCountryCodeListener() {
            @Override
            public void choiceCountryCode(CountryCodeBean.CountryCode countryCode) {
                //00886替换成+886
                String code = countryCode.code;
                // Turns a 00 international prefix into plus form, so 00886 becomes +886; a code
                // that does not start with 00 is kept as it is.
                if (code.substring(0, 2).equals("00")) {
                    code = "+" + code.substring(2, code.length());
                }
                bookingFooterView.tvCountryCode.setText(code);
                bookingItemBean.dataEntity.setCellphone_code(code);
            }
        });
    }

    /**
     * 显示 特别要求 view
     */
    private void showWriteRemarkWindow() {
        // The remark window is created on first use and then reused; when it closes, it reports
        // back through dismiss below.
        if (customerWriteInfoWindow == null) {
            customerWriteInfoWindow = new CustomerWriteInfosWindow(this, getStringMethod(R.string.travel_booking_remark), getStringMethod(R.string.travel_booking_special_info));
            customerWriteInfoWindow.setOnBaseWindowListener(this);
        }

        customerWriteInfoWindow.show();
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {
        // Only a saved close changes anything. Saved empty text brings back the placeholder; other
        // saved text is trimmed both for display and for the remark stored on the item bean.
        if (customerWriteInfoWindow.isSave()) {
            String message = customerWriteInfoWindow.getContent();
            if (TextUtils.isEmpty(message)) {
                bookingFooterView.tvRemark.setTextColor(ResourceUtils.getColor(R.color.start_and_end_day));
                bookingFooterView.tvRemark.setText(ResourceUtils.getString(R.string.travel_booking_input_title));
            } else {
                bookingFooterView.tvRemark.setTextColor(ResourceUtils.getColor(R.color.black));
                bookingFooterView.tvRemark.setText(message.trim());
                bookingItemBean.remark = message.trim();
            }
        }
    }

    /**
     * 当切换Room Number 时回调
     *
     * @param value   现在的值
     * @param lastVal 之前的值
     */
    @Override
    public void onNumberChange(View view, int value, int lastVal, boolean isInRange, boolean isAdd) {
        // Out-of-range values are ignored. A valid value goes to the change method for the current
        // mode, then triggers a new price query, then an adapter refresh so the list reflects the
        // changed item bean.
        if (isInRange) {
            bookingHeaderView.roomNumberView.setNumber(value);
            if (mode == 0) {
                bookingItemBean.changeGeneralBookingBean(value);
            } else if (mode == 1) {
                bookingItemBean.changeStrictBookingBean(value);
            }
            if (value >= 1) {
                queryPriceInfo();
            }
            bookingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailedUI(int requestTag, int errorCode, String errorMessage) {
        super.onHttpFailedUI(requestTag, errorCode, errorMessage);
        // Every failed request clears the progress indicator, whatever tag it carried.
        hideProgress();
    }

    @Override
    public void onHttpSuccessUI(int requestTag, String response) {
        switch (requestTag) {
            case TAG_QUERY_PRICE_INFO:// 查询价格信息
                hideProgress();
                // A response that does not parse or carries no data leaves the bar as it is.
                bookingPriceDetailBean = SerializeUtils.fromJson(response, BookingPriceDetailBean.class);
                if (bookingPriceDetailBean == null || bookingPriceDetailBean.getData() == null) {
                    break;
                }
                // A buyable reply shows the currency unit followed by the price and a blue button.
                // A non-buyable reply greys the button and leaves the last price text on screen.
                boolean isCanBuy = bookingPriceDetailBean.getData().isCan_buy();
                if (isCanBuy) {
                    String price = getStringMethod(R.string.fish_currency_unit) + bookingPriceDetailBean.getData().getPrice();
                    tvPrice.setText(price);
                    setBookingActionBarState(R.drawable.btn_blue, R.color.fish_color_white, (bookingItemBean.min_stock > 0) ? R.string.customer_order_pay : R.string.travel_booking_confirm_title);
                } else {
                    setBookingActionBarState(R.drawable.btn_gray, R.color.fish_line_black, R.string.travel_home_order_unable_booking_title_name);
                }
                break;
            case TAG_GET_CONTACT_INFO:// 获取联系人信息
                contactInfoBean = SerializeUtils.fromJson(response, ContactInfoBean.class);
                // Only a reply with status success and with data fills the footer; anything else
                // leaves the fields as the user typed them.
                if (contactInfoBean != null && "success".equals(contactInfoBean.status)) {
                    if (contactInfoBean.getData() == null) {
                        return;
                    }
                    bindOrderContactView();
                }
                break;
            case TAG_CREATE_ORDER:
                hideProgress();
                // This clears the progress indicator shown for order creation.
                NewOrderBean newOrderBean = SerializeUtils.fromJson(response, NewOrderBean.class);
                // A success reply moves on. Any other status shows the server's msg in a toast,
                // and the user stays on the form.
                if ("success".equals(newOrderBean.status)) {
                    jumpToPayment(newOrderBean);
                } else {
                    AlertUtils.showToastView(this, 0, newOrderBean.msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定订单联系人
     */
    private void bindOrderContactView() {
        // An empty cellphone code falls back to +86; otherwise the code gets a plus sign, so 852
        // becomes +852. Setting the edit texts below also fires the footer text watchers.
        if (contactInfoBean == null || contactInfoBean.getData() == null) {
            return;
        } else {
            String cellPhoneCode;
            if (TextUtils.isEmpty(contactInfoBean.getData().getCellphone_code())) {
                cellPhoneCode = "+86";
            } else {
                cellPhoneCode = "+" + contactInfoBean.getData().getCellphone_code();
            }
            bookingFooterView.etEnglishSurname.setText(contactInfoBean.getData().getFirst_name());
            bookingFooterView.etEnglishUsername.setText(contactInfoBean.getData().getLast_name());
            bookingFooterView.tvCountryCode.setText(cellPhoneCode);
            bookingFooterView.etCellphone.setText(contactInfoBean.getData().getCellphone_num());
            bookingFooterView.etEmail.setText(contactInfoBean.getData().getEmail());
            // From here on, the item bean's contact entity is the reply's data object, so later
            // typing in the footer writes into it.
            bookingItemBean.dataEntity = contactInfoBean.getData();
        }
    }

    /**
     * 提交订单成功后跳转页面
     */
    private void jumpToPayment(NewOrderBean newOrderBean) {
        // A user who is not logged in becomes logged in with the user id and login string from the
        // order reply, and then the profile is fetched.
        if (!GlobalData.isLogin()) {
            GlobalData.updateCustomer(newOrderBean.data.user_id, newOrderBean.data.login_string);
            AppUtils.getRaldadexUserInfos();
        }
        AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.travel_booking_submit_success));

        // The merged booking bean, with the house name added, is what the next screen receives.
        bookingBean = BookingBean.getBookingBean(bookingBean, newOrderBean);

        bookingBean.houseName = roomDetail.house_name;
        String orderStatus = newOrderBean.data.order_status;
        // Only sms_confirmed and sms_submited leave the page. Any other status still shows the
        // success toast, but the user stays here.
        if ("sms_confirmed".equals(orderStatus)) {//已确认状态 跳转支付页面
            AppUtils.jumpToPayOrderPageFromBooking(this, bookingBean);
            finishImmediately();
        } else if ("sms_submited".equals(orderStatus)) {//等待确认状态
            Intent intent = new Intent(this, TravelWaitingSureActivity.class);
            intent.putExtra("get_booking_bean", bookingBean);
            startActivity(intent);
            finishImmediately();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case JUMP_TO_USER_ATTENDANCE_INFO:
                // A guest pick needs both RESULT_OK and data; a cancelled picker changes nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setCheckInContact(data);
                }
                break;
            case JUMP_TO_CONTACT_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    setOrderContact(data);
                }
                break;
            default:
        }
    }

    /**
     * 设置 入住联系人信息
     */
    private void setCheckInContact(Intent data) {
        // Writes into the static list for the current mode at the stored roomPosition, which must
        // still be a valid index. Mode 0 copies the tw_passport value and mode 1 copies the
        // passport value.
        UserAttendance.DataEntity.UserAttendencesEntity contacts = (UserAttendance.DataEntity.UserAttendencesEntity) data
                .getSerializableExtra("key_of_contacts_infos");
        if (mode == 0) {
            BookingItemBean.generalBookingBeanList.get(roomPosition).first_name = contacts.getFirst_name();
            BookingItemBean.generalBookingBeanList.get(roomPosition).last_name = contacts.getLast_name();
            BookingItemBean.generalBookingBeanList.get(roomPosition).passportNumber = contacts.getTw_passport();
        } else if (mode == 1) {
            BookingItemBean.strictBookingBeanList.get(roomPosition).first_name = contacts.getFirst_name();
            BookingItemBean.strictBookingBeanList.get(roomPosition).last_name = contacts.getLast_name();
            BookingItemBean.strictBookingBeanList.get(roomPosition).passportNumber = contacts.getPassport();
        }

        bookingAdapter.notifyDataSetChanged();
    }

    private void setOrderContact(Intent data) {
        // The edited contact replaces the stored reply; if it has no data, the footer keeps its
        // old values.
        contactInfoBean = (ContactInfoBean) data.getSerializableExtra("contact_info_bean");
        if (contactInfoBean == null || contactInfoBean.getData() == null) {
            return;
        } else {
            bindOrderContactView();
        }
    }

    /**
     * 查询价格信息
     */
    public void queryPriceInfo() {
        // Each call shows progress, which is hidden when the answer for this tag arrives.
        PriceBean priceBean = PriceBean.getPrice(bookingBean, mode, ratePlanId);
        // Each call builds a fresh request from bookingBean, mode and ratePlanId. All replies
        // share one tag, so the last reply to arrive sets the price bar.
        AgentClient.getPrice(this, null, TAG_QUERY_PRICE_INFO, priceBean);
        showProgress();
    }

    /**
     * 获取联系人信息
     */
    private void getContactInfo() {
        // Sent without a progress indicator; the reply fills the order contact fields.
        AgentClient.getContactInfo(this, null, TAG_GET_CONTACT_INFO, new TravelBaseRequest());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the application's goBack flag before finishing, as closeSelf does, and
        // consumes the key; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FishBaseApplication.getInstance().goBack = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void closeSelf() {
        FishBaseApplication.getInstance().goBack = true;
        super.closeSelf();
    }

    /**
     * 页面的ID名称
     */
    @Override
    public String getPageName() {
        return "订单提交";
    }

    /**
     * 注册文本监听
     */
    private void registerTextChangedListener() {
        bookingFooterView.etEnglishSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // validate runs first and may rewrite the field. The stored value is then read
                // back from the field, so it holds the filtered text rather than s.
                validate(ENGLISH_SURNAME_TYPE, s.toString().trim()); //英文姓
                bookingItemBean.dataEntity.setFirst_name(bookingFooterView.etEnglishSurname.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bookingFooterView.etEnglishUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validate(ENGLISH_USERNAME_TYPE, s.toString().trim());//英文名
                bookingItemBean.dataEntity.setLast_name(bookingFooterView.etEnglishUsername.getText().toString().trim());//英文名
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bookingFooterView.etCellphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone number is stored trimmed but is not filtered.
                bookingItemBean.dataEntity.setCellphone_num(s.toString().trim());//联系电话
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bookingFooterView.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The email goes through the same filter, so whitespace typed inside an address is
                // not kept in the field.
                validate(EMAIL_TYPE, s.toString().trim());//邮箱
                bookingItemBean.dataEntity.setEmail(bookingFooterView.etEmail.getText().toString().trim());//邮箱
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 校验输入框中的内容，去掉中文和空白字符
     */
    private void validate(int type, String content) {
        // The pattern matches runs of characters in the U+4E00 to U+9FA5 range or whitespace.
        // Because content is already trimmed, only characters inside the text can make the two
        // strings differ.
        String tempContent = CommonUtil.filter("[\\u4E00-\\u9FA5\\s]+", content);
        switch (type) {
            case ENGLISH_SURNAME_TYPE: //英文姓
                // Rewriting the field calls the watcher again with the new text, so the rewrite
                // repeats only while filtering still changes it. The selection is then moved to
                // the end so the cursor is not left at the start after setText.
                if (!content.equals(tempContent)) {
                    bookingFooterView.etEnglishSurname.setText(tempContent);
                    bookingFooterView.etEnglishSurname.setSelection(tempContent.length());
                }
                break;
            case ENGLISH_USERNAME_TYPE://英文名
                if (!content.equals(tempContent)) {
                    bookingFooterView.etEnglishUsername.setText(tempContent);
                    bookingFooterView.etEnglishUsername.setSelection(tempContent.length());
                }
                break;
            case EMAIL_TYPE:
                if (!content.equals(tempContent)) {
                    bookingFooterView.etEmail.setText(tempContent);
                    bookingFooterView.etEmail.setSelection(tempContent.length());
                }
                break;
        }
    }
}
