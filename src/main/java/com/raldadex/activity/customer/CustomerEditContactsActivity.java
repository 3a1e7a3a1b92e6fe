/*
 * Lets the user add a new travel contact or edit and delete an existing one, depending on whether
 * the launching intent carries a contact under KEY_OF_CONTACTS_INFOS. onCreate sets up the title
 * bar, then initData fills the form and registerEvent attaches watchers that filter the document
 * fields as they are typed. Saving copies the trimmed fields into the held contact entity, checks
 * the required ones and sends a create or update request, while delete sends the contact id.
 * onHttpSuccessUI handles all three replies the same way, closing the screen on a success status
 * and showing the server message otherwise.
 */
package com.raldadex.activity.customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.CommonUtil;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.CreateContacts;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travel.http.response.UserAttendance.DataEntity.UserAttendencesEntity;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;

public class CustomerEditContactsActivity extends FishBaseActivity {

	private static final String TAIWAN_CERTIFICATE_TYPE = "taiwan_certificate_type";
	private static final String PASSPORT_TYPE = "passport_type";
	public static final String KEY_OF_CONTACTS_INFOS = "key_of_contacts_infos";

	private UserAttendencesEntity userAttendencesEntity;

	private boolean isEdit;

	/**
	 * Request tags are passed to AgentClient and handed back to onHttpSuccessUI, so the callback
	 * can tell which request answered.
	 */
	private static final int TAG_CREATE_CONTACT = 0x1;
	private static final int TAG_UPDATE_CONTACT = 0x2;
	private static final int TAG_DELETE_CONTACT = 0x3;
	private static final String ENGLISH_USERNAME_TYPE = "english_username_type";
	private static final String ENGLISH_SURNAME_TYPE = "english_surname_type";
	@Bind(R.id.customer_edit_contact_bt_delete)
	Button btDelete;
	@Bind(R.id.customer_edit_contact_et_surname)
	EditText etEnglishSurname;
	@Bind(R.id.customer_edit_contact_et_english_username)
	EditText etEnglishName;
	@Bind(R.id.customer_edit_contact_et_certificate)
	EditText etPassport;
	@Bind(R.id.customer_edit_contact_et_taiwan_certificate)
	EditText etTaiwanCertificate;
	@Bind(R.id.tv_customer_edit_contacts_title)
	TextView mTxtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.customer_edit_contacts, CustomerEditContactsActivity.class);
		titleChangeToTravel();
		topLine.setVisibility(View.GONE);

		setTopLeftView(AppUtils.getLeftDrawableId());
		setTopRightViewText(getStringMethod(R.string.fish_save));

		// Watchers are attached only after initData has filled the fields, so the prefilled values
		// are not passed through validate.
		initData();
		registerEvent();
	}

	private void initData() {
		userAttendencesEntity = (UserAttendencesEntity) getIntent().getSerializableExtra(KEY_OF_CONTACTS_INFOS);
		// A missing extra means add mode. For example, a launch without the key gives null here,
		// so isEdit is false, a blank entity is created, the delete button is hidden and the add
		// title is shown.
		isEdit = userAttendencesEntity != null;
		if (!isEdit) {
			userAttendencesEntity = new UserAttendencesEntity();
		}
		btDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		mTxtTitle.setText(isEdit ? R.string.customer_edit_contact : R.string.add_contact_title_name);

		if (isEdit) {
			// The surname field maps to first_name and the name field to last_name, and clickSave
			// writes them back the same way.
			etEnglishSurname.setText(userAttendencesEntity.getFirst_name());
			etEnglishName.setText(userAttendencesEntity.getLast_name());
			etPassport.setText(userAttendencesEntity.getPassport());
			etTaiwanCertificate.setText(userAttendencesEntity.getTw_passport());
		}
	}

	/**
	 * 去除护照和台胞证件的汉字和空格
	 * 
	 * @param text
	 */
	private void validate(String type, String text) {
		String regex = "[\\u4E00-\\u9FA5\\s]+";
		String result = CommonUtil.filter(regex, text);
		if (PASSPORT_TYPE.equals(type)) {
			// Rewrite the field only when filtering changed the text, because setText fires this
			// field's watcher again; the cursor is then put back at the end of the new text.
			if (!text.equals(result)) {
				etPassport.setText(result);
				etPassport.setSelection(result.length());
			}
		} else if (TAIWAN_CERTIFICATE_TYPE.equals(type)) {
			if (!text.equals(result)) {
				etTaiwanCertificate.setText(result);
				etTaiwanCertificate.setSelection(result.length());
			}
		}
	}

	private void createContact() {
		showProgress();
		CreateContacts params = new CreateContacts();
		params.user_attendence.put("first_name", userAttendencesEntity.getFirst_name());
		params.user_attendence.put("last_name", userAttendencesEntity.getLast_name());
		params.user_attendence.put("passport", userAttendencesEntity.getPassport());
		params.user_attendence.put("tw_passport", userAttendencesEntity.getTw_passport());
		AgentClient.createUserAttendance(this, TAG_CREATE_CONTACT, params);
	}

	private void updateContact() {
		showProgress();
		CreateContacts params = new CreateContacts();
		params.user_attendence.put("first_name", userAttendencesEntity.getFirst_name());
		params.user_attendence.put("last_name", userAttendencesEntity.getLast_name());
		params.user_attendence.put("passport", userAttendencesEntity.getPassport());
		params.user_attendence.put("tw_passport", userAttendencesEntity.getTw_passport());
		// Update differs from create only in adding the contact id, which is sent as a string.
		params.contact_id = String.valueOf(userAttendencesEntity.getId());
		AgentClient.updateUserAttendance(this, TAG_UPDATE_CONTACT, params);
	}

	@OnClick(R.id.customer_edit_contact_bt_delete)
	public void deleteContact() {
		showProgress();
		CreateContacts params = new CreateContacts();
		// Only the id is sent, and the delete button is shown only in edit mode, where the entity
		// came from the intent.
		params.contact_id = String.valueOf(userAttendencesEntity.getId());
		AgentClient.deleteUserAttendance(this, null, TAG_DELETE_CONTACT, params);
	}

	@OnClick(R.id.btn_title_right)
	public void clickSave() {
		// The entity is updated before validation, so its fields hold the trimmed form values even
		// when nothing is sent.
		userAttendencesEntity.setFirst_name(etEnglishSurname.getText().toString().trim());
		userAttendencesEntity.setLast_name(etEnglishName.getText().toString().trim());
		userAttendencesEntity.setPassport(etPassport.getText().toString().trim());
		userAttendencesEntity.setTw_passport(etTaiwanCertificate.getText().toString().trim());
		if (isEdit) {
			// When validation fails, the method returns without a request or any message.
			if (isValidate()) {
				updateContact();
			}
		} else {
			if (isValidate()) {
				createContact();
			}
		}
	}

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		super.onHttpFailedUI(TAG, errorCode, erro);
	}

	@Override
	public void onHttpSuccessUI(int TAG, String responseString) {
		switch (TAG) {
		case TAG_CREATE_CONTACT:
		case TAG_UPDATE_CONTACT:
		case TAG_DELETE_CONTACT:
			// All three request tags share one response shape. On status "success" the screen
			// marks an update via setUpdate(true) before finishing; otherwise the server's msg is
			// shown as a toast.
			TravelBaseBean travelBaseBean = SerializeUtils.fromJson(responseString, TravelBaseBean.class);
			if ("success".equals(travelBaseBean.status)) {
				setUpdate(true);
				this.finish();
			} else {
				AlertUtils.showToast(this, travelBaseBean.msg);
			}

			break;

		default:
			break;
		}
	}

	private boolean isValidate() {
		// First name, last name and passport are required, and the Taiwan certificate may be
		// empty. For example, a passport of "  " is trimmed to "" in clickSave and fails here.
		return !TextUtils.isEmpty(userAttendencesEntity.getFirst_name()) && !TextUtils.isEmpty(userAttendencesEntity.getLast_name())
				&& !TextUtils.isEmpty(userAttendencesEntity.getPassport());
	}

	private void registerEvent() {
		// 英文姓
		etEnglishSurname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each watcher trims the current text and passes it to validate with its field's
				// type constant.
				validate(ENGLISH_SURNAME_TYPE, s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 英文名
		etEnglishName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				validate(ENGLISH_USERNAME_TYPE, s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 护照
		etPassport.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				validate(PASSPORT_TYPE, s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 台胞证
		etTaiwanCertificate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				validate(TAIWAN_CERTIFICATE_TYPE, s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public String getPageName() {
		return "编辑联系人";
	}
}
