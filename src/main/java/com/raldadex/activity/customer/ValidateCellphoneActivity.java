/*
 * Drives the step where a user enters an SMS code sent to a phone number, checks it with the
 * server and, on success, opens SettingPasswordActivity with the number, country code, code and
 * flag. The phone number, country code and flag arrive as intent extras. Each typed code is kept
 * per number in a static map on FishBaseApplication and restored when the screen is built again.
 * Two application-wide timers, a 30 s resend countdown and a 60 s limit countdown, report through
 * local broadcasts; five receivers registered in initData and unregistered in onDestroy switch
 * between the countdown text and the resend link. Resend requests are signed with an MD5 of the
 * joined parameters plus a key, and both server calls return through onHttpSuccess, told apart by
 * request tag.
 */
package com.raldadex.activity.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.request.ValidateSmsCode;
import com.raldadex.travel.http.response.ResponseNetBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.TimeUtils;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.LinkedHashMap;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.HttpUtils;

public class ValidateCellphoneActivity extends FishBaseActivity {

	@FindViewById(id = R.id.customer_validate_cellphone_et_cellphone_value)
	private TextView tvCellphone;
	@FindViewById(id = R.id.customer_validate_cellphone_tv_notice_title_name)
	private TextView tvValidateNoticeTitleName;
	@FindViewById(id = R.id.customer_validate_cellphone_tv_count_down)
	private TextView tvCountDown;
	@FindViewById(id = R.id.customer_validate_cellphone_et_validate_value)
	private EditText etValidateCode;
	@FindViewById(id = R.id.customer_validate_cellphone_bt_next)
	private Button btNext;
	@FindViewById(id = R.id.customer_validate_cellphone_bt_back)
	private Button btBack;
	@FindViewById(id = R.id.customer_validate_cellphone_tv_repeat_send_validate_code)
	private TextView tvRepeatSendValidate;
    @FindViewById(id = R.id.lly_val_cellphone)
    private LinearLayout llyValPhone;
	/**
	 * Intent extras, read in initData and again in onResume.
	 */
	private Bundle bundle;

	private String country_code;
	private String cellphone;
	/**
	 * Request tags passed to AgentClient and matched in onHttpSuccess to tell a code check from a
	 * resend.
	 */
	private static final int TAG_CHECK_VALIDATE_CODE = 4;
	private static final int TAG_REPEAT_GET_VALIDATE_CODE = 5;

	private CountDownIngReceiver countDownIngReceiver;
	private CountDownEndReceiver countDownEndReceiver;
	private CloseValidateCellphoneReceiver closeValidateCellphoneReceiver;
	private LimitCountDownEndReceiver limitCountDownEndReceiver;
	private LimitCountDownIngReceiver limitCountDownIngReceiver;
	private LocalBroadcastManager localBroadcastManager;
	private FishBaseApplication fishBaseApplication;
	/**
	 * Read from the extras and passed unchanged to SettingPasswordActivity; nothing else here
	 * reads it.
	 */
	private String validateCellphoneFlag;
	/**
	 * A value of 1 in the extras makes onResume start both countdowns.
	 */
	private int startCountDownState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.customer_validate_cellphone,
				ValidateCellphoneActivity.class);
		hideTopView();
		initAnimation(500);

		// initData must run first, because registerListener keys the saved-code map by cellphone,
		// which initData reads from the extras.
		initData();
		registerListener();
	}

	private void initData() {
		fishBaseApplication = FishBaseApplication.getInstance();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			country_code = bundle.getString("country_code");
			cellphone = bundle.getString("cellphone");
			validateCellphoneFlag = bundle.getString("validate_cellphone_flag");
		}

		// If the resend timer ended before this screen opened, no countdown broadcast will arrive
		// to switch the views, so the resend link is shown at once.
		if (fishBaseApplication.isCountDownEnd) {
			tvCountDown.setVisibility(View.GONE);
			tvValidateNoticeTitleName.setVisibility(View.GONE);
			tvRepeatSendValidate.setVisibility(View.VISIBLE);
		}
		countDownIngReceiver = new CountDownIngReceiver();
		limitCountDownEndReceiver = new LimitCountDownEndReceiver();
		countDownEndReceiver = new CountDownEndReceiver();
		closeValidateCellphoneReceiver = new CloseValidateCellphoneReceiver();
		limitCountDownIngReceiver = new LimitCountDownIngReceiver();
		localBroadcastManager = LocalBroadcastManager
				.getInstance(ValidateCellphoneActivity.this);
		IntentFilter countDownIngFilter = new IntentFilter();
		IntentFilter countDownEndFilter = new IntentFilter();
		IntentFilter closeSelfFilter = new IntentFilter();
		IntentFilter limitCountDownEndFilter = new IntentFilter();
		IntentFilter limitCountDownIngFilter = new IntentFilter();
		countDownIngFilter.addAction("count_down_ing_flag");
		countDownEndFilter.addAction("count_down_end_flag");
		limitCountDownEndFilter.addAction("limit_count_down_end_flag");
		closeSelfFilter.addAction("close_self_broadcast_receiver");
		limitCountDownIngFilter.addAction("limit_count_down_ing_flag");
		localBroadcastManager.registerReceiver(countDownIngReceiver,
				countDownIngFilter);
		localBroadcastManager.registerReceiver(countDownEndReceiver,
				countDownEndFilter);
		localBroadcastManager.registerReceiver(closeValidateCellphoneReceiver,
				closeSelfFilter);
		localBroadcastManager.registerReceiver(limitCountDownEndReceiver,
				limitCountDownEndFilter);
		localBroadcastManager.registerReceiver(limitCountDownIngReceiver,
				limitCountDownIngFilter);

		// Country codes like "0086" are shown as "+86"
		String code = "";
		// With a code such as "86", which lacks the 00 prefix, code stays empty and only the bare
		// number is shown.
		if (country_code.length() > 2
				&& country_code.substring(0, 2).equals("00")) {
			code = "+" + country_code.substring(2, country_code.length());
		}
		String validateCellphone = code + cellphone;
		tvCellphone.setText(validateCellphone);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bundle != null) {
			startCountDownState = bundle.getInt("start_count_down_state");
			if (1 == startCountDownState) {
				// Both timers start one second after resume, with 30 s and 60 s totals and a 990
				// ms tick. The new TimeUtils objects replace any the application already held.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						fishBaseApplication.timeUtils = new TimeUtils(30 * 1000,
								990);
						fishBaseApplication.limitTimeUtils = new TimeUtils(60 * 1000,
								990);
						fishBaseApplication.countDown(fishBaseApplication.timeUtils);
						fishBaseApplication.limitCountDown(fishBaseApplication.limitTimeUtils);
					}
				}, 1000);
			}
		}
		// Clearing the extras here means a later resume, such as returning from
		// SettingPasswordActivity, does not restart the timers.
		bundle = null;
	}

	private void registerListener() {
        llyValPhone.setOnClickListener(this);
		btBack.setOnClickListener(this);
		btNext.setOnClickListener(this);
		tvRepeatSendValidate.setOnClickListener(this);
		etValidateCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String tempValidateCode = s.toString().trim();
				// Every change stores the trimmed text under the phone number, even an empty
				// string, so the last value typed is restored when this screen is built again.
				FishBaseApplication.smsCodeHashMap.put(cellphone,
						tempValidateCode);
				// The Next button only looks active at exactly six characters. It stays clickable
				// either way, and onClick applies its own length test.
				if (!TextUtils.isEmpty(tempValidateCode)
						&& 6 == tempValidateCode
								.length()) {
					btNext.setBackgroundResource(R.drawable.btn_blue_active);
				} else {
					btNext.setBackgroundResource(R.drawable.btn_blue_inactive);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Setting the text fires onTextChanged, so the button background also matches the restored
		// code.
		if (FishBaseApplication.smsCodeHashMap.containsKey(cellphone)) {
			etValidateCode.setText(FishBaseApplication.smsCodeHashMap
					.get(cellphone));
		}
	}

	@Override
	public String getPageName() {
		return "验证手机号";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
        case R.id.lly_val_cellphone:
            ScreenUtils.hideSoftKeyboard(this);
            break;
		case R.id.customer_validate_cellphone_bt_back: {
			finish();
			break;
		}
		case R.id.customer_validate_cellphone_bt_next: {
			if (!HttpUtils.isNetworkConnected()) {
				AlertUtils.showToastView(ValidateCellphoneActivity.this,
						Toast.LENGTH_SHORT, getResources().getString(
								R.string.tips_network_none));
			} else {
				String validateCode = etValidateCode.getText().toString()
						.trim();
				// Only codes of six or more characters are sent; shorter input does nothing and
				// shows no message.
				if (!TextUtils.isEmpty(validateCode)
						&& 6 <= validateCode.length()) {
					checkValidateCode(validateCode);
				}
			}
			break;
		}
		case R.id.customer_validate_cellphone_tv_repeat_send_validate_code: {
			if (!HttpUtils.isNetworkConnected()) {
				AlertUtils.showToastView(ValidateCellphoneActivity.this,
						Toast.LENGTH_SHORT, getResources().getString(
								R.string.tips_network_none));
			} else {
				getValidateCode();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shows progress and sends the number, country code and code. The reply comes back in
	 * onHttpSuccess or onHttpFailed under TAG_CHECK_VALIDATE_CODE, and both paths hide the
	 * progress.
	 */
	public void checkValidateCode(String tempValidateCode) {
		showProgress();
		ValidateSmsCode validateSmsCode = new ValidateSmsCode();
		validateSmsCode.cellphone = cellphone;
		validateSmsCode.country_code = country_code;
		validateSmsCode.sms_code = tempValidateCode;
		AgentClient.validateSmsCode(this, validateSmsCode,
				TAG_CHECK_VALIDATE_CODE);
	}

	public void getValidateCode() {
		showProgress();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		SmsCode smsCode = new SmsCode();
		smsCode.cellphone = cellphone;
		smsCode.country_code = country_code;
		smsCode.app_id = "YOUR_APP_ID";
		// Unix time in whole seconds as a string; for example, 1700000000123 ms becomes
		// "1700000000".
		smsCode.timestamp = (System.currentTimeMillis() / 1000) + "";
		// LinkedHashMap keeps insertion order, so makeParams receives the entries in exactly this
		// order.
		params.put("app_id", smsCode.app_id);
		params.put("cellphone", smsCode.cellphone);
		params.put("country_code", smsCode.country_code);
		params.put("timestamp", smsCode.timestamp);

		// Sign the request: MD5 of the joined params followed by the sign key
		String sign = null;
		try {
			String validateStr = MD5Util.makeParams(params) + "YOUR_SIGN_KEY";
			sign = MD5Util.getMD5(validateStr);
			smsCode.sign = sign;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		AgentClient.getSmsCode(this, smsCode, TAG_REPEAT_GET_VALIDATE_CODE);
	}

	@Override
	public void onHttpSuccess(int tag, String string) {
		super.onHttpSuccess(tag, string);
		switch (tag) {
		case TAG_REPEAT_GET_VALIDATE_CODE:
			hideProgress();
			AlertUtils.showToastView(ValidateCellphoneActivity.this,
					Toast.LENGTH_SHORT,
					getResources().getString(R.string.loginre_validate_code_send_success));
			// After a successful resend, the number is recorded, the running limit timer is
			// cancelled, both timers restart from full, and isCountDownEnd is cleared so a rebuilt
			// screen shows the countdown.
			FishBaseApplication.verificationCodeMap.put(cellphone, country_code);
			fishBaseApplication.cancelLimitCountDown();
			fishBaseApplication.isCountDownEnd = false;
			fishBaseApplication.timeUtils = new TimeUtils(30 * 1000,
					990);
			fishBaseApplication.limitTimeUtils = new TimeUtils(60 * 1000,
					990);
			fishBaseApplication.countDown(fishBaseApplication.timeUtils);
			fishBaseApplication.limitCountDown(fishBaseApplication.limitTimeUtils);
			break;
		case TAG_CHECK_VALIDATE_CODE:
			hideProgress();
			// An empty body counts as success. Only a parsed reply whose isMessage() is false
			// stops here with the invalid-code toast.
			if (!TextUtils.isEmpty(string)) {
				ResponseNetBean responseNetBean = new Gson().fromJson(string,
						ResponseNetBean.class);
				if (!responseNetBean.isMessage()) {
					AlertUtils.showToastView(ValidateCellphoneActivity.this,
							Toast.LENGTH_SHORT,
							getResources().getString(R.string.loginre_validate_code_invalidate_title_name));
					return;
				}
			}
			// The code is read again from the field, so SettingPasswordActivity gets whatever the
			// field holds when the reply arrives.
			String validateCode = etValidateCode.getText().toString().trim();
			Intent intent = new Intent(ValidateCellphoneActivity.this,
					SettingPasswordActivity.class);
			intent.putExtra("country_code", country_code);
			intent.putExtra("cellphone", cellphone);
			intent.putExtra("sms_code", validateCode);
			intent.putExtra("validate_cellphone_flag", validateCellphoneFlag);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpFailed(int tag, int errorCode, String erro) {
		// Every failed request, of either tag, hides progress and shows the message passed in
		// as-is.
		hideProgress();
		AlertUtils.showToastView(ValidateCellphoneActivity.this,
				Toast.LENGTH_SHORT, erro);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover the case where initData stopped before creating the manager or a
		// receiver.
		if (localBroadcastManager != null) {
			if (countDownIngReceiver != null) {
				localBroadcastManager.unregisterReceiver(countDownIngReceiver);
			}
			if (countDownEndReceiver != null) {
				localBroadcastManager.unregisterReceiver(countDownEndReceiver);
			}
			if (closeValidateCellphoneReceiver != null) {
				localBroadcastManager
						.unregisterReceiver(closeValidateCellphoneReceiver);
			}
			if (limitCountDownEndReceiver != null) {
				localBroadcastManager
						.unregisterReceiver(limitCountDownEndReceiver);
			}
			if (limitCountDownIngReceiver != null) {
				localBroadcastManager
						.unregisterReceiver(limitCountDownIngReceiver);
			}
		}
	}

	/**
	 * Runs when the 60 s limit timer ends. If any number was recorded by a resend, both static
	 * maps are wiped, so a rebuilt screen starts with an empty field; isCountDownEnd is reset
	 * either way.
	 */
	private class LimitCountDownEndReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (FishBaseApplication.verificationCodeMap.size() > 0) {
				FishBaseApplication.verificationCodeMap.clear();
				FishBaseApplication.smsCodeHashMap.clear();
			}
            fishBaseApplication.isCountDownEnd = false;
		}
	}

	/**
	 * On each tick of the limit timer, this reapplies the resend-link layout whenever the
	 * application flag says the 30 s timer has ended.
	 */
	private class LimitCountDownIngReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (fishBaseApplication.isCountDownEnd) {
				tvCountDown.setVisibility(View.GONE);
				tvValidateNoticeTitleName.setVisibility(View.GONE);
				tvRepeatSendValidate.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Any sender of the close action ends this screen. isSuperUpdate is an inherited field that is
	 * cleared before finishing.
	 */
	private class CloseValidateCellphoneReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			isSuperUpdate = false;
			finish();
		}
	}

	/**
	 * When the 30 s timer ends, the countdown is swapped for the resend link, and the end is
	 * recorded on the application so screens built later start in that state.
	 */
	private class CountDownEndReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			tvCountDown.setVisibility(View.GONE);
			tvValidateNoticeTitleName.setVisibility(View.GONE);
			tvRepeatSendValidate.setVisibility(View.VISIBLE);
			FishBaseApplication.getInstance().isCountDownEnd = true;
		}
	}

	/**
	 * Each tick carries the remaining time as the string extra "time", which is formatted into the
	 * countdown text. The resend link is also hidden, so a restarted timer takes the view back.
	 */
	private class CountDownIngReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String time = intent.getStringExtra("time");
			tvRepeatSendValidate.setVisibility(View.GONE);
			tvValidateNoticeTitleName.setVisibility(View.VISIBLE);
			tvCountDown.setVisibility(View.VISIBLE);
			tvCountDown.setText(MessageFormat.format(
					getStringMethod(R.string.loginre_not_received_validate_code_second_title),
					time));
		}
	}
}
