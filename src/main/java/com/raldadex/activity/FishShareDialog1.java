/*
 * Bottom-sheet dialog that lets the user pick a channel for sharing a link. The constructor
 * inflates the share layout and registers the dialog as the click handler for the channel buttons
 * and the surrounding area. Callers then use one of the show overloads, which build the message
 * text from the url (and title) before displaying. onClick passes the stored title, url and
 * message to a ShareUtils helper and closes the dialog.
 */
package com.raldadex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raldadex.hunter.R;
import com.raldadex.utils.ShareUtils;

import java.text.MessageFormat;

import quabelia.architecture.annotation.FindViewById;

public class FishShareDialog1 extends FishBaseDialog {
	
	@FindViewById(id = R.id.btn_share_0)
	private Button btnSystem;
	@FindViewById(id = R.id.btn_share_1)
	private Button btnWechatFriendsCricle;
	@FindViewById(id = R.id.btn_share_2)
	private Button btnWechatFriends;
	@FindViewById(id = R.id.btn_share_3)
	private Button btnSinaWeibo;
	@FindViewById(id = R.id.btn_share_4)
	private Button btnQQFriends;
	@FindViewById(id = R.id.btn_share_5)
	private Button btnOther;
	
	@FindViewById(id = R.id.rly_share_other)
	private RelativeLayout rlyOther;
	
	/** 分享链接(wap)*/
	private String url;
	private String title;
	private final String messageShare ="飞帆，订海外特色住宿，APP下单立减20元：{0}（分享自@飞帆旅行）";
	private final String  messageDownload = "飞帆，订海外特色住宿，APP下单立减20元，下载地址：http://www.voyagehub.example/mobile/download_hunter_app（分享自@飞帆旅行）";
	private String message = messageDownload;

	/**
	 * The listener calls below use the annotated view fields, so they must stay after
	 * addCenterView, which receives this class together with the layout.
	 */
	public FishShareDialog1(FishBaseActivity activity) {
		super(activity);
		
		onCreate(R.style.halffulldialog);
		hideTopView();
		baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));
		addCenterView(R.layout.share, FishShareDialog1.class);
		setWindowAnimation(R.style.wheel_animation);
		
		rlyOther.setOnClickListener(this);
		btnSystem.setOnClickListener(this);
		btnWechatFriendsCricle.setOnClickListener(this);
		btnWechatFriends.setOnClickListener(this);
		btnSinaWeibo.setOnClickListener(this);
		btnQQFriends.setOnClickListener(this);
		btnOther.setOnClickListener(this);
	}
	
	public void show(String url) {
		if(!TextUtils.isEmpty(url)){
			message = MessageFormat.format(messageShare, url);
		}else{
			message = messageDownload;
		}
		super.show();
	}
	
	/**
	 * Stores title and url for onClick, then builds message from string resources. With a url, the
	 * share_message template gets it as {0}, and a non-empty title is put in front with a
	 * full-width comma. Without a url, share_messagedown is used and the title is not added.
	 */
	public void show(String title,String url) {
		this.title = title;
		this.url = url;
		if(!TextUtils.isEmpty(url)){
			message = MessageFormat.format(getStringMethod(R.string.share_message), url);
			if(!TextUtils.isEmpty(title))message = title + "，" + message;
		}else{
			message = getStringMethod(R.string.share_messagedown);
		}
		super.show();
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the rly_share_other area only dismisses. Buttons 0 to 4 hand the stored fields
		// to ShareUtils and then dismiss, and unknown ids go to the base dialog's handler.
		switch (v.getId()) {
			case R.id.rly_share_other:
				dismiss();
				break;
			case R.id.btn_share_0:
				ShareUtils.shareToWechatFriends(getBaseActivity(), title, url, message, null);
				dismiss();
				break;
			case R.id.btn_share_1: // 微信朋友圈
				ShareUtils.shareToWechatCircle(getBaseActivity(), title, null, url);
				dismiss();
				break;
			case R.id.btn_share_2: // 微博
				ShareUtils.shareToSinaWeibo(getBaseActivity(), message, null);
				dismiss();
				break;
			case R.id.btn_share_3: // QQ好友
				ShareUtils.shareToQQFriends(getBaseActivity(), message);
				dismiss();
				break;
			case R.id.btn_share_4:
				ShareUtils.shareText(getBaseActivity(), message);
				dismiss();
				break;
			case R.id.btn_share_5: 
				break;
			default:
				super.onClick(v);
				break;
		}
	}
	
	@Override
	public String getPageName() {
		return "分享";
	}
}
