/*
 * Shows a booking's price, room details and coupon, lets the user pick a payment method, and
 * starts the matching payment flow. initData reads the booking from the intent and fills the
 * header, coupon row and payment list. After that, choiceCouponBean and paymentMethod hold the
 * chosen coupon and payment row for later clicks. The action button looks up the selected row in
 * paymentMap and does one of two things. It either asks the server for payment options, whose
 * reply onHttpSuccessUI routes by request tag to the Paybaby, WeChat or UnionPay SDK, or it opens
 * a web payment page. Each reported success ends in jumpToPaySuccessPage, and leaving the page
 * asks for confirmation first.
 */
package com.raldadex.travel.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.MultiSelectWindow;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.oauth.WexinOAuthUtil;
import com.raldadex.travel.adapter.TravelOrderPaymentAdapter;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.bean.ChoiceCouponBean;
import com.raldadex.travel.bean.PaymentBean;
import com.raldadex.travel.http.request.CouponCode;
import com.raldadex.travel.http.request.GetPayOptions;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.CouponBean;
import com.raldadex.travel.http.response.PaybabyOptionsBean;
import com.raldadex.travel.http.response.PaybabyResultBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travel.http.response.UnionpayBean;
import com.raldadex.travel.http.response.WeixinPaymentOptionsBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.wpaby.PaybabyUtils;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

import quabelia.architecture.utils.LogUtils;

/**
 * Serves as the listener for payment-row taps from the adapter and for coupon choices from
 * TravelCouponWindow, so both components call back into this screen.
 */
public class TravelPayOrderActivity extends FishBaseActivity implements TravelOrderPaymentAdapter.PaymentItemClickListener, TravelCouponWindow.CouponSelectedListener {

    @Bind(R.id.travel_pay_order_tv_house_name)
    TextView tvHouseName;

    @Bind(R.id.travel_pay_order_tv_room_name)
    TextView tvRoomName;

    @Bind(R.id.travel_pay_order_tv_price)
    TextView tvPrice;

    @Bind(R.id.travel_pay_order_tv_room_info)
    TextView tvRoomInfo;

    @Bind(R.id.travel_pay_order_iv_coupon)
    ImageView ivCouponIcon;

    @Bind(R.id.travel_pay_order_tv_coupon_price)
    TextView tvCouponPrice;

    @Bind(R.id.travel_pay_order_coupon_price_info)
    TextView tvCouponPriceInfo;

    @Bind(R.id.travel_pay_order_ll_bottom_price)
    TextView tvBottomPrice;

    @Bind(R.id.travel_pay_order_bt_next_action_bar)
    Button btActionBar;

    @Bind(R.id.travel_pay_order_tv_other_pay)
    TextView tvOtherPayment;

    @Bind(R.id.travel_pay_order_divide_footer_other_pay)
    View footerDivider;

    @Bind(R.id.travel_pay_order_tv_visa_info)
    TextView tvVisaPaymentTip;

    @Bind(R.id.travel_pay_order_tv_top_tips)
    TextView tvTopPaymentTip;

    @Bind(R.id.travel_pay_order_recycler_view_container)
    RecyclerView paymentRecyclerView;

    /**
     * Request tags given to AgentClient and matched again in onHttpSuccessUI. The pay-option tags
     * are also stored as text in paymentMap, so those entries must parse to these values. For
     * example, an entry of "3" routes the reply to the WeChat branch.
     */
    public static final int TAG_UNFREEZE_COUPON = 0x1;

    public static final int TAG_GET_PAYBABY_OPTIONS = 0x2;

    public static final int TAG_GET_WECHAT_OPTIONS = 0x3;

    public static final int TAG_GET_UNION_OPTIONS = 0x4;

    public static final int TAG_PAY_ORDER = 0x6;

    /**
     * The booking is read under this key in initData and passed on under the same key to the
     * success page.
     */
    public static final String GET_BOOKING_BEAN = "get_booking_bean";

    /**
     * Boolean extra that defaults to false in initData when absent.
     */
    public static final String FROM_FLASH_ORDER = "from_flash_order";

    private TravelOrderPaymentAdapter travelOrderPaymentAdapter;

    private TravelCouponWindow travelCouponWindow;

    private TravelInputCouponCodeWindow travelInputCouponCodeWindow;

    private BookingBean bookingBean;

    private MultiSelectWindow multiSelectWindow;

    /**
     * Given to each coupon window when that window is first created. A successful unfreeze resets
     * this instance in place, while onCouponSelected swaps in a new one.
     */
    private ChoiceCouponBean choiceCouponBean = new ChoiceCouponBean();

    /**
     * Adapter row of the selected payment method and also the key into paymentMap. initPaymentView
     * resets it to row 0.
     */
    private int paymentMethod;

    /**
     * Per-row payment settings keyed by adapter position. Element 1 is the yu_pay value and
     * element 2 is a visa-tip flag as text. Element 3 is the pay type: 0 for server options, 1 for
     * the web page. Element 4 is either a request tag or a page title, depending on the pay type.
     */
    private Map<Integer, ArrayList<String>> paymentMap = new ArrayMap<>();

    private boolean isFromFlashOrder;

    /**
     * Positions in multiSelectWindow, following the order of the two titles passed to addItem in
     * clickCoupon.
     */
    private static final int SELECT_COUPON_INDEX = 0;

    private static final int INPUT_COUPON_INDEX = 1;

    /**
     * Each choice first dismisses the menu, then opens its window. On first use the window is
     * created with the order id and the current choiceCouponBean, and later opens reuse it without
     * passing them again. Only the coupon list window gets this activity as its selection
     * listener. Other positions do nothing.
     */
    private MultiSelectWindow.OnItemClickListener onItemClickListener = new MultiSelectWindow.OnItemClickListener() {
        @Override
        public void onItemClick(View parent, View view, int position) {
            switch (position) {
                case SELECT_COUPON_INDEX:
                    multiSelectWindow.dismiss();
                    if (travelCouponWindow == null) {
                        travelCouponWindow = new TravelCouponWindow(TravelPayOrderActivity.this);
                        travelCouponWindow.setCouponSelectedListener(TravelPayOrderActivity.this);
                        travelCouponWindow.setOrderId(bookingBean.orderId);
                        travelCouponWindow.setChoiceCouponBean(choiceCouponBean);
                    }
                    travelCouponWindow.show(Gravity.BOTTOM);
                    break;
                case INPUT_COUPON_INDEX:
                    multiSelectWindow.dismiss();
                    if (travelInputCouponCodeWindow == null) {
                        travelInputCouponCodeWindow = new TravelInputCouponCodeWindow(TravelPayOrderActivity.this);
                        travelInputCouponCodeWindow.setOrderId(bookingBean.orderId);
                        travelInputCouponCodeWindow.setChoiceCouponBean(choiceCouponBean);
                    }
                    travelInputCouponCodeWindow.show(Gravity.BOTTOM);
                    break;
            }
        }
    };

    /**
     * Paybaby result handler. The raw result string is parsed, and only status 9000 counts as
     * success, which opens the success page. The memo is shown either way, with the check icon
     * only on success.
     */
    private PaybabyUtils.OnPayOverCallBackInterface onPayOverCallBackInterface = new PaybabyUtils.OnPayOverCallBackInterface() {
        @Override
        public void onPayOverCallBack(String payOverCharacter) {
            LogUtils.defaultLog("response:\n" + payOverCharacter);
            PaybabyResultBean payResultBean = new PaybabyResultBean(payOverCharacter);
            boolean isOk = payResultBean.getResultStatus() == 9000;
            if (isOk) {
                jumpToPaySuccessPage();
            }
            AlertUtils.showToastView(TravelPayOrderActivity.this, isOk ? R.drawable.icon_check_ok : 0, payResultBean.getMemo());
        }
    };

    private WexinOAuthUtil.WexinPaymentCallBack wexinPaymentCallBack = new WexinOAuthUtil.WexinPaymentCallBack() {
        @Override
        public void callback(PayResp payResp) {
            // A null response is ignored, as are any result codes other than the three below.
            if (payResp != null) {
                // WeChat pay result codes: 0 success, -1 error, -2 cancelled by user
                switch (payResp.errCode) {
                    case -1:
                        AlertUtils.showToastView(TravelPayOrderActivity.this, 0, payResp.errStr);
                        break;
                    case 0:
                        jumpToPaySuccessPage();
                        AlertUtils.showToastView(TravelPayOrderActivity.this, R.drawable.icon_check_ok, payResp.errStr);
                        break;
                    case -2:
                        AlertUtils.showToastView(TravelPayOrderActivity.this, 0, payResp.errStr);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs last because it writes into the views of the layout added just above.
        setCanScrollBack(false);
        addCenterView(R.layout.travel_pay_order, TravelPayOrderActivity.class);
        titleChangeToTravel();
        setTopLeftView(R.drawable.btn_left_blue);
        setTitleString(R.string.travel_pay_order);
        initData();
    }

    @OnClick(R.id.btn_title_left)
    public void clickLeftButton() {
        // The application-wide goBack flag is set even if the user then declines the dialog. The
        // page only closes on confirm.
        FishBaseApplication.getInstance().goBack = true;
        cancelOrderDialog();
    }

    @OnClick(R.id.travel_pay_order_bt_next_action_bar)
    public void clickNextActionBar() {
        clickActionButton();
    }

    @OnClick(R.id.travel_pay_order_tv_other_pay)
    public void clickOtherPayment() {
        // Hides the other-payment link and its divider, then asks the adapter to list every
        // method. Nothing in this class shows them again.
        tvOtherPayment.setVisibility(View.GONE);
        footerDivider.setVisibility(View.GONE);
        travelOrderPaymentAdapter.showAllPayment();
    }

    @OnClick(R.id.travel_pay_order_rl_coupon_container)
    public void clickCouponItem() {
        clickCoupon();
    }

    @OnClick(R.id.travel_pay_order_iv_coupon)
    public void clickCouponIcon() {
        clickCoupon();
    }

    @Override
    public void onPaymentItemClick(int position) {
        travelOrderPaymentAdapter.setChecked(position);
        // Element 2 holds the flag as text. Boolean.parseBoolean gives false for anything but a
        // case-insensitive "true", including null.
        boolean isShowTip = Boolean.parseBoolean(paymentMap.get(position).get(2));
        // The visa tip is only toggled when the selected row changes. Tapping the selected row
        // again keeps the tip visibility it already has.
        if (paymentMethod != position) {
            // paymentMethod starts at 0, so tapping row 0 first leaves the tip as the layout set
            // it. Tapping row 2 and then row 0 applies row 0's flag.
            paymentMethod = position;
            tvVisaPaymentTip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateBaseView() {
        // Runs after a coupon change and redraws the coupon row and bottom price from
        // choiceCouponBean.
        setUpdate(true);
        initCouponView();
    }

    /**
     * Reached from the Paybaby, WeChat and activity-result success paths. It hands the same
     * booking on under GET_BOOKING_BEAN before calling finishImmediately.
     */
    public void jumpToPaySuccessPage() {
        setUpdate(true);
        Intent intent = new Intent(TravelPayOrderActivity.this, TravelPaySuccessActivity.class);
        intent.putExtra(GET_BOOKING_BEAN, bookingBean);
        startActivity(intent);
        finishImmediately();
    }

    @Override
    public void onHttpFailedUI(int TAG, int httpCode, String errorContent) {
         super.onHttpFailedUI(TAG,httpCode,errorContent);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responses) {
        // Routes each reply by the tag its request carried. Tags not listed here are ignored.
        switch (TAG) {
            case TAG_UNFREEZE_COUPON:
                TravelBaseBean unfreezeCoupon = SerializeUtils.fromJson(responses, TravelBaseBean.class);
                // Only a "success" status clears the coupon. Any other status keeps it and shows
                // the server message.
                if ("success".equals(unfreezeCoupon.status)) {
                    setUpdate(true);
                    // The bean is reset in place so every holder of this instance sees it cleared.
                    // The fresh Coupon empties the code and value.
                    choiceCouponBean.isChoice = false;
                    choiceCouponBean.coupon = new CouponBean.Coupon();
                    updateBaseView();
                } else {
                    AlertUtils.showToastView(this, 0, unfreezeCoupon.msg);
                }
                break;
            case TAG_GET_PAYBABY_OPTIONS:
                PaybabyOptionsBean paybabyOptionsBean = SerializeUtils.fromJson(responses, PaybabyOptionsBean.class);
                // The options payload goes straight to the Paybaby SDK, and the outcome returns
                // through onPayOverCallBackInterface.
                PaybabyUtils.getInstance().pay(this, paybabyOptionsBean.payment.options, onPayOverCallBackInterface);
                break;
            case TAG_GET_WECHAT_OPTIONS:
                WeixinPaymentOptionsBean weixinPaymentOptionsBean = SerializeUtils.fromJson(responses, WeixinPaymentOptionsBean.class);
                // The WeChat outcome returns through wexinPaymentCallBack.
                WexinOAuthUtil.getInstance().payment(this, weixinPaymentOptionsBean.payment.options, wexinPaymentCallBack);
                break;
            case TAG_GET_UNION_OPTIONS:
                UnionpayBean unionpayBean = SerializeUtils.fromJson(responses, UnionpayBean.class);
                String tn = unionpayBean.payment.options.get("tn");
                // With no tn in the reply, the server's respMsg is shown and no payment starts.
                if (TextUtils.isEmpty(tn)) {
                    AlertUtils.showToastView(TravelPayOrderActivity.this, 0, unionpayBean.payment.options.get("respMsg"));
                    break;
                }
                // Starts the UnionPay plugin with the transaction number from the reply.
                UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, "00");
                break;
        }
    }

    @Override
    public String getPageName() {
        // Flash orders add the order id to the reported page name, and other orders use the plain
        // label.
        return isFromFlashOrder ? "支付 订单：" + bookingBean.orderId : "支付";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key becomes a click on the title bar's left view, and super.onKeyDown is
        // skipped for it, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            topLeftView.performClick();
            FishBaseApplication.getInstance().goBack = true;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the server to release the coupon from this order. The reply arrives in onHttpSuccessUI
     * under TAG_UNFREEZE_COUPON.
     */
    private void unfreezeCoupon(String couponCode) {
        showProgress();
        CouponCode couponCodeRequest = new CouponCode();
        couponCodeRequest.coupon_code = couponCode;
        couponCodeRequest.order_id = bookingBean.orderId;
        AgentClient.unfreezeCoupon(this, TAG_UNFREEZE_COUPON, couponCodeRequest);
    }

    /**
     * Every server-side payment method sends this same request, and only TAG differs. TAG decides
     * in onHttpSuccessUI which SDK receives the reply. For example, TAG_GET_UNION_OPTIONS sends it
     * to the UnionPay branch.
     */
    private void getPayOptions(String yuPay, int TAG) {
        showProgress();
        GetPayOptions getPayOptions = new GetPayOptions();
        getPayOptions.order_id = bookingBean.orderId;
        getPayOptions.yu_pay = yuPay;
        AgentClient.getPaybabyOptions(this, null, TAG, getPayOptions);
    }

    private void getGarnoDexOptions(String yuPay, String projectTitle) {
        // 拼接 Url
        TravelBaseRequest travelBaseRequest = new TravelBaseRequest();
        // {0} becomes the order id and {1} becomes yuPay. The serialized fields of a fresh
        // TravelBaseRequest are then appended as extra query parameters.
        String mainPayUrl = MessageFormat.format(AgentClient.getRaldadexWebUrl("/pay/new?order_id={0}&yu_pay={1}"), bookingBean.orderId, yuPay);
        mainPayUrl += "&" + StringUtils.handlerURLParams(ReflectionUtils.getSerializeFromObject(travelBaseRequest));
        Intent intent = new Intent(this, TravelGarnoDexActivity.class);
        intent.putExtra("key_get_the_project_title", projectTitle);
        intent.putExtra("key_get_the_pay_url", mainPayUrl);
        intent.putExtra("get_ocen_booking_bean", bookingBean);
        // The web page's outcome returns to onActivityResult under request code 273.
        startActivityForResult(intent, 273);
    }

    private void initData() {
        // Callers must put a BookingBean under GET_BOOKING_BEAN, because the lines below use it
        // without a check.
        bookingBean = (BookingBean) getIntent().getSerializableExtra(GET_BOOKING_BEAN);
        isFromFlashOrder = getIntent().getBooleanExtra(FROM_FLASH_ORDER, false);

        setTitleDownString(bookingBean.orderId);

        // The top tip is shown only when the booking carries payment_tips, rendered as HTML.
        // Otherwise its layout visibility stays as it is.
        if (!TextUtils.isEmpty(bookingBean.payment_tips)) {
            tvTopPaymentTip.setText(Html.fromHtml(bookingBean.payment_tips));
            tvTopPaymentTip.setVisibility(View.VISIBLE);
        }

        String price = getStringMethod(R.string.fish_currency_unit) + bookingBean.totalPrice;
        tvHouseName.setText(bookingBean.houseName);
        tvRoomName.setText(bookingBean.roomName);
        tvPrice.setText(price);

        // shortAge fills the last slot of the travel_pay_info pattern, after the room, lightNum,
        // extra-bed, adult and child counts.
        String shortAge = bookingBean.getOrderInfo(bookingBean.childAge, getStringMethod(R.string.travel_booking_item_age_unit_title_name));
        tvRoomInfo.setText(MessageFormat.format(getStringMethod(R.string.travel_pay_info), bookingBean.roomNum,
                bookingBean.lightNum, bookingBean.addBedNum, bookingBean.adultPerson, bookingBean.childPerson, shortAge));

        // 优惠券
        choiceCouponBean.isChoice = bookingBean.isCouponUsage;
        // The booking's existing coupon seeds choiceCouponBean, and initCouponView then draws from
        // it.
        choiceCouponBean.coupon.coupon_code = bookingBean.code;
        choiceCouponBean.coupon.value = bookingBean.value;
        initCouponView();

        // 支付
        initPaymentView();

        AnalyticsUtil.payOrder(this, bookingBean.orderId, null, 6);
    }

    private void initCouponView() {
        if (choiceCouponBean.isChoice) {
            tvCouponPrice.setText("-" + getStringMethod(R.string.fish_currency_unit) + choiceCouponBean.coupon.value);
            tvCouponPriceInfo.setText(choiceCouponBean.coupon.coupon_code);
        } else {
            tvCouponPrice.setText("");
            tvCouponPriceInfo.setText("");
        }

        // With no coupon chosen both texts are blank, so the icon alone shows the state.
        ivCouponIcon.setImageResource(choiceCouponBean.isChoice
                ? R.drawable.icon_active_checked : R.drawable.icon_active_unchecked);

        // The coupon value is subtracted only when a coupon is chosen. For example, a total of 500
        // with a chosen value of 50 shows 450.
        String bottomPrice = getStringMethod(R.string.fish_currency_unit) + (choiceCouponBean.isChoice
                ? bookingBean.totalPrice - choiceCouponBean.coupon.value : bookingBean.totalPrice);
        tvBottomPrice.setText(bottomPrice);
    }

    private void initPaymentView() {
        // Clearing first lets the map be rebuilt without keeping rows from an earlier fill.
        paymentMap.clear();
        paymentMap.putAll(PaymentBean.getResourceMap());
        ArrayList<PaymentBean> list = PaymentBean.getPaymentBeans();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Turns off the cross-fade RecyclerView plays on changed items. The cast expects the
        // default animator, which is a SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) paymentRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        travelOrderPaymentAdapter = new TravelOrderPaymentAdapter(this, list);
        paymentRecyclerView.setLayoutManager(linearLayoutManager);
        paymentRecyclerView.setAdapter(travelOrderPaymentAdapter);
        travelOrderPaymentAdapter.setPaymentItemClickListener(this);
        // Row 0 is the starting selection that onPaymentItemClick compares against.
        paymentMethod = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the web payment page. RESULT_OK opens the success page, and codes 0
        // (RESULT_CANCELED) and 1 pick the failed and cancelled texts. Any other code shows the
        // empty text. The check icon is used for every outcome.
        if (requestCode == 273) {
            int msg = R.string.fish_empty;
            if (resultCode == RESULT_OK) {
                msg = R.string.travel_pay_success_title;
                jumpToPaySuccessPage();
            } else if (resultCode == 0) {
                msg = R.string.travel_pay_failed;
            } else if (resultCode == 1) {
                msg = R.string.travel_pay_cancel;
            }
            AlertUtils.showToastView(TravelPayOrderActivity.this, R.drawable.icon_check_ok, getStringMethod(msg));
        } else if (data != null) {
            int msg = R.string.fish_empty;
            String str = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                msg = R.string.travel_pay_success_title;
                jumpToPaySuccessPage();
            } else if ("fail".equalsIgnoreCase(str)) {
                msg = R.string.travel_pay_failed;
            } else if ("cancel".equalsIgnoreCase(str)) {
                msg = R.string.travel_pay_cancel;
            }
            AlertUtils.showToastView(TravelPayOrderActivity.this, R.drawable.icon_check_ok, getStringMethod(msg));
        }
    }

    private void clickActionButton() {
        // Reads the selected row. For example, a row of type 0 whose element 4 is "2" requests
        // options under TAG_GET_PAYBABY_OPTIONS. Type 1 uses element 4 as the web page title.
        // Other types do nothing. A non-numeric element 3, or element 4 on type 0, makes parseInt
        // throw NumberFormatException.
        int payType = Integer.parseInt(paymentMap.get(paymentMethod).get(3));
        String yuPay = paymentMap.get(paymentMethod).get(1);
        String word = paymentMap.get(paymentMethod).get(4);
        if (payType == 0) {
            getPayOptions(yuPay, Integer.parseInt(word));
        } else if (payType == 1) {
            getGarnoDexOptions(yuPay, word);
        }
    }

    private void clickCoupon() {
        // The menu is built once and reused on later taps.
        if (multiSelectWindow == null) {
            multiSelectWindow = new MultiSelectWindow(this);
            multiSelectWindow.setOnItemClickListener(onItemClickListener);
            multiSelectWindow.addItem(getStringMethod(R.string.travel_coupon_use_title), getStringMethod(R.string.travel_coupon_input_title));
        }

        // When a coupon is already chosen, a tap offers to release it instead of choosing another.
        if (choiceCouponBean.isChoice) {
            // 取消优惠券
            showCouponDialog();
        } else {
            // 选择优惠券
            multiSelectWindow.show(Gravity.CENTER);
        }
    }

    private void showCouponDialog() {
        // The left button only closes the dialog. The right one also releases the current coupon
        // code on the server.
        String leftButton = getStringMethod(R.string.travel_coupon_no);
        AlertUtils.showDialog(this, 0, "", getStringMethod(R.string.travel_coupon_cancel_title),
                leftButton, getStringMethod(R.string.pay_yes),
                new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String editText, boolean isChecked) {
                        dialog.dismiss();
                    }
                }, new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String editText, boolean isChecked) {
                        dialog.dismiss();
                        unfreezeCoupon(choiceCouponBean.coupon.coupon_code);
                    }
                }, false, 0);
    }

    private void cancelOrderDialog() {
        // The message text comes from the booking, and only the confirm button finishes the page.
        AlertUtils.showDialog(this, 0, "", bookingBean.leave_pay_confirm,
                getStringMethod(R.string.travel_coupon_no),
                getStringMethod(R.string.pay_yes), new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String editText, boolean isChecked) {
                        dialog.dismiss();
                    }
                }, new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String editText, boolean isChecked) {
                        dialog.dismiss();
                        finish();
                    }
                }, false, 0);
    }

    @Override
    public void onCouponSelected(ChoiceCouponBean choiceCouponBean) {
        // Replaces the field with the bean the coupon window chose, then redraws the coupon row
        // and bottom price.
        this.choiceCouponBean = choiceCouponBean;
        initCouponView();
    }
}
