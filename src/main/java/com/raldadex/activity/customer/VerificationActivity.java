/*
 * Shows the screen where a user types the SMS code sent to a phone number, checks it with the
 * server and, on success, opens the password-setting screen. The phone, country code, flag and
 * countdown state arrive as intent extras. The resend countdown lives on the application object,
 * which posts events that this screen turns into countdown text or a resend link. Requests go
 * through AgentClient with an integer tag, and onHttpSuccess switches on that tag. The
 * application's goBack flag and isInitTag together decide whether a resume is tracked as a return
 * to the page.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.request.VerificationCode;
import com.raldadex.travel.http.response.ResponseNetBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TimeUtils;

import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.TreeMap;

import quabelia.architecture.utils.HttpUtils;

public class VerificationActivity extends FishBaseActivity {

    private static final int TAG_CHECK_VERIFICATION_CODE = 0x10;
    private static final int TAG_GET_VERIFICATION_CODE = 0x11;
    private String cellphone;
    private String countryCode;
    @Bind(R.id.activity_verification_tv_title)
    TextView tvTitle;
    @Bind(R.id.activity_verification_tv_second_title)
    TextView tvSecondTitle;
    @Bind(R.id.activity_verification_et_code)
    EditText etVerificationCode;
    @Bind(R.id.activity_verification_bt_confirm)
    Button btConfirm;
    @Bind(R.id.activity_verification_tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.activity_verification_tv_repeat_send_verification_code)
    TextView tvRepeatSendVerificationCode;
    /**
     * A value of 1 means a countdown should be started. It is read from the "count_down_state"
     * extra, which defaults to 1, and is set to 1 again after a resend succeeds.
     */
    private int countDownState;
    private String verificationFlag;
    /**
     * Set true in initData so that the first onResume after onCreate is not counted as a return;
     * that first resume clears it.
     */
    private boolean isInitTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_verification, VerificationActivity.class);
        hideTopView();
        initData();
        registerEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // This runs on every resume, so with the default of 1 a new countdown is scheduled
            // each time the screen comes back into view.
            countDownState = intent.getIntExtra("count_down_state", 1);
            startCountDown();
            // Trace: after onCreate, isInitTag is true, so the first resume takes the else branch
            // and only clears it, because initData already tracked 0. On a later resume with
            // goBack set, the page is tracked with 1 and goBack is reset, so the next resume is
            // not counted again.
            if (FishBaseApplication.getInstance().goBack && !isInitTag) {
                trackViewInputCodePage(1);
                FishBaseApplication.getInstance().goBack = false;
            } else {
                isInitTag = false;
            }
        }
    }

    private void startCountDown() {
        if (1 == countDownState) {
            // After a one-second delay, a new TimeUtils built from 300 * 200 = 60000 and 990
            // replaces the one stored on the application. Countdown progress then comes back
            // through onEvent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FishBaseApplication.getInstance().timeUtils = new TimeUtils(
                            300 * 200, 990);
                    FishBaseApplication.getInstance().countDown(FishBaseApplication.getInstance().timeUtils);
                }
            }, 1000);
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        isInitTag = true;
        Intent intent = getIntent();
        if (intent != null) {
            cellphone = intent.getStringExtra("cellphone");
            countryCode = intent.getStringExtra("country_code");
            verificationFlag = intent.getStringExtra("verification_flag");
            // Example: for cellphone "13812345678" the masked part is "****5678", eight characters
            // long. The cellphone must have at least four characters, or substring throws.
            String verificationContent = MessageFormat.format(ResourceUtils.getString(R.string.input_verify_alert), "****" + cellphone.substring(cellphone.length() - 4));
            int startIndex = verificationContent.indexOf("*");
            SpannableString sp = new SpannableString(verificationContent);
            // startIndex is the first asterisk, so the two spans dim the text before it and from
            // startIndex + 8 to the end, leaving only the masked number at full colour.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#50ffffff")), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#50ffffff")), startIndex + 8, verificationContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSecondTitle.setText(sp);
            // Only the registration flow gets the input-code title; any other flag, including
            // null, gets the reset title.
            if ("setting_password_from_register".equals(verificationFlag)) {
                tvTitle.setText(ResourceUtils.getString(R.string.input_verify_code));
            } else {
                tvTitle.setText(ResourceUtils.getString(R.string.login_forget_reset));
            }
        }
        etVerificationCode.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
        // If the shared countdown has already ended, the resend link is shown at once instead of
        // waiting for an event.
        if (FishBaseApplication.getInstance().isCountDownEnd) {
            tvCountDown.setVisibility(View.GONE);
            tvRepeatSendVerificationCode.setVisibility(View.VISIBLE);
        }
        // A value of 0 marks the first display of the page.
        trackViewInputCodePage(0);
    }

    /**
     * 注册事件监听
     */
    private void registerEvent() {
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String tempValidateCode = s.toString().trim();
                // Only exactly six trimmed characters count as complete. This changes only the
                // button background and does not disable the button; clickConfirm makes its own
                // check.
                if (TextUtils.isEmpty(tempValidateCode) || tempValidateCode.length() != 6) {
                    btConfirm.setBackgroundResource(R.drawable.button_bottom_deep_blue_inactive);
                } else {
                    btConfirm.setBackgroundResource(R.drawable.button_bottom_deep_blue_active);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.activity_verification_bt_confirm)
    public void clickConfirm() {
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, 0, getResources().getString(R.string.network_error_title_name));
        } else {
            String tempValidateCode = etVerificationCode.getText().toString().trim();
            // Six or more trimmed characters are accepted here; empty or shorter input does
            // nothing and shows no message.
            if (!TextUtils.isEmpty(tempValidateCode)&&(tempValidateCode.length()>=6)) {
                checkVerificationCode(tempValidateCode);
            }
        }
    }

    @OnClick(R.id.activity_verification_iv_back)
    public void clickBack() {
        ScreenUtils.hideSoftKeyboard(this);
        // Sets the shared flag that the resume logic reads to track a return to the page.
        FishBaseApplication.getInstance().goBack = true;
        this.finish();
    }

    @OnClick(R.id.activity_verification_ll_root_container)
    public void clickHideSoftKeyboard() {
        ScreenUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.activity_verification_tv_repeat_send_verification_code)
    public void clickResendVerificationCode() {
        getValidateCode();
    }

    public void getValidateCode() {
        // The TreeMap keeps the keys sorted, so the string that makeParams builds has a fixed
        // order, which the signature relies on. The action is set on the request but is not among
        // the signed keys.
        TreeMap<String, String> params = new TreeMap<>();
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
            // If MD5 is unavailable, the stack trace is printed, sign stays unassigned and the
            // request is still sent.
            String s = MD5Util.makeParams(params) + "YOUR_API_KEY";
            smsCode.sign = MD5Util.getMD5(s);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        AgentClient.getSmsCode(VerificationActivity.this, smsCode, TAG_GET_VERIFICATION_CODE);
    }


    private void checkVerificationCode(String tempValidateCode) {
        // The progress shown here is hidden in onHttpSuccess.
        showProgress();
        VerificationCode validateSmsCode = new VerificationCode();
        validateSmsCode.cellphone = cellphone;
        validateSmsCode.country_code = countryCode;
        validateSmsCode.sms_code = tempValidateCode;
        AgentClient.validateSmsCode(VerificationActivity.this, validateSmsCode, TAG_CHECK_VERIFICATION_CODE);
    }

    private void jumpToSettingPassword() {
        String verificationCode = etVerificationCode.getText().toString().trim();
        Intent intent = new Intent(this, SettingPasswordActivity.class);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("cellphone", cellphone);
        // Passes the entered code on so that the password screen can send it along with the new
        // password.
        intent.putExtra("verification_code", verificationCode);
        intent.putExtra("verification_flag", verificationFlag);
        startActivity(intent);
    }

    @Override
    public void onHttpSuccess(int tag, String result) {
        // hideProgress runs for every tag, including the resend request, which never showed
        // progress.
        hideProgress();
        switch (tag) {
            case TAG_CHECK_VERIFICATION_CODE:
                handleVerificationCodeResult(result);
                break;
            case TAG_GET_VERIFICATION_CODE:
                AlertUtils.showToastView(this, 0, getResources().getString(R.string.login_validate_code_send_success));
                countDownState = 1;
                // Records the phone with its country code in the shared map; the map is cleared
                // when the countdown ends.
                FishBaseApplication.verificationCodeMap.put(cellphone, countryCode);
                FishBaseApplication.getInstance().isCountDownEnd = false;
                // countDownState and isCountDownEnd are reset first, so the new countdown runs and
                // its events show the timer instead of the resend link.
                startCountDown();
                break;
            default:
                break;
        }
    }

    /**
     * 处理验证码检测的结果
     */
    private void handleVerificationCodeResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            // An empty result is ignored without any message. A response whose isMessage is false
            // shows the failure toast and keeps the user on this screen.
            ResponseNetBean responseNetBean = SerializeUtils.fromJson(result, ResponseNetBean.class);
            if (!responseNetBean.isMessage()) {
                AlertUtils.showToastView(VerificationActivity.this, 0, getResources().getString(R.string.user_valid_code_failure));
            } else {
                jumpToSettingPassword();
            }
        }
    }

    @Override
    public void onHttpFailed(int tag, int error, String errorExceed) {
        // Failures are left wholly to the base activity's handling.
        super.onHttpFailed(tag, error, errorExceed);
    }

    @Override
    public void onEvent(MessageEvent med) {
        super.onEvent(med);
        if ("message_event_for_close_self".equals(med.message)) {
            finish();
        } else if ("message_event_for_count_down_ing".equals(med.message)) {
            // A late tick arriving after the end flag is set still shows the resend link rather
            // than a stale time.
            if (FishBaseApplication.getInstance().isCountDownEnd) {
                tvCountDown.setVisibility(View.GONE);
                tvRepeatSendVerificationCode.setVisibility(View.VISIBLE);
            } else {
                String timeContent = med.content;
                tvRepeatSendVerificationCode.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.VISIBLE);
                // The event's content text is inserted into the login_time pattern.
                tvCountDown.setText(MessageFormat.format(getStringMethod(R.string.login_time), timeContent));
            }
        } else if ("message_event_for_count_down_end".equals(med.message)) {
            tvCountDown.setVisibility(View.GONE);
            tvRepeatSendVerificationCode.setVisibility(View.VISIBLE);
            // Clearing the map and setting isCountDownEnd lets initData show the resend link
            // directly when the screen is opened again.
            if (FishBaseApplication.verificationCodeMap.size() > 0) {
                FishBaseApplication.verificationCodeMap.clear();
            }
            FishBaseApplication.getInstance().isCountDownEnd = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key consumes the event and sets goBack, just as the back arrow does;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FishBaseApplication.getInstance().goBack = true;
            this.finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * go_back receives 0 on the first display and 1 when the user returns to the page.
     */
    private void trackViewInputCodePage(int isInit) {
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.go_back = isInit;
        trackEventBean.event_name = "view_input_code_page";
        AnalyticsUtil.trackEvent(this, trackEventBean);
    }
}
