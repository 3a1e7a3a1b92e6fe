/*
 * Lets the user type a coupon code and applies it to an order in two server steps: the code is
 * checked first, and the coupon the server returns is then frozen against the order. The confirm
 * button starts checkCouponCode. Its reply reaches onHttpSuccessUI under one tag, which stores the
 * returned coupon and calls freezeCoupon. The freeze reply arrives under the second tag. Only when
 * it succeeds is the caller's ChoiceCouponBean marked as chosen, the owning activity refreshed and
 * the window closed, so callers should set the order id and the bean before the user confirms.
 */
package com.raldadex.travel.activity.home;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.ChoiceCouponBean;
import com.raldadex.travel.http.request.CouponCode;
import com.raldadex.travel.http.response.CouponBean;
import com.raldadex.travel.http.response.CouponCodeBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;

import quabelia.architecture.annotation.FindViewById;

public class TravelInputCouponCodeWindow extends FishBaseWindow {
    /**
     * onHttpSuccessUI uses these tags to tell which request a reply belongs to, so the two values
     * must stay different.
     */
    private static final int TAG_GET_COUPON_INFOS = 1;
    private static final int TAG_FREEZE_COUPON = 2;

    /**
     * Both requests send this value, and it stays empty unless setOrderId is called.
     */
    private String orderId = "";
    /**
     * The window writes its result into whatever object is held here, so a caller that passes its
     * own bean through setChoiceCouponBean sees the chosen coupon through that same reference.
     */
    private ChoiceCouponBean choiceCouponBean = new ChoiceCouponBean();

    @FindViewById(id = R.id.edt_thcop_write)
    private EditText editTextCode;
    @FindViewById(id = R.id.iv_thcop_delete)
    private ImageView imageViewDelete;

    /**
     * Holds the coupon from a successful check until the freeze reply decides whether it is copied
     * into choiceCouponBean.
     */
    private CouponBean.Coupon coupon = new CouponBean.Coupon();

    public TravelInputCouponCodeWindow(FishBaseActivity activity) {
        super(activity);
        onCreate();
        addCenterView(R.layout.travel_input_coupon_code, TravelInputCouponCodeWindow.class);
        titleChangeToTravel();
        setTopLeftViewText(getStringMethod(R.string.fish_cancel));
        setTitleString(R.string.travel_coupon_input_title);
        setTopRightViewText(getStringMethod(R.string.fish_sure));
        setWindowAnimation(R.style.wheel_animation);
        // Taps on the confirm view and the delete icon both go to onClick below.
        topRightView.setOnClickListener(this);
        imageViewDelete.setOnClickListener(this);
        editTextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the field holds text: typing "A" shows it, and
                // erasing back to empty hides it again.
                if (!TextUtils.isEmpty(s)) {
                    imageViewDelete.setVisibility(View.VISIBLE);
                } else {
                    imageViewDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setChoiceCouponBean(ChoiceCouponBean choiceCouponBean) {
        this.choiceCouponBean = choiceCouponBean;
    }

    @Override
    public String getPageName() {
        return "输入优惠券码";
    }

    private void checkCouponCode() {
        CouponCode params = new CouponCode();
        // The typed code is trimmed, so " AB12 " is sent as "AB12"; an empty field is still sent
        // as an empty code.
        params.coupon_code = editTextCode.getText().toString().trim();
        params.order_id = orderId;
        AgentClient.checkCouponCode(this, TAG_GET_COUPON_INFOS, params);
    }

    /**
     * Called with the code from the server's check reply, not with the text in the field.
     */
    private void freezeCoupon(String code) {
        showProgress();
        CouponCode params = new CouponCode();
        params.coupon_code = code;
        params.order_id = orderId;
        AgentClient.freezeCoupon(this, TAG_FREEZE_COUPON, params);
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String erro) {
        super.onHttpFailedUI(TAG, errorCode, erro);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        switch (TAG) {
            case TAG_GET_COUPON_INFOS: {
                CouponCodeBean bean = SerializeUtils.fromJson(responseString, CouponCodeBean.class);
                // Only an exact "success" status stores the coupon and freezes it for the order;
                // any other status keeps the earlier one and shows the server message.
                if ("success".equals(bean.status)) {
                    coupon = bean.data;
                    freezeCoupon(coupon.coupon_code);
                } else {
                    // A failed check shows the server's message in a dialog with an empty title
                    // and a single OK button that only closes the dialog.
                    AlertUtils.showConfirmDialog(getBaseActivity(), "", bean.msg,
                            getStringMethod(R.string.travel_coupon_ok),
                            new AlertUtils.OnClickListenerDialog() {
                                @Override
                                public void onClick(Dialog dialog, View v, String editText,
                                        boolean isChecked) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
                break;

            case TAG_FREEZE_COUPON:
                TravelBaseBean travelBaseBean = SerializeUtils.fromJson(responseString,
                        TravelBaseBean.class);
                // The shared bean is changed only after the freeze succeeds, and updateBaseView
                // runs before dismiss so the activity can redraw with the new coupon.
                if ("success".equals(travelBaseBean.status)) {
                    choiceCouponBean.coupon = coupon;
                    choiceCouponBean.isChoice = true;
                    getBaseActivity().updateBaseView();
                    dismiss();
                } else {
                    // On failure the window stays open and choiceCouponBean is left unchanged, so
                    // the user can correct the code and confirm again.
                    AlertUtils.showToastView(getBaseActivity(), 0, travelBaseBean.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                // The confirm button checks the code; a valid one is then frozen.
                checkCouponCode();
                break;
            case R.id.iv_thcop_delete:
                // Clearing the field also hides the delete icon, through the TextWatcher above.
                editTextCode.setText("");
                break;
            default:
                // Other views, such as the top-left cancel view, are handled by the base window.
                super.onClick(v);
        }
    }
}
