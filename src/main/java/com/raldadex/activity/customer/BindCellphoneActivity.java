/*
 * Lets a user enter a phone number with a country code and request an SMS code. The number is then
 * either bound with a password or changed with only the code, depending on an intent extra. Each
 * keystroke in the number field re-checks the number, recolours the send button and resets the
 * length limit. A successful code request starts a countdown held on FishBaseApplication, whose
 * MessageEvent posts reach onEvent and swap the countdown label with the send button. Request
 * results come back in onHttpSuccess and onHttpFailed, routed by the integer tag passed with each
 * AgentClient call.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

public class BindCellphoneActivity extends FishBaseActivity implements TextWatcher, CountryCodeDialog.ChoiceCountryCodeListener {
    /**
     * The request tags are 16, 17 and 18. onHttpSuccess tells responses apart by them, so they
     * must stay distinct.
     */
    private static final int TAG_GET_VERIFICATION_CODE = 16;
    private static final int TAG_BIND_CELLPHONE = TAG_GET_VERIFICATION_CODE + 1;
    private static final int TAG_MODIFY_CELLPHONE = TAG_BIND_CELLPHONE + 1;
    /**
     * Starts from AppUtils' default and is replaced only by choiceCountryCode. Validation, the
     * length limit and every request read its code.
     */
    private CountryCodeBean.CountryCode countryCode = AppUtils.getCountryCode();
    @Bind(R.id.activity_bind_cellphone_tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.activity_bind_cellphone_et_cellphone)
    EditText etCellphone;
    @Bind(R.id.activity_bind_cellphone_tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.activity_bind_cellphone_tv_send_verification_code)
    TextView tvSendVerificationCode;
    @Bind(R.id.activity_bind_cellphone_et_verification_code)
    EditText etVerificationCode;
    @Bind(R.id.activity_bind_cellphone_et_password)
    EditText etPassword;
    /**
     * Holds the last trimmed text of etCellphone and is set only in onTextChanged. All three
     * requests send this value rather than re-reading the field.
     */
    private String cellphone;
    /**
     * "bind_cellphone_tag" selects bind mode. Any other value, including null when the extra is
     * missing, takes the modify path in clickSave.
     */
    private String bindFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_new_bind_cellphone, BindCellphoneActivity.class);
        titleChangeToTravel();
        setTopLeftView(R.drawable.btn_left_blue);
        setTitleString(R.string.login_bind_cellphone_title_name);
        setTopRightViewText(getStringMethod(R.string.fish_save));
        initData();
        registerEvent();
    }

    private void initData() {
        etCellphone.setFocusable(true);
        ScreenUtils.showSoftKeyboard();

        // The countdown flag lives on the application object and outlives this screen. Only when
        // it reports an ended countdown are the views reset here to show the send button.
        if (FishBaseApplication.getInstance().isCountDownEnd) {
            tvCountDown.setVisibility(View.GONE);
            tvSendVerificationCode.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        if (null != intent) {
            bindFlag = intent.getStringExtra("setting_cellphone");
            // Bind mode also needs a password, so its field is shown only in that mode.
            if ("bind_cellphone_tag".equals(bindFlag)) {
                etPassword.setVisibility(View.VISIBLE);
            } else {
                etPassword.setVisibility(View.GONE);
            }
        }
    }

    private void registerEvent() {
        etCellphone.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_title_right)
    public void clickSave() {
        // Without a network, no request is attempted and only the toast appears.
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.network_error_title_name));
        } else {
            if ("bind_cellphone_tag".equals(bindFlag)) {
                // In both branches, invalid input returns without any message.
                if (checkSaveDataValidate()) {
                    bindCellphone();
                }
            } else {
                String verificationCode = etVerificationCode.getText().toString().trim();
                // Modify mode checks only that the code has at least 6 characters; the number is
                // not re-validated here. For example, "12345" stops here while "123456" is sent.
                if (!TextUtils.isEmpty(verificationCode) && verificationCode.length() >= 6) {
                    modifyCellphone(verificationCode);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every keystroke, so cellphone always matches the field's trimmed text.
        cellphone = charSequence.toString().trim();
        boolean isCellphoneValidate = checkCellphoneValidate(charSequence.toString().trim());
        // Blue marks a number of valid length and grey any other. The button still takes clicks
        // either way, and clickSendVerificationCode checks again.
        tvSendVerificationCode.setTextColor(isCellphoneValidate ? ResourceUtils.getColor(R.color.background_light_blue_color) : ResourceUtils.getColor(R.color.previous_day));
        // Caps input at 11 characters for "0086" and at 13 for any other code.
        setCellphoneMaxLength(countryCode.code.equals("0086") ? 11 : 13);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @OnClick(R.id.activity_bind_cellphone_tv_country_code)
    public void clickCountryCode() {
        AppUtils.showCountryCodeListView(this, this);
    }

    @OnClick(R.id.activity_bind_cellphone_tv_send_verification_code)
    public void clickSendVerificationCode() {
        // Validates the field text itself, not the cellphone copy, under the current country code.
        boolean isCellphoneValidate = checkCellphoneValidate(etCellphone.getText().toString().trim());
        if (isCellphoneValidate) {
            getValidateCode();
        }
    }

    @Override
    public void choiceCountryCode(CountryCodeBean.CountryCode countryCode) {
        this.countryCode = countryCode;
        bindCountryCodeView(this.countryCode.code);
        boolean isCellphoneValidate = checkCellphoneValidate(etCellphone.getText().toString().trim());
        tvSendVerificationCode.setTextColor(isCellphoneValidate ? ResourceUtils.getColor(R.color.background_light_blue_color) : ResourceUtils.getColor(R.color.previous_day));
        setCellphoneMaxLength(countryCode.code.equals("0086") ? 11 : 13);
    }

    public void getValidateCode() {
        showProgress();
        // TreeMap keeps its keys in sorted order, so the map handed to makeParams is ordered
        // app_id, cellphone, country_code, timestamp. The action field is set on the request but
        // is not in the signed map.
        TreeMap<String, String> params = new TreeMap<>();
        SmsCode smsCode = new SmsCode();
        smsCode.cellphone = cellphone;
        smsCode.country_code = countryCode.code;
        smsCode.app_id = "YOUR_APP_ID";
        smsCode.timestamp = TimeUtils.getTimestamp();
        smsCode.action = "register";
        params.put("app_id", smsCode.app_id);
        params.put("cellphone", smsCode.cellphone);
        params.put("country_code", smsCode.country_code);
        params.put("timestamp", smsCode.timestamp);
        try {
            // The sign is the MD5 of the joined parameters followed by a fixed suffix.
            String validateStr = MD5Util.makeParams(params) + "YOUR_SIGN_SECRET";
            smsCode.sign = MD5Util.getMD5(validateStr);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        AgentClient.getSmsCode(this, smsCode, TAG_GET_VERIFICATION_CODE);
    }

    /**
     * Called only after checkSaveDataValidate passes, so the number, code and password all meet
     * their length rules.
     */
    private void bindCellphone() {
        BindCellphone bindCellphone = new BindCellphone();
        bindCellphone.cellphone = cellphone;
        bindCellphone.country_code = countryCode.code;
        bindCellphone.sms_code = etVerificationCode.getText().toString().trim();
        bindCellphone.password = etPassword.getText().toString().trim();
        AgentClient.bindCellphone(this, bindCellphone, TAG_BIND_CELLPHONE);
    }

    /**
     * Uses the same request type and AgentClient call as bindCellphone, but with no password and
     * under TAG_MODIFY_CELLPHONE, so onHttpSuccess takes a different branch.
     */
    private void modifyCellphone(String verificationCode) {
        showProgress();
        BindCellphone bindCellphone = new BindCellphone();
        bindCellphone.cellphone = cellphone;
        bindCellphone.country_code = countryCode.code;
        bindCellphone.sms_code = verificationCode;
        AgentClient.bindCellphone(this, bindCellphone, TAG_MODIFY_CELLPHONE);
    }

    /**
     * Rewrites a leading "00" as "+". For example, "0086" becomes "+86", while "00" alone or "86"
     * are shown unchanged.
     */
    private void bindCountryCodeView(String countryCode) {
        String tempCountryCode = countryCode;
        if (countryCode.length() > 2 && countryCode.substring(0, 2).equals("00")) {
            tempCountryCode = "+" + countryCode.substring(2, countryCode.length());
        }
        tvCountryCode.setText(tempCountryCode);
    }

    /**
     * Country code "0086" needs exactly 11 characters, and any other code accepts 6 to 13. So a
     * 12-character number is valid for "0044" but not for "0086", and empty text always fails.
     */
    private boolean checkCellphoneValidate(String cellphone) {
        boolean isCellphoneValidate = true;
        if (countryCode.code.equals("0086")) {
            if (TextUtils.isEmpty(cellphone) || cellphone.length() != 11) {
                isCellphoneValidate = false;
            }
        } else {
            if (TextUtils.isEmpty(cellphone) || (cellphone.length() < 6 || cellphone.length() > 13)) {
                isCellphoneValidate = false;
            }
        }
        return isCellphoneValidate;
    }

    private boolean checkSaveDataValidate() {
        String verificationCode = etVerificationCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Uses the cached cellphone and requires a code and a password of at least 6 characters
        // each.
        return checkCellphoneValidate(cellphone)
                && !TextUtils.isEmpty(verificationCode) && verificationCode.length() >= 6
                && !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    private void setCellphoneMaxLength(int length) {
        InputFilter[] filter = {new InputFilter.LengthFilter(length)};
        etCellphone.setFilters(filter);
    }

    /**
     * Cancels any running countdown on the application first, then creates and starts a new one
     * after a 1000 ms delay.
     */
    private void startCountDown() {
        FishBaseApplication.getInstance().cancelCountDown();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The countdown object is stored on the application rather than on this activity,
                // so it stays reachable after this screen finishes.
                FishBaseApplication.getInstance().timeUtils = new TimeUtils(60 * 1000, 990);
                FishBaseApplication.getInstance().countDown(FishBaseApplication.getInstance().timeUtils);
            }
        }, 1000);
    }

    @Override
    public void onHttpSuccess(int tag, String result) {
        super.onHttpSuccess(tag, result);
        switch (tag) {
            case TAG_GET_VERIFICATION_CODE:
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.login_validate_code_send_success));
                // Records which country code the SMS code was requested for; closeCountDown clears
                // this map.
                FishBaseApplication.verificationCodeMap.put(cellphone, countryCode.code);
                FishBaseApplication.getInstance().isCountDownEnd = false;
                // isCountDownEnd is set to false first, so onEvent shows the countdown label for
                // the ticks that follow.
                startCountDown();
                break;
            case TAG_BIND_CELLPHONE:
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.login_bind_success_title_name));
                NewTravelUserBean userBean = SerializeUtils.fromJson(result, NewTravelUserBean.class);
                if (userBean != null) {
                    GlobalData.updateCustomer(userBean);
                }
                // Both success paths reset the countdown state before finishing, so a later visit
                // starts with the send button showing.
                closeCountDown();
                finish();
                break;
            case TAG_MODIFY_CELLPHONE:
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.operation_success));
                NewTravelUserBean travelUserBean = SerializeUtils.fromJson(result, NewTravelUserBean.class);
                if (travelUserBean != null) {
                    GlobalData.updateCustomer(travelUserBean);
                }
                // Posted on the default EventBus for any other subscriber listening for this
                // message.
                EventBus.getDefault().post(new MessageEvent("message_event_for_close_self"));
                closeCountDown();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int code, String error) {
        super.onHttpFailed(tag, code, error);
        // Every tag is handled the same way: the error body becomes a toast.
        handleResponseError(error);
    }

    private void handleResponseError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ResponseErrorBean errorBean = SerializeUtils.fromJson(error, ResponseErrorBean.class);
            // A body that does not parse into ResponseErrorBean shows no message.
            if (errorBean != null) {
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, errorBean.getError());
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Tick events carry the remaining time in content, which is passed as the first
        // MessageFormat argument. If the shared flag already says ended, the send button is shown
        // instead.
        if ("message_event_for_count_down_ing".equals(event.message)) {
            if (FishBaseApplication.getInstance().isCountDownEnd) {
                tvCountDown.setVisibility(View.GONE);
                tvSendVerificationCode.setVisibility(View.VISIBLE);
            } else {
                String time = event.content;
                tvSendVerificationCode.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.VISIBLE);
                tvCountDown.setText(MessageFormat.format(getStringMethod(R.string.login_time), time));
            }
        } else if ("message_event_for_count_down_end".equals(event.message)) {
            // closeCountDown also clears the shared code map and marks the countdown as ended.
            closeCountDown();
        }
    }

    private void closeCountDown() {
        tvCountDown.setVisibility(View.GONE);
        tvSendVerificationCode.setVisibility(View.VISIBLE);
        if (FishBaseApplication.verificationCodeMap.size() > 0) {
            FishBaseApplication.verificationCodeMap.clear();
        }
        FishBaseApplication.getInstance().isCountDownEnd = true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
