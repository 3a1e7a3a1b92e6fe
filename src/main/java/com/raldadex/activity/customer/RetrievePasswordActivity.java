/*
 * Password-recovery screen where the user picks a country code, types a phone number and asks for
 * an SMS code. Submitting first asks the server whether the number is registered. If a code was
 * already sent to that number under the same country code, the screen opens
 * ValidateCellphoneActivity straight away. Otherwise it confirms in a dialog, requests a new
 * MD5-signed code, and then opens that activity. The static maps in FishBaseApplication are what
 * remember sent codes: they are cleared on create, before each new request and when the limit
 * count-down ends. A local broadcast can close the screen.
 */
package com.raldadex.activity.customer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.CellphoneValide;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.ResponseNetBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import quabelia.architecture.utils.ScreenUtils;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.HttpUtils;

/**
 * 密码找回页面
 *
 */

public class RetrievePasswordActivity extends FishBaseActivity {

    /**
     * Request tags passed to AgentClient. onHttpSuccess switches on them to tell the
     * existence-check reply from the SMS-code reply.
     */
    private static final int TAG_RETRIEVE_PASSWORD_CHECK_CELLPHONE_IS_EXIST = 0x06;
    private static final int TAG_RETRIEVE_PASSWORD_GET_VALIDATE_CODE = 0x07;

    @FindViewById(id = R.id.lly_find_pwd)
    LinearLayout llyFindPwd;
    @FindViewById(id = R.id.customer_retrieve_password_bt_back)
    Button btBack;

    @FindViewById(id = R.id.customer_retrieve_password_rl_country_container)
    RelativeLayout rlCountryContainer;

    @FindViewById(id = R.id.customer_retrieve_password_tv_country_value)
    TextView tvCountryValue;


    @FindViewById(id = R.id.customer_retrieve_password_et_cellphone_number)
    EditText etCellphoneNum;

    @FindViewById(id = R.id.customer_retrieve_password_bt_submit)
    Button btSubmit;

    /**
     * The country currently chosen. It starts equal to codeDefault and is replaced whenever the
     * user picks another entry. It drives number validation, the request fields and the reuse
     * check for sent codes.
     */
    private CountryCodeBean.CountryCode codeRecord;
    private CountryCodeBean.CountryCode codeDefault;

    private CloseRetrievePasswordReceiver closeRetrievePasswordReceiver;
    private LimitCountDownEndReceiver limitCountDownEndReceiver;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Phone number handed in through the "cellphone" extra. It stays null when no extras were
     * given, which initData tolerates by placing the cursor at 0.
     */
    private String tempCellphone;

    /**
     * Both fields point at the same country object until the user picks a different one in
     * changeTheArea.
     */
    public RetrievePasswordActivity(){
        codeDefault = AppUtils.getCountryCode();
        codeRecord = codeDefault;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer_retrieve_password, RetrievePasswordActivity.class);
        hideTopView();
        initAnimation(500);
        initData();
        registerListener();
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tempCellphone = bundle.getString("cellphone");
        }

        // Clearing here makes every new opening of the screen forget codes sent earlier, so the
        // first submit always leads to the send dialog rather than reusing an old code.
        FishBaseApplication.verificationCodeMap.clear();
        FishBaseApplication.smsCodeHashMap.clear();

        limitCountDownEndReceiver = new LimitCountDownEndReceiver();
        closeRetrievePasswordReceiver = new CloseRetrievePasswordReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter limitCountDownEndFilter = new IntentFilter("limit_count_down_end_flag");
        IntentFilter closeIntentFilter = new IntentFilter("close_self_broadcast_receiver");
        // Both receivers are registered with the local manager here and removed in onDestroy. A
        // broadcast on "close_self_broadcast_receiver" finishes this screen from elsewhere.
        localBroadcastManager.registerReceiver(limitCountDownEndReceiver,limitCountDownEndFilter);
        localBroadcastManager.registerReceiver(closeRetrievePasswordReceiver, closeIntentFilter);

        String code = codeRecord.code;
        // A leading "00" is shown as "+": "0086" becomes "+86". A code of exactly "00", or one not
        // starting with "00", is shown unchanged.
        if (code.length() > 2 && code.substring(0, 2).equals("00")) {
            code = "+" + code.substring(2, code.length());
        }
        String countryNum = codeRecord.name + " " + code;
        tvCountryValue.setText(countryNum);
        etCellphoneNum.setText(tempCellphone);
        etCellphoneNum.setSelection(tempCellphone == null ? 0 : tempCellphone.length());
        // Runs the validity rule once for the pre-filled number, so the button starts active when
        // the passed number already qualifies.
        validateCellphoneNumber(tempCellphone);
    }


    private void registerListener() {
        llyFindPwd.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        btBack.setOnClickListener(this);
        rlCountryContainer.setOnClickListener(this);
        etCellphoneNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempCellphoneNum = s.toString().trim();
                // The check runs on every edit, so the submit button's look always follows the
                // current trimmed text.
                validateCellphoneNumber(tempCellphoneNum);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Changes only the submit button's background: active or inactive. onClick applies the same
     * rule again before sending anything. For any other country, a single non-blank character is
     * enough.
     */
    private void validateCellphoneNumber(String tempCellphoneNum) {
        // Mainland China numbers (code 86, but not Taiwan's 886) must have 11 digits
        if (codeRecord.code.equals("0086")) {
            if (!TextUtils.isEmpty(tempCellphoneNum) && tempCellphoneNum.length() == 11) {
                btSubmit.setBackgroundResource(R.drawable.btn_blue_active);
            } else {
                btSubmit.setBackgroundResource(R.drawable.btn_blue_inactive);
            }
        } else {
            if (!TextUtils.isEmpty(tempCellphoneNum)) {
                btSubmit.setBackgroundResource(R.drawable.btn_blue_active);
            } else {
                btSubmit.setBackgroundResource(R.drawable.btn_blue_inactive);
            }
        }
    }

    private void changeTheArea() {
        AppUtils.showCountryCodeListView(this, new CountryCodeDialog.ChoiceCountryCodeListener() {
            @Override
            public void choiceCountryCode(CountryCodeBean.CountryCode bean) {
                // The stored country changes before revalidation because the length rule depends
                // on it. For example, switching to "0086" with 8 digits entered turns the button
                // inactive.
                codeRecord = bean;

                String formattedCode = bean.code;
                if (formattedCode.length() > 2 && formattedCode.substring(0, 2).equals("00")) {
                    formattedCode = "+" + formattedCode.substring(2, formattedCode.length());
                }
                // The label shows only the formatted prefix, such as "+86". initData also prefixes
                // the country name.
                tvCountryValue.setText(formattedCode);
                String tempCellphoneNum = etCellphoneNum.getText().toString().trim();
                validateCellphoneNumber(tempCellphoneNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lly_find_pwd:
                // A tap on the background container closes the soft keyboard.
                ScreenUtils.hideSoftKeyboard(this);
                break;
            case R.id.customer_retrieve_password_bt_back:
                finish();
                break;
            case R.id.customer_retrieve_password_rl_country_container:
                changeTheArea();
                break;
            case R.id.customer_retrieve_password_bt_submit:
                String tempCellphoneNum = etCellphoneNum.getText().toString().trim();
                // When the number fails the rule for its country (for example, 10 digits under
                // "0086"), the tap does nothing and shows no message. The network check only
                // happens once the number passes.
                if (codeRecord.code.equals("0086")) {
                    if (!TextUtils.isEmpty(tempCellphoneNum) && tempCellphoneNum.length() == 11) {
                        if (!HttpUtils.isNetworkConnected()) {
                            AlertUtils.showToastView(this, 0, getResources().getString(R.string.tips_network_none));
                            return;
                        }
                        checkCellphoneIsExist();
                    }
                } else {
                    if (!TextUtils.isEmpty(tempCellphoneNum)) {
                        if (!HttpUtils.isNetworkConnected()) {
                            AlertUtils.showToastView(this, 0, getResources().getString(R.string.tips_network_none));
                            return;
                        }
                        checkCellphoneIsExist();
                    }
                }
                break;
        }
    }

    public void checkCellphoneIsExist() {
        // The progress shown here is hidden in onHttpFailed, in the "not exist" branch, in
        // startValidateCellphoneActivity, or when the send dialog is cancelled. Confirming the
        // dialog keeps it visible until the code request returns.
        showProgress();
        // The number is read from the field at send time, so later steps re-read the field rather
        // than keeping this value.
        CellphoneValide cellphoneValide = new CellphoneValide();
        cellphoneValide.cellphone = etCellphoneNum.getText().toString().trim();
        cellphoneValide.country_code = codeRecord.code;
        AgentClient.cellphoneIsExist(this, cellphoneValide, null, TAG_RETRIEVE_PASSWORD_CHECK_CELLPHONE_IS_EXIST);
    }

    private void showSendValideCodeDialog() {
        String cellphoneNum = etCellphoneNum.getText().toString().trim();
        String tempCode = codeRecord.code;
        // Same "00" to "+" conversion as in initData. The dialog text reads the notice string
        // followed by, for example, "+86 " and the number.
        if (tempCode.length() > 2 && tempCode.substring(0, 2).equals("00")) {
            tempCode = "+" + tempCode.substring(2, tempCode.length());
        }
        String cellphoneTitle = tempCode + " " + cellphoneNum;
        AlertUtils.showDialog(this, 0, "", getResources().getString(R.string.loginre_dialog_validate_code_send_notice) + cellphoneTitle,
                getResources().getString(R.string.fish_cancel),
                getResources().getString(R.string.loginre_dialog_confirm_title_name),
                new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
                        // Cancelling ends the flow, so it must hide the progress shown by
                        // checkCellphoneIsExist, or the spinner would stay up.
                        dialog.dismiss();
                        hideProgress();
                    }
                },
                new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
                        dialog.dismiss();

                        // Confirming stops both application count-downs and forgets earlier sent
                        // codes before a fresh one is requested.
                        FishBaseApplication.getInstance().cancelCountDown();
                        FishBaseApplication.getInstance().cancelLimitCountDown();

                        if(FishBaseApplication.verificationCodeMap.size() > 0){
                            FishBaseApplication.verificationCodeMap.clear();
                            FishBaseApplication.smsCodeHashMap.clear();
                        }
                        getValidateCode();
                    }
                },
                false, 0);
    }

    public void getValidateCode() {
        // LinkedHashMap keeps insertion order, so makeParams sees app_id, cellphone, country_code
        // and timestamp in exactly that sequence. Reordering the puts changes the signed string.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        SmsCode smsCode = new SmsCode();
        smsCode.cellphone = etCellphoneNum.getText().toString().trim();
        smsCode.country_code = codeRecord.code;
        smsCode.app_id = "YOUR_APP_ID";
        // Timestamp in whole seconds. For example, 12,345,678 ms gives "12345".
        smsCode.timestamp = "" + System.currentTimeMillis() / 1000;
        params.put("app_id", smsCode.app_id);
        params.put("cellphone", smsCode.cellphone);
        params.put("country_code", smsCode.country_code);
        params.put("timestamp", smsCode.timestamp);
        try {
            String validateStr = MD5Util.makeParams(params) + "YOUR_SIGN_KEY";
            smsCode.sign = MD5Util.getMD5(validateStr);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        AgentClient.getSmsCode(this, smsCode, TAG_RETRIEVE_PASSWORD_GET_VALIDATE_CODE);
    }

    /**
     * The flag tells the next screen whether a new code was just sent: 1 after a successful send,
     * 0 when an earlier code is reused. The fixed validate_cellphone_flag string marks that it was
     * opened from password recovery.
     */
    private void startValidateCellphoneActivity(final int startCountDownFlag) {
        hideProgress();
        String cellphoneNum = etCellphoneNum.getText().toString().trim();
        Intent intent = new Intent(this,ValidateCellphoneActivity.class);
        intent.putExtra("country_code", codeRecord.code);
        intent.putExtra("cellphone", cellphoneNum);
        intent.putExtra("start_count_down_state", startCountDownFlag);
        intent.putExtra("validate_cellphone_flag", "start_validate_cellphone_activity_from_retrieve_password");
        startActivity(intent);
    }

    @Override
    public void onHttpSuccess(int tag, String response) {
        super.onHttpSuccess(tag, response);
        switch (tag) {
            case TAG_RETRIEVE_PASSWORD_CHECK_CELLPHONE_IS_EXIST:
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    ResponseNetBean responseNetBean = gson.fromJson(response, ResponseNetBean.class);
                    // A reply whose message flag is false means the number is not registered. The
                    // user gets a toast and the flow stops here, with the progress hidden.
                    if (!responseNetBean.isMessage()) {
                        AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.loginre_cellphone_not_exist_notice_title_name));
                        hideProgress();
                        return;
                    }
                }

                String cellphone = etCellphoneNum.getText().toString().trim();
                // The map is keyed by phone number and holds the country code the code was sent
                // under. Only the same number with the same country code skips to validation.
                if (FishBaseApplication.verificationCodeMap.containsKey(cellphone)
                        && codeRecord.code.equals(FishBaseApplication.verificationCodeMap.get(cellphone))) {
                    startValidateCellphoneActivity(0);
                } else {
                    showSendValideCodeDialog();
                }
                break;
            case TAG_RETRIEVE_PASSWORD_GET_VALIDATE_CODE:
                // The send succeeded, so the number is recorded with its country code. A later
                // submit of the same pair then skips the dialog until the maps are cleared.
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, getResources().getString(R.string.loginre_validate_code_send_success));
                String tempCellphone = etCellphoneNum.getText().toString().trim();
                FishBaseApplication.verificationCodeMap.put(tempCellphone,codeRecord.code);
                startValidateCellphoneActivity(1);
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String erro) {
        super.onHttpFailed(tag, errorCode, erro);
        // Failure of either request ends the flow, so the progress from checkCellphoneIsExist is
        // hidden regardless of the tag.
        hideProgress();
    }

    @Override
    public String getPageName() {
        return "重置密码";
    }

    private class CloseRetrievePasswordReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets another screen close this one by sending a local broadcast.
            finish();
        }
    }

    private class LimitCountDownEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the application's limit count-down ends, sent codes are forgotten. The next
            // submit for any number then goes through the send dialog again.
            if(FishBaseApplication.verificationCodeMap.size() > 0){
                FishBaseApplication.verificationCodeMap.clear();
                FishBaseApplication.smsCodeHashMap.clear();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where onCreate did not reach initData, so the receivers
        // were never created or registered.
        if(localBroadcastManager != null){
            if(limitCountDownEndReceiver != null){
                localBroadcastManager.unregisterReceiver(limitCountDownEndReceiver);
            }
            if(closeRetrievePasswordReceiver != null){
                localBroadcastManager.unregisterReceiver(closeRetrievePasswordReceiver);
            }
        }
    }

}
