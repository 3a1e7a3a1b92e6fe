/*
 * Drives the customer login, registration and password-recovery screens inside one activity. It
 * swaps a choice panel and five form panels in and out with show and hide animations, and sends
 * each form to AgentClient with a numeric tag. Every server reply comes back through
 * onHttpSuccessUI or onHttpFailedUI, where the tag picks the handling. A successful login runs a
 * chain: the login reply updates GlobalData, then a user-info request with tag 7 runs, then a
 * bill-reward request with tag 8, whose reply broadcasts the login locally and finishes the
 * activity. A third-party login that returns neither a user id nor a login string instead keeps
 * its connection id and opens the register panel, so the sign-up can carry it. The selected
 * country code lives in one field, codeRecord, which all phone panels share and which their back
 * buttons reset to the default.
 */
package com.raldadex.activity.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils.CacheDataUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.customer.CountryCodeDialog.ChoiceCountryCodeListener;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.response.UserBean;
import com.raldadex.push.PushUtils;
import com.raldadex.travel.http.request.FindEmailPassword;
import com.raldadex.travel.http.request.FindPhonePassword;
import com.raldadex.travel.http.request.LoginRaldadex;
import com.raldadex.travel.http.request.LoginOtherRaldadex;
import com.raldadex.travel.http.request.SignUpCustomer;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.request.VerfyCode;
import com.raldadex.travel.http.response.CountryCodeBean;
import com.raldadex.travel.http.response.CountryCodeBean.CountryCode;
import com.raldadex.travel.http.response.TravelBaseBean;
import com.raldadex.travel.http.response.TravelUserBean;
import com.raldadex.travel.http.response.VerifyCode;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.AlertUtils.OnClickListenerDialog;
import com.raldadex.utils.AnimatedUtils;
import com.raldadex.utils.AnimatedUtils.OnOverAnimationListener;
import com.raldadex.utils.ResouceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.TimeUtils;
import com.raldadex.utils.TimeUtils.TimeCountInter;
import com.raldadex.weibo.WeiboUtils;
import com.raldadex.weibo.WeiboUtils.AuthCallBack;
import com.raldadex.wtenx.TencentUtils;
import com.raldadex.wxapi.WexinUtils;
import com.raldadex.wxapi.WexinUtils.WexinAuthCallBack;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelmsg.SendAuth.Resp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.text.MessageFormat;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.LogUtils;

import org.json.JSONObject;

/**
 * Every button and label set up in onCreate uses the activity itself as listener, so all clicks
 * meet in one onClick switch on view id. Members not declared here, such as animationShow,
 * animationHide, layoutBottom, showProgress and getStringMethod, come from FishBaseActivity.
 */
public class LoginRegisterActivity extends FishBaseActivity {
	/**
	 * Request tags: each is passed to an AgentClient call and comes back to onHttpSuccessUI or
	 * onHttpFailedUI to choose the branch. Tags 7 and 8 are declared further down next to the HTTP
	 * handlers and must stay distinct from these.
	 */
	private static final int TAG_FORGOT_EMAIL = 6;
	private static final int TAG_FORGOT_PHONE = 5;
	private static final int TAG_LOGIN_OTHER = 4;
	private static final int TAG_LOGIN_RALDADEX = 3;
	private static final int TAG_REGISTER_RALDADEX = 2;
	private static final int TAG_GET_VERIFY_CODE = 1;
	private static final String LOGIN_SUCCESS = "login_success";

	/**
	 * Built lazily on the first showPop call and reused afterwards, so its item listeners are
	 * attached only once.
	 */
	private PopupWindow popupWindow;

	// choice
	@FindViewById(id = R.id.rly_lr_choicelr)
	private RelativeLayout rlyLRChoice;
	@FindViewById(id = R.id.tv_lr_login)
	private TextView textViewLogin;
	@FindViewById(id = R.id.tv_lr_register)
	private TextView textViewRegister;
	@FindViewById(id = R.id.btn_lr_close)
	private Button btnClose;

	// register
	@FindViewById(id = R.id.lly_lrr)
	private LinearLayout llyRegister;
	@FindViewById(id = R.id.edt_lrr_cellphone)
	private EditText editTextRCellphone;
	@FindViewById(id = R.id.edt_lrr_code)
	private EditText editTextRCode;
	@FindViewById(id = R.id.edt_lrr_pwd)
	private EditText editTextRPwd;
	@FindViewById(id = R.id.edt_lrr_invitationcode)
	private EditText editTextRICode;
	@FindViewById(id = R.id.iv_lrr_pwd)
	private ImageView imageViewRShowPwd;
	@FindViewById(id = R.id.btn_lrr_send)
	private Button btnRSendCode;
	@FindViewById(id = R.id.btn_lrr_area)
	private Button btnRArea;
	@FindViewById(id = R.id.btn_lrr_back)
	private Button btnBackRegister;
	@FindViewById(id = R.id.btn_lrr_register)
	private Button btnRegister;
	/**
	 * True while the register password is masked; showOrHidePassword returns the flipped value,
	 * which is stored back here.
	 */
	private boolean isHideRegisterPwd = true;
	/**
	 * Default area code, read once when the activity is constructed; the back buttons restore
	 * codeRecord to it.
	 */
	private CountryCodeBean.CountryCode codeDefault = AppUtils
			.getCountryCode();
	/**
	 * Area code sent with every phone request. Its raw code string is what the server receives,
	 * while the area buttons show the + form of it.
	 */
	private CountryCodeBean.CountryCode codeRecord = codeDefault;
	/**
	 * Countdown for the register send-code button. It is null until the first send, replaced by a
	 * new instance on every send, and cancelled by the register back button.
	 */
	private TimeUtils timeRegisterUtils;

	// loginCellphone
	@FindViewById(id = R.id.lly_lrpl)
	private LinearLayout llyLoginCellphone;
	@FindViewById(id = R.id.btn_lrpl_back)
	private Button btnBackLoginCellphone;
	@FindViewById(id = R.id.btn_lrpl_area)
	private Button btnLoginArea;
	@FindViewById(id = R.id.edt_lrpl_cellphone)
	private EditText editTextLCellphone;
	@FindViewById(id = R.id.edt_lrpl_pwd)
	private EditText editTextLPwd;
	@FindViewById(id = R.id.btn_lrpl_forgot)
	private Button btnForgotLoginCellPhone;
	@FindViewById(id = R.id.btn_lrpl_login)
	private Button btnLoginCp;

	// loginEmail
	@FindViewById(id = R.id.lly_lrel)
	private LinearLayout llyLoginEmail;
	@FindViewById(id = R.id.btn_lrel_back)
	private Button btnBackLoginEmail;
	@FindViewById(id = R.id.edt_lrel_email)
	private EditText editTextLEmail;
	@FindViewById(id = R.id.edt_lrel_pwd)
	private EditText editTextLEPwd;
	@FindViewById(id = R.id.btn_lrel_login)
	private Button btnLoginEm;
	@FindViewById(id = R.id.btn_lrel_forgot)
	private Button btnForgotLoginEmail;

	// find cellphone
	@FindViewById(id = R.id.lly_lrpf)
	private LinearLayout llyFindCellphone;
	@FindViewById(id = R.id.btn_lrpf_back)
	private Button btnBackFindCellphone;
	@FindViewById(id = R.id.btn_lrpf_area)
	private Button btnFindCPArea;
	@FindViewById(id = R.id.edt_lrpf_cellphone)
	private EditText editTextFindCellphone;
	@FindViewById(id = R.id.btn_lrpf_send)
	private Button btnFindCPSendCode;
	@FindViewById(id = R.id.edt_lrpf_code)
	private EditText editTextFindCode;
	@FindViewById(id = R.id.btn_lrpf_sendpwd)
	private Button btnFindCp;
	/**
	 * Countdown for the recovery send-code button, with the same lifecycle as timeRegisterUtils
	 * but cancelled by the recovery back button.
	 */
	private TimeUtils timeCPFindUtils;

	// find email
	@FindViewById(id = R.id.lly_lref)
	private LinearLayout llyFindEmail;
	@FindViewById(id = R.id.btn_lref_back)
	private Button btnBackFindEmail;
	@FindViewById(id = R.id.edt_lref_email)
	private EditText editTextFindEmail;
	@FindViewById(id = R.id.btn_lref_repwd)
	private Button btnFindEm;
	@FindViewById(id = R.id.iv_lr_bg)
	private ImageView imageViewPhoto;

	/**
	 * Intent extra key read in onCreate; ENTRANCE_FROM_BOOKING makes the activity open the login
	 * popup by itself.
	 */
	public static final String KEY_OF_ENTRANCE = "key_of_entrance";
	public static final int ENTRANCE_FROM_BOOKING = 1;
	public static final int ENTRANCE_FROM_NORMAL = 0;
	private int entrance = ENTRANCE_FROM_NORMAL;
	/**
	 * Connection id from a third-party login that had no linked customer. It is sent with sign-up
	 * and cleared by the register back button.
	 */
	private String connectionId;
	/**
	 * Action of the launching intent; when it equals reload_flag, a second local broadcast with
	 * that action goes out after login.
	 */
	private String reload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addCenterView(R.layout.login_register, RegisterLoginActivity.class);
		hideTopView();

		initAnimation(500);

		// A missing extra falls back to ENTRANCE_FROM_NORMAL, which adds nothing at the switch
		// below.
		entrance = getIntent().getIntExtra(KEY_OF_ENTRANCE, ENTRANCE_FROM_NORMAL);
		reload = getIntent().getAction();
		
		// Only the choice panel is made visible here; the form panels are brought in later through
		// AnimatedUtils.showAnimation.
		rlyLRChoice.setVisibility(View.VISIBLE);

		btnClose.setOnClickListener(this);

		btnBackRegister.setOnClickListener(this);
		btnRArea.setOnClickListener(this);
		btnRSendCode.setOnClickListener(this);
		imageViewRShowPwd.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnBackLoginCellphone.setOnClickListener(this);
		btnForgotLoginCellPhone.setOnClickListener(this);
		btnLoginArea.setOnClickListener(this);
		btnLoginCp.setOnClickListener(this);
		btnBackLoginEmail.setOnClickListener(this);
		btnForgotLoginEmail.setOnClickListener(this);
		btnLoginEm.setOnClickListener(this);
		btnBackFindCellphone.setOnClickListener(this);
		btnFindCPArea.setOnClickListener(this);
		btnFindCPSendCode.setOnClickListener(this);
		btnFindCp.setOnClickListener(this);
		btnBackFindEmail.setOnClickListener(this);
		btnFindEm.setOnClickListener(this);
		textViewLogin.setOnClickListener(this);
		textViewRegister.setOnClickListener(this);

		// Converts the stored code to display form: a code longer than two characters that starts
		// with 00 has that prefix replaced by +. For example, 0012 shows as +12, while a bare 00
		// stays 00. The same conversion is repeated in changeTheArea and in the back-button cases.
		String code = codeRecord.code;
		if (code.length() > 2 && code.substring(0, 2).equals("00")) {
			code = "+" + code.substring(2, code.length());
		}
		btnRArea.setText(code);
		btnLoginArea.setText(code);
		btnFindCPArea.setText(code);

		// Prefills both phone fields and both email fields from the values cached by earlier login
		// or sign-up attempts.
		editTextLCellphone.setText(CacheDataUtils.getCellPhoneNum());
		editTextFindCellphone.setText(CacheDataUtils.getCellPhoneNum());
		editTextLEmail.setText(CacheDataUtils.getEmailAddress());
		editTextFindEmail.setText(CacheDataUtils.getEmailAddress());

		switch (entrance) {
		case ENTRANCE_FROM_NORMAL:
			break;
		case ENTRANCE_FROM_BOOKING:
			// When opened from booking, the login label is clicked programmatically 800 ms after
			// creation, which runs showPop and offers the login methods directly.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					textViewLogin.performClick();
				}
			}, 800);
			break;
		}
	}

	/**
	 * 选择登录注册后注册显示
	 */
	private void hideChoiceShowRegisterView() {
		// Used both when the user taps register and when a third-party login comes back without a
		// linked customer. The keyboard is shown and focus is moved only after the show animation
		// ends.
		AnimatedUtils.hideAnimation(rlyLRChoice, animationHide);
		AnimatedUtils.showAnimation(llyRegister, animationShow,
				new OnOverAnimationListener() {

					@Override
					public void doSomething(View view) {
						ScreenUtils.showSoftKeyboard();
						editTextRCellphone.requestFocus();
					}
				});
	}

	/**
	 * Shows a popup at the bottom listing phone, email and three third-party logins. The content
	 * view and its item listeners are created only on the first call; later calls just show it
	 * again. Every item dismisses the popup before it acts.
	 */
	public void showPop(Activity activity) {
		if (popupWindow == null) {
			View view = View.inflate(activity, R.layout.login_register_logcho,
					null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			popupWindow.setAnimationStyle(R.style.wheel_animation);

			// Tapping view_rllc_other only closes the popup.
			view.findViewById(R.id.view_rllc_other).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
			// Phone login swaps the choice panel for the phone login panel and focuses the phone
			// field once the animation ends; the email item below does the same for the email
			// panel.
			view.findViewById(R.id.tv_rllc_cellphone).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							AnimatedUtils.hideAnimation(rlyLRChoice,
									animationHide);
							AnimatedUtils.showAnimation(llyLoginCellphone,
									animationShow,
									new OnOverAnimationListener() {

										@Override
										public void doSomething(View view) {
											ScreenUtils.showSoftKeyboard();
											editTextLCellphone.requestFocus();
										}
									});
						}
					});

			view.findViewById(R.id.tv_rllc_email).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							AnimatedUtils.hideAnimation(rlyLRChoice,
									animationHide);
							AnimatedUtils.showAnimation(llyLoginEmail,
									animationShow,
									new OnOverAnimationListener() {

										@Override
										public void doSomething(View view) {
											ScreenUtils.showSoftKeyboard();
											editTextLEmail.requestFocus();
										}
									});
						}
					});

			// The third-party items start the SDK login; the server request follows only in the
			// SDK callback.
			view.findViewById(R.id.tv_rllc_wexin).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							wexinLogin();
						}
					});

			view.findViewById(R.id.tv_rllc_weibo).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							weiboLogin();
						}
					});

			view.findViewById(R.id.tv_rllc_qq).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							tenxunLogin();
						}
					});

			showPopAnimation();
		} else {
			showPopAnimation();
		}
		// Set on every call, replacing the previous listener, so each dismissal reverses the
		// background animation started by showPopAnimation.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				hidePopAnimation();
			}
		});
	}

	private void showPopAnimation() {
		// Anchored to layoutBottom with bottom gravity and no offset; showPopBgAnimation then
		// animates the background, which hidePopBgAnimation reverses on dismiss.
		popupWindow.showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
		showPopBgAnimation();
	}

	private void hidePopAnimation() {
		hidePopBgAnimation();
	}

	/**
	 * 不同情况下发送验证码
	 * 
	 * @param button
	 * @param timeUtils
	 */
	private void sendCodeToCellphone(final Button button,
			final TimeUtils timeUtils) {
		// Disables the button for the whole countdown so a second code cannot be requested
		// meanwhile; callers pass a TimeUtils built for 60 seconds with 1-second ticks. The
		// countdown starts as soon as the request is sent and does not wait for or react to the
		// server reply.
		button.setEnabled(false);
		timeUtils.setInter(new TimeCountInter() {

			@Override
			public void onIng(String time) {
				// Each tick greys the button and writes the remaining time into the loginre_time
				// pattern with MessageFormat.
				button.setTextColor(getColorMethod(R.color.fish_color_gray));
				button.setText(MessageFormat.format(
						getStringMethod(R.string.loginre_time), time));
			}

			@Override
			public void onEnd() {
				// When the countdown ends, the button is enabled again with its blue colour state
				// list and the resend text, and the timer is cancelled.
				button.setEnabled(true);
				button.setTextColor(ResouceUtils
						.getColorStateList(R.color.btn_own_blue));
				button.setText(R.string.loginre_resend);
				timeUtils.cancel();
			}
		});
		timeUtils.start();
	}

	/**
	 * @param isHide
	 *            当前是否隐藏密码
	 * @param editText
	 */
	private boolean showOrHidePassword(boolean isHide, EditText editText) {
		// isHide true means the text is currently masked, so HideReturnsTransformationMethod
		// reveals it; otherwise the password mask is restored. The return value is the new masked
		// state, for example true in gives false out.
		if (isHide) {
			editText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		editText.postInvalidate();
		// After the transformation changes, the cursor is placed at the end of the text.
		CharSequence charSequence = editText.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}

		return !isHide;
	}

	/**
	 * 改变区号
	 * 
	 * @param button
	 */
	private void changeTheArea(final Button button) {
		// Opens the country-code list. Nothing changes until a code is picked; then codeRecord is
		// replaced and only the passed button's text is updated, in + form.
		AppUtils.showCountryCodeListView(this, new ChoiceCountryCodeListener() {

			@Override
			public void choiceCountryCode(CountryCode countryCode) {
				// codeRecord is shared, so picking an area on one screen changes the code sent by
				// the other phone screens too; the back and forgot-password buttons set the area
				// button of the screen shown next to match.
				codeRecord = countryCode;

				String code = codeRecord.code;
				if (code.length() > 2 && code.substring(0, 2).equals("00")) {
					code = "+" + code.substring(2, code.length());
				}
				button.setText(code);
			}
		});
	}

	/*
	 * HTTP
	 */

	/**
	 * 获取验证码
	 * 
	 * @param cellphone_code
	 * @param cellphone_num
	 * @param is_new_user
	 */
	private void getVerificationCode(String cellphone_code,
			String cellphone_num, boolean is_new_user) {
		// Sends the code request with tag 1; is_new_user is true from the register panel and false
		// from the recovery panel. Unlike the other requests, this one calls no showProgress.
		VerfyCode bean = new VerfyCode();
		bean.cellphone_code = cellphone_code;
		bean.cellphone_num = cellphone_num;
		bean.is_new_user = is_new_user;
		AgentClient.getVerificationCode(this, TAG_GET_VERIFY_CODE,  bean);
	}

	/**
	 * 账号密码登录
	 * 
	 * @param cellphone_code
	 * @param cellphone_num
	 * @param email
	 * @param password
	 */
	private void loginRaldadex(String cellphone_code, String cellphone_num,
			String email, String password) {
		showProgress();
		// Only non-empty values are cached, so an email login keeps the cached phone number and a
		// phone login keeps the cached email. These cached values prefill the forms in onCreate
		// and after the back buttons.
		if (!TextUtils.isEmpty(email)) {
			CacheDataUtils.saveEmailAddress(email);
		}
		if (!TextUtils.isEmpty(cellphone_num)) {
			CacheDataUtils.saveCellPhoneNum(cellphone_num);
		}

		// A phone login passes a null email, and an email login passes a null area code and phone
		// number. The reply is handled under tag 3 on the same path as register and third-party
		// replies.
		LoginRaldadex bean = new LoginRaldadex();
		bean.cellphone_code = cellphone_code;
		bean.cellphone_num = cellphone_num;
		bean.email = email;
		bean.password = password;
		AgentClient.loginRaldadex(this, TAG_LOGIN_RALDADEX,  bean);
	}

	/**
	 * 第三方登陆
	 * 
	 * @param bean
	 */
	private void loginOtherRaldadex(LoginOtherRaldadex bean) {
		// The bean carries different fields per provider: a code for weixin; token, expiry,
		// refresh token and uid for weibo; token, expiry and openid for qq.
		showProgress();
		AgentClient.loginOtherRaldadex(this, TAG_LOGIN_OTHER,  bean);
	}

	/**
	 * 注册接口
	 * 
	 * @param cellphone_code
	 * @param cellphone_num
	 * @param password
	 * @param captcha
	 * @param invitation_code
	 */
	private void signUpCustomer(String cellphone_code, String cellphone_num,
			String password, String captcha, String invitation_code) {
		showProgress();
		if (!TextUtils.isEmpty(cellphone_num)) {
			CacheDataUtils.saveCellPhoneNum(cellphone_num);
		}

		SignUpCustomer bean = new SignUpCustomer();
		bean.cellphone_code = cellphone_code;
		bean.cellphone_num = cellphone_num;
		bean.password = password;
		// The nickname is filled with the current epoch milliseconds as a decimal string.
		bean.nickname = "" + System.currentTimeMillis();
		bean.captcha = captcha;
		// Non-null only after a third-party login without a linked customer, which ties the new
		// account to that login.
		bean.connection_id = connectionId;
		bean.invitation_code = invitation_code;
		AgentClient.signUpCustomer(this, TAG_REGISTER_RALDADEX,  bean);
	}

	/**
	 * 手机找回密码
	 * 
	 * @param cellphone_code
	 * @param cellphone_num
	 * @param captcha
	 */
	private void findPhonePassword(String cellphone_code, String cellphone_num,
			String captcha) {
		showProgress();
		FindPhonePassword bean = new FindPhonePassword();
		bean.cellphone_code = cellphone_code;
		bean.cellphone_num = cellphone_num;
		bean.captcha = captcha;
		// The reply is handled under tag 5 and only shows a toast; the recovery panel stays open.
		AgentClient.findPhonePassword(this, TAG_FORGOT_PHONE,  bean);
	}

	/**
	 * 邮箱找回密码
	 * 
	 * @param email
	 */
	private void findEmailPassword(String email) {
		showProgress();
		FindEmailPassword bean = new FindEmailPassword();
		bean.email = email;
		AgentClient.findEmailPassword(this, TAG_FORGOT_EMAIL,  bean);
	}

	/**
	 * 微信登录
	 */
	private void wexinLogin() {
		// The WeChat SDK callback supplies an authorization code, which is forwarded with site
		// weixin.
		WexinUtils.getInstance().login(LoginRegisterActivity.this,
				new WexinAuthCallBack() {

					@Override
					public void callback(Resp resp) {
						LoginOtherRaldadex bean = new LoginOtherRaldadex();
						bean.code = resp.code;
						bean.site = "weixin";
						loginOtherRaldadex(bean);
					}
				});
	}

	/**
	 * 微博登录
	 */
	private void weiboLogin() {
		WeiboUtils.getInstance().login(this, 3,
				new AuthCallBack() {

					@Override
					public void callback(Oauth2AccessToken accessToken) {
						LoginOtherRaldadex bean = new LoginOtherRaldadex();
						// getExpiresTime is in milliseconds and is divided by 1000 so seconds are
						// sent as text; for example, 5000 becomes "5".
						bean.access_token = accessToken.getToken();
						bean.expires_time = accessToken.getExpiresTime() / 1000
								+ "";
						bean.refresh_token = accessToken.getRefreshToken();
						bean.uid = accessToken.getUid();
						bean.site = "weibo";
						loginOtherRaldadex(bean);
					}
				});
	}

	/**
	 * 腾讯登录
	 */
	private void tenxunLogin() {
		// Errors and cancellations do nothing, so the popup is already gone and no request is
		// made.
		TencentUtils.getInstance().login(this, new IUiListener() {

			@Override
			public void onError(UiError error) {

			}

			@Override
			public void onComplete(Object object) {
				// Reads three string keys from the result. If the result is not a JSONObject or
				// any key is missing, the exception is logged and no server login is sent.
				try {
					JSONObject json = (JSONObject) object;
					String access_token = json.getString("access_token");
					String expires_in = json.getString("expires_in");
					String openid = json.getString("openid");

					LoginOtherRaldadex bean = new LoginOtherRaldadex();
					bean.access_token = access_token;
					bean.expires_in = expires_in;
					bean.openid = openid;
					bean.site = "qq";
					loginOtherRaldadex(bean);
				} catch (Exception e) {
					LogUtils.defaultLog(e);
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	/**
	 * The literal 7 equals TAG_HUNTER_USER_INFOS, which is how the reply reaches that case in both
	 * HTTP handlers.
	 */
	private void getHunterUserInfos() {
		showProgress();
		AgentClient.getUserInfos(this, null, 7, new TravelBaseRequest());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to both the Weibo and Tencent helpers, so their SDK login
		// flows can deliver the callbacks used in weiboLogin and tenxunLogin.
		WeiboUtils.getInstance().onActivityResult(requestCode, resultCode, data);
		TencentUtils.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	private static final int TAG_HUNTER_USER_INFOS = 7;
	private static final int TAG_HUNTER_REWARD = 8;

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		// The base class handles the failure first. Only a failed user-info request also logs out,
		// because by then the login reply has already stored the customer in GlobalData.
		super.onHttpFailedUI(TAG, errorCode, erro);
		switch (TAG) {
		case TAG_HUNTER_USER_INFOS:
			GlobalData.logOut();
			break;
		}
	}

	@Override
	public void onHttpSuccessUI(int TAG, String data) {
		switch (TAG) {
		case TAG_GET_VERIFY_CODE:
			VerifyCode verifyCodeBean = SerializeUtils.fromJson(data,
					VerifyCode.class);
			// Only a failed status is shown, in a dialog that its single button closes. A success
			// shows nothing, and in both cases the countdown keeps running.
			if ("failed".equals(verifyCodeBean.status)) {
				AlertUtils.showConfirmDialog(this, "提示", verifyCodeBean.msg,
						getStringMethod(R.string.travelcoupons_well),
						new OnClickListenerDialog() {

							@Override
							public void onClick(Dialog dialog, View v,
									String editTextString, boolean isTrue) {
								dialog.dismiss();
							}
						});
			}
			break;
		case TAG_REGISTER_RALDADEX:
		case TAG_LOGIN_RALDADEX:
		case TAG_LOGIN_OTHER:
			// Register, password login and third-party login share one reply format and one
			// handling path.
			TravelUserBean user = SerializeUtils.fromJson(data,
					TravelUserBean.class);
			if ("success".equals(user.status)) {
				// A success carrying neither user_id nor login_string is treated as a third-party
				// login without a customer. Its connection_id is kept and the register panel is
				// shown, so signUpCustomer can send it.
				if (TextUtils.isEmpty(user.user_id)
						&& TextUtils.isEmpty(user.login_string)) {
					connectionId = user.connection_id;
					hideChoiceShowRegisterView();
				} else {
					// Otherwise the customer is stored, push notifications are built, user infos
					// are refreshed through AppUtils, and the tag-7 request starts. The activity
					// finishes only after the tag-8 reply arrives.
					GlobalField.couponRewardDesc = user.coupon_reward_desc;
					GlobalData.updateCustomer(user);
					PushUtils.buildNotification(this);
					AppUtils.getRaldadexUserInfos();
					getHunterUserInfos();

					// Only a sign-up gets this extra toast; every successful path also gets the
					// login-success toast later, in the tag-7 case.
					if (TAG == TAG_REGISTER_RALDADEX) {
						AlertUtils.showToastView(this,
								R.drawable.icon_check_ok, getStringMethod(R.string.login_register_success));
					}
				}
			} else {
				AlertUtils.showToastView(this, 0, user.msg);
			}
			break;
		case TAG_FORGOT_PHONE:
		case TAG_FORGOT_EMAIL:
			TravelBaseBean bean = SerializeUtils.fromJson(data,
					TravelBaseBean.class);
			// Both recovery replies show the same success toast, or the server's message on
			// failure.
			if ("success".equals(bean.status)) {
				AlertUtils.showToastView(this, R.drawable.icon_check_ok,
						getStringMethod(R.string.loginre_sendsuccess));
			} else {
				AlertUtils.showToastView(this, 0, bean.msg);
			}
			break;
		case TAG_HUNTER_USER_INFOS:
			UserBean userHunter = SerializeUtils
					.fromJson(data, UserBean.class);
			// The user-info reply updates the customer a second time, now from a UserBean, before
			// the reward request with tag 8 is sent.
			GlobalData.updateCustomer(userHunter);
			
			AlertUtils.showToastView(this, R.drawable.icon_check_ok,
					getStringMethod(R.string.login_success));
			
			AgentClient.getBillReward(this, TAG_HUNTER_REWARD);
			break;
		case TAG_HUNTER_REWARD:
			// Stores the reward reply body as received, unparsed, as the withdrawable amount.
			CacheDataUtils.saveEnableWithdrawlMoney(data);
			
			// Sets the update flag and broadcasts login_succeed_flag locally for any registered
			// receiver. The reload_flag broadcast follows only when the activity was started with
			// that action.
			setUpdate(true);
			Intent updateIntent = new Intent("login_succeed_flag");
			LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
			
			if(reload != null && reload.equals("reload_flag")){
				Intent reloadIntent = new Intent("reload_flag");
				LocalBroadcastManager.getInstance(this).sendBroadcast(reloadIntent);
			}
			// Finishing here ends the chain; a tag-8 failure has no case in onHttpFailedUI.
			finish();
			
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Declared once and reused by the three back-button cases that reformat the default area
		// code.
		String cellphoneCode;
		switch (v.getId()) {
		case R.id.btn_lr_close:
			finish();
			break;
		/* 登录注册 */
		case R.id.tv_lr_register:
			hideChoiceShowRegisterView();
			break;
		case R.id.tv_lr_login:
			showPop(this);
			break;

		/* 注册选择 */
		case R.id.btn_lrr_back:
			// Leaving registration drops any pending third-party connection, stops the countdown
			// and restores the send button, clears the phone, code and password fields, and
			// restores the default area code.
			connectionId = null;
			AnimatedUtils.hideAnimation(llyRegister, animationHide);
			AnimatedUtils.showAnimation(rlyLRChoice, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.hideSoftKeyboard(LoginRegisterActivity.this);
						}
					});
			if (timeRegisterUtils != null) {
				btnRSendCode.setEnabled(true);
				btnRSendCode.setTextColor(ResouceUtils
						.getColorStateList(R.color.btn_own_blue));
				btnRSendCode.setText(R.string.loginre_send);
				timeRegisterUtils.cancel();
			}
			editTextRCellphone.setText("");
			editTextRCode.setText("");
			editTextRPwd.setText("");
			codeRecord = codeDefault;
			cellphoneCode = codeRecord.code;
			if (cellphoneCode.length() > 2
					&& cellphoneCode.substring(0, 2).equals("00")) {
				cellphoneCode = "+"
						+ cellphoneCode.substring(2, cellphoneCode.length());
			}
			btnRArea.setText(cellphoneCode);
			break;
		case R.id.btn_lrr_area:
			changeTheArea(btnRArea);
			break;
		case R.id.btn_lrr_send:
			String registerCellphone = editTextRCellphone.getText().toString()
					.trim();
			if (TextUtils.isEmpty(registerCellphone)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_cellphone)));
				ScreenUtils.showSoftKeyboard();
				editTextRCellphone.requestFocus();
				return;
			}
			// The raw codeRecord.code is sent, not the + text on the button. A fresh 60-second
			// countdown with 1-second ticks is created for each send.
			getVerificationCode(codeRecord.code, registerCellphone, true);
			timeRegisterUtils = new TimeUtils(60 * 1000, 1 * 1000);
			sendCodeToCellphone(btnRSendCode, timeRegisterUtils);
			break;
		case R.id.iv_lrr_pwd:
			isHideRegisterPwd = showOrHidePassword(isHideRegisterPwd,
					editTextRPwd);
			// The icon shows icon_pwd_visible while the password is masked and icon_pwd_invisible
			// while it is visible.
			imageViewRShowPwd
					.setImageResource(isHideRegisterPwd ? R.drawable.icon_pwd_visible
							: R.drawable.icon_pwd_invisible);
			break;
		case R.id.btn_lrr_register:
			registerCellphone = editTextRCellphone.getText().toString().trim();
			String registerCode = editTextRCode.getText().toString().trim();
			String registerPwd = editTextRPwd.getText().toString().trim();
			String invitationCode = editTextRICode.getText().toString().trim();

			// Checks run in field order and stop at the first empty field: its name goes into the
			// loginre_input_ pattern, the keyboard opens and that field gets focus. The invitation
			// code may be empty.
			if (TextUtils.isEmpty(registerCellphone)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_cellphone)));
				ScreenUtils.showSoftKeyboard();
				editTextRCellphone.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(registerCode)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_code)));
				ScreenUtils.showSoftKeyboard();
				editTextRCode.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(registerPwd)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_pwd)));
				ScreenUtils.showSoftKeyboard();
				editTextRPwd.requestFocus();
				return;
			}

			// The arguments go in the order code, phone, password, captcha, invitation code, so
			// the typed verification code is sent as captcha.
			signUpCustomer(codeRecord.code, registerCellphone, registerPwd,
					registerCode, invitationCode);
			break;

		/* 手机登录 */
		case R.id.btn_lrpl_back:
			AnimatedUtils.hideAnimation(llyLoginCellphone, animationHide);
			AnimatedUtils.showAnimation(rlyLRChoice, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.hideSoftKeyboard(LoginRegisterActivity.this);
						}
					});
			// Restores the cached phone number rather than clearing it, and resets the shared area
			// code to the default.
			editTextLCellphone.setText(CacheDataUtils.getCellPhoneNum());
			editTextLPwd.setText("");
			codeRecord = codeDefault;
			cellphoneCode = codeRecord.code;
			if (cellphoneCode.length() > 2
					&& cellphoneCode.substring(0, 2).equals("00")) {
				cellphoneCode = "+"
						+ cellphoneCode.substring(2, cellphoneCode.length());
			}
			btnLoginArea.setText(cellphoneCode);
			break;
		case R.id.btn_lrpl_area:
			changeTheArea(btnLoginArea);
			break;
		case R.id.btn_lrpl_forgot:
			// The recovery panel takes the login panel's area text; codeRecord is unchanged, so
			// the shown code and the sent code still match.
			btnFindCPArea.setText(btnLoginArea.getText());
			AnimatedUtils.hideAnimation(llyLoginCellphone, animationHide);
			AnimatedUtils.showAnimation(llyFindCellphone, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.showSoftKeyboard();
							editTextFindCellphone.requestFocus();
						}
					});
			break;
		case R.id.btn_lrpl_login:
			String loginCellphone = editTextLCellphone.getText().toString()
					.trim();
			String loginPwd = editTextLPwd.getText().toString().trim();

			if (TextUtils.isEmpty(loginCellphone)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_cellphone)));
				ScreenUtils.showSoftKeyboard();
				editTextLCellphone.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(loginPwd)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_pwd)));
				ScreenUtils.showSoftKeyboard();
				editTextLPwd.requestFocus();
				return;
			}
			loginRaldadex(codeRecord.code, loginCellphone, null, loginPwd);
			break;

		/* 邮箱登录 */
		case R.id.btn_lrel_back:
			AnimatedUtils.hideAnimation(llyLoginEmail, animationHide);
			AnimatedUtils.showAnimation(rlyLRChoice, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.hideSoftKeyboard(LoginRegisterActivity.this);
						}
					});
			// The email panels never touch codeRecord.
			editTextLEmail.setText(CacheDataUtils.getEmailAddress());
			editTextLEPwd.setText("");
			break;
		case R.id.btn_lrel_forgot:
			AnimatedUtils.hideAnimation(llyLoginEmail, animationHide);
			AnimatedUtils.showAnimation(llyFindEmail, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.showSoftKeyboard();
							editTextFindEmail.requestFocus();
						}
					});
			break;
		case R.id.btn_lrel_login:
			String loginEmail = editTextLEmail.getText().toString().trim();
			String loginPwd2 = editTextLEPwd.getText().toString().trim();

			if (TextUtils.isEmpty(loginEmail)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_email)));
				ScreenUtils.showSoftKeyboard();
				editTextLEmail.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(loginPwd2)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_pwd)));
				ScreenUtils.showSoftKeyboard();
				editTextLEPwd.requestFocus();
				return;
			}
			// Email login sends a null area code and phone number, so neither is cached.
			loginRaldadex(null, null, loginEmail, loginPwd2);
			break;

		/* 找回密码 */
		case R.id.btn_lrpf_back:
			// Returns to the phone login panel, not the choice panel, and stops the recovery
			// countdown. Because codeRecord goes back to the default, both the recovery and the
			// login area buttons are reset.
			AnimatedUtils.hideAnimation(llyFindCellphone, animationHide);
			AnimatedUtils.showAnimation(llyLoginCellphone, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.showSoftKeyboard();
						}
					});
			if (timeCPFindUtils != null) {
				btnFindCPSendCode.setEnabled(true);
				btnFindCPSendCode.setTextColor(ResouceUtils
						.getColorStateList(R.color.btn_own_blue));
				btnFindCPSendCode.setText(R.string.loginre_send);
				timeCPFindUtils.cancel();
			}
			editTextFindCellphone.setText(CacheDataUtils.getCellPhoneNum());
			editTextFindCode.setText("");
			codeRecord = codeDefault;
			cellphoneCode = codeRecord.code;
			if (cellphoneCode.length() > 2
					&& cellphoneCode.substring(0, 2).equals("00")) {
				cellphoneCode = "+"
						+ cellphoneCode.substring(2, cellphoneCode.length());
			}
			btnFindCPArea.setText(cellphoneCode);
			btnLoginArea.setText(cellphoneCode);
			break;
		case R.id.btn_lrpf_area:
			changeTheArea(btnFindCPArea);
			break;
		case R.id.btn_lrpf_send:
			String findCellphoneCode = editTextFindCellphone.getText()
					.toString().trim();
			if (TextUtils.isEmpty(findCellphoneCode)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_cellphone)));
				ScreenUtils.showSoftKeyboard();
				editTextFindCellphone.requestFocus();
				return;
			}
			// false marks this code request as one for an existing user.
			getVerificationCode(codeRecord.code, findCellphoneCode, false);
			timeCPFindUtils = new TimeUtils(60 * 1000, 1 * 1000);
			sendCodeToCellphone(btnFindCPSendCode, timeCPFindUtils);
			break;
		case R.id.btn_lrpf_sendpwd:
			String findCellphone = editTextFindCellphone.getText().toString()
					.trim();
			String findCode = editTextFindCode.getText().toString().trim();
			if (TextUtils.isEmpty(findCellphone)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_cellphone)));
				ScreenUtils.showSoftKeyboard();
				editTextFindCellphone.requestFocus();
				return;
			}
			if (TextUtils.isEmpty(findCode)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_code)));
				ScreenUtils.showSoftKeyboard();
				editTextFindCode.requestFocus();
				return;
			}
			// Sends the number and the typed code; the reply only shows a toast.
			findPhonePassword(codeRecord.code, findCellphone, findCode);
			break;

		case R.id.btn_lref_back:
			AnimatedUtils.hideAnimation(llyFindEmail, animationHide);
			AnimatedUtils.showAnimation(llyLoginEmail, animationShow,
					new OnOverAnimationListener() {

						@Override
						public void doSomething(View view) {
							ScreenUtils.showSoftKeyboard();
						}
					});
			// Restores the cached email in the recovery field before the next visit.
			editTextFindEmail.setText(CacheDataUtils.getEmailAddress());
			break;
		case R.id.btn_lref_repwd:
			String findEmail = editTextFindEmail.getText().toString().trim();

			if (TextUtils.isEmpty(findEmail)) {
				AlertUtils.showToastView(
						this,
						0,
						MessageFormat.format(
								getStringMethod(R.string.loginre_input_),
								getStringMethod(R.string.loginre_email)));
				ScreenUtils.showSoftKeyboard();
				editTextFindEmail.requestFocus();
				return;
			}
			findEmailPassword(findEmail);
			break;
		default:
			// Ids not handled here go to the base activity.
			super.onClick(v);
			break;
		}
	}

	@Override
	public String getPageName() {
		// Page name reported to the base activity.
		return "用户登录/注册";
	}
}
