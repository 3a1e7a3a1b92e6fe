/*
 * Shows a payment page in a web view whose address, title and booking come from the launching
 * intent, and lets the page end the screen. onCreate reads the extras, sets the title, hooks a
 * loading listener that drives the progress bar or the update view, applies zoom settings and only
 * then starts loading. updateRequest repeats that load. paySuccess and payFailed are marked for
 * calls from page script; each records the outcome through setUpdate and closes the activity.
 */
package com.raldadex.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.raldadex.AppUtils;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.hunter.R;
import com.raldadex.travel.bean.BookingBean;
import com.raldadex.view.GeneralWebView;

import quabelia.architecture.annotation.FindViewById;

public class TravelOcenPayActivity extends FishBaseActivity {

	@FindViewById(id = R.id.wv_ocenpay_webview)
	private GeneralWebView webView;
	@FindViewById(id = R.id.pb_drawback_loading)
	private ProgressBar progressBar;
	
	public static final String KEY_GET_THE_PAY_URL = "key_get_the_pay_url";
	public static final String KEY_GET_THE_PROJECT_TITLE = "key_get_the_project_title";
	public static final String GET_OCEN_BOOKING_BEAN = "get_ocen_booking_bean";
	
	private BookingBean bookingBean;
	
	
	/**
	 * Stays empty until onCreate reads the extra, and becomes null if the intent has no title;
	 * getPageName returns it as is.
	 */
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addCenterView(R.layout.travel_ocenpay_order, TravelOcenPayActivity.class);
		titleChangeToTravel();
		setTopLeftView(AppUtils.getLeftDrawableId());
		// Read before the web view is set up, so getPageName already returns the intent title when
		// it is passed on below.
		title = getIntent().getStringExtra(KEY_GET_THE_PROJECT_TITLE);
		bookingBean = (BookingBean) getIntent().getSerializableExtra(GET_OCEN_BOOKING_BEAN);
		if (!TextUtils.isEmpty(title)) {
			setTitleString(title);
		}
		
		// Only the address is stored here; nothing loads until loading() runs at the end, after
		// the settings are applied.
		webView.url = getIntent().getStringExtra(KEY_GET_THE_PAY_URL);
		webView.setPageName(getPageName());
		webView.initWebViewwithoutload(new GeneralWebView.GeneralOnLoadingListener() {

			@Override
			public void updateNavigationWebView() {
			}

			@Override
			public void loadingProgress(int newProgress, boolean isErro) {
				// On an error both loading indicators are hidden and the update view takes their
				// place.
				if (isErro) {
					hideFishLoadingView();
					progressBar.setVisibility(View.GONE);
					showUpdateView();
				} else {
					// Progress above 90 counts as finished: 95 hides the bar, while 90 keeps it
					// visible at 90.
					if (newProgress > 90) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(newProgress);
					}
				}
			}
		}, TravelOcenPayActivity.this);
		
		// Zoom, wide viewport and overview mode let a wide page fit the screen and still be
		// pinch-zoomed.
		webView.getSettings().setSupportZoom(true);  
		webView.getSettings().setUseWideViewPort(true);  
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.loading();
	}

	@Override
	public void updateRequest() {
		webView.loading();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public String getPageName() {
		return title ;
	}

	@JavascriptInterface
	public void paySuccess() {
		// The outcome flag is set before finishing so the base class sees it as the screen closes.
		setUpdate(true);
		finishImmediately();
	}
	
	@JavascriptInterface
	public void payFailed() {
		setUpdate(false);
		finishImmediately();
	}
	
	private void jumpToPaySuccessPage() {
		setUpdate(true);
		Intent intent = new Intent(this, TravelPaySuccessActivity.class);
		intent.putExtra("get_booking_bean", bookingBean);
		startActivity(intent);
		finishImmediately();
	}
}
