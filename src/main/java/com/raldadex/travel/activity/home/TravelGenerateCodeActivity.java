/*
 * Lets the user enter a code and create it on the server, with a confirmation step first. Tapping
 * the title bar's right button reads the field and shows a hint toast if it is empty. Otherwise it
 * opens a two-button dialog, and only its second button sends the request with request code
 * GENERATE_CODE. Both HTTP callbacks hide the progress. A success status shows a fixed completion
 * dialog that closes the page, while any other reply or a failure shows a toast.
 */
package com.raldadex.travel.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.GenerateCode;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.SerializeUtils;

import quabelia.architecture.annotation.FindViewById;

public class TravelGenerateCodeActivity extends FishBaseActivity {
	
	/**
	 * Request code sent with the call and matched in both callbacks to route the reply here.
	 */
	public static final int GENERATE_CODE=1;
	
	@FindViewById(id=R.id.et_generate_code)
	public EditText editTextcode;
	
	private String code="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.travel_generate_code, TravelGenerateCodeActivity.class);
		titleChangeToTravel();
		setTitleString(R.string.invitationcode);
		setTopLeftView(R.drawable.btn_left_blue);
		setTopRightViewText(getStringMethod(R.string.generate));
		topRightView.setOnClickListener(this);
	}
	
	@Override
	public String getPageName() {
		return topTitle.getText().toString();
	}
	
	@Override
	public void onHttpSuccessUI(int requestCode, String content) {
		switch (requestCode) {
		case GENERATE_CODE:
			hideProgress();
			TravelBaseBean bean = SerializeUtils.fromJson(content, TravelBaseBean.class);
			// Literal-first comparison keeps a null status on the toast branch. The success dialog
			// uses fixed strings and ignores bean.msg.
			if("success".equals(bean.status)){
	  			AlertUtils.showNewDialog(this,
	  					getStringMethod(R.string.generatecompletetitle),
	  					getStringMethod(R.string.generatecompletecontent),
	  					getStringMethod(R.string.loginre_dialog_confirm_title_name),
	  					"",
	  					new AlertUtils.OnClickListenerDialog() {
	  						@Override
	  						public void onClick(Dialog dialog, View view, String inputStr,
	  								boolean checkStatus) {
	  							dialog.dismiss();
	  							// Closes without calling setUpdate, unlike the confirm handler in
	  							// TravelExchangeCodeActivity.
	  							finishImmediately();
	  						}
	  					}, null);
			}else {
				AlertUtils.showToast(this, bean.msg);
			}
			break;
		}
	}

	@Override
	public void onHttpFailedUI(int requestCode, int httpStatusCode, String err) {
		switch (requestCode) {
		case GENERATE_CODE:
			hideProgress();
			AlertUtils.showToast(this, err);
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_right:
			generateCode();
			break;
		default:
			super.onClick(view);
			break;
		}
	}
	
	private void generateCode(){
		// The code is captured before the dialog opens. The request sent after confirmation uses
		// this stored value, so edits made while the dialog is showing are not sent.
		code=editTextcode.getText().toString();
		if(TextUtils.isEmpty(code)){
			AlertUtils.showToast(this, getStringMethod(R.string.generatemessage));
		}else {
			  // The first listener only dismisses the dialog. The second dismisses it and then
			  // starts the request, so nothing is sent unless that button is pressed.
			  AlertUtils.showNewDialog(this, getStringMethod(R.string.generatetiptitle), getStringMethod(R.string.generatetipcontent), getStringMethod(R.string.fish_cancel), getStringMethod(R.string.fish_sure),
					  new AlertUtils.OnClickListenerDialog() {
						@Override
						public void onClick(Dialog dialog, View view,
								String inputStr, boolean checkStatus) {
							dialog.dismiss();
							
						}
					}, new AlertUtils.OnClickListenerDialog() {
						@Override
						public void onClick(Dialog dialog, View view,
								String inputStr, boolean checkStatus) {
							dialog.dismiss();
							generatecodefromnet();
						}
					});
		}
	}
	
	private void generatecodefromnet() {
		// Progress shown here is hidden in whichever HTTP callback handles GENERATE_CODE.
		showProgress();
		GenerateCode generateCode=new GenerateCode();
		generateCode.code=code;
		AgentClient.generateCode(this, GENERATE_CODE, generateCode);
	}

	
	
}
