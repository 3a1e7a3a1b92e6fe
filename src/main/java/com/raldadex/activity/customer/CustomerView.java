/*
 * Builds and drives the personal center page: it inflates the customer layout, fills its annotated
 * view fields by reflection, and switches between a logged-in panel and a log-in prompt based on
 * GlobalData. The constructor requests the withdrawable reward. That response is cached in
 * SharedPreferences and then read back by updateCustomerView to decide whether the hunter entry
 * shows. show() fetches fresh user info, whose reply re-renders the page. Network callbacks arrive
 * through onHttpSuccess and onHttpFailed, are moved to the UI thread, and are routed by the
 * integer tag each request was sent with. Clicks either open a reused web dialog, launch another
 * activity and close the host page shortly after, or hand off to the host activity.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.Constant;
import com.raldadex.GlobalData;
import com.raldadex.GlobalField;
import com.raldadex.SharedPreferencesUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.submitted.SubmittedActivity;
import com.raldadex.hunter.http.response.BillBean;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.UpdateUserBean;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ReflectionUtils;
import com.raldadex.utils.ResouceUtils;
import com.raldadex.utils.SerializeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import quabelia.architecture.annotation.FindViewById;
import quabelia.architecture.utils.UnifiedFileUtils;

public class CustomerView implements HttpClient.HttpClientInterface, View.OnClickListener {
	/**
	 * Request tags passed to AgentClient and returned to the callbacks; they must stay distinct so
	 * onHttpSuccessUI and onHttpFailedUI can route each reply.
	 */
	private static final int TAG_USER_INFOS = 1;
	private static final int TAG_HUNTER_REWARD = 2;
	private static final int HTTP_UPDATE_USER_INFOS = 3;
	private static final int TAG_GET_BILLREWARD_INFOS = 4;

	@FindViewById(id = R.id.tv_cus_drawbackstate)
	private TextView textViewDrawbackstate;

	@FindViewById(id = R.id.rly_cus_willlog)
	private RelativeLayout rlyLogOut;
	@FindViewById(id = R.id.lly_cus_infos)
	private LinearLayout llyLogin;

	@FindViewById(id = R.id.btn_cus_relog)
	private Button btnRegisterLogin;

	@FindViewById(id = R.id.tv_cus_name)
	private TextView textViewName;

	@FindViewById(id = R.id.hiv_cus_head)
	private ImageView imageViewHead;

	@FindViewById(id = R.id.iv_cus_raldadex)
	private ImageView imageViewFish;

	@FindViewById(id = R.id.tv_cus_coupon)
	private TextView textViewCoupon;
	
	@FindViewById(id = R.id.tv_cus_collection)
	private TextView tvCollection;

	@FindViewById(id = R.id.tv_cus_shareholders)
	private TextView textViewShareholders;

	@FindViewById(id = R.id.tv_cus_travelguide)
	private TextView textViewTravelguide;

	@FindViewById(id = R.id.tv_cus_help)
	private TextView textViewHelp;

	@FindViewById(id = R.id.tv_cus_about)
	private TextView textViewAbout;

	@FindViewById(id = R.id.tv_cus_callback)
	private TextView textViewCallback;

	@FindViewById(id = R.id.tv_cus_praise)
	private TextView textViewPraise;

	@FindViewById(id = R.id.tv_cus_recommended)
	private TextView textViewRecommended;

	@FindViewById(id = R.id.tv_cus_setting)
	private TextView textViewSetting;

	@FindViewById(id = R.id.rly_cus_shadow)
	private RelativeLayout rlyShadow;

	@FindViewById(id = R.id.tv_cus_hunter)
	private TextView textViewHunter;

	@FindViewById(id = R.id.sll_customer)
	private ScrollView mScrollview;
	
	@FindViewById(id = R.id.rly_pt)
	private RelativeLayout rlyPersonalTailor;
	

	/**
	 * Inflated with a null parent, so it is shown only once the host takes it through getRootView.
	 */
	private ViewGroup rootView;

	private FishBaseActivity activity;

	/**
	 * Web dialogs are built on their first click and reused afterwards; initTheWillUpdateView
	 * resets customerCouponDialog to null so the next coupon click builds a new one.
	 */
	public FishWebViewDialog helpDialog;

	private FishWebViewDialog drawbackDialog;

	public FishWebViewDialog customerCouponDialog;

	public FishWebViewDialog shareholdersDialog;

	private int[] headimages = new int[] { R.drawable.icon_head_default1, R.drawable.icon_head_default2,
			R.drawable.icon_head_default3, R.drawable.icon_head_default4, R.drawable.icon_head_default5,
			R.drawable.icon_head_default6, R.drawable.icon_head_default7, R.drawable.icon_head_default8 };

	/**
	 * Fallback avatar resource, replaced by a random pick in the constructor; it is used both for
	 * display and as the image uploaded when the customer has no picture.
	 */
	private int defaultheader = headimages[0];

	public CustomerView(FishBaseActivity activity) {
		this.activity = activity;
		rootView = (ViewGroup) View.inflate(activity, R.layout.customer, null);
		// Every FindViewById field is filled from rootView here, so no code may touch those fields
		// before this call.
		ReflectionUtils.initFindViewById(rootView, CustomerView.class, this);
		
		mScrollview.setBackgroundResource(R.drawable.bg_login);
		registerListener();

		// Math.random() is below 1, so the cast yields 0 to 6; for example 0.93 * 7 = 6.51 becomes
		// 6.
		int index = (int) (Math.random() * 7);
		if (index > 7)
			index = 0;
		defaultheader = headimages[index];
		// Renders the page right away from the login state and whatever reward JSON is already
		// cached, before the reward request below returns.
		initTheWillUpdateView();
		
		// The reply arrives under TAG_GET_BILLREWARD_INFOS, replaces the cached reward JSON and
		// triggers a second updateCustomerView.
		getBillReward();
	}

	private void registerListener() {
		btnRegisterLogin.setOnClickListener(this);
		llyLogin.setOnClickListener(this);
		textViewCoupon.setOnClickListener(this);
		textViewShareholders.setOnClickListener(this);
		textViewTravelguide.setOnClickListener(this);
		textViewDrawbackstate.setOnClickListener(this);
		textViewHelp.setOnClickListener(this);
		textViewAbout.setOnClickListener(this);
		textViewCallback.setOnClickListener(this);
		textViewPraise.setOnClickListener(this);
		textViewRecommended.setOnClickListener(this);
		textViewSetting.setOnClickListener(this);
		rlyShadow.setOnClickListener(this);
		textViewHunter.setOnClickListener(this);
		rlyPersonalTailor.setOnClickListener(this);
		tvCollection.setOnClickListener(this);
	}

	public FishBaseActivity getBaseActivity() {
		return activity;
	}

	public ViewGroup getRootView() {
		return rootView;
	}

	/**
	 * Returns null instead of throwing when there is no root view.
	 */
	public View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * Drops the cached coupon dialog before re-rendering, so refreshed user data is picked up the
	 * next time the coupon page opens.
	 */
	public void initTheWillUpdateView() {
		customerCouponDialog = null;
		updateCustomerView();
	}

	/**
	 * Pure view update from GlobalData and the cached reward JSON; it sends no request except the
	 * avatar upload for customers without a picture.
	 */
	public void updateCustomerView() {
		if (GlobalData.isLogin()) {
			rlyLogOut.setVisibility(View.GONE);
			llyLogin.setVisibility(View.VISIBLE);
			textViewDrawbackstate.setVisibility(View.VISIBLE);

			// A customer without a picture URL gets the default head shown, written to head.jpg
			// and uploaded; saving must come first because the upload reads that same file.
			if (TextUtils.isEmpty(GlobalData.getCustomer().getUserPicUrl())) {
				imageViewHead.setImageResource(defaultheader);
				saveDrawabletoFile();
				updateUserHeader();
			} else {
				// Only a failed load changes the view, falling back to the default head; the other
				// listener events do nothing.
				ImageLoader.getInstance().displayImage(GlobalData.getCustomer().getUserPicUrl(), imageViewHead,
						GlobalField.options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								imageViewHead.setImageResource(defaultheader);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			}

			// Reads the cached reward JSON; an empty or unparsable cache hides
			// the hunter entry.
			BillBean billbean = SerializeUtils.fromJson(SharedPreferencesUtils.CacheDataUtils.getEnableWithdrawlMoney(), BillBean.class);
			// Example: a cached amount of 30 or 45 shows the hunter entry, while 29.5 or a null
			// bean hides it.
			if (billbean != null && billbean.current_withdrawable_amount >= 30) {
				textViewHunter.setVisibility(View.VISIBLE);
			} else {
				textViewHunter.setVisibility(View.GONE);
			}
			textViewName.setText(GlobalData.getCustomer().getCustomerName());
		} else {
			// Logged-out users never see the hunter entry, whatever the cache holds.
			textViewHunter.setVisibility(View.GONE);
			rlyLogOut.setVisibility(View.VISIBLE);
			llyLogin.setVisibility(View.GONE);
			textViewDrawbackstate.setVisibility(View.GONE);
		}
	}

	private void updateUserHeader() {
		try {
			String userid = GlobalData.getCustomer().getCustomerId();
			String loginstring = GlobalData.getCustomer().getLoginString();
			// Keeps only the text after the first colon, for example "abc:xyz" becomes "xyz"; with
			// no colon, indexOf gives -1, so the whole string is kept.
			if (!TextUtils.isEmpty(loginstring))
				loginstring = loginstring.substring(loginstring.indexOf(":") + 1);
			File file = new File(getImagePath());
			RequestBody params = new MultipartBody.Builder()
					.setType(MultipartBody.FORM)
					.addFormDataPart("user_id", userid)
					.addFormDataPart("login_string", loginstring)
					.addFormDataPart("user[avatar]", file.getName(),
							RequestBody.create(MediaType.parse("image/jpeg"), file))
					.build();
			// The reply comes back as HTTP_UPDATE_USER_INFOS and updates the stored customer
			// without re-rendering.
			AgentClient.updateUserHeader(this, params, userid, HTTP_UPDATE_USER_INFOS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void getBillReward() {
		 AgentClient.getBillReward(this, TAG_GET_BILLREWARD_INFOS);
	}

	private void saveDrawabletoFile() {
		Resources res = getBaseActivity().getResources();
		Drawable drawable = res.getDrawable(defaultheader);
		// The cast requires the default head resources to be bitmap images; JPEG at quality 100
		// overwrites any earlier head.jpg.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		try {
			FileOutputStream fileOutput = new FileOutputStream(getImagePath());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutput);
			fileOutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String getImagePath() {
		return UnifiedFileUtils.getImagePath() + "/head.jpg";
	}

	public void show() {
		// Only logged-in users trigger a refresh; a successful TAG_USER_INFOS reply updates the
		// customer and re-renders, while a failed one shows nothing.
		if (GlobalData.isLogin()) {
			TravelBaseRequest requestBean = new TravelBaseRequest();
			AgentClient.getUserInfos(CustomerView.this, null, TAG_USER_INFOS, requestBean);
		}
	}

	public int getColorMethod(int color) {
		return ResouceUtils.getColor(color);
	}

	public String getStringMethod(int strid) {
		return ResouceUtils.getString(strid);
	}

	public int getDimensionPixelSize(int resid) {
		return ResouceUtils.getDimenPix(resid);
	}

	private void closeCustomerCenterPage() {
		getBaseActivity().finish();
	}

	/**
	 * 执行 OnClick 事件
	 */
	private void doOnClickEvent(int id) {
		// Performs the action for the clicked id; onClick decides whether the host page closes
		// afterwards.
		switch (id) {
		case R.id.btn_cus_relog:
			// The boolean result is not used here.
			GlobalData.isLogin(getBaseActivity(), null);
			break;
		case R.id.lly_cus_infos:
			// The result for request code 257 goes to the host activity's onActivityResult, not to
			// this class.
			getBaseActivity().startActivityForResult(
					new Intent(getBaseActivity(), CustomerDetailsActivity.class),
					257);
			break;
		case R.id.tv_cus_collection:
			getBaseActivity().startActivity(new Intent(getBaseActivity(), CustomerCollectionActivity.class));
			break;

		case R.id.tv_cus_coupon:
			// Built once with header and footer hidden, then reused until initTheWillUpdateView
			// clears it.
			if (customerCouponDialog == null) {
				customerCouponDialog = new FishWebViewDialog(getBaseActivity(),
						AppUtils.hideHeaderAndFooter(Constant.WebViewUrl.COUPONS),
						getStringMethod(R.string.customer_coupon));
			}

			customerCouponDialog.show();
			break;

		case R.id.tv_cus_shareholders:
			if (shareholdersDialog == null) {
				shareholdersDialog = new FishWebViewDialog(getBaseActivity(),
						AppUtils.hideHeaderAndFooter(Constant.WebViewUrl.SHAREHOLDER),
						getStringMethod(R.string.customer_shareholders));
				shareholdersDialog.setBottomVisibility(View.GONE);
			}
			shareholdersDialog.show();
			break;
		case R.id.tv_cus_hunter:
			getBaseActivity().startActivity(new Intent(getBaseActivity(), SubmittedActivity.class));
			break;
		case R.id.tv_cus_travelguide:
			activity.startActivity(new Intent(activity, CustomerTravelBookActivity.class));
			break;
		case R.id.tv_cus_drawbackstate:
			// CustomerDrawbackActivity opens only when isLogin returns true for this view; the
			// same gate guards the feedback entry below.
			if (GlobalData.isLogin(getBaseActivity(), textViewDrawbackstate))
				getBaseActivity().startActivity(new Intent(getBaseActivity(), CustomerDrawbackActivity.class));
			break;
		case R.id.rly_pt:
			getBaseActivity().startActivity(new Intent(getBaseActivity(), CustomerPersonalTailorActicity.class));
			// Stores true under the key is_click_personal_tailor after the page is launched.
			SharedPreferencesUtils.save("is_click_personal_tailor", true);
			break;
		case R.id.tv_cus_callback:
			if (GlobalData.isLogin(getBaseActivity(), textViewCallback))
				getBaseActivity().startActivity(new Intent(getBaseActivity(), CustomerFeedbackActivity.class));
			break;
		case R.id.tv_cus_about:
			getBaseActivity().startActivity(new Intent(getBaseActivity(), CustomerAboutActivity.class));
			break;
		case R.id.tv_cus_help:
			if (helpDialog == null) {
				helpDialog = new FishWebViewDialog(getBaseActivity(),
						AppUtils.hideHeaderAndFooter("http://m.tripapp.example/help_centers"),
						getStringMethod(R.string.customer_help));
				helpDialog.setBottomVisibility(View.GONE);
			}
			helpDialog.show();
			break;
		case R.id.tv_cus_setting:
			getBaseActivity().startActivity(new Intent(getBaseActivity(), CustomerSettingActivity.class));
			break;
		default:
			break;
		}
	}

	public void onHttpFailedUI(final int TAG, int statusCode, String errorMessage) {
		// User-info refresh failures are shown to no one; all other tags go to the shared error
		// handling.
		if (TAG == TAG_USER_INFOS) {

		} else {
			AppUtils.onHttpFailedUI(getBaseActivity(), statusCode, errorMessage);
		}
	}

	public void refreshmyWallet() {
		// Reloads only when the coupon dialog exists and is on screen; otherwise it does nothing.
		if (customerCouponDialog != null && customerCouponDialog.isShowing())
			customerCouponDialog.reloadMyCoupon();
	}

	public void onHttpSuccessUI(final int TAG, String responseString) {
		switch (TAG) {
		case TAG_USER_INFOS:
			UpdateUserBean bean = SerializeUtils.fromJson(responseString, UpdateUserBean.class);
			// Only a success status updates the customer and rebuilds the view; a null bean or any
			// other status leaves the page unchanged.
			if (bean != null && TextUtils.equals("success", bean.status)) {
				GlobalData.updateCustomer(bean.data);
				initTheWillUpdateView();
			}
			break;
		case TAG_HUNTER_REWARD:
			// Caches the reply without re-rendering; the next updateCustomerView reads it.
			SharedPreferencesUtils.CacheDataUtils.saveEnableWithdrawlMoney(responseString);
			break;
		case HTTP_UPDATE_USER_INFOS:
			UpdateUserBean baseBean = SerializeUtils.fromJson(responseString, UpdateUserBean.class);
			// Updates the stored customer after the avatar upload but leaves the current view as
			// it is.
			if (baseBean != null) {
				if (TextUtils.equals("success", baseBean.status)) {
					GlobalData.updateCustomer(baseBean.data);
				}
			}
			break;
		case TAG_GET_BILLREWARD_INFOS:
			 // Caches first, because updateCustomerView reads the reward amount back from this
			 // cache.
			 SharedPreferencesUtils.CacheDataUtils.saveEnableWithdrawlMoney(responseString);
			 updateCustomerView();
			 break;
		default:
			break;
		}
	}

	@Override
	public void onClick(final View widget) {
		final int id = widget.getId();
		switch (id) {
		case R.id.rly_cus_shadow:
			// Hands control to the host activity and returns without closing the page.
			getBaseActivity().updateBaseView();
			return;
		case R.id.btn_cus_relog:
		case R.id.lly_cus_infos:
		case R.id.tv_cus_hunter:
		case R.id.tv_cus_travelguide:
		case R.id.tv_cus_collection:
		case R.id.tv_cus_drawbackstate:
		case R.id.rly_pt:
		case R.id.tv_cus_callback:
		case R.id.tv_cus_about:
		case R.id.tv_cus_setting:
			doOnClickEvent(id);
			// The host page finishes 100 ms after the new page or dialog is launched, so the
			// personal center does not stay on the back stack.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					closeCustomerCenterPage();
				}
			}, 100);
			break;
		case R.id.tv_cus_coupon:
		// Dialogs open over this page, so the page stays open.
		case R.id.tv_cus_shareholders:
		case R.id.tv_cus_help:
			doOnClickEvent(id);
			break;
		// app推荐 分享页
		case R.id.tv_cus_praise:
			PhoneUtils.updateAppStore(getBaseActivity());
			break;
		case R.id.tv_cus_recommended:
			AppUtils.jumpToSharePage(getBaseActivity(), getStringMethod(R.string.raldadex_start),"http://www.tripapp.example/mobile/download_hunter_app");
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccess(final int tag, final String responseString) {
		// Callbacks may come from a network thread; runOnUiThread makes the view updates in
		// onHttpSuccessUI run on the main thread.
		getBaseActivity().runOnUiThread(new Runnable() {
			public void run() {
				onHttpSuccessUI(tag, responseString);
			}
		});
	}

	@Override
	public void onHttpFailed(final int tag, final int statusCode, final String errorMessage) {
		getBaseActivity().runOnUiThread(new Runnable() {
			public void run() {
				onHttpFailedUI(tag, statusCode, errorMessage);
			}
		});
	}

	/**
	 * Transfer progress is ignored.
	 */
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

	public String getPageName() {
		return "个人中心";
	}
}
