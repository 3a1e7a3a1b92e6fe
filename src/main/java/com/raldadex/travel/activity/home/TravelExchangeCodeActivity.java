/*
 * Lets the user type a code and redeem it over the network. Tapping the title bar's right button
 * reads the field and shows a hint toast if it is empty. Otherwise it shows progress and sends the
 * code with request code EXCHANGE_CODE. The reply arrives in onHttpSuccessUI or onHttpFailedUI,
 * and both hide the progress. On success a dialog shows the server's message, and confirming it
 * sets the update flag and closes the page.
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

public class TravelExchangeCodeActivity extends FishBaseActivity {
	
	/**
	 * Request code handed to AgentClient and matched in both HTTP callbacks to route the reply to
	 * this page.
	 */
	public static final int EXCHANGE_CODE=1;
	
	@FindViewById(id=R.id.et_exchange_code)
	public EditText editTextcode;
	
	private String code="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.travel_exchange_code, TravelExchangeCodeActivity.class);
		titleChangeToTravel();
		setTitleString(R.string.exchangecode);
		setTopLeftView(R.drawable.btn_left_blue);
		setTopRightViewText(getStringMethod(R.string.exchange));
		topRightView.setOnClickListener(this);
	}
	
	@Override
	public String getPageName() {
		// Returns the title set in onCreate, so it is only meaningful after setTitleString has
		// run.
		return topTitle.getText().toString();
	}
	
	@Override
	public void onHttpSuccessUI(int requestCode, String content) {
		switch (requestCode) {
		case EXCHANGE_CODE:
			hideProgress();
			TravelBaseBean bean = SerializeUtils.fromJson(content, TravelBaseBean.class);
			// Comparing from the literal sends a null status to the toast branch instead of
			// throwing. Any status other than "success" shows bean.msg as a toast.
			if("success".equals(bean.status)){
	  			AlertUtils.showNewDialog(this,
	  					getStringMethod(R.string.exchangesuccess),
	  					bean.msg,
	  					getStringMethod(R.string.loginre_dialog_confirm_title_name),
	  					"",
	  					new AlertUtils.OnClickListenerDialog() {
	  						@Override
	  						public void onClick(Dialog dialog, View view, String inputStr,
	  								boolean checkStatus) {
	  							dialog.dismiss();
	  							setUpdate(true);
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
		case EXCHANGE_CODE:
			hideProgress();
			// On transport failure the error text is shown as-is and the page stays open so the
			// user can retry.
			AlertUtils.showToast(this, err);
			break;
		}
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_right:
			exchangeCode();
			break;
		default:
			super.onClick(view);
			break;
		}
	}
	
	private void exchangeCode(){
		// Stores the text captured at tap time; exchangecodefromnet sends this field, not the edit
		// box.
		code=editTextcode.getText().toString();
		if(TextUtils.isEmpty(code)){
			AlertUtils.showToast(this, getStringMethod(R.string.exchangehit));
		}else {
			exchangecodefromnet();
		}
	}
	
	private void exchangecodefromnet() {
		showProgress();
		GenerateCode generateCode=new GenerateCode();
		generateCode.code=code;
		AgentClient.exchangeGenerateCode(this, EXCHANGE_CODE, generateCode);
	}
	
}
