/*
 * Handles the password step of cellphone sign-in. It reads the cellphone and country code from the
 * launching intent. As the user types, it switches the sign-in button's background by password
 * length. It sends either a login request or an SMS code request through AgentClient, each with
 * its own tag. Replies come back through onHttpSuccess and onHttpFailed, which dispatch on that
 * tag. A login with a token updates global customer data, posts a close event and finishes. A code
 * reply opens VerificationActivity for resetting the password.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.push.PushUtils;
import com.raldadex.travel.http.request.LoginBean;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import com.raldadex.utils.MessageEvent;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TimeUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

public class InputPasswordActivity extends FishBaseActivity {
    /**
     * Request tags sent with each AgentClient call and matched again in onHttpSuccess and
     * onHttpFailed to tell the replies apart.
     */
    private static final int TAG_SIGN_IN_WITH_CELLPHONE = 16;
    private static final int TAG_GET_VERIFICATION_CODE = 17;
    /**
     * Filled from intent extras in initData and left null if there is no intent; both requests and
     * the VerificationActivity extras use these values.
     */
    private String cellphone;
    private String countryCode;
    @Bind(R.id.activity_password_et_value)
    EditText etPassword;
    @Bind(R.id.activity_password_bt_sign_in)
    Button btSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_password, InputPasswordActivity.class);
        hideTopView();
        // initData and registerEvent both use etPassword, so they run only after the layout has
        // been added.
        initData();
        registerEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            cellphone = intent.getStringExtra("cellphone");
            countryCode = intent.getStringExtra("country_code");
        }
        etPassword.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
        // Logs the page view with go_back 0.
        trackViewInputPasswordPage(0);
    }

    private void registerEvent() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Valid means at least 6 characters after trimming, e.g. "  abc12 " trims to
                // "abc12", length 5, so the button stays inactive. Only the background changes
                // here; the button stays clickable, and signInWithCellphone rechecks the same
                // rule.
                String tempPassword = s.toString().trim();
                boolean isValid = false;
                if(!TextUtils.isEmpty(tempPassword) && tempPassword.length() >= 6) {
                    isValid = true;
                }
                btSignIn.setBackgroundResource(isValid ? R.drawable.button_bottom_deep_blue_active : R.drawable.button_bottom_deep_blue_inactive);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.activity_password_iv_back)
    public void clickBack() {
        ScreenUtils.hideSoftKeyboard(this);
        // Marks the app-level goBack flag before closing; the hardware back key in onKeyDown does
        // the same.
        FishBaseApplication.getInstance().goBack=true;
        finish();
    }

    @OnClick({R.id.activity_input_password_root_container})
    public void clickHideSoftKeyboard() {
        ScreenUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.activity_password_tv_forget)
    public void clickFindPassword() {
        // Resets the shared countdown and empties verificationCodeMap before requesting a new
        // code. The map gets a cellphone-to-country-code entry again once the code request
        // succeeds.
        FishBaseApplication.getInstance().cancelCountDown();
        FishBaseApplication.getInstance().isCountDownEnd = false;
        if(FishBaseApplication.verificationCodeMap.size() > 0) {
            FishBaseApplication.verificationCodeMap.clear();
        }
        getVerificationCode();
    }

    @OnClick(R.id.activity_password_bt_sign_in)
    public void clickSignIn() {
        signInWithCellphone();
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        showProgress();
        // TreeMap keeps the keys sorted, so makeParams sees app_id, cellphone, country_code,
        // timestamp in a fixed order. action is sent but is not part of the signed parameters.
        TreeMap<String, String> params = new TreeMap<>();
        SmsCode smsCode = new SmsCode();
        smsCode.cellphone = cellphone;
        smsCode.country_code = countryCode;
        smsCode.app_id = "raldadex_android";
        smsCode.timestamp = TimeUtils.getTimestamp();
        smsCode.action = "register";
        params.put("app_id", smsCode.app_id);
        params.put("cellphone", smsCode.cellphone);
        params.put("country_code", smsCode.country_code);
        params.put("timestamp", smsCode.timestamp);
        try {
            // The sign is the MD5 of the joined parameters with a fixed string appended. If MD5 is
            // unavailable, the exception is printed, sign stays unset, and the request is still
            // sent.
            String validateStr = MD5Util.makeParams(params) + "REQUEST_SIGN_KEY_PLACEHOLDER";
            smsCode.sign = MD5Util.getMD5(validateStr);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        AgentClient.getSmsCode(this, smsCode, TAG_GET_VERIFICATION_CODE);
    }

    /**
     * 登录
     */
    public void signInWithCellphone() {
        String password = etPassword.getText().toString().trim();
        // A password shorter than 6 characters after trimming is ignored silently: no progress
        // dialog and no request.
        if(!TextUtils.isEmpty(password) && password.length() >= 6) {
            showProgress();
            LoginBean loginBean = new LoginBean();
            loginBean.cellphone = cellphone;
            loginBean.password = password;
            loginBean.country_code = countryCode;
            AgentClient.loginNewApi(this, loginBean, TAG_SIGN_IN_WITH_CELLPHONE);
        }
    }

    /**
     * 处理登录成功结果
     */
    private void handleSignInResult(String result){
        // Success needs both a parsed bean and a non-empty token. Otherwise nothing further
        // happens and the activity stays open, with the progress already hidden by onHttpSuccess.
        NewTravelUserBean userBean = SerializeUtils.fromJson(result, NewTravelUserBean.class);
        if(userBean != null) {
            if (!TextUtils.isEmpty(userBean.token)) {
                AlertUtils.showToastView(InputPasswordActivity.this, R.drawable.icon_check_ok, getStringMethod(R.string.login_welcome));
                GlobalData.updateCustomer(userBean);
                PushUtils.buildNotification(InputPasswordActivity.this);

                setUpdate(true);
                // Broadcasts the close message so that other screens listening for it can finish;
                // this activity also finishes directly on the next line.
                EventBus.getDefault().post(new MessageEvent("message_event_for_close_self"));
                finish();
            }
        }
    }

    @Override
    public void onHttpSuccess(int tag, String jsonObject) {
        // Progress is hidden for every tag before the reply is dispatched.
        hideProgress();
        super.onHttpSuccess(tag, jsonObject);
        switch(tag) {
            case TAG_SIGN_IN_WITH_CELLPHONE:
                handleSignInResult(jsonObject);
                break;
            case TAG_GET_VERIFICATION_CODE:
                trackViewForgetPasswordPage(0);
                // Records the number the code was sent to before opening VerificationActivity. The
                // verification_flag and count_down_state extras go with it.
                FishBaseApplication.verificationCodeMap.put(cellphone, countryCode);
                Intent intent = new Intent(InputPasswordActivity.this, VerificationActivity.class);
                intent.putExtra("cellphone", cellphone);
                intent.putExtra("country_code", countryCode);
                intent.putExtra("verification_flag", "setting_password_from_forget_password");
                intent.putExtra("count_down_state", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int errno, String msg) {
        super.onHttpFailed(tag, errno, msg);
        hideProgress();
        // Only login failures show a message; a failed code request just hides the progress.
        switch(tag) {
            case TAG_SIGN_IN_WITH_CELLPHONE:
                handleSignInError(msg);
                break;
        }
    }

    /**
     * 处理登录失败结果
     */
    private void handleSignInError(String msg) {
        // msg is parsed as a JSON error body. Any exception from parsing or from showing the toast
        // is caught and printed, so no message appears in that case.
        if (!TextUtils.isEmpty(msg)) {
            try {
                ResponseErrorBean errorBean = new Gson().fromJson(msg, ResponseErrorBean.class);
                AlertUtils.showToastView(InputPasswordActivity.this, 0, errorBean.getError());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Finishes on the close-self message, which handleSignInResult posts on a successful
        // login; other messages are handled only by the superclass.
        if("message_event_for_close_self".equals(event.message)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets goBack, finishes and returns true without calling super; every other
        // key is passed to the superclass and its result returned.
        boolean result = true;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            //监听到返回按钮点击事件
            FishBaseApplication.getInstance().goBack = true;
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Sends an analytics event named view_input_pwd_page, with the given go_back value.
     */
    private void trackViewInputPasswordPage(int isGoBack) {
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.go_back = isGoBack;
        trackEventBean.event_name = "view_input_pwd_page";
        AnalyticsUtil.trackEvent(this, trackEventBean);
    }

    /**
     * Sends an analytics event named view_forget_pwd_page; it is called when a reset code has been
     * sent.
     */
    private void trackViewForgetPasswordPage(int isGoBack) {
        TrackEventBean trackEventBean = new TrackEventBean();
        trackEventBean.go_back = isGoBack;
        trackEventBean.event_name = "view_forget_pwd_page";
        AnalyticsUtil.trackEvent(this, trackEventBean);
    }
}
