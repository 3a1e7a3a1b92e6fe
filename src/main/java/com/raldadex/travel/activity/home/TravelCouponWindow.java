/*
 * Popup that lists the coupons for an order and lets the user pick one. Showing the window
 * requests the list once, and a successful reply fills listCoupon and the adapter's map list
 * together. Tapping a row sends a freeze request for that coupon. When the freeze succeeds, the
 * coupon is written into choiceCouponBean, handed to the CouponSelectedListener, and the window
 * closes. setOrderId needs to be called before show, because both requests carry orderId, and the
 * coupon field carries the tapped coupon from the click to the freeze response.
 */
package com.raldadex.travel.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.ChoiceCouponBean;
import com.raldadex.travel.http.request.CouponCode;
import com.raldadex.travel.http.request.CouponList;
import com.raldadex.travel.http.response.CouponBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.base.adapter.AdapterPeculiarListener;
import quabelia.architecture.base.adapter.GeneralAdapter;

/**
 * @Description 优惠券列表
 */
public class TravelCouponWindow extends FishBaseWindow {

    /**
     * Request tags passed to AgentClient and switched on in the shared HTTP callbacks, so each
     * response is routed to its own handling.
     */
    private final static int TAG_GET_COUPON_LIST = 1, TAG_FREEZE_COUPON = 2;

    @FindViewById(id = R.id.lsv_thcop_list)
    private ListView listView;

    @FindViewById(id = R.id.rly_thft_close)
    private RelativeLayout rlyClose;

    @FindViewById(id = R.id.tv_thcop_empty)
    private TextView textViewEmpty;// 无优惠券时的提示

    /**
     * listCoupon and data hold the same coupons in the same order: beans here, maps for the
     * adapter. A click position from the list view indexes straight into listCoupon.
     */
    private ArrayList<CouponBean.Coupon> listCoupon = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> data = new ArrayList<>();
    private GeneralAdapter adapter;
    /**
     * Empty until setOrderId is called; it is sent with both the list request and the freeze
     * request.
     */
    private String orderId = "";
    private ChoiceCouponBean choiceCouponBean = new ChoiceCouponBean();
    private CouponSelectedListener couponSelectedListener;
    /**
     * Coupon tapped most recently. It is read only when the freeze response arrives, so a second
     * tap before that response replaces it.
     */
    private CouponBean.Coupon coupon = new CouponBean.Coupon();

    public TravelCouponWindow(FishBaseActivity baseActivity) {
        super(baseActivity);
        onCreate();
        addCenterView(R.layout.travel_coupon, TravelCouponWindow.class);
        addBottomView(R.layout.bottom_close_single, TravelCouponWindow.class);
        titleChangeToTravel();
        setTitleString(R.string.travel_coupon_title);
        setWindowAnimation(R.style.wheel_animation);
        rlyClose.setOnClickListener(this);
        initListView();

    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setChoiceCouponBean(ChoiceCouponBean choiceCouponBean) {
        this.choiceCouponBean = choiceCouponBean;
    }

    /**
     * The price view is bound to the map key "value". The info view is bound to an empty key, and
     * its text is built in peculiarView instead.
     */
    private void initListView() {
        adapter = new GeneralAdapter(getBaseActivity(),
                data, R.layout.travel_coupon_item, new String[]{
                "value", ""}, new int[]{R.id.tv_tvcop_price,
                R.id.tv_tvcop_infos});
        adapter.setPeculiarListener(new AdapterPeculiarListener() {

            @Override
            public boolean peculiarView(View view, Object data, View viewParent,
                                        Map<String, Object> map, int position) {
                // The info text is the coupon code, a newline, the date label, then the range. The
                // start and end times are each parsed and re-formatted with pattern yyyy-MM-dd
                // before {0} and {1} of customer_order_scope are filled by MessageFormat.
                switch (view.getId()) {
                    case R.id.tv_tvcop_infos:
                        String code = StringUtils
                                .getString(map
                                        .get("coupon_code"));
                        String startDate = StringUtils
                                .getString(map
                                        .get("start_time"));
                        String endDate = StringUtils
                                .getDateString(
                                        StringUtils.getDate(StringUtils
                                                .getString(map
                                                        .get("end_time")),
                                                "yyyy-MM-dd"), "yyyy-MM-dd");
                        startDate = StringUtils.getDateString(
                                StringUtils.getDate(startDate, "yyyy-MM-dd"),
                                "yyyy-MM-dd");
                        String dateText = code
                                + "\n"
                                + getStringMethod(R.string.travel_coupon_date)
                                + MessageFormat.format(
                                getStringMethod(R.string.customer_order_scope),
                                startDate, endDate);
                        ((TextView) view).setText(dateText);
                        break;

                    default:
                        break;
                }
                return false;
            }
        }, R.id.tv_tvcop_infos);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Valid only because listCoupon and data are cleared and refilled together in
                // onHttpSuccessUI, keeping row positions aligned.
                coupon = listCoupon.get(position);
                freezeCoupon(coupon.coupon_code);

            }
        });
    }

    /**
     * The loading view shown here is hidden in both the success and the failure handler for
     * TAG_GET_COUPON_LIST.
     */
    private void getCouponList() {
        showFishLoadingView();
        CouponList params = new CouponList();
        params.order_id = orderId;
        AgentClient.getCouponList(this, null, TAG_GET_COUPON_LIST, params);

    }

    private void freezeCoupon(String couponCode) {
        showProgress();
        CouponCode code = new CouponCode();
        code.coupon_code = couponCode;
        code.order_id = orderId;
        AgentClient.freezeCoupon(this, TAG_FREEZE_COUPON, code);

    }

    /**
     * isLoading becomes true only after a successful list reply. Later shows reuse the loaded
     * list, while a failed or non-success reply leaves it false, so the next show asks again.
     */
    @Override
    public void show(int gravity) {
        if (!isLoading) {
            getCouponList();
        }
        super.show(gravity);
    }

    /**
     * Only the list request needs its loading view hidden here; the parent handles the common
     * failure behaviour first.
     */
    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
        switch (TAG) {
            case TAG_GET_COUPON_LIST:
                hideFishLoadingView();
                break;

            default:
                break;
        }
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        switch (TAG) {
            case TAG_GET_COUPON_LIST:
                hideFishLoadingView();
                CouponBean collectionCountryBean = SerializeUtils.fromJson(
                        responseString, CouponBean.class);
                // A status other than "success" leaves the current list, the adapter and isLoading
                // untouched.
                if ("success"
                        .equals(collectionCountryBean.status)) {
                    isLoading = true;
                    listCoupon.clear();
                    listCoupon.addAll(collectionCountryBean.data);
                    data.clear();
                    // The adapter and peculiarView read the keys value, coupon_code, start_time
                    // and end_time from these converted maps.
                    data.addAll(ReflectionUtils.toMapList(listCoupon));
                    adapter.notifyDataSetChanged();
                    // With zero coupons, the empty hint replaces the list.
                    textViewEmpty.setVisibility(data.size() > 0 ? View.GONE
                            : View.VISIBLE);
                }
                break;
            case TAG_FREEZE_COUPON:
                TravelBaseBean bean = SerializeUtils.fromJson(
                        responseString, TravelBaseBean.class);
                if ("success"
                        .equals(bean.status)) {
                    // The instance passed in through setChoiceCouponBean is modified in place and
                    // returned through the listener, so the caller's own object also changes.
                    choiceCouponBean.coupon = coupon;
                    choiceCouponBean.isChoice = true;
                    couponSelectedListener.onCouponSelected(choiceCouponBean);
                    dismiss();
                } else {
                    // On a rejected freeze, the server message is shown as a toast and the window
                    // stays open for another choice.
                    AlertUtils.showToastView(getBaseActivity(),
                            0, bean.msg);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_thft_close:
                dismiss();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "优惠券列表";
    }

    /**
     * Must be set before a coupon is chosen, since the freeze success path calls it directly.
     */
    public void setCouponSelectedListener(
            CouponSelectedListener couponSelectedListener) {
        this.couponSelectedListener = couponSelectedListener;
    }

    public interface CouponSelectedListener {
        public void onCouponSelected(ChoiceCouponBean bean);
    }
}
