/*
 * An Android screen where the user picks one of three bank locations and then confirms. Tapping an
 * option highlights it and records it in choiceId, and the first pick enables the confirm button.
 * Confirming sends a user update and a bank-info update built from choiceId. Only the user-update
 * response is acted on: it stores the returned customer, opens the homepage and closes this
 * screen.
 */
package com.raldadex.hunter.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.activity.homepage.HunterHomepageActivity;
import com.raldadex.hunter.http.request.UpdateBank;
import com.raldadex.hunter.http.request.UpdateUser;
import com.raldadex.hunter.http.response.UserBean;
import com.raldadex.utils.SerializeUtils;

import quabelia.architecture.annotation.FindViewById;

/**
 * 选择银行所在地页面
 */
public class BankAddressActivity extends FishBaseActivity {

	/**
	 * TAG_CN, TAG_TW and TAG_OT also serve as indexes into textView, so they must stay 0 to 2 in
	 * the same order as the id array in onCreate. TAG_DF (-1) means nothing is chosen yet.
	 */
	private final int TAG_DF = -1;
	private final int TAG_CN = 0;
	private final int TAG_TW = 1;
	private final int TAG_OT = 2;
	private TextView[] textView = new TextView[3];
	@FindViewById(id = R.id.btn_ba_sure)
	private Button buttonSure;

	private static final int HTTP_TAG_INIT_BANK = 1;
	private static final int HTTP_UPDATE_BANK_INFOS = 2;

	private int choiceId = TAG_DF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.bank_address, BankAddressActivity.class);
		titleChangeToTravel();
		topLine.setVisibility(View.GONE);
		topLeftView.setTextColor(getColorMethod(R.color.fish_color_tgray));
		setTopLeftViewText(getStringMethod(R.string.fish_cancel));

		// The array order fixes which TAG each option maps to, because updateAllTheItemView
		// compares the array index with the tag.
		int[] textViewOfId = { R.id.tv_ba_cn, R.id.tv_ba_tw, R.id.tv_ba_other };
		int size = textViewOfId.length;
		for (int i = 0; i < size; i++) {
			textView[i] = (TextView) findViewById(textViewOfId[i]);
			textView[i].setOnClickListener(this);
		}
		buttonSure.setOnClickListener(this);
	}

	private void checkAddress(int tag) {
		switch (tag) {
		case TAG_CN:
		case TAG_TW:
		case TAG_OT:
			updateAllTheItemView(tag);
			break;
		}

	}

	private void updateAllTheItemView(int tag) {

		// Tapping the option that is already selected changes nothing. The first real pick moves
		// choiceId away from TAG_DF, which enables the confirm button.
		if (choiceId != tag) {

			if (choiceId == TAG_DF) {
				buttonSure.setBackgroundResource(R.drawable.btn_next);
				buttonSure.setEnabled(true);
			} else if (tag == TAG_DF) {
				buttonSure.setBackgroundResource(R.drawable.btn_unenabled);
				buttonSure.setEnabled(false);
			}
			choiceId = tag;
			// For example, with tag 1 (TW), index 1 gets the solid background and the down icon,
			// while indexes 0 and 2 get the dotted background and the up icon.
			for (int i = 0; i < textView.length; i++) {
				if (i != tag) {
					textView[i].setBackgroundResource(R.drawable.line_bank_dotted);
					textView[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_active_circle_up, 0);
				} else {
					textView[i].setBackgroundResource(R.drawable.line_bank_solid);
					textView[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_active_circle_down, 0);
				}
			}
		}
	}

	@Override
	public void onHttpFailedUI(int TAG, int errorCode, String erro) {
		super.onHttpFailedUI(TAG, errorCode, erro);
	}

	@Override
	public void onHttpSuccessUI(int tag, String json) {
		// The HTTP_UPDATE_BANK_INFOS response reaches no case, so only the user-update success
		// replaces the global customer and leaves this screen.
		switch (tag) {
		case HTTP_TAG_INIT_BANK:
			UserBean userBean = SerializeUtils.fromJson(json, UserBean.class);
			GlobalData.updateCustomer(userBean);
			Intent intent = new Intent(BankAddressActivity.this, HunterHomepageActivity.class);
			startActivity(intent);
			setUpdate(true);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ba_cn:
			checkAddress(TAG_CN);
			break;
		case R.id.tv_ba_tw:
			checkAddress(TAG_TW);
			break;
		case R.id.tv_ba_other:
			checkAddress(TAG_OT);
			break;
		case R.id.btn_ba_sure:
			showProgress();
			UpdateUser params = new UpdateUser();
			UpdateBank updateBank = new UpdateBank();
			// CN sends CN and CNY, TW sends TW and TWD, and OT sends OT and CNY, while the
			// bank-info location is CN in every case. If choiceId is still TAG_DF, no field is
			// set.
			switch (choiceId) {
			case TAG_CN:
				params.bank_location = "CN";
				updateBank.bank__info_location = "CN";
				params.currency = "CNY";
				break;
			case TAG_TW:
				params.bank_location = "TW";
				updateBank.bank__info_location = "CN";
				params.currency = "TWD";
				break;
			case TAG_OT:
				params.bank_location = "OT";
				updateBank.bank__info_location = "CN";
				params.currency = "CNY";
				break;
			}
			params.language = AppUtils.getLanguageString();
			// Both requests go out together under different tags. The second one takes the
			// customer id from GlobalData before the first one's response replaces that customer.
			AgentClient.updateUserInfos(BankAddressActivity.this, HTTP_TAG_INIT_BANK, params);
			AgentClient.updateBankInfo(BankAddressActivity.this, updateBank, GlobalData.getCustomer().getCustomerId(), HTTP_UPDATE_BANK_INFOS);
			break;
		default:
			// Clicks on any other view go to the base class handler.
			super.onClick(v);
			break;
		}
	}

	@Override
	public String getPageName() {
		return "选择银行所在地";
	}

}
