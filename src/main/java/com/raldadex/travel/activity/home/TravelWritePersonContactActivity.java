/*
 * Collects the contact details for a booking and hands them back to the caller in a
 * WriteContactBean. One layout holds two forms: a logged-in user edits contact fields prefilled
 * from the cached contacts, while a guest enters name, email, phone, a texted verification code
 * and a password, prefilled from the passed bean. initCustomerInfosView picks the form from the
 * login state and runs again after a login started from the radio group succeeds. onClick routes
 * to country code choice, code sending, contact picking and saving. Saving checks fields in order,
 * stops at the first failure with a toast and focus, and otherwise fills the bean, sets
 * isWriteDone and finishes with RESULT_OK.
 */
package com.raldadex.travel.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.customer.CountryCodeDialog;
import com.raldadex.activity.customer.CustomerAllContactsActivity;
import com.raldadex.activity.customer.RegisterLoginActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.WriteContactBean;
import com.raldadex.travel.http.request.VerfyCode;
import com.raldadex.travel.http.response.ContactsBean;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.VerifyCode;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResouceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.StringUtils;
import com.raldadex.utils.TimeUtils;

import java.text.MessageFormat;

import quabelia.architecture.annotation.FindViewById;

public class TravelWritePersonContactActivity extends FishBaseActivity {
	
	@FindViewById(id = R.id.edt_tvbgc_name)
	private EditText editTextRegisterName;
	@FindViewById(id = R.id.edt_tvbgc_cellphone)
	private EditText editTextRegisterCellphone;
	@FindViewById(id = R.id.edt_tvbgc_email)
	private EditText editTextRegisterEmail;
	@FindViewById(id = R.id.edt_tvbgc_code)
	private EditText editTextRegisterCode;
	@FindViewById(id = R.id.edt_tvbgc_password)
	private EditText editTextRegisterPwd;
	@FindViewById(id = R.id.btn_tvbgc_cellphone)
	private Button btnChoiceArea;
	@FindViewById(id = R.id.btn_tvbgc_send)
	private Button btnSendCode;
	@FindViewById(id = R.id.lly_tvbgc_newcustomer)
	private LinearLayout llyNewCustomer;
	
	@FindViewById(id = R.id.lly_tvbgc_customer)
	private LinearLayout llyCustomer;
	@FindViewById(id = R.id.btn_tvbgc_ccellphone)
	private Button btnChoiceAreaOld;
	@FindViewById(id = R.id.edt_tvbgc_cname)
	private EditText editTextName;
	@FindViewById(id = R.id.edt_tvbgc_ccellphone)
	private EditText editTextCellphone;
	@FindViewById(id = R.id.edt_tvbgc_cemail)
	private EditText editTextEmail;
	@FindViewById(id = R.id.edt_tvbgc_cweixin)
	private EditText editTextweixin;
	
	@FindViewById(id = R.id.rgp_tvbgc_new)
	private RadioGroup radioGroup;
	@FindViewById(id = R.id.btn_tvbgc_cadd)
	private Button btnAddPerson;
	@FindViewById(id = R.id.btn_tvbgc_next)
	private Button btnNext;
	
	private CountryCodeBean.CountryCode codeDefault = AppUtils.getCountryCode();
	/**
	 * Starts as the app default and is replaced by each country dialog pick; both forms and the
	 * code request read it.
	 */
	private CountryCodeBean.CountryCode codeRecord = codeDefault;
	
	/**
	 * A new timer is created on every send press and drives the 60-second countdown on the send
	 * button.
	 */
	private TimeUtils timeRegisterUtils; 
	
	public static final String GET_WRITE_PERSON_CONTACT = "get_write_person_contact";
	private WriteContactBean writeContactBean;
	
	private static final int TAG_GET_VERIFY_CODE = 1;
	/**
	 * Shares the value 1 with TAG_GET_VERIFY_CODE without clashing, since one is an HTTP tag and
	 * the other a request code for onActivityResult.
	 */
	private static final int JUMP_TO_LOGIN_CUSTOMER = 1;
	private static final int JUMP_TO_CONTACTS_INFOS = 2;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any view is filled: the guest branch copies fields from it and saving writes
		// into it, so the caller must supply this extra.
		writeContactBean = (WriteContactBean) getIntent().getSerializableExtra(GET_WRITE_PERSON_CONTACT);
		addCenterView(R.layout.travel_booking_contact, TravelWritePersonContactActivity.class);
		titleChangeToTravel();
		setTitleString(R.string.travelbkg_contact);
		setTopLeftViewText(getStringMethod(R.string.fish_cancel));
		btnNext.setOnClickListener(this);
		initCustomerInfosView();
	}
    
    private void initCustomerInfosView() {
    	String code = codeRecord.code;
    	// Codes stored with a "00" prefix are shown with "+", so "0086" becomes "+86"; codes of
    	// two characters or fewer, or without the prefix, are shown unchanged.
    	if (!TextUtils.isEmpty(code) && code.length() > 2 && code.substring(0,2).equals("00")) {
			code = "+" + code.substring(2,code.length());
		}
        if (GlobalData.isLogin()) {
        	// Fills the form from the contacts JSON cached by a previous save.
        	ContactsBean.Contacts contacts = SerializeUtils.fromJson(SharedPreferencesUtils.CacheDataUtils.getContacts(), ContactsBean.Contacts.class);
			llyCustomer.setVisibility(View.VISIBLE);
			llyNewCustomer.setVisibility(View.GONE);
			editTextName.setText(contacts.real_name);
			editTextCellphone.setText(contacts.cellphone_num);
			editTextEmail.setText(contacts.email);
			editTextweixin.setText(contacts.wechat);
			btnChoiceAreaOld.setText(code);
			btnChoiceAreaOld.setOnClickListener(this);
			btnAddPerson.setVisibility(View.VISIBLE);
		} else {
			llyCustomer.setVisibility(View.GONE);
			llyNewCustomer.setVisibility(View.VISIBLE);
			editTextRegisterName.setText(writeContactBean.name);
			editTextRegisterEmail.setText(writeContactBean.email);
			editTextRegisterCellphone.setText(writeContactBean.phone);
			editTextRegisterCode.setText(writeContactBean.code);
			editTextRegisterPwd.setText(writeContactBean.password);
			btnChoiceArea.setText(code);
			btnChoiceArea.setOnClickListener(this);
			btnSendCode.setOnClickListener(this);
			btnAddPerson.setVisibility(View.GONE);
			// Only the guest form listens to the radio group.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.btn_tvbgc_old:
						// Picking the existing-customer option opens login with entrance 7 and at
						// once re-checks the new option, so the guest form stays selected; a
						// RESULT_OK from login rebuilds this view in its logged-in form.
						Intent intent = new Intent(TravelWritePersonContactActivity.this, RegisterLoginActivity.class);
						intent.putExtra("key_of_entrance", 7);
						startActivityForResult(intent, JUMP_TO_LOGIN_CUSTOMER);
						radioGroup.check(R.id.btn_tvbgc_new);
						break;

					default:
						break;
					}
				}
			});
		}
        // Set in both branches, but the button is only visible in the logged-in form.
        btnAddPerson.setOnClickListener(this);
    }

    private void onClickSaveButton() {
    	// Guest fields are checked in this order: name, email, phone, code, password.
    	if (!GlobalData.isLogin()) {
			String registerName = editTextRegisterName.getText().toString();
			String registerEmail = editTextRegisterEmail.getText().toString();
			String registerCellphone = editTextRegisterCellphone.getText().toString();
			String registerCode = editTextRegisterCode.getText().toString();
			String registerPwd = editTextRegisterPwd.getText().toString();
			if (TextUtils.isEmpty(registerName)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_), getStringMethod(R.string.loginre_name))); 
				
				ScreenUtils.showSoftKeyboard();
				editTextRegisterName.requestFocus();
				
				return;
			}
			
			if (TextUtils.isEmpty(registerEmail) || !StringUtils.match("([\\w\\d\\.%\\+\\-]+)@([\\w\\-]+\\.)+([\\w]{2,})", registerEmail)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_real), getStringMethod(R.string.loginre_email))); 
				
				ScreenUtils.showSoftKeyboard();
				editTextRegisterEmail.requestFocus();
				
				return;
			}
			
			// The phone must have at least eight digits, dashes, spaces or plus signs: "+86 12345"
			// passes, "1234567" fails.
			if (TextUtils.isEmpty(registerCellphone) || !StringUtils.match("[0-9\\- +]{8,}", registerCellphone)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_real), getStringMethod(R.string.loginre_cellphone))); 
				
				ScreenUtils.showSoftKeyboard();
				editTextRegisterCellphone.requestFocus();
				
				return;
			}
			
			if (TextUtils.isEmpty(registerCode)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_), getStringMethod(R.string.loginre_code))); 
				
				ScreenUtils.showSoftKeyboard();
				editTextRegisterCode.requestFocus();
				
				return;
			}
			
			if (TextUtils.isEmpty(registerPwd)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_), getStringMethod(R.string.loginre_pwd))); 
				
				ScreenUtils.showSoftKeyboard();
				editTextRegisterPwd.requestFocus();
				
				return;
			}
			
			// Guest values, including the code and password, go only into the bean; nothing is
			// cached for guests.
			writeContactBean.name = registerName;
			writeContactBean.email = registerEmail;
			writeContactBean.phone = registerCellphone;
			writeContactBean.countryCode = codeRecord.code;
			writeContactBean.code = registerCode;
			writeContactBean.password = registerPwd;

		} else {
			// Logged-in values are trimmed, and every space is also stripped from the email, which
			// the guest form does not do.
			String name = editTextName.getText().toString().trim();
			String email = editTextEmail.getText().toString().trim();
			String cellphone = editTextCellphone.getText().toString().trim();
			String weixin = editTextweixin.getText().toString().trim();
			email = email.replaceAll(" ", "");
			if (TextUtils.isEmpty(name)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_), getStringMethod(R.string.loginre_name)));
				
				ScreenUtils.showSoftKeyboard();
				editTextName.requestFocus();
				
				return;
			}
			
			if (TextUtils.isEmpty(email) || !StringUtils.match("([\\w\\d\\.%\\+\\-]+)@([\\w\\-]+\\.)+([\\w]{2,})", email)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_real), getStringMethod(R.string.loginre_email)));
				
				ScreenUtils.showSoftKeyboard();
				editTextEmail.requestFocus();
				return;
			}
			
			if (TextUtils.isEmpty(cellphone) || !StringUtils.match("[0-9\\- +]{8,}", cellphone)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_real), getStringMethod(R.string.loginre_phone)));
				
				ScreenUtils.showSoftKeyboard();
				editTextCellphone.requestFocus();
				
				return;
			}
			
			// With code 0086 the phone must be exactly 11 characters, so a 10-digit entry is
			// rejected; other codes get only the pattern check.
			if (codeRecord.code.equals("0086")  && cellphone.length() != 11) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, getStringMethod(R.string.phonenum_lengtherror));

				ScreenUtils.showSoftKeyboard();
				editTextCellphone.requestFocus();

				return;
			}
			
			ContactsBean.Contacts contacts = new ContactsBean.Contacts();
			contacts.real_name = name;
			contacts.cellphone_num = cellphone;
			contacts.email = email;
			contacts.wechat = weixin;
			// The saved JSON is what initCustomerInfosView reads to prefill this form next time.
			SharedPreferencesUtils.CacheDataUtils.saveContacts(SerializeUtils.toJson(contacts));

			writeContactBean.name = name;
			writeContactBean.email = email;
			writeContactBean.phone = cellphone;
			writeContactBean.weixin = weixin;
			writeContactBean.countryCode = codeRecord.code;
		}
		isSuperUpdate = false;
		// isWriteDone tells the caller, which reads the bean from the result extra, that this step
		// is complete.
		writeContactBean.isWriteDone = true;
		Intent intent = new Intent();
		intent.putExtra(GET_WRITE_PERSON_CONTACT, writeContactBean);
		this.setResult(RESULT_OK, intent);
		this.finish();
    }
    
	private void onClickSendCodeButton(final Button button) {
		// Opens the country code dialog; the pick replaces codeRecord and labels the given button,
		// turning a "00" prefix into "+".
		AppUtils.showCountryCodeListView(TravelWritePersonContactActivity.this, new CountryCodeDialog.ChoiceCountryCodeListener() {

			@Override
			public void choiceCountryCode(CountryCodeBean.CountryCode bean) {
				codeRecord = bean;
				String code1 = bean.code;
				if (code1.substring(0,2).equals("00")) {
					code1 = "+" + code1.substring(2,code1.length());
				}
				button.setText(code1);
			}
		});
	}
	
	
	private void sendCodeToCellphone(final Button button, final TimeUtils timeUtils) {
		// The button stays disabled while counting: onIng shows the time left in grey, and onEnd
		// re-enables it with the resend label and cancels the timer.
		button.setEnabled(false);
		timeUtils.setInter(new TimeUtils.TimeCountInter() {

			@Override
			public void onIng(String millisUntilFinished) {
				button.setTextColor(getColorMethod(R.color.fish_color_gray));
				button.setText(MessageFormat.format(getStringMethod(R.string.loginre_time), millisUntilFinished));
			}

			@Override
			public void onEnd() {
				button.setEnabled(true);
				button.setTextColor(ResouceUtils.getColorStateList(R.color.btn_own_blue));
				button.setText(R.string.loginre_resend);
				
				timeUtils.cancel();
			}
		});
		timeUtils.start();
	}
	
	private void getVerificationCode(String cpCode, String cpNum, boolean is_new_user) {
		// The reply comes back through onHttpSuccessUI under TAG_GET_VERIFY_CODE.
		VerfyCode params = new VerfyCode();
		params.cellphone_code = cpCode;
		params.cellphone_num = cpNum;
		params.is_new_user = is_new_user;
		
		AgentClient.getVerificationCode(this, TAG_GET_VERIFY_CODE, params);
	}
	
	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		super.onHttpFailedUI(TAG, errorCode, erro);
	}
	
	@Override
	public void onHttpSuccessUI(int TAG, String responseString) {
		switch (TAG) {
		case TAG_GET_VERIFY_CODE:

			VerifyCode code = SerializeUtils.fromJson(responseString, VerifyCode.class);
			// Only a "failed" status is shown, in a dialog with the server message; any other
			// reply adds nothing, since the countdown is already running.
			if ("failed".equals(code.status)) {
				AlertUtils.showConfirmDialog(this, "提示", code.msg, getStringMethod(R.string.travelcoupons_well), 
						new AlertUtils.OnClickListenerDialog() {
					
					@Override
					public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
						dialog.dismiss();
					}
				});

			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes are defined in this class; other codes are ignored.
		switch (requestCode) {
		case JUMP_TO_LOGIN_CUSTOMER:
			if (RESULT_OK == resultCode) {
				initCustomerInfosView();
			}
			break;
		case JUMP_TO_CONTACTS_INFOS:
			// A picked contact fills name, phone and email; the WeChat field keeps its value.
			if (RESULT_OK == resultCode && data != null) {
				ContactsBean.Contacts contactsBean = (ContactsBean.Contacts) data.getSerializableExtra("key_of_contacts_infos");
				editTextName.setText(contactsBean.real_name);
				editTextCellphone.setText(contactsBean.cellphone_num);
				editTextEmail.setText(contactsBean.email);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tvbgc_next:
			onClickSaveButton();
			break;
		case R.id.btn_tvbgc_ccellphone:
			onClickSendCodeButton(btnChoiceAreaOld);
			break;
		case R.id.btn_tvbgc_cellphone:
			onClickSendCodeButton(btnChoiceArea);
			break;
		case R.id.btn_tvbgc_send:
			// The send button checks the phone with the same pattern as saving, so a send is not
			// attempted for an entry that save would reject.
			String registerCellphone = editTextRegisterCellphone.getText().toString();
			if (TextUtils.isEmpty(registerCellphone) || !StringUtils.match("[0-9\\- +]{8,}", registerCellphone)) {
				AlertUtils.showToastView(TravelWritePersonContactActivity.this, 0, MessageFormat.format(getStringMethod(R.string.loginre_input_real), getStringMethod(R.string.loginre_cellphone))); 

				ScreenUtils.showSoftKeyboard();
				editTextRegisterCellphone.requestFocus();

				return;
			}

			//发送验证码
			getVerificationCode(codeRecord.code, registerCellphone, true);
			// 60000 ms in 1000 ms steps gives a 60-second countdown with one update per second.
			timeRegisterUtils = new TimeUtils(60000, 1000);
			sendCodeToCellphone(btnSendCode, timeRegisterUtils);
			break;
		case R.id.btn_tvbgc_cadd:
			Intent intent = new Intent(this, CustomerAllContactsActivity.class);
			// Entrance 2 is passed to the contact list, which returns its choice under
			// "key_of_contacts_infos".
			intent.putExtra("key_from_entrance", 2);
			startActivityForResult(intent, JUMP_TO_CONTACTS_INFOS);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public String getPageName() {
		// The name is worked out at each call, so it follows the login state even after a login
		// made on this screen.
		return GlobalData.isLogin() ? "联系人填写－已登录" : "联系人填写－未登录";
	}
}
