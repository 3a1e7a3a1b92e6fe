/*
 * Shows a bottom popup where the current customer's nickname can be edited and saved. show fills
 * the field from the global customer, and the window watches its own text field so the clear icon
 * appears only when there is text. clickSave sends the trimmed name; on a successful reply the
 * global customer is replaced, the host activity redraws and the window closes.
 */
package com.raldadex.activity.customer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseWindow;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.EditCustmer;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.utils.SerializeUtils;

public class CustomerEditNickNameWindow extends FishBaseWindow implements TextWatcher {

	private static final int TAG_EDIT_CUSTOMER = 0x1;
	@Bind(R.id.edt_cuenn)
	EditText editTextName;
	@Bind(R.id.iv_cuenn_delete)
	ImageView imageViewDelete;

	public CustomerEditNickNameWindow(FishBaseActivity context) {
		super(context);
		onCreate();
		addCenterView(R.layout.customer_edit_nick_name, CustomerEditNickNameWindow.class);
		setWindowAnimation(R.style.wheel_animation);
		titleChangeToTravel();
		setTopLeftView(R.drawable.btn_left_blue);
		setTopRightViewText(getStringMethod(R.string.fish_save));
		setTitleString(R.string.travel_edit_nickname);

		// The window is its own text watcher, so editTextName must already hold its bound view
		// when this line runs.
		editTextName.addTextChangedListener(this);
	}

	public void show() {
		// Name comes from the global customer and may be null; the cursor position below is taken
		// from the field, which holds empty text in that case.
		String customerName = GlobalData.getCustomer().getCustomerName();
		imageViewDelete.setVisibility(TextUtils.isEmpty(customerName) ? View.GONE : View.VISIBLE);
		editTextName.setText(customerName);
		editTextName.setSelection(editTextName.getText().length());
		show(Gravity.BOTTOM);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the clear icon in step with the text; clearing via clickClearContent also passes
		// through here and hides the icon.
		imageViewDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		super.onHttpFailedUI(TAG, errorCode, erro);
	}

	@Override
	public void onHttpSuccessUI(int TAG, String responseString) {
		switch (TAG) {
		case TAG_EDIT_CUSTOMER:
			// The reply is applied without a status check: the parsed user replaces the global
			// customer, then the base activity refreshes its view.
			NewTravelUserBean baseBean = SerializeUtils.fromJson(responseString, NewTravelUserBean.class);
			GlobalData.updateCustomer(baseBean);
			getBaseActivity().updateBaseView();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public String getPageName() {

		return "编辑用户昵称";
	}

	@OnClick(R.id.iv_cuenn_delete)
	public void clickClearContent() {
		editTextName.setText("");
	}

	@OnClick(R.id.btn_title_right)
	public void clickSave() {
		String name = editTextName.getText().toString().trim();
		// A name that is blank after trimming, such as "   ", sends nothing and leaves the window
		// open.
		if (!TextUtils.isEmpty(name)) {
			showProgress();
			EditCustmer params = new EditCustmer();
			params.user.put("nickname", name);
			AgentClient.editCustomerInfos(this, TAG_EDIT_CUSTOMER, params);
		}
	}

}
