/*
 * Turns a pay URL or booking into a GetPayOptions, asks the server for the card SDK's request
 * fields, and starts the SDK with them. The SDK's listener then sets the result and closes the
 * screen, as does an empty server answer; a failed HTTP call instead shows the reload view, whose
 * retry repeats the same server request. The screen has no content, so only the loading or reload
 * view is seen.
 */
package com.raldadex.travel.activity.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garnodex.GarnoDex;
import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.travel.http.request.GetPayOptions;
import com.raldadex.utils.SerializeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order by card through the GarnoDex SDK. It takes the extras of the web card payment
 * (TravelOcenPayActivity): the page title, the pay page's URL (whose order_id and yu_pay name the
 * payment) and the booking. The server's options for that payment are the SDK's request (account,
 * terminal, order and billing fields); the SDK then lets the user choose the method and take the
 * card. The result is what TravelPayOrderActivity reads: RESULT_OK when the SDK reports the card
 * paid, 0 when it failed, 1 when the user cancelled.
 */
public class TravelGarnoDexActivity extends FishBaseActivity {

    public static final String KEY_GET_THE_PAY_URL = "key_get_the_pay_url";
    public static final String KEY_GET_THE_PROJECT_TITLE = "key_get_the_project_title";
    public static final String GET_OCEN_BOOKING_BEAN = "get_ocen_booking_bean";

    private static final int TAG_GET_GARNODEX_OPTIONS = 1;

    private String title = "";
    private GetPayOptions payOptions;

    /**
     * Ends the screen with the SDK's answer. Only a success that is not an error counts as paid.
     */
    private final GarnoDex.GarnoDexListener garnoDexListener = new GarnoDex.GarnoDexListener() {
        @Override
        public void onResult(Object info, boolean isError, Map<String, Object> error) {
            // A null error map yields a null code, which matches neither constant.
            Object errorCode = error == null ? null : error.get("errorCode");
            // Success needs both no error flag and the pay-success code: isError false with a null
            // map still ends as failed.
            if (!isError && errorCode == GarnoDex.OceanErrorCode.OPErrorCodePaySuccess) {
                setUpdate(true);
            } else if (errorCode == GarnoDex.OceanErrorCode.OPErrorCodeUserCancel) {
                setUpdate(null);
            } else {
                setUpdate(false);
            }
            // Every branch ends the screen, so the caller always gets one of the three results.
            finishImmediately();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content of its own: the loading and reload views show in its place.
        addCenterView(new View(this), TravelGarnoDexActivity.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        title = getIntent().getStringExtra(KEY_GET_THE_PROJECT_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitleString(title);
        }

        String payUrl = getIntent().getStringExtra(KEY_GET_THE_PAY_URL);
        // A missing URL becomes an empty one, which yields null for both query parameters.
        Uri uri = Uri.parse(payUrl == null ? "" : payUrl);
        BookingBean bookingBean = (BookingBean) getIntent().getSerializableExtra(GET_OCEN_BOOKING_BEAN);
        payOptions = new GetPayOptions();
        // The booking's order id wins over the URL's; with no booking, a URL ending
        // ?order_id=42&yu_pay=card gives order_id "42" and yu_pay "card".
        payOptions.order_id = bookingBean != null ? bookingBean.orderId : uri.getQueryParameter("order_id");
        payOptions.yu_pay = uri.getQueryParameter("yu_pay");
        getGarnoDexOptions();
    }

    private void getGarnoDexOptions() {
        showFishLoadingView();
        // The screen makes only this request, so its replies are not sorted by tag.
        AgentClient.getPaybabyOptions(this, null, TAG_GET_GARNODEX_OPTIONS, payOptions);
    }

    @Override
    public void updateRequest() {
        getGarnoDexOptions();
    }

    @Override
    public void onHttpSuccessUI(int tag, String response) {
        hideFishLoadingView();
        GarnoDexOptionsBean bean = SerializeUtils.fromJson(response, GarnoDexOptionsBean.class);
        // Any missing level of the reply, or an empty options map, ends as a failed payment rather
        // than a reload.
        if (bean == null || bean.payment == null || bean.payment.options == null || bean.payment.options.isEmpty()) {
            // No request to pay with: the payment failed.
            setUpdate(false);
            finishImmediately();
            return;
        }
        GarnoDex garnoDex = GarnoDex.getInstance();
        // setContext comes before startPayWithParams, which runs with this activity.
        garnoDex.setContext(this);
        // The options are copied into a new map, so the SDK does not share the parsed bean's map.
        garnoDex.startPayWithParams(new HashMap<String, String>(bean.payment.options), garnoDexListener);
    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String error) {
        super.onHttpFailedUI(tag, errorCode, error);
        hideFishLoadingView();
        showUpdateView();
    }

    @Override
    public String getPageName() {
        return title;
    }

    /**
     * The server's answer for the card payment: its options are the SDK's request fields.
     */
    static class GarnoDexOptionsBean {
        Payment payment;

        static class Payment {
            HashMap<String, String> options;
        }
    }
}
