/*
 * Referral sharing screen. On creation it loads the share texts and a default image, builds the
 * sheet adapter, and requests shareholder info. The reply fills the title with the referral coupon
 * value. Tapping share opens a bottom grid sheet; the chosen position is mapped to WeChat moments,
 * WeChat friends, Weibo or a copied link, each carrying the customer's referral URL. When the user
 * is logged out, choosing an item opens sign-in instead of sharing. A RESULT_OK from request codes
 * 10 or 11 replays the remembered position.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.adapter.ShareholderAdapter;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.ShareholderBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.utils.ShareUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.text.MessageFormat;

/**
 * 股东
 */
public class ShareholderActivity extends FishBaseActivity {

	/**
	 * Tag passed with the info request and checked in onHttpSuccess.
	 */
	private final static int TAG_GET_SHAREHOLDER_INFO = 18;
	private static final int SHAREHOLDER_LOGIN_SUCCEED_FLAG = 10;

	private static final int INVITATION_CODE_SET_SUCCEED_FLAG = 11;
	private static final int BOTTOM_SHEET_COLUMN_SIZE = 3;
	/**
	 * These are the sheet positions that shareItem switches on; position 4 has no case there, so
	 * choosing it shares nothing.
	 */
	private static final int FRIEND_CIRCLE_POSITION = 0;
	private static final int WECHAT_POSITION = 1;
	private static final int WEIBO_POSITION = 2;
	private static final int LINK_POSITION = 3;
	private static final int INVITATION_CODE_POSITION = 4;

	private String wechatShareTitle;
	private String wechatShareContent;
	private String friendCircleShareTitle;
	private String weiboShareContent;
	/**
	 * Decoded once in onCreate and reused as the image for every share.
	 */
	private Bitmap bitmap;

	private ShareholderAdapter shareholderAdapter;
	/**
	 * The last chosen position, replayed by onActivityResult.
	 */
	private int currentIndex;
	
	@Bind(R.id.activity_shareholder_tv_share_title)
	TextView tvShareTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addCenterView(R.layout.activity_shareholder,CustomerSettingActivity.class);
		titleChangeToTravel();
		setTitleString(R.string.mine_share_friends);
		setTopLeftView(R.drawable.btn_left_blue);
		wechatShareTitle = ResourceUtils.getString(R.string.mine_share_title);
		wechatShareContent = ResourceUtils.getString(R.string.share_message_title_name);
		friendCircleShareTitle = ResourceUtils.getString(R.string.recommend_friend_circle_share_title);
		weiboShareContent = ResourceUtils.getString(R.string.recommend_weibo_share_content);
	    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_image); 
		shareholderAdapter = new ShareholderAdapter(this);
		getShareholderInfo();
	}
	
	@OnClick(R.id.activity_shareholder_bt_share)
	public void clickShare() {
		
		// The sheet is laid out as a grid with BOTTOM_SHEET_COLUMN_SIZE (3) columns.
		GridHolder holder = new GridHolder(BOTTOM_SHEET_COLUMN_SIZE);
		AlertUtils.showPopupWindow(this,holder,shareholderAdapter,Gravity.BOTTOM,null,new ShareholderItemClickListener(),null,null, getResources().getColor(R.color.background_blue_color));

	}
	
	public class ShareholderItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
				selectShareHolderItem(position);
				// The sheet closes after the choice is handled, whether or not a share happened.
				dialog.dismiss(); 
		}
	}

	private void selectShareHolderItem(int position)
	{
		
		// When logged out, sign-in starts under request code 289, and currentIndex is not updated.
		if(!GlobalData.isLogin())
		{
			Intent intent = new Intent(this,SignInActivity.class);
			startActivityForResult(intent, 289);
		}
		else
		{
			currentIndex = position;
			if(!GlobalData.isLogin())
			{
				Intent intent = new Intent(this,SignInActivity.class);
				startActivityForResult(intent, SHAREHOLDER_LOGIN_SUCCEED_FLAG);
			}
			else
			{
				shareItem(position);
			}
		}

	}
	
	public void getShareholderInfo() {
		AgentClient.getShareholderInfo(this,null, TAG_GET_SHAREHOLDER_INFO);
	}
	
	private void shareItem(int index)
	{
		switch (index) 
		{
		case FRIEND_CIRCLE_POSITION:
			// Every case reads the referral URL from the global customer, so this method runs only
			// on logged-in paths.
			ShareUtils.shareToWechatCircle(this, friendCircleShareTitle, bitmap, GlobalData.getCustomer().getReferral_url());
			break;
		case WECHAT_POSITION:
			ShareUtils.shareToWechatFriends(this, wechatShareTitle,GlobalData.getCustomer().getReferral_url(), wechatShareContent, bitmap);
			break;
		case WEIBO_POSITION:
			// For Weibo, the URL is appended directly to the message text.
			ShareUtils.shareToSinaWeibo1(this, weiboShareContent+GlobalData.getCustomer().getReferral_url(),bitmap);
			break;
		case LINK_POSITION:
			// The link option copies the URL to the clipboard and confirms with a short toast.
			ClipboardManager copy = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE); 
			copy.setText(GlobalData.getCustomer().getReferral_url());
			AlertUtils.showToastView(this,Toast.LENGTH_SHORT, getStringMethod(R.string.operation_success));
			break;

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Codes 10 and 11 are treated the same way: on RESULT_OK the remembered position is
		// shared, and any other result does nothing.
		switch (requestCode) 
		{
		case SHAREHOLDER_LOGIN_SUCCEED_FLAG:
			if(resultCode == RESULT_OK)
			{
				shareItem(currentIndex);
			}
			break;
		case INVITATION_CODE_SET_SUCCEED_FLAG:
			if(resultCode == RESULT_OK)
			{
				shareItem(currentIndex);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHttpSuccess(int tag, String httpResponse) {
		super.onHttpSuccess(tag, httpResponse);
		if(tag == TAG_GET_SHAREHOLDER_INFO)
		{
			ShareholderBean mShareholderBean = SerializeUtils.fromJson(httpResponse, ShareholderBean.class);
			if(mShareholderBean != null)
			{
				// MessageFormat fills the string's placeholders with the coupon value; if the
				// reply does not parse, the title is left unchanged.
				tvShareTitle.setText(MessageFormat.format(ResourceUtils.getString(R.string.mine_share_friend_send_money),mShareholderBean.getReferral_coupon_value()));
			}
		}
	}

	@Override
	public String getPageName() {
		// This screen reports no page name.
		return null;
	}

}
