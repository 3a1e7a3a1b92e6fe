/*
 * Shows a half-screen share sheet that slides in, with share buttons and a background area that
 * closes it. Each show overload first rebuilds the shared message text and then shows the dialog.
 * onClick later hands that message, and for two buttons the stored title and url, to ShareUtils
 * before dismissing. show(url) fills messageShare's placeholder or falls back to messageDownload,
 * while show(title, url) also stores title and url for later clicks.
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

public class FishRecommendDialog extends FishBaseDialog {

    private String title;
    private String url;

    @FindViewById(id = R.id.rly_share_other)
    private RelativeLayout rlyOther;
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


    /**
     * {0} is replaced by the url in show(String); the template has no single quotes, which
     * MessageFormat would otherwise treat as escapes.
     */
    private final String messageShare = "大鱼，订海外特色住宿，APP下单立减20元：{0}（分享自@大鱼自助游）";
    private final String messageDownload = "大鱼，订海外特色住宿，APP下单立减20元，下载地址：http://www.share-app.example/mobile/download_hunter_app（分享自@大鱼自助游）";
    /**
     * Holds the text last built by a show overload; its initial value matches messageDownload, so
     * a click before any show still has text.
     */
    private String message = "大鱼，订海外特色住宿，APP下单立减20元，下载地址：http://www.share-app.example/mobile/download_hunter_app（分享自@大鱼自助游）";

    /**
     * onCreate must run first to apply the style; the layout and slide animation are set before
     * the buttons and the background get this dialog as listener.
     */
    public FishRecommendDialog(FishBaseActivity activity) {
        super(activity);
        onCreate(R.style.halffulldialog);

        hideTopView();

        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));

        addCenterView(R.layout.share, FishRecommendDialog.class);
        setWindowAnimation(R.style.wheel_animation);

        rlyOther.setOnClickListener(this);

        btnSystem.setOnClickListener(this);
        btnWechatFriendsCricle.setOnClickListener(this);
        btnWechatFriends.setOnClickListener(this);
        btnSinaWeibo.setOnClickListener(this);
        btnQQFriends.setOnClickListener(this);
        btnOther.setOnClickListener(this);
    }

    /**
     * Only message changes here, while title and url keep whatever an earlier show(title, url)
     * stored, or null if none did. Example: url "u" gives messageShare with "u" in place of {0},
     * and null or "" gives messageDownload.
     */
    public void show(String url) {

        if (!TextUtils.isEmpty(url)) {
            message = MessageFormat.format(messageShare, url);
        } else {
            message = messageDownload;
        }

        super.show();
    }


    public void show(String title, String url) {
        this.title = title;
        this.url = url;

        // With a non-empty url the message is rebuilt from an empty string, so it holds only the
        // title followed by a full-width comma, or stays empty without a title; the url itself
        // reaches only buttons 0 and 1 through the url field.
        if (!TextUtils.isEmpty(url)) {
            message="";
            if (!TextUtils.isEmpty(title)) {
                message = title + "，" + message;
            }
        } else {
            message = "";
        }

        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons 2 to 4 use message alone, button 0 uses title, url and message, and button 1
        // uses title and url; each share call is made before dismiss.
        switch (id) {
            case R.id.rly_share_other:
                dismiss();
                break;
            case R.id.btn_share_0:
                ShareUtils.shareToWechatFriends(getBaseActivity(), title, url, message, null);
                dismiss();
                break;
            case R.id.btn_share_1:
                ShareUtils.shareToWechatCircle(getBaseActivity(), title, null, url);
                dismiss();
                break;
            case R.id.btn_share_2:
                ShareUtils.shareToSinaWeibo(getBaseActivity(), message, null);
                dismiss();
                break;
            case R.id.btn_share_3:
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
