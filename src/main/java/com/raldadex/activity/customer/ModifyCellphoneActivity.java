/*
 * Lets the user confirm a new phone number with an SMS code and save it to the account. The number
 * and country code arrive as intent extras. The send link requests a signed SMS code, and the save
 * button sends the number with the typed code. Both replies come back through onHttpSuccess or
 * onHttpFailed and are told apart by tag. The resend countdown lives on the application object: a
 * flag, the running timer and a map of numbers sent a code are shared, and tick and end events
 * from the event bus keep the countdown and send views in step. A successful save updates the
 * stored customer and posts a close event on the bus before finishing.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.BindCellphone;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.TreeMap;

import quabelia.architecture.utils.HttpUtils;

public class ModifyCellphoneActivity extends FishBaseActivity implements TextWatcher, CountryCodeDialog.ChoiceCountryCodeListener {

    /**
     * Request tags passed to AgentClient and matched in onHttpSuccess and onHttpFailed to tell the
     * two replies apart.
     */
    private static final int TAG_GET_VERIFICATION_CODE = 16;
    private static final int TAG_MODIFY_CELLPHONE = 17;

    @Bind(R.id.activity_modify_cellphone_bt_save)
    Button btSave;
    @Bind(R.id.activity_modify_cellphone_et_cellphone)
    EditText etCellphone;
    @Bind(R.id.activity_modify_cellphone_tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.activity_modify_cellphone_tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.activity_modify_cellphone_tv_send_verification_code)
    TextView tvSendVerificationCode;
    @Bind(R.id.activity_modify_cellphone_et_verification_code)
    EditText etVerificationCode;

    /**
     * Number and country code taken from the intent. Both go unchanged into the SMS request, the
     * save request and the sent-code map.
     */
    private String cellphone;
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before initData and registerEvent, which read the bound view fields.
        addCenterView(R.layout.activity_modify_cellphone, ModifyCellphoneActivity.class);
        hideTopView();
        initData();
        registerEvent();
    }

    private void initData() {
        etVerificationCode.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
        Intent intent = getIntent();
        if (intent != null) {
            cellphone = intent.getStringExtra("cellphone");
            countryCode = intent.getStringExtra("country_code");
            // The extra is shown as it is behind a plus sign, with no stripping of leading zeros.
            tvCountryCode.setText("+" + countryCode);
        }
        if (FishBaseApplication.getInstance().isCountDownEnd) { //倒计时若已经结束，显示发送验证码入口
            // When the countdown has not ended, the visibility set by the layout is kept until the
            // next tick event arrives.
            tvCountDown.setVisibility(View.GONE);
            tvSendVerificationCode.setVisibility(View.VISIBLE);
        }
    }

    private void registerEvent() {
        // Only the code field is watched, so edits to etCellphone do not recolour the save button.
        etVerificationCode.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This only changes the save button's colour; clickSave repeats the length check itself.
        // With "12345" the button stays in the previous_day colour, and it turns black once a
        // sixth character makes "123456".
        boolean isValid = checkVerificationCode(s.toString().trim());
        btSave.setTextColor(isValid ? ResourceUtils.getColor(R.color.fish_color_black) : ResourceUtils.getColor(R.color.previous_day));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Accepts any code of six or more characters, with no upper limit and no check that they are
     * digits. Callers trim the text first.
     */
    private boolean checkVerificationCode(String verificationCode) {
        if (!TextUtils.isEmpty(verificationCode) && verificationCode.length() >= 6) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.activity_modify_cellphone_bt_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.activity_modify_cellphone_ll_root_container)
    public void clickRootContainer() {
        ScreenUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.activity_modify_cellphone_tv_country_code)
    public void clickCountryCode() {
        AppUtils.showCountryCodeListView(this, this);
    }

    @OnClick(R.id.activity_modify_cellphone_bt_save)
    public void clickSave() {
        // Without a network only a toast is shown. With one, a code shorter than six characters is
        // ignored silently, by the same rule as checkVerificationCode.
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.network_error_title_name));
        } else {
            String verificationCode = etVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(verificationCode) || verificationCode.length() < 6) {
                return;
            }
            modifyCellphone(verificationCode);
        }
    }

    private void modifyCellphone(String verificationCode) {
        // The progress view is hidden in onHttpSuccess once the TAG_MODIFY_CELLPHONE reply
        // arrives.
        showProgress();
        BindCellphone bindCellphone = new BindCellphone();
        bindCellphone.cellphone = cellphone;
        bindCellphone.country_code = countryCode;
        bindCellphone.sms_code = verificationCode;
        AgentClient.bindCellphone(this, bindCellphone, TAG_MODIFY_CELLPHONE);
    }

    @OnClick(R.id.activity_modify_cellphone_tv_send_verification_code)
    public void clickSendVerificationCode() {
        getValidateCode();
    }

    private void startCountDown() {
        // Any running countdown on the application is cancelled first. The new TimeUtils is built
        // after a one-second delay and stored on the application, so later visits to this screen
        // see the same countdown.
        FishBaseApplication.getInstance().cancelCountDown();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FishBaseApplication.getInstance().timeUtils = new TimeUtils(60000, 990);
                FishBaseApplication.getInstance().countDown(FishBaseApplication.getInstance().timeUtils);
            }
        }, 1000);
    }

    public void getValidateCode() {
        showProgress();
        // TreeMap keeps its keys sorted, so the signed string lists app_id, cellphone,
        // country_code and timestamp in that order. action and sign are set on the request but
        // left out of the signature.
        TreeMap<String, String> params = new TreeMap<String, String>();
        SmsCode smsCode = new SmsCode();
        smsCode.cellphone = cellphone;
        smsCode.country_code = countryCode;
        smsCode.app_id = "YOUR_APP_ID";
        smsCode.timestamp = TimeUtils.getTimestamp();
        smsCode.action = "register";
        params.put("app_id", smsCode.app_id);
        params.put("cellphone", smsCode.cellphone);
        params.put("country_code", smsCode.country_code);
        params.put("timestamp", smsCode.timestamp);
        try {
            //签名：排序后的参数串拼接密钥再取MD5
            StringBuilder validateStr = new StringBuilder().append(MD5Util.makeParams(params)).append("YOUR_APP_SECRET");
            smsCode.sign = MD5Util.getMD5(validateStr.toString());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the trace is printed and the request is still sent with sign
            // left unset.
            e.printStackTrace();
        }
        AgentClient.getSmsCode(this, smsCode, TAG_GET_VERIFICATION_CODE);
    }

    @Override
    public void onHttpSuccess(int tag, String response) {
        super.onHttpSuccess(tag, response);
        hideProgress();
        // hideProgress has already run above for both tags, before either reply is handled.
        switch (tag) {
            case TAG_MODIFY_CELLPHONE:
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.login_bind_success_title_name));
                // A body that does not parse leaves the stored customer unchanged, but the screen
                // still reports success and closes.
                NewTravelUserBean userBean = SerializeUtils.fromJson(response, NewTravelUserBean.class);
                if (userBean != null) {
                    GlobalData.updateCustomer(userBean);
                }
                // Posting the close event lets every screen listening on the bus for it finish
                // along with this one.
                EventBus.getDefault().post(new MessageEvent("message_event_for_close_self"));
                finish();
                break;
            case TAG_GET_VERIFICATION_CODE:
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.login_validate_code_send_success));
                // Records which number has been sent a code, keyed by number with its country code
                // as the value. The countdown end event clears it.
                FishBaseApplication.verificationCodeMap.put(cellphone, countryCode);
                // Clearing the flag before the timer starts makes the tick handler show the
                // countdown instead of the send link.
                FishBaseApplication.getInstance().isCountDownEnd = false;
                startCountDown();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String error) {
        super.onHttpFailed(tag, errorCode, error);
        // Only a failed save shows the server's message. A failed SMS request gets nothing here
        // beyond the call to super.
        switch (tag) {
            case TAG_MODIFY_CELLPHONE:
                handleResponseError(error);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the error of a body that ResponseErrorBean can read. An empty body, or one that does
     * not parse, shows nothing.
     */
    private void handleResponseError(String error) {
        if (!TextUtils.isEmpty(error)){
            ResponseErrorBean errorBean = SerializeUtils.fromJson(error, ResponseErrorBean.class);
            if (errorBean != null) {
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, errorBean.getError());
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        if ("message_event_for_close_self".equals(event.message)) {
            finish();
        } else if ("message_event_for_count_down_ing".equals(event.message)) {
            if (FishBaseApplication.getInstance().isCountDownEnd) { //若倒计时已结束，显示发送验证码入口
                tvCountDown.setVisibility(View.GONE);
                tvSendVerificationCode.setVisibility(View.VISIBLE);
                return;
            }
            // event.content is passed as the first MessageFormat argument of the login_time
            // string.
            String time = event.content;
            tvSendVerificationCode.setVisibility(View.GONE);
            tvCountDown.setVisibility(View.VISIBLE);
            tvCountDown.setText(MessageFormat.format(getStringMethod(R.string.login_time), time));
        } else if ("message_event_for_count_down_end".equals(event.message)) {
            // The end event swaps the views back, so a screen opened later also starts with the
            // send link shown.
            tvCountDown.setVisibility(View.GONE);
            tvSendVerificationCode.setVisibility(View.VISIBLE);
            if (FishBaseApplication.verificationCodeMap.size() > 0) {
                FishBaseApplication.verificationCodeMap.clear(); //清空已发送验证码的记录
            }
            FishBaseApplication.getInstance().isCountDownEnd = true; //当前倒计时已经结束，记录状态
        }
    }

    @Override
    public void choiceCountryCode(CountryCodeBean.CountryCode bean) {

    }
}
