/*
 * Screen where the user enters a phone number under a chosen country code. Each edit and each
 * country change revalidates the number, restyles the Next button and caps the input length. Next
 * checks connectivity and validity, then asks the server whether the number exists; onHttpSuccess
 * routes that reply to handleResult. When isMessage() is true, handleResult opens the password
 * screen. Otherwise it either reuses a code already sent to this number or requests a new signed
 * SMS code, whose success is recorded in the shared verificationCodeMap before the verification
 * screen opens. goBack on the application object and isInitTag together decide when the page-view
 * analytics event is sent.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.CellphoneValide;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.ResponseNetBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TimeUtils;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import quabelia.architecture.utils.HttpUtils;

public class CellphoneActivity extends FishBaseActivity implements CountryCodeDialog.ChoiceCountryCodeListener, TextWatcher {

    /**
     * Request tags handed to AgentClient and switched on in onHttpSuccess to tell the existence
     * reply from the SMS reply.
     */
    private static final int TAG_CHECK_CELLPHONE_IS_EXIST = 16;
    private static final int TAG_GET_VERIFICATION_CODE = 17;
    @Bind(R.id.activity_cellphone_tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.activity_cellphone_et_number)
    EditText etCellphoneNumber;
    @Bind(R.id.activity_cellphone_bt_next)
    Button btNext;

    //国家区号
    private CountryCodeBean.CountryCode countryCode = AppUtils.getCountryCode();

    //统计开关，首次进入页面时为 true，避免 onResume 重复统计
    private boolean isInitTag;

    /**
     * initData and registerEvent use tvCountryCode, etCellphoneNumber and the text listener, so
     * they run after the layout is set by addCenterView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_cellphone, CellphoneActivity.class);
        hideTopView();
        initData();
        registerEvent();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String code = countryCode.code;
        bindCountryCodeView(code);
        // Clearing the map on each new entry means handleResult cannot match a number from an
        // earlier visit and will request a fresh code.
        FishBaseApplication.verificationCodeMap.clear();
        etCellphoneNumber.setFocusable(true);
        ScreenUtils.showSoftKeyboard();

        //统计进入输入手机号码页面
        trackViewInputCellphonePage(0);
        // Set after the entry event so that the first onResume, which follows onCreate, sends
        // nothing and just resets the flag.
        isInitTag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: after onCreate isInitTag is true, so the first resume only clears it; on a
        // later resume with goBack true, the event is sent with go_back 1 and goBack is reset so
        // that return is counted once.
        if (FishBaseApplication.getInstance().goBack && !isInitTag) {
            trackViewInputCellphonePage(1);
            FishBaseApplication.getInstance().goBack = false;
        } else {
            isInitTag = false;
        }
    }

    /**
     * 注册事件
     */
    private void registerEvent() {
        etCellphoneNumber.addTextChangedListener(this);
    }

    /**
     * 页面点击事件
     */
    @OnClick(R.id.activity_cellphone_iv_back)
    public void clickBack() {
        // goBack lives on the application object, so it outlives this activity; onKeyDown sets it
        // the same way for the back key.
        ScreenUtils.hideSoftKeyboard(this);
        FishBaseApplication.getInstance().goBack = true;
        finish();
    }

    @OnClick(R.id.activity_cellphone_tv_country_code)
    public void clickCountryCode() {
        // The activity is passed both as host and as the listener whose choiceCountryCode receives
        // the chosen code.
        AppUtils.showCountryCodeListView(CellphoneActivity.this, CellphoneActivity.this);
    }

    @OnClick(R.id.activity_cellphone_ll_whole_container)
    public void clickHideSoftKeyboard() {
        ScreenUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.activity_cellphone_bt_next)
    public void clickNextButton() {
        // Connectivity is checked first, then validity; the existence request is sent only when
        // both pass, and invalid input shows no message here because the button colour already
        // reflects it.
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.network_error_title_name));
        } else {
            // 输入的手机号码
            String cellphone = etCellphoneNumber.getText().toString().trim();
            boolean checkIsPass = checkCellphoneValidate(cellphone);
            if (checkIsPass) {
                checkCellphoneIsExist();
            }
        }
    }

    /**
     * 请求服务端验证该手机号码是否已经注册
     */
    public void checkCellphoneIsExist() {
        // The progress indicator is hidden again when onHttpSuccess gets
        // TAG_CHECK_CELLPHONE_IS_EXIST.
        showProgress();
        CellphoneValide cellphoneValide = new CellphoneValide();
        cellphoneValide.cellphone = etCellphoneNumber.getText().toString().trim();
        // 国家区号
        cellphoneValide.country_code = countryCode.code;
        // This activity is the callback target; the reply returns to onHttpSuccess under
        // TAG_CHECK_CELLPHONE_IS_EXIST.
        AgentClient.cellphoneIsExist(this, cellphoneValide, null, TAG_CHECK_CELLPHONE_IS_EXIST);
    }

    /**
     * 点击国家区号
     */
    @Override
    public void choiceCountryCode(CountryCodeBean.CountryCode bean) {
        // The length rule depends on the country code, so a country change can turn the current
        // number valid or invalid; the button state and length cap are recomputed here just as in
        // onTextChanged.
        countryCode = bean;
        bindCountryCodeView(countryCode.code);
        String cellphone = etCellphoneNumber.getText().toString().trim();
        boolean checkIsPass = checkCellphoneValidate(cellphone);
        btNext.setBackgroundResource(checkIsPass ? R.drawable.button_bottom_deep_blue_active : R.drawable.button_bottom_deep_blue_inactive);
        // Example: picking 0086 caps input at 11 characters and any other code caps it at 13;
        // LengthFilter limits later edits and does not shorten text already in the field.
        setCellphoneMaxLength(countryCode.code.equals("0086") ? 11 : 13);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 做Check验证
        boolean checkIsPass = checkCellphoneValidate(s.toString().trim());
        // The button is only restyled, never disabled, so clickNextButton repeats the validity
        // check before sending anything.
        btNext.setBackgroundResource(checkIsPass ? R.drawable.button_bottom_deep_blue_active : R.drawable.button_bottom_deep_blue_inactive);
        // Reapplied on every keystroke, using the country code current at that moment.
        setCellphoneMaxLength(countryCode.code.equals("0086") ? 11 : 13);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * setFilters replaces the whole filter array, so the field ends up with this single length cap
     * and no other filters.
     */
    private void setCellphoneMaxLength(int cellphoneLength) {
        InputFilter[] filter = {new InputFilter.LengthFilter(cellphoneLength)};
        etCellphoneNumber.setFilters(filter);
    }

    /**
     * 绑定国家区号
     *
     * @param code 国家区号
     */
    private void bindCountryCodeView(String code) {
        // Example: 0086 becomes +86; a code of two characters or fewer, or one not starting with
        // 00, is shown unchanged.
        String countryCodes = code;
        if (countryCodes.length() > 2) {
            String beginWriteCode = countryCodes.substring(0, 2);
            if (beginWriteCode.equals("00")) {
                countryCodes = "+" + countryCodes.substring(2, countryCodes.length());
            }
        }
        tvCountryCode.setText(countryCodes);
    }

    /**
     * 验证手机号码合法性
     *
     * @param cellphoneValide 手机号码
     * @return true 验证通过
     */
    private boolean checkCellphoneValidate(String cellphoneValide) {
        // Counts characters of the trimmed text, not digits. Example: under 0086, 11 characters
        // pass and 10 or 12 fail; under any other code, lengths 6 to 13 pass, so 5 fails and 13
        // passes. Empty text always fails.
        boolean checkIsPass = true;
        boolean checkIsChina = countryCode.code.equals("0086");
        if (checkIsChina) {
            // 国内手机号码，必须含有11位有效数字
            if (TextUtils.isEmpty(cellphoneValide) || cellphoneValide.length() != 11) {
                checkIsPass = false;
            }
        } else {
            // 国外手机号码
            if (TextUtils.isEmpty(cellphoneValide) || cellphoneValide.length() < 6 || cellphoneValide.length() > 13) {
                checkIsPass = false;
            }
        }
        return checkIsPass;
    }


    /**
     * 验证验证码界面
     */
    public void startVerificationActivity(int countDownFlag) {
        // countDownFlag goes out as count_down_state: 1 right after a new code was sent, 0 when an
        // earlier code for the same number and country code is reused.
        hideProgress();
        String cellphone = etCellphoneNumber.getText().toString().trim();
        Intent intent = new Intent(this, VerificationActivity.class);
        intent.putExtra("country_code", countryCode.code);
        intent.putExtra("cellphone", cellphone);
        intent.putExtra("verification_flag", "setting_password_from_register");
        intent.putExtra("count_down_state", countDownFlag);
        startActivity(intent);
    }

    /**
     * 获取验证码
     *
     */
    public void getValidateCode() {
        // 将各字段按字母排序
        TreeMap<String, String> params = new TreeMap<>();
        // 封装请求参数
        SmsCode smsCode = new SmsCode();
        smsCode.cellphone = etCellphoneNumber.getText().toString().trim();
        smsCode.country_code = countryCode.code;
        smsCode.app_id = "YOUR_APP_ID";
        // The timestamp is one of the signed fields, so the signature changes with the request
        // time.
        smsCode.timestamp = TimeUtils.getTimestamp();
        smsCode.action = "register";
        //排序请求参数(MD5密钥加密)
        params.put("app_id", smsCode.app_id);
        params.put("cellphone", smsCode.cellphone);
        params.put("country_code", smsCode.country_code);
        params.put("timestamp", smsCode.timestamp);
        try {
            // The TreeMap keeps keys in alphabetical order (app_id, cellphone, country_code,
            // timestamp), so makeParams sees a fixed order; action is not signed. The secret is
            // appended before hashing, and the MD5 result becomes sign.
            String validateStr = MD5Util.makeParams(params) + "YOUR_SIGN_SECRET";
            smsCode.sign = MD5Util.getMD5(validateStr);
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the error is only printed and the request still goes out
            // without a sign value set here.
            e.printStackTrace();
        }
        // The reply comes back to onHttpSuccess under TAG_GET_VERIFICATION_CODE.
        AgentClient.getSmsCode(this, smsCode, TAG_GET_VERIFICATION_CODE);
    }


    @Override
    public void onHttpSuccess(int tag, String result) {
        super.onHttpSuccess(tag, result);
        // Tags other than these two get no handling beyond the super.onHttpSuccess call.
        switch (tag) {
            case TAG_CHECK_CELLPHONE_IS_EXIST:
                hideProgress();
                // 处理手机号码是否已注册的结果
                if (!TextUtils.isEmpty(result)) {
                    handleResult(result);
                }
                break;
            case TAG_GET_VERIFICATION_CODE:
                AlertUtils.showToastView(this, 0, getResources().getString(R.string.login_validate_code_send_success));
                String tempCellphone = etCellphoneNumber.getText().toString().trim();
                //记录已发送验证码的手机号码
                FishBaseApplication.verificationCodeMap.put(tempCellphone, countryCode.code);
                startVerificationActivity(1);
                break;
        }
    }

    /**
     * 处理网络返回数据
     */
    private void handleResult(String result) {
        //解析网络返回结果
        ResponseNetBean responseNetBean = SerializeUtils.fromJson(result, ResponseNetBean.class);
        // Precondition: result parses to a ResponseNetBean. When isMessage() is true, the user
        // goes to the password screen with the number and country code; when it is false, the
        // verification path runs.
        if (responseNetBean.isMessage()) {
            //跳转到输入密码界面
            Intent intent = new Intent(this, InputPasswordActivity.class);
            intent.putExtra("cellphone", etCellphoneNumber.getText().toString().trim());
            intent.putExtra("country_code", countryCode.code);
            startActivity(intent);
        } else {
            //判断验证码是否已经生成，已生成，则直接跳转到验证验证码界面
            String cellphone = etCellphoneNumber.getText().toString().trim();
            // The lookup matches both the number and the country code the code was sent under.
            if (countryCode.code.equals(FishBaseApplication.verificationCodeMap.get(cellphone))) {
                // A code was already sent for this exact number and country code, so the existing
                // countdown continues (flag 0) and no new SMS is requested.
                startVerificationActivity(0);
            } else {
                // A new code is needed, so any running countdown is cancelled and isCountDownEnd
                // is reset before requesting. The map is emptied, so after a successful send it
                // holds just this number's entry.
                FishBaseApplication.getInstance().cancelCountDown();
                FishBaseApplication.getInstance().isCountDownEnd = false;
                if (FishBaseApplication.verificationCodeMap.size() > 0) {
                    FishBaseApplication.verificationCodeMap.clear();
                }
                getValidateCode();
            }
        }
    }

    @Override
    public void onHttpFailed(int tag, int statusCode, String msg) {
        super.onHttpFailed(tag, statusCode, msg);
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Any sender of message_event_for_close_self closes this screen; other messages are left
        // to the superclass.
        if ("message_event_for_close_self".equals(event.message)) {
            finish();
        }
    }

    /**
     * view_input_cellphone_page 页面进入退出统计事件
     *
     * @param isGoBack 入参，表示页面关闭事件
     */
    private void trackViewInputCellphonePage(int isGoBack) {
        TrackEventBean trackEventBean = new TrackEventBean();
        // go_back is 0 for the entry sent from initData and 1 for the return counted in onResume.
        trackEventBean.go_back = isGoBack;
        trackEventBean.event_name = "view_input_cellphone_page";
        AnalyticsUtil.trackEvent(this, trackEventBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like clickBack (goBack set, then finish) but without hiding the
        // keyboard; returning true consumes the key so default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FishBaseApplication.getInstance().goBack = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "CellphoneActivity";
    }

}
