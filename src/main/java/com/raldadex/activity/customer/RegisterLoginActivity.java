/*
 * Drives a combined login and registration screen with two tabs, each with its own country code,
 * input checks and network flow. Phone and password login goes to loginNewApi, and WeChat login
 * sends the auth code to loginOtherRaldadex; both replies land in onHttpSuccess under TAG_LOGIN or
 * TAG_LOGIN_WEIXIN. Registration first asks whether the number exists, then either reopens code
 * validation or sends a new SMS code and records the number in
 * FishBaseApplication.verificationCodeMap. That shared map holds number to country code and is
 * cleared on start, when the limit countdown ends and before a resend. Three local broadcast
 * receivers are registered in initData and removed in onDestroy.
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

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.request.WexinLogin;
import com.raldadex.hunter.http.response.UserBean;
import com.raldadex.push.PushUtils;
import com.raldadex.travel.http.request.CellphoneValide;
import com.raldadex.travel.http.request.HunterBaseRequest;
import com.raldadex.travel.http.request.LoginBean;
import com.raldadex.travel.http.request.SmsCode;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.travel.http.response.ResponseNetBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MD5Util;
import com.raldadex.utils.PhoneUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.wxapi.WexinUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.HttpUtils;

/**
 * Every network request passes a TAG_ constant, and onHttpSuccess and onHttpFailed switch on it to
 * tell the replies apart.
 */
public class RegisterLoginActivity extends FishBaseActivity {

	/**
	 * 判断手机号是否被注册
	 */
	private static final int TAG_CHECK_CELLPHONE_IS_EXIST = 2;

	/**
	 * 获取验证码
	 */
	private static final int TAG_GET_VALIDATE_CODE = 1;

	/**
	 * 登录
	 */
	private static final int TAG_LOGIN = 3;

	/**
	 * 微信登录
	 */
	private static final int TAG_LOGIN_WEIXIN = 4;

	/**
	 * 获取用户信息
	 */
	private static final int TAG_GET_CUSTOMER_INGOS = 5;

	/**
	 * Tag of the reward request that the TAG_GET_CUSTOMER_INGOS reply chains into; its success
	 * ends the screen.
	 */
	private static final int TAG_HUNTER_REWARD = 6;

	@FindViewById(id = R.id.register_login_bt_login)
	private TextView btSwitchLogin;
	@FindViewById(id = R.id.register_login_bt_register)
	private TextView btSwitchRegister;
	@FindViewById(id = R.id.btn_lr_close)
	private Button btClose;

	// login
	@FindViewById(id = R.id.register_login_ll_login_container)
	private LinearLayout loginContainer;

	// 点击出去隐藏软键盘

	@FindViewById(id = R.id.rly_empty_area)
	private RelativeLayout rlyOther;

	@FindViewById(id = R.id.register_login_et_login_cellphone_number)
	private EditText etLoginCellphoneNumber;
	@FindViewById(id = R.id.register_login_et_login_password)
	private EditText etLoginPassword;

	@FindViewById(id = R.id.register_login_tv_find_password)
	private TextView btFindPassword;

	@FindViewById(id = R.id.register_login_bt_login_action)
	private Button btLoginAction;

	// 第三方登录
	@FindViewById(id = R.id.register_login_tv_weixin_login)
	private TextView btWeixinLogin;

	@FindViewById(id = R.id.register_login_rl_country_container)
	private RelativeLayout rlLoginCountryContainer;
	@FindViewById(id = R.id.register_login_tv_country_value)
	private TextView tvLoginCountryValue;

	// register
	@FindViewById(id = R.id.register_login_ll_register_container)
	private LinearLayout registerContainer;

	// 标记当前页面显示的是登录还是注册界面
	private int currentState = LOGIN_STATE;
	/**
	 * Values for currentState; onClick compares against them so tapping the tab already shown does
	 * nothing.
	 */
	private static final int LOGIN_STATE = 1;
	private static final int REGISTER_STATE = 2;

	@FindViewById(id = R.id.register_login_et_register_cellphone_number)
	private EditText etRegisterCellphoneNumber;

	@FindViewById(id = R.id.register_login_bt_register_action)
	private Button btRegisterAction;

	@FindViewById(id = R.id.register_login_rl_register_country_container)
	private RelativeLayout rlRegisterCountryContainer;
	@FindViewById(id = R.id.register_login_tv_register_country_value)
	private TextView tvRegisterCountryValue;

	// 获取国家区号
	private CountryCodeBean.CountryCode codeDefault = AppUtils.getCountryCode();
	/**
	 * The login and register tabs keep separate country choices, both starting from the app
	 * default, so picking a region on one tab leaves the other's rules and label unchanged.
	 */
	private CountryCodeBean.CountryCode codeRecord = codeDefault;
	private CountryCodeBean.CountryCode registerCodeRecord = codeDefault;

	// 限制倒数结束的广播接受器
	private LimitCountDownEndReceiver limitCountDownEndReceiver;
	private CloseRegisterLoginReceiver closeRegisterLoginReceiver;
	private ClearPasswordReceiver clearPasswordReceiver;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Intent action this screen was started with; when it equals "reload_flag", a successful login
	 * also broadcasts "reload_flag".
	 */
	private String reload;

	/**
	 * Listeners are attached after initData fills in the saved phone number, so that prefill does
	 * not run loginInputDataValidate and the login button keeps its layout background until the
	 * user types.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.register_login, RegisterLoginActivity.class);
		hideTopView();
		initAnimation(500);
		Intent intent = getIntent();
		reload = intent.getAction();
		initView();
		initData();
		registerListener();
	}

	private void initView() {
		// 默认显示登录界面
		switchToLogin();
	}

	private void initData() {
		// Read from the KEY_OF_ENTRANCE extra, falling back to ENTRANCE_FROM_NORMAL (0) when the
		// caller sets none.
		entrance = getIntent().getIntExtra(KEY_OF_ENTRANCE, ENTRANCE_FROM_NORMAL);
		// Emptying the maps on each launch means a code sent during an earlier visit is never
		// reused, so the first register tap always offers to send a code.
		FishBaseApplication.verificationCodeMap.clear();
		FishBaseApplication.smsCodeHashMap.clear();
		limitCountDownEndReceiver = new LimitCountDownEndReceiver();
		closeRegisterLoginReceiver = new CloseRegisterLoginReceiver();
		clearPasswordReceiver = new ClearPasswordReceiver();
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter countDownEndFilter = new IntentFilter();
		countDownEndFilter.addAction("limit_count_down_end_flag");
		// Each receiver registered here is unregistered in onDestroy; adding one means adding its
		// unregister there too.
		localBroadcastManager.registerReceiver(limitCountDownEndReceiver, countDownEndFilter);
		IntentFilter closeSelfFilter = new IntentFilter();
		closeSelfFilter.addAction("close_self_broadcast_receiver");
		localBroadcastManager.registerReceiver(closeRegisterLoginReceiver, closeSelfFilter);
		IntentFilter clearPasswordFilter = new IntentFilter();
		clearPasswordFilter.addAction("clear_password_flag");
		localBroadcastManager.registerReceiver(clearPasswordReceiver, clearPasswordFilter);
		String code = codeRecord.code;
		// Rewrites a "00" international prefix for display, so "0086" becomes "+86"; a code such
		// as "86" or exactly "00" is shown as it is.
		if (code.length() > 2 && code.substring(0, 2).equals("00")) {
			code = "+" + code.substring(2, code.length());
		}
		// Both tabs get the same label at start, for example the region name followed by " +86",
		// since both records begin as codeDefault.
		String countryNum = codeRecord.name + " " + code;
		tvLoginCountryValue.setText(countryNum);
		tvRegisterCountryValue.setText(countryNum);
		etLoginCellphoneNumber.setText(SharedPreferencesUtils.CacheDataUtils.getCellPhoneNum());
		// Places the cursor after the saved number, using the same cached value's length as the
		// text just set.
		etLoginCellphoneNumber.setSelection(SharedPreferencesUtils.CacheDataUtils.getCellPhoneNum().length());

	}

	@Override
	protected void onResume() {
		// Hides any progress dialog left open when the user returns from another screen, such as
		// ValidateCellphoneActivity.
		super.onResume();
		// 关闭对话框
		hideProgress();
	}

	/**
	 * Every click goes to onClick. Each text watcher re-runs validation on every change, reading
	 * the other login field's current text, so the button state always reflects both fields.
	 */
	private void registerListener() {
		btSwitchLogin.setOnClickListener(this);
		btSwitchRegister.setOnClickListener(this);
		rlLoginCountryContainer.setOnClickListener(this);
		rlRegisterCountryContainer.setOnClickListener(this);
		btFindPassword.setOnClickListener(this);
		btLoginAction.setOnClickListener(this);
		btRegisterAction.setOnClickListener(this);
		btWeixinLogin.setOnClickListener(this);
		btClose.setOnClickListener(this);
		rlyOther.setOnClickListener(this);
		// password InputData filter
		etLoginPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tempLoginPassword = s.toString().trim();
				String tempLoginCellphoneNum = etLoginCellphoneNumber.getText().toString().trim();
				loginInputDataValidate(tempLoginCellphoneNum, tempLoginPassword);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// cellphone number InputData filter
		etLoginCellphoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tempLoginCellphoneNum = s.toString().trim();
				String tempLoginPassword = etLoginPassword.getText().toString().trim();
				loginInputDataValidate(tempLoginCellphoneNum, tempLoginPassword);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// register cellphone number InputData filter
		etRegisterCellphoneNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String loginCellphoneNum = s.toString().trim();
				registerInputDataValidate(loginCellphoneNum);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Whether the country code is mainland China, written as "0086", "+86" or "86".
	 */
	private static boolean isMainlandCode(String code) {
		// Returns false for null. The regex strips one leading "+" or "00" before comparing, so
		// "+86" and "86" match, while "086" stays "086" and does not.
		return code != null && code.replaceFirst("^(\\+|00)", "").equals("86");
	}

	/**
	 * 注册界面的输入框数据验证
	 * @param loginCellphoneNum
	 */
	private void registerInputDataValidate(String loginCellphoneNum) {
		// Only the mainland China code takes the 11-digit rule, so "0086" does and "00886"
		// does not. Any other region only needs a non-empty number.
		if (isMainlandCode(registerCodeRecord.code)) {
			// For example, "13" followed by nine more digits (11 in all) turns the button active,
			// while ten digits leaves it inactive.
			if (!TextUtils.isEmpty(loginCellphoneNum) && loginCellphoneNum.length() == 11) {
				btRegisterAction.setBackgroundResource(R.drawable.btn_blue_active);
			} else {
				btRegisterAction.setBackgroundResource(R.drawable.btn_blue_inactive);
			}
		} else {
			if (!TextUtils.isEmpty(loginCellphoneNum)) {
				btRegisterAction.setBackgroundResource(R.drawable.btn_blue_active);
			} else {
				btRegisterAction.setBackgroundResource(R.drawable.btn_blue_inactive);
			}
		}
	}

	/**
	 * 登录界面的输入框数据验证
	 * @param tempLoginCellphoneNum
	 * @param tempLoginPassword
	 */
	private void loginInputDataValidate(String tempLoginCellphoneNum, String tempLoginPassword) {
		// Only the button background changes; taps still reach onClick, which repeats these
		// checks. For example, with a mainland code, an 11-digit number and the password "abc123"
		// (6 characters) are active, but "abc12" is not.
		if (isMainlandCode(codeRecord.code)) { // 中国大陆
			if (!TextUtils.isEmpty(tempLoginCellphoneNum) && !TextUtils.isEmpty(tempLoginPassword) && tempLoginPassword.length() >= 6 && tempLoginCellphoneNum.length() == 11) {
				btLoginAction.setBackgroundResource(R.drawable.btn_blue_active);
			} else {
				btLoginAction.setBackgroundResource(R.drawable.btn_blue_inactive);
			}
		} else {
			if (!TextUtils.isEmpty(tempLoginCellphoneNum) && !TextUtils.isEmpty(tempLoginPassword) && tempLoginPassword.length() >= 6) {
				btLoginAction.setBackgroundResource(R.drawable.btn_blue_active);
			} else {
				btLoginAction.setBackgroundResource(R.drawable.btn_blue_inactive);
			}
		}
	}

	/**
	 * 切换到登录页面
	 */
	public void switchToLogin() {
		// Only swaps container visibility and tab styling; typed text and the country choice of
		// each tab are kept.
		currentState = LOGIN_STATE;
		loginContainer.setVisibility(View.VISIBLE);
		registerContainer.setVisibility(View.GONE);
		btSwitchLogin.setBackgroundResource(R.drawable.bg_register_login_button_pressed);
		btSwitchRegister.setBackgroundResource(R.drawable.bg_register_login_button);
		btSwitchRegister.setTextColor(getResources().getColor(R.color.fish_empty_gray));
		btSwitchLogin.setTextColor(getResources().getColor(R.color.fish_color_black));
	}

	/**
	 * 切换到注册页面
	 */
	public void switchToRegister() {
		currentState = REGISTER_STATE;
		registerContainer.setVisibility(View.VISIBLE);
		loginContainer.setVisibility(View.GONE);
		btSwitchRegister.setBackgroundResource(R.drawable.bg_register_login_button_pressed);
		btSwitchLogin.setBackgroundResource(R.drawable.bg_register_login_button);
		btSwitchLogin.setTextColor(getResources().getColor(R.color.fish_empty_gray));
		btSwitchRegister.setTextColor(getResources().getColor(R.color.fish_color_black));
	}

	@Override
	public String getPageName() {
		return "用户登录/注册";
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the view id picks the action.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rly_empty_area:
			ScreenUtils.hideSoftKeyboard(this);
			break;
		case R.id.register_login_bt_login:
			// 表示当前页面显示的不是登录页面，切换到登录
			if (currentState != LOGIN_STATE) {
				switchToLogin();
			}
			break;
		case R.id.register_login_bt_register:
			// 表示当前页面显示的不是注册页面，切换到注册
			if (currentState != REGISTER_STATE) {
				switchToRegister();
			}
			break;
		case R.id.btn_lr_close:
			finish();
			break;
		case R.id.register_login_rl_country_container:
			// 切换区域
			changeTheArea();
			break;
		case R.id.register_login_bt_login_action:
			// 登录
			String tempLoginPassword = etLoginPassword.getText().toString().trim();
			String tempLoginCellphoneNum = etLoginCellphoneNumber.getText().toString().trim();
			boolean isContinueLoginOperation = false;
			// Same rules as loginInputDataValidate. Input that fails them is ignored with no
			// message, and the tap does nothing.
			if (isMainlandCode(codeRecord.code)) { // 中国大陆
				if (!TextUtils.isEmpty(tempLoginPassword) && !TextUtils.isEmpty(tempLoginCellphoneNum) && tempLoginPassword.length() >= 6 && tempLoginCellphoneNum.length() == 11) {
					isContinueLoginOperation = true;
				}
			} else {
				if (!TextUtils.isEmpty(tempLoginPassword) && !TextUtils.isEmpty(tempLoginCellphoneNum) && tempLoginPassword.length() >= 6) {
					isContinueLoginOperation = true;
				}
			}
			if (isContinueLoginOperation) {
				// Checks connectivity before login so no progress dialog is opened for a request
				// that cannot be sent.
				if (!HttpUtils.isNetworkConnected()) {
					AlertUtils.showToastView(this, 0, getResources().getString(R.string.tips_network_none));
					return;
				}
				login(tempLoginCellphoneNum, tempLoginPassword);
			}
			break;
		case R.id.register_login_tv_find_password:
			// 找回密码
			Intent intent = new Intent(this, RetrievePasswordActivity.class);
			String tempCellphone = etLoginCellphoneNumber.getText().toString().trim();
			intent.putExtra("cellphone", tempCellphone);
			startActivity(intent);
			break;
		case R.id.register_login_rl_register_country_container:
			// 切换区域
			changeRegisterTheArea();
			break;
		case R.id.register_login_bt_register_action:
			// 注册事件处理
			String cellphoneNum = etRegisterCellphoneNumber.getText().toString().trim();
			boolean isContinueRegisterOperation = false;
			// Mirrors registerInputDataValidate: mainland numbers need exactly 11 characters, and
			// other regions only need a non-empty number.
			if (isMainlandCode(registerCodeRecord.code)) { // 中国大陆
				if (!TextUtils.isEmpty(cellphoneNum) && cellphoneNum.length() == 11) {
					isContinueRegisterOperation = true;
				}
			} else {
				if (!TextUtils.isEmpty(cellphoneNum)) {
					isContinueRegisterOperation = true;
				}
			}

			if (isContinueRegisterOperation) {
				if (!HttpUtils.isNetworkConnected()) {
					AlertUtils.showToastView(this, 0, getResources().getString(R.string.tips_network_none));
					return;
				}
				// Registration continues only in onHttpSuccess under TAG_CHECK_CELLPHONE_IS_EXIST,
				// once the server says whether the number is taken.
				checkCellphoneIsExist();
			}
			break;
		case R.id.register_login_tv_weixin_login:
			// 微信登录
			if (!HttpUtils.isNetworkConnected()) {
				AlertUtils.showToastView(this, 0, getResources().getString(R.string.tips_network_none));
				return;
			}
			wexinLogin();
			break;
		default:
			break;

		}
	}

	/**
	 * 判断手机号是否被注册
	 */
	public void checkCellphoneIsExist() {
		// This progress dialog stays open through the existence check and is closed by
		// hideProgress in the reply handlers, the cancel button or onResume.
		showProgress();
		CellphoneValide cellphoneValide = new CellphoneValide();
		cellphoneValide.cellphone = etRegisterCellphoneNumber.getText().toString().trim();
		// Sent in its raw form, for example "0086", not the "+86" shown in the label.
		cellphoneValide.country_code = registerCodeRecord.code;
		AgentClient.cellphoneIsExist(this, cellphoneValide, null, TAG_CHECK_CELLPHONE_IS_EXIST);
	}

	/**
	 * 获取验证码
	 */
	public void getValidateCode() {
		// A LinkedHashMap keeps insertion order (app_id, cellphone, country_code, timestamp), so
		// makeParams always receives the fields in that order.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		SmsCode smsCode = new SmsCode();
		smsCode.cellphone = etRegisterCellphoneNumber.getText().toString().trim();
		smsCode.country_code = registerCodeRecord.code;
		smsCode.app_id = "raldadex_android";
		// Whole seconds since the epoch as text; for example, 1234567890123 ms becomes
		// "1234567890".
		smsCode.timestamp = "" + System.currentTimeMillis() / 1000;
		params.put("app_id", smsCode.app_id);
		params.put("cellphone", smsCode.cellphone);
		params.put("country_code", smsCode.country_code);
		params.put("timestamp", smsCode.timestamp);
		try {
			// The sign is the MD5 of the built parameter string with a fixed key string appended.
			// If MD5 is unavailable, the stack trace is printed and the request is still sent with
			// sign left unset.
			String validateStr = MD5Util.makeParams(params) + "SMS_SIGN_KEY_PLACEHOLDER";
			smsCode.sign = MD5Util.getMD5(validateStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The reply arrives under TAG_GET_VALIDATE_CODE, which records the number and opens the
		// validation screen.
		AgentClient.getSmsCode(this, smsCode, TAG_GET_VALIDATE_CODE);
	}

	/**
	 * 给手机发送验证码的提示对话框
	 */
	public void showSendValideCodeDialog() {
		// The dialog title uses the same "00" to "+" rewrite, so "0044" with number "7700" reads
		// "+44 7700".
		String cellphoneNum = etRegisterCellphoneNumber.getText().toString().trim();
		String tempCode = registerCodeRecord.code;
		if (tempCode.length() > 2 && tempCode.substring(0, 2).equals("00")) {
			tempCode = "+" + tempCode.substring(2, tempCode.length());
		}
		String cellphoneTitle = tempCode + " " + cellphoneNum;
		AlertUtils.showDialog(this, 0, "", getResources().getString(R.string.loginre_dialog_validate_code_send_notice) + cellphoneTitle, getResources().getString(R.string.fish_cancel),
				getResources().getString(R.string.loginre_dialog_confirm_title_name), new AlertUtils.OnClickListenerDialog() {
					@Override
					public void onClick(Dialog dialog, View v, String editText, boolean ischeck) {
						// Cancel also closes the progress dialog that checkCellphoneIsExist
						// opened, since no further request will close it.
						dialog.dismiss();
						// 关闭对话框
						hideProgress();
					}
				}, new AlertUtils.OnClickListenerDialog() {
					@Override
					public void onClick(Dialog dialog, View v, String editText, boolean ischeck) {
						dialog.dismiss();
						// Both countdowns are stopped and the maps cleared before sending, so a
						// new code starts fresh timers and no stale entry is taken as already
						// sent.
						FishBaseApplication.getInstance().cancelCountDown();
						FishBaseApplication.getInstance().cancelLimitCountDown();
						if (FishBaseApplication.verificationCodeMap.size() > 0) {
							FishBaseApplication.verificationCodeMap.clear();
							FishBaseApplication.smsCodeHashMap.clear();
						}
						// 获取验证码
						getValidateCode();
					}
				}, false, 0);

	}

	/**
	 * Replaces codeRecord and re-runs login validation, because the 11-digit rule depends on the
	 * region. For "0044" the label reads name plus " +44", but a code without the "00" prefix
	 * shows only the bare code, with no name.
	 */
	private void changeTheArea() {
		AppUtils.showCountryCodeListView(this, new CountryCodeDialog.ChoiceCountryCodeListener() {

			@Override
			public void choiceCountryCode(CountryCodeBean.CountryCode bean) {
				codeRecord = bean;
				String code1 = bean.code;
				if (code1.length() > 2 && code1.substring(0, 2).equals("00")) {
					code1 = bean.name + " +" + code1.substring(2, code1.length());
				}
				tvLoginCountryValue.setText(code1);
				String tempLoginPassword = etLoginPassword.getText().toString().trim();
				String tempLoginCellphoneNum = etLoginCellphoneNumber.getText().toString().trim();
				loginInputDataValidate(tempLoginCellphoneNum, tempLoginPassword);
			}
		});
	}

	/**
	 * 切换地区
	 */
	private void changeRegisterTheArea() {
		// Register-tab counterpart of changeTheArea: it updates registerCodeRecord and its label,
		// then re-checks the register number under the new region's rule.
		AppUtils.showCountryCodeListView(this, new CountryCodeDialog.ChoiceCountryCodeListener() {

			@Override
			public void choiceCountryCode(CountryCodeBean.CountryCode bean) {
				registerCodeRecord = bean;
				String code1 = bean.code;
				if (code1.length() > 2 && code1.substring(0, 2).equals("00")) {
					code1 = bean.name + " +" + code1.substring(2, code1.length());
				}
				tvRegisterCountryValue.setText(code1);
				String registerCellphoneNum = etRegisterCellphoneNumber.getText().toString().trim();
				registerInputDataValidate(registerCellphoneNum);
			}
		});
	}

	/**
	 * 微信登录
	 */
	private void wexinLogin() {
		// The progress dialog opens before the WeChat auth. The callback sends the returned auth
		// code with a source string made of the market name plus " & wechat", and the reply
		// arrives as TAG_LOGIN_WEIXIN.
		showProgress();
		WexinUtils.getInstance().login(this, new WexinUtils.WexinAuthCallBack() {
			@Override
			public void callback(SendAuth.Resp response) {
				WexinLogin params = new WexinLogin();
				params.code = response.code;
				params.utm_source = PhoneUtils.getMaketName(RegisterLoginActivity.this) + " & wechat";
				AgentClient.loginOtherRaldadex(RegisterLoginActivity.this, TAG_LOGIN_WEIXIN, params);
			}
		});
	}

	/**
	 * cellphone 手机号码 password 登录密码
	 */
	public void login(String cellphone, String password) {
		// The number is cached before the request, so it is kept and prefilled next time even if
		// the login fails.
		showProgress();
		if (!TextUtils.isEmpty(cellphone)) {
			SharedPreferencesUtils.CacheDataUtils.saveCellPhoneNum(cellphone);
		}
		LoginBean loginBean = new LoginBean();
		loginBean.cellphone = cellphone;
		loginBean.password = password;
		// Uses the login tab's country choice, which is independent of registerCodeRecord.
		loginBean.country_code = codeRecord.code;
		AgentClient.loginNewApi(this, loginBean, TAG_LOGIN);
	}

	@Override
	public void onHttpSuccess(int tag, String content) {
		// The base class sees every success first; each tag below then runs its own step.
		super.onHttpSuccess(tag, content);

		switch (tag) {
		/**
		 * 1.获取验证码验证成功
		 */
		case TAG_GET_VALIDATE_CODE:
			AlertUtils.showToastView(this, 0, getResources().getString(R.string.loginre_validate_code_send_success));
			String tempCellphone = etRegisterCellphoneNumber.getText().toString().trim();
			FishBaseApplication.verificationCodeMap.put(tempCellphone, registerCodeRecord.code);
			// 2.进入验证手机界面
			startValidateCellphoneActivity(1);
			break;
		/**
		 * 1.判断账号是否被抢注成功
		 */
		case TAG_CHECK_CELLPHONE_IS_EXIST:
			// An empty reply falls through as not registered. Afterwards, the code is reused only
			// when the stored country matches: a number stored with "0086" but now entered under
			// "0044" gets the send dialog again.
			if (!TextUtils.isEmpty(content)) {
				Gson gson = new Gson();
				ResponseNetBean responseNetBean = GsonInstrumentation.fromJson(gson, content, ResponseNetBean.class);
				// success is false . cellphone register failure
				if (responseNetBean.isMessage()) {
					hideProgress();
					AlertUtils.showToastView(this, 0, getResources().getString(R.string.loginre_cellphone_registed_title_name));
					return;
				}
			}
			// 2.确定账号没被抢注
			String cellphone = etRegisterCellphoneNumber.getText().toString().trim();
			/** 3.0 判断验证码map是否存有该国家地区下的手机号码 */
			if (FishBaseApplication.verificationCodeMap.containsKey(cellphone)
					&& registerCodeRecord.code.equals(FishBaseApplication.verificationCodeMap.get(cellphone))) {
				/** 3.1 有说明验证码已经发送成功，没必要再进行发送验证码 **/
				startValidateCellphoneActivity(0);
			} else {
				/** 3.2 如果没有，提示用户是否发送验证码 **/
				showSendValideCodeDialog();
			}
			break;

		/**
		 * 1.登录
		 */
		case TAG_LOGIN:
		// Success needs a parsed bean with a non-empty token; otherwise the progress closes and
		// the screen stays open with no message. On success the customer is stored, notifications
		// are built, "login_succeed_flag" is broadcast and the screen closes.
		case TAG_LOGIN_WEIXIN:
			hideProgress();
			NewTravelUserBean userBean = SerializeUtils.fromJson(content, NewTravelUserBean.class);
			if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
				// For WeChat login this also caches whatever number sits in the login field, if
				// any.
				String cellphoneNum = etLoginCellphoneNumber.getText().toString().trim();
				if (!TextUtils.isEmpty(cellphoneNum)) {
					SharedPreferencesUtils.CacheDataUtils.saveCellPhoneNum(cellphoneNum);
				}
				GlobalData.updateCustomer(userBean);
				PushUtils.buildNotification(this);
				setUpdate(true);
				Intent intent = new Intent("login_succeed_flag");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				// The extra "reload_flag" broadcast happens only when the screen was opened with
				// that action.
				if (null != reload && reload.equals("reload_flag")) {
					Intent intentBroadCast = new Intent("reload_flag");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadCast);
				}
				AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.login_success));
				finish();
			}
			break;

		/**
		 * 获取用户信息
		 */
		case TAG_GET_CUSTOMER_INGOS:
			// Reached from getUserInfos. It stores the info, shows the success toast and chains to
			// the reward request, whose reply finishes the screen.
			UserBean userHunterBean = SerializeUtils.fromJson(content, UserBean.class);
			GlobalData.updateHunterInfo(userHunterBean);
			AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.login_success));
			AgentClient.getBillReward(this, TAG_HUNTER_REWARD);
			break;
		case TAG_HUNTER_REWARD:
			// The raw reply body is cached as is, without parsing.
			SharedPreferencesUtils.CacheDataUtils.saveEnableWithdrawlMoney(content);
			setUpdate(true);
			Intent intent = new Intent("login_succeed_flag");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			if (null != reload && reload.equals("reload_flag")) {
				Intent intentBroadCast = new Intent("reload_flag");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadCast);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpFailed(int tag, int errorCode, String erro) {
		// Progress closes on every failure, but only the two login tags show a message. For a
		// failed existence check or code request, the user just sees the dialog close.
		hideProgress();
		switch (tag) {
		/**
		 * 1.登录
		 */
		case TAG_LOGIN:
		case TAG_LOGIN_WEIXIN:
			if (!TextUtils.isEmpty(erro)) {
				Gson gson = new Gson();
				ResponseErrorBean error = null;
				try {
					error = GsonInstrumentation.fromJson(gson, erro, ResponseErrorBean.class);
					// If the body cannot be parsed as ResponseErrorBean, the exception is printed
					// and no toast is shown.
					AlertUtils.showToastView(this, 0, error.getError());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 获取用户信息
	 * @param token
	 */
	public void getUserInfos(String token) {
		// Begins the chain TAG_GET_CUSTOMER_INGOS then TAG_HUNTER_REWARD, which ends by
		// broadcasting login success and finishing.
		showProgress();
		HunterBaseRequest request = new HunterBaseRequest();
		AgentClient.getHunterInfos(this, TAG_GET_CUSTOMER_INGOS, request);
	}

	/**
	 * 启动验证手机界面acitivity
	 * @param startCountDownFlag
	 */
	public void startValidateCellphoneActivity(int startCountDownFlag) {
		// Flag 1 follows a fresh send and 0 a reused one. The country code and number come from
		// the register tab at the moment of the call.
		hideProgress();
		String cellphoneNum = etRegisterCellphoneNumber.getText().toString().trim();
		Intent intent = new Intent(this, ValidateCellphoneActivity.class);
		intent.putExtra("country_code", registerCodeRecord.code);
		intent.putExtra("cellphone", cellphoneNum);
		intent.putExtra("start_count_down_state", startCountDownFlag);
		intent.putExtra("validate_cellphone_flag", "start_validate_cellphone_activity_from_register");
		startActivity(intent);
	}

	/**
	 * Extra key read in initData into entrance; callers pass ENTRANCE_FROM_NORMAL (0) or
	 * ENTRANCE_FROM_BOOKING (7).
	 */
	public static final String KEY_OF_ENTRANCE = "key_of_entrance";
	public static final int ENTRANCE_FROM_NORMAL = 0;
	public static final int ENTRANCE_FROM_BOOKING = 7;
	private int entrance;

	@Override
	protected void onDestroy() {
		// The null checks let this run even when initData has not created the manager or
		// receivers.
		super.onDestroy();
		if (null != localBroadcastManager) {
			if (limitCountDownEndReceiver != null) {
				localBroadcastManager.unregisterReceiver(limitCountDownEndReceiver);
			}
			if (closeRegisterLoginReceiver != null) {
				localBroadcastManager.unregisterReceiver(closeRegisterLoginReceiver);
			}
			if (clearPasswordReceiver != null) {
				localBroadcastManager.unregisterReceiver(clearPasswordReceiver);
			}
		}
	}

	/**
	 * @Description:
	 *                  限制验证码倒数结束的广播接受器
	 */
	private class LimitCountDownEndReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When the resend limit ends, clearing the maps makes the next register attempt ask to
			// send a code again instead of reusing one.
			if (FishBaseApplication.verificationCodeMap.size() > 0) {
				FishBaseApplication.verificationCodeMap.clear();
				FishBaseApplication.smsCodeHashMap.clear();
			}
		}
	}

	/**
	 * @Description:
	 *                  关闭当前界面的广播接受器
	 */
	private class CloseRegisterLoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both update flags are set before finishing, so the base class sees this close as an
			// update.
			isSuperUpdate = true;
			setUpdate(true);
			finish();
		}
	}

	/**
	 * @Description:
	 *                  清空登录密码的广播接受器
	 */
	private class ClearPasswordReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing the text fires the password watcher, which re-validates and turns the login
			// button inactive.
			etLoginPassword.getText().clear();
		}
	}

}
