/*
 * Screen for the last step of registration or password reset. It reads the phone number, country
 * code, SMS code and a mode flag from the launching Intent, and the flag picks both the title and
 * the analytics event. The user types a password, and confirm sends either a sign-up or a reset
 * request through AgentClient, tagged with a request constant. The reply comes back through
 * onHttpSuccess under that tag. On success it shows a welcome toast, stores the returned user if
 * it carries a token, posts a close event on EventBus and finishes. Leaving by the back icon or
 * the back key sets the application's goBack flag first.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.push.PushUtils;
import com.raldadex.travel.http.request.ResetPassword;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;

import de.greenrobot.event.EventBus;

import quabelia.architecture.utils.HttpUtils;

public class SettingPasswordActivity extends FishBaseActivity {
   
	/**
	 * These tags are passed to AgentClient with each request and returned in onHttpSuccess to
	 * choose the handler.
	 */
	private static final int TAG_SIGN_IN_WITH_CELLPHONE = 16;
	private static final int TAG_FORGET_PASSWORD = 17;
	private static final int TAG_REGISTER = 18;

	
	private String cellphone;
	private String countryCode;
	private String verificationCode;
	/**
	 * Only "setting_password_from_register" and "setting_password_from_forget_password" are acted
	 * on; any other value, or null, keeps the layout's title and makes confirm do nothing.
	 */
	private String verificationFlag;

    
    @Bind(R.id.activity_setting_password_tv_title)
	TextView tvTitle;
	@Bind(R.id.activity_setting_password_et_value)
	EditText etPassword;
	@Bind(R.id.activity_setting_password_bt_confirm)
	Button btConfirm;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.activity_setting_password,SettingPasswordActivity.class);
		hideTopView();
		// initData and registerEvent use the bound views, so they run after the layout has been
		// added.
		initData();
		registerEvent();

	}
	
	private void initData() {
		
		Intent intent = getIntent();		
		// Without an Intent, all four request values stay null.
		if (intent != null){
		    cellphone = intent.getStringExtra("cellphone");
			countryCode = intent.getStringExtra("country_code");
			verificationCode = intent.getStringExtra("verification_code");
			verificationFlag = intent.getStringExtra("verification_flag");
			
			if("setting_password_from_register".equals(verificationFlag))
			{
				tvTitle.setText(ResourceUtils.getString(R.string.login_set_password));
				// The 0 becomes the go_back value of the tracked event.
				trackViewSetPasswordPage(0);
			}
			else if("setting_password_from_forget_password".equals(verificationFlag))
			{
				tvTitle.setText(ResourceUtils.getString(R.string.user_reset_passwd));
				trackViewReSetPasswordPage(0);
			}

		}
		
		etPassword.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
		
	}
	
	private void registerEvent() {
		
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Spaces at the ends do not count toward the length; for example, " abc12 " trims
				// to 5 characters and keeps the button inactive. Only the background changes, and
				// clickConfirm repeats the check.
				String tempPassword = s.toString().trim();
				
				if(!TextUtils.isEmpty(tempPassword) && tempPassword.length() >= 6)
				{
					btConfirm.setBackgroundResource(R.drawable.button_bottom_deep_blue_active);
				}
				else
				{
					btConfirm.setBackgroundResource(R.drawable.button_bottom_deep_blue_inactive);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}


	                
    @OnClick(R.id.activity_setting_password_ll_root_container)
	public void clickHideSoftKeyboard() {
		ScreenUtils.hideSoftKeyboard(this);
		
	}

	@OnClick(R.id.activity_setting_password_iv_back)
	public void clickBack() {
		ScreenUtils.hideSoftKeyboard(this);
		// The back key in onKeyDown sets the same application flag before finishing.
		FishBaseApplication.getInstance().goBack=true;
		finish();
	}
		
	@OnClick(R.id.activity_setting_password_bt_confirm)
	public void clickConfirm() {
		
		// When offline, a toast is shown and the length check and request are skipped.
		if(!HttpUtils.isNetworkConnected())
        {
        	AlertUtils.showToastView(this,0, getResources().getString(R.string.network_error_title_name));
        	return;
        }
		
		String tempPassword = etPassword.getText().toString().trim();
		// A trimmed password shorter than 6 characters is rejected without any message.
		if(TextUtils.isEmpty(tempPassword) || tempPassword.length() < 6)
		{
			return;
		}

		if("setting_password_from_register".equals(verificationFlag))
		{
			register();
		}
		else if("setting_password_from_forget_password".equals(verificationFlag))
		{
			resetPassword();
		}

	}

	
	
	/**
	 * Sends the sign-up request, adding the market name from PhoneUtils as utm_source; its reply
	 * is dispatched under TAG_REGISTER.
	 */
	public void register()
	{
		// The progress indicator shown here is hidden in onHttpSuccess.
		showProgress();

		ResetPassword mRegister = new ResetPassword();
        mRegister.cellphone = cellphone;
        mRegister.country_code = countryCode;
        mRegister.sms_code = verificationCode;
		mRegister.password = etPassword.getText().toString().trim();
		mRegister.utm_source = PhoneUtils.getMaketName(this);
		
		AgentClient.signUp(this,mRegister, TAG_REGISTER);
	}

	/**
	 * Builds the same request type as register but without utm_source, and sends it under
	 * TAG_FORGET_PASSWORD.
	 */
	public void resetPassword()
	{
		showProgress();

		ResetPassword mResetPassword = new ResetPassword();
        mResetPassword.cellphone = cellphone;
        mResetPassword.country_code = countryCode;
        mResetPassword.sms_code = verificationCode;
		mResetPassword.password = etPassword.getText().toString().trim();
		
		AgentClient.resetPassword(this,mResetPassword, TAG_FORGET_PASSWORD);
	}

	
	@Override
	public void onEvent(MessageEvent messageEvent) {
		super.onEvent(messageEvent);
		
		// This is the event that handleSignInResult posts, so one successful request closes every
		// screen that handles it this way.
		if("message_event_for_close_self".equals(messageEvent.message)) 
		{
			finish();
		}
	}
	
	@Override
	public void onHttpSuccess(int tag, String httpResponse) {
		super.onHttpSuccess(tag, httpResponse);
		hideProgress();
		// All three known tags go to handleSignInResult with their own tag, and unknown tags are
		// ignored.
		switch (tag) {
		case TAG_FORGET_PASSWORD:
			handleSignInResult(TAG_FORGET_PASSWORD,httpResponse);
			break;
		case TAG_REGISTER:
			handleSignInResult(TAG_REGISTER,httpResponse);
			break;
		case TAG_SIGN_IN_WITH_CELLPHONE:
			handleSignInResult(TAG_SIGN_IN_WITH_CELLPHONE,httpResponse);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks the welcome text by tag: register_welcome for TAG_REGISTER and login_welcome for every
	 * other tag. It then parses the reply as a user. Only a non-null user with a non-empty token
	 * updates the global customer and builds the notification. The close event is posted and the
	 * activity finishes whether or not a token came back.
	 */
	private void handleSignInResult(int tag,String httpResponse)
	{
		String message = "";
		if(tag == TAG_REGISTER)
		{
			message = ResourceUtils.getString(R.string.register_welcome);
		}
		else
		{
			message = ResourceUtils.getString(R.string.login_welcome);
		}
		
		AlertUtils.showToast(this,message);
		NewTravelUserBean mUser = SerializeUtils.fromJson(httpResponse, NewTravelUserBean.class);
		
		if(mUser != null && !TextUtils.isEmpty(mUser.token))
		{
			GlobalData.updateCustomer(mUser);
			PushUtils.buildNotification(this);
		}

		EventBus.getDefault().post(new MessageEvent("message_event_for_close_self")); 
		finish();
		
	}


	@Override
	public void onHttpFailed(int tag, int statusCode, String errorResponse) {
		super.onHttpFailed(tag, statusCode, errorResponse);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed here rather than passed to the superclass, so that goBack is
		// set before finishing.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			FishBaseApplication.getInstance().goBack=true;
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The event name distinguishes this set-password view from the reset view tracked below.
	 */
	private void trackViewSetPasswordPage(int goBack) {

		TrackEventBean trackEventBean = new TrackEventBean();
		trackEventBean.go_back = goBack;
		trackEventBean.event_name = "view_set_pwd_page";
		// 用户访问事件
		AnalyticsUtil.trackEvent(this, trackEventBean);
	}

	private void trackViewReSetPasswordPage(int goBack) {

		TrackEventBean trackEventBean = new TrackEventBean();
		trackEventBean.go_back = goBack;
		trackEventBean.event_name = "view_reset_pwd_page";
		// 用户访问事件
		AnalyticsUtil.trackEvent(this, trackEventBean);
	}

	@Override
	public String getPageName() {

		// A fixed page label is used for this screen.
		return "设置密码";
	}
	
}
