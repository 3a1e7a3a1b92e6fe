/*
 * Asks the user to retype the number already bound to the account before letting them change it.
 * The bound number comes in as an intent extra and is shown masked. The country code starts from
 * AppUtils.getCountryCode and can be replaced from the country code list. Each edit and each
 * country change rechecks the typed length against that code, recolours the next button and resets
 * the input's length limit. Next goes ahead only when the typed number passes the check and
 * matches the bound number exactly; it then opens BindCellphoneActivity, and a close event on the
 * bus finishes this screen.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;

public class ModifyCellphoneVerifyActivity extends FishBaseActivity implements TextWatcher, CountryCodeDialog.ChoiceCountryCodeListener {

    @Bind(R.id.activity_modify_cellphone_verify_bt_next)
    Button btNextStep;
    @Bind(R.id.activity_modify_cellphone_verify_et_cellphone)
    EditText etCellphone;
    @Bind(R.id.activity_modify_cellphone_verify_tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.activity_modify_cellphone_verify_tv_bind_cellphone)
    TextView tvBindCellphone;

    private String cellphone;
    /**
     * Set when the activity is constructed, so the checks and the next step use the app's default
     * code until the user picks another.
     */
    private CountryCodeBean.CountryCode countryCode = AppUtils.getCountryCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_modify_cellphone_verify, ModifyCellphoneVerifyActivity.class);
        hideTopView();
        initData();
        registerEvent();
    }

    private void initData() {
        etCellphone.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
        Intent intent = getIntent();
        if (intent != null) {
            cellphone = intent.getStringExtra("cellphone");
            // Shows only the last four characters behind a mask, so "12345678901" becomes "
            // ****8901". The extra must be present and at least four characters long.
            String bindCellphone = " ****" + cellphone.substring(cellphone.length() - 4);
            tvBindCellphone.setText(bindCellphone);
        }
    }

    private void registerEvent() {
        etCellphone.addTextChangedListener(this);
    }

    @OnClick(R.id.activity_modify_cellphone_verify_bt_back)
    public void clickBack() {
        ScreenUtils.hideSoftKeyboard(this);
        finish();
    }

    @OnClick(R.id.activity_modify_cellphone_ll_root_container)
    public void clickRootContainer() {
        ScreenUtils.hideSoftKeyboard(this);
    }

    @OnClick(R.id.activity_modify_cellphone_verify_tv_country_code)
    public void clickCountryCode() {
        AppUtils.showCountryCodeListView(this, this);
    }

    @OnClick(R.id.activity_modify_cellphone_verify_bt_next)
    public void clickNextStep() {
        if (checkCellphoneValidate(etCellphone.getText().toString().trim())) {
            // The typed number must equal the bound number character for character; the country
            // code is not compared.
            if (cellphone.equals(etCellphone.getText().toString().trim())) {
                jumpToModifyCellphone();
            } else {
                AlertUtils.showToastView(this, Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.error_phone_num));
            }
        }
    }

    private void jumpToModifyCellphone() {
        Intent intent = new Intent(this, BindCellphoneActivity.class);
        intent.putExtra("cellphone", etCellphone.getText().toString().trim());
        // The country code passed on is the one chosen on this screen, not one tied to the bound
        // number.
        intent.putExtra("country_code", countryCode.code);
        intent.putExtra("setting_cellphone", "modify_cellphone_tag"); //标识此界面是用户来修改手机号的
        startActivity(intent);
    }

    @Override
    public void choiceCountryCode(CountryCodeBean.CountryCode bean) {
        countryCode = bean;
        bindCountryCodeView(countryCode.code);
        // The text already typed is rechecked, since the valid length depends on the newly chosen
        // code.
        boolean isValid = checkCellphoneValidate(etCellphone.getText().toString().trim());
        btNextStep.setTextColor(isValid ? ResourceUtils.getColor(R.color.white) :
                ResourceUtils.getColor(R.color.text_color_with_light_gray));
        // A code of 0086 allows 11 characters and any other code 13, which matches the upper
        // bounds in checkCellphoneValidate.
        setCellphoneMaxLength(countryCode.code.equals("0086") ? 11 : 13);
    }

    private void bindCountryCodeView(String code) {
        String text = "";
        // Strips a leading "00" and adds a plus, so "0086" shows as "+86". Codes such as "1" or
        // "00" show as they are, because the check needs more than two characters.
        if (code.length() > 2 && code.substring(0, 2).equals("00")) {
            text = "+" + code.substring(2, code.length());
        } else {
            text = code;
        }
        tvCountryCode.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isValid = checkCellphoneValidate(s.toString().trim());
        btNextStep.setTextColor(isValid ? ResourceUtils.getColor(R.color.white) :
                ResourceUtils.getColor(R.color.text_color_with_light_gray));
        // The length limit is reset on every edit as well as on every country change.
        setCellphoneMaxLength(countryCode.code.equals("0086") ? 11 : 13);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private boolean checkCellphoneValidate(String cellphone) {
        boolean valid = true;
        // A code of 0086 needs exactly 11 characters, and any other code accepts 6 to 13. For
        // example, "12345678901" passes for either kind of code, and "12345" fails for both.
        if (countryCode.code.equals("0086")) {
            valid = !TextUtils.isEmpty(cellphone) && cellphone.length() == 11;
        } else {
            valid = !TextUtils.isEmpty(cellphone) && cellphone.length() >= 6 && cellphone.length() <= 13;
        }
        return valid;
    }

    private void setCellphoneMaxLength(int length) {
        // setFilters replaces any filters on the field with this single length filter.
        InputFilter[] filter = {new InputFilter.LengthFilter(length)};
        etCellphone.setFilters(filter);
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
        }
    }
}
