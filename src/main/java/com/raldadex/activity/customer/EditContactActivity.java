/*
 * Fills the form from the contact passed in, keeps the dialling code as bare digits in
 * cellphoneCode, and on Save checks the required fields before sending them. Saving chains two
 * requests through onHttpSuccessUI by their tags: first the update, then, only after a success
 * status, a fresh read of the contact, whose reply becomes the result. The label always shows a
 * plus sign followed by cellphoneCode, which toCodeDigits keeps free of a leading "+" or "00".
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.ContactInfoBean;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travel.http.response.UpdateContactInfo;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;

import quabelia.architecture.annotation.FindViewById;

/**
 * Edits the order contact: the name, phone and email that orders are booked under. Starts with
 * the contact the caller shows (KEY_CONTACT_INFO, may be absent). Save stores the contact on the
 * server, reads it back and returns it under KEY_RESULT_CONTACT_INFO with RESULT_OK.
 */
public class EditContactActivity extends FishBaseActivity {

    public static final String KEY_CONTACT_INFO = "contactInfoBean";
    public static final String KEY_RESULT_CONTACT_INFO = "contact_info_bean";

    /**
     * Tags that tell the two chained requests apart in the HTTP callbacks.
     */
    private static final int TAG_UPDATE_CONTACT_INFO = 1;
    private static final int TAG_GET_CONTACT_INFO = 2;

    /**
     * The dialling code of a contact that has none, as on the booking form.
     */
    private static final String DEFAULT_CELLPHONE_CODE = "86";

    @FindViewById(id = R.id.activity_edit_contact_et_surname)
    private EditText etSurname;
    @FindViewById(id = R.id.activity_edit_contact_et_given_name)
    private EditText etGivenName;
    @FindViewById(id = R.id.activity_edit_contact_tv_country_code)
    private TextView tvCountryCode;
    @FindViewById(id = R.id.activity_edit_contact_et_cellphone)
    private EditText etCellphone;
    @FindViewById(id = R.id.activity_edit_contact_et_email)
    private EditText etEmail;

    /**
     * Digits only, e.g. "852", the form the server gives it in.
     */
    private String cellphoneCode = DEFAULT_CELLPHONE_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_edit_contact, EditContactActivity.class);
        titleChangeToTravel();
        setTitleString(R.string.customer_edit_contact);
        setTopLeftView(AppUtils.getLeftDrawableId());
        setTopRightViewText(getStringMethod(R.string.fish_save));
        // The title bar's right button acts as Save; its clicks, like those on the country code,
        // go to onClick below.
        topRightView.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);

        ContactInfoBean contactInfoBean = (ContactInfoBean) getIntent().getSerializableExtra(KEY_CONTACT_INFO);
        // If no contact is passed, or the contact has no data, the form stays empty and the code
        // stays at DEFAULT_CELLPHONE_CODE.
        if (contactInfoBean != null && contactInfoBean.getData() != null) {
            ContactInfoBean.DataEntity contact = contactInfoBean.getData();
            // The surname field shows first_name and the given-name field shows last_name; save
            // writes them back the same way round, so the pairing holds in both directions.
            etSurname.setText(contact.getFirst_name());
            etGivenName.setText(contact.getLast_name());
            etCellphone.setText(contact.getCellphone_num());
            etEmail.setText(contact.getEmail());
            // An empty or missing code keeps the default instead of producing a bare "+".
            if (!TextUtils.isEmpty(contact.getCellphone_code())) {
                cellphoneCode = toCodeDigits(contact.getCellphone_code());
            }
        }
        // The label adds the plus sign itself, which is why cellphoneCode is stored without one.
        tvCountryCode.setText("+" + cellphoneCode);
    }

    /**
     * "+852" and "00852" both become "852".
     */
    private static String toCodeDigits(String code) {
        // Only one prefix is removed: "+00852" becomes "00852", and a plain "852" is returned
        // unchanged.
        if (code.startsWith("+")) {
            return code.substring(1);
        }
        // Checked after "+", so "00" is stripped only from codes that have no plus.
        if (code.startsWith("00")) {
            return code.substring(2);
        }
        return code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                save();
                break;
            case R.id.activity_edit_contact_tv_country_code:
                // The chosen code replaces the label at once; nothing is sent to the server until
                // Save.
                AppUtils.showCountryCodeListView(this, new CountryCodeDialog.ChoiceCountryCodeListener() {
                    @Override
                    public void choiceCountryCode(CountryCodeBean.CountryCode countryCode) {
                        // Normalised the same way as the passed contact's code, e.g. "+852"
                        // becomes "852".
                        cellphoneCode = toCodeDigits(countryCode.code);
                        tvCountryCode.setText("+" + cellphoneCode);
                    }
                });
                break;
            default:
                // Any other view goes to the base class's handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * The name and the phone number are needed; the email may stay empty.
     */
    private void save() {
        UpdateContactInfo params = new UpdateContactInfo();
        // Trimmed, so fields holding only spaces count as empty in the check below.
        params.first_name = etSurname.getText().toString().trim();
        params.last_name = etGivenName.getText().toString().trim();
        // The code is always sent, taken from the default if nothing was chosen.
        params.cellphone_code = cellphoneCode;
        params.cellphone_num = etCellphone.getText().toString().trim();
        params.email = etEmail.getText().toString().trim();
        // On a missing field only a toast shows; no request is made and the screen stays open.
        if (TextUtils.isEmpty(params.first_name) || TextUtils.isEmpty(params.last_name)
                || TextUtils.isEmpty(params.cellphone_num)) {
            AlertUtils.showToastView(this, 0, getStringMethod(R.string.fish_write_empty));
            return;
        }
        showProgress();
        // The reply comes back to onHttpSuccessUI or onHttpFailedUI with TAG_UPDATE_CONTACT_INFO.
        AgentClient.updateContactInfo(this, TAG_UPDATE_CONTACT_INFO, params);
    }

    @Override
    public void onHttpSuccessUI(int tag, String responseString) {
        if (tag == TAG_UPDATE_CONTACT_INFO) {
            TravelBaseBean travelBaseBean = SerializeUtils.fromJson(responseString, TravelBaseBean.class);
            // Only the literal status "success" counts, and only then does the read-back start.
            if (travelBaseBean != null && "success".equals(travelBaseBean.status)) {
                // Progress is shown again for the second request.
                showProgress();
                AgentClient.getContactInfo(this, null, TAG_GET_CONTACT_INFO, new TravelBaseRequest());
            } else if (travelBaseBean != null) {
                AlertUtils.showToast(this, travelBaseBean.msg);
            }
        } else if (tag == TAG_GET_CONTACT_INFO) {
            ContactInfoBean contactInfoBean = SerializeUtils.fromJson(responseString, ContactInfoBean.class);
            if (contactInfoBean != null && "success".equals(contactInfoBean.status)) {
                // The result carries the whole ContactInfoBean read back from the server, not the
                // typed fields; a failed status closes without any result data.
                setPassintent(new Intent().putExtra(KEY_RESULT_CONTACT_INFO, contactInfoBean));
            }
            // The screen closes with the update flag even when the read-back status failed,
            // because the update itself had already succeeded.
            setUpdate(true);
            finish();
        }
    }

    /**
     * The contact is already stored when reading it back fails: the screen still closes with
     * RESULT_OK, and the caller keeps the contact it had.
     */
    @Override
    public void onHttpFailedUI(int tag, int errorCode, String erro) {
        super.onHttpFailedUI(tag, errorCode, erro);
        // A failed update leaves the screen open after the base handling; only a failed read-back
        // closes it.
        if (tag == TAG_GET_CONTACT_INFO) {
            setUpdate(true);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "订单联系人编辑";
    }
}
