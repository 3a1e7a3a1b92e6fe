/*
 * Shows a half-screen referral share sheet whose content depends on login state. The constructor
 * builds the layout, sets visibility through initView(false) and immediately requests the user's
 * code. show(ShareHouseBean) copies the bean's title, per-channel descriptions, referral URL and
 * bitmap into fields, updates the displayed texts, then shows the dialog. onClick passes those
 * fields to ShareUtils for three channels, or starts sign-in, reveals the channels, or copies the
 * referral URL.
 */
package com.raldadex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.customer.SignInActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TravelBaseRequest;
import com.raldadex.travel.http.response.ShareHouseBean;
import com.raldadex.utils.ShareUtils;

import java.util.ArrayList;

import quabelia.architecture.annotation.FindViewById;

public class FishShareDialog extends FishBaseDialog {


    /**
     * Created lazily on the first click of tvShareContent3 and then reused, so the web page dialog
     * is built at most once per share dialog.
     */
    public FishWebViewDialog shareholdersDialog;

    private String title = "";
    private String url = "";
    private ArrayList<String> photo_urls = new ArrayList<String>();
    /**
     * Taken from the bean at show time; may be null, for example when FishMenuDialog.setInfo had
     * not finished loading the photo, in which case the share calls receive null.
     */
    private Bitmap bitmap;

    @FindViewById(id = R.id.lly_share_channle)
    private LinearLayout llyShareChannel;
    @FindViewById(id = R.id.rly_share_other)
    private RelativeLayout rlyOther;
    @FindViewById(id = R.id.btn_share_0)
    private Button btnWechatFriendsCricle;
    @FindViewById(id = R.id.btn_share_1)
    private Button btnWechatFriends;
    @FindViewById(id = R.id.btn_share_2)
    private Button btnSinaWeibo;

    @FindViewById(id = R.id.btn_share_login)
    private Button btnShareLogin;
    @FindViewById(id = R.id.btn_share_copy)
    private Button btnShareCopy;
    @FindViewById(id = R.id.btn_share_generate)
    private Button btnShareGenerate;

    @FindViewById(id = R.id.tv_share_direct)
    private TextView tvShareDirect;
    @FindViewById(id = R.id.tv_share_content1)
    private TextView tvShareContent1;
    @FindViewById(id = R.id.tv_share_content3)
    private TextView tvShareContent3;

    @FindViewById(id = R.id.iv_thft_close)
    private ImageView ivClose;
    @FindViewById(id = R.id.rl_share_bottom)
    private RelativeLayout rlsharebottom;

    private String weibo_desc;
    private String weixin_desc;
    private String pengyouquan_desc;
    private String referral_desc;

    private final String messageShare = "@大鱼自助游 上的［{0}］";
    private final String messageDownload = "大鱼，订海外特色住宿，APP下单立减20元，下载地址：http://www.share-app.example/mobile/download_hunter_app（分享自@大鱼自助游）";
    /**
     * Both channel messages start with fixed text, but every show(ShareHouseBean) overwrites them,
     * setting "" when the bean has no matching description.
     */
    private String weiboMessage = "大鱼，订海外特色住宿，APP下单立减20元，下载地址：http://www.share-app.example/mobile/download_hunter_app（分享自@大鱼自助游）";
    private String pengyouquanMessage = "{0}大鱼－[{1}]";

    private String code = "";
    public static final int MY_GENERATE_CODE = 1;
    private FishBaseActivity activity;

    /**
     * onCreate comes first to apply the style; initView and the listener setup must follow both
     * addCenterView and addBottomView because they use the annotated view fields.
     */
    public FishShareDialog(FishBaseActivity activity) {
        super(activity);
        onCreate(R.style.halffulldialog);
        this.activity = activity;
        hideTopView();

        baseView.setBackgroundColor(getColorMethod(R.color.fish_color_transparent));

        addCenterView(R.layout.share_unlogin, FishShareDialog.class);
        addBottomView(R.layout.bottom_close_single, FishShareDialog.class);
        setWindowAnimation(R.style.wheel_animation);
        initView(false);

        rlyOther.setOnClickListener(this);
        btnWechatFriendsCricle.setOnClickListener(this);
        btnWechatFriends.setOnClickListener(this);
        btnSinaWeibo.setOnClickListener(this);

        btnShareLogin.setOnClickListener(this);
        btnShareCopy.setOnClickListener(this);

        tvShareDirect.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The code request goes out as soon as the dialog is constructed, before any show.
        getMyCode();
    }

    /**
     * flag only decides whether clicking tvShareContent3 opens the shareholder page; either way
     * that click dismisses this dialog.
     */
    public void initView(final boolean flag) {

        tvShareContent3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!flag) {
                    if (shareholdersDialog == null) {
                        // The page URL is built from the site path with header and footer hidden;
                        // the empty title and hidden bottom bar are set once, at creation.
                        shareholdersDialog = new FishWebViewDialog(getBaseActivity(), AppUtils.hideHeaderAndFooter(AgentClient.getRaldadexWebUrl("/referrals/shareholder")),
                                "");
                        shareholdersDialog.setBottomVisibility(View.GONE);
                    }
                    shareholdersDialog.show();
                }
                dismiss();

            }
        });

        // Login state is read once per initView call. Logged in hides the login button and
        // direct-share link and shows the channels and bottom bar; logged out does the reverse,
        // leaving tvShareDirect as the way to reach the channels.
        if (GlobalData.isLogin()) {

            btnShareLogin.setVisibility(View.GONE);
            tvShareDirect.setVisibility(View.GONE);
            rlsharebottom.setVisibility(View.VISIBLE);
            llyShareChannel.setVisibility(View.VISIBLE);
            tvShareContent1.setText("");
        } else {

            btnShareLogin.setVisibility(View.VISIBLE);
            tvShareDirect.setVisibility(View.VISIBLE);
            llyShareChannel.setVisibility(View.GONE);
            rlsharebottom.setVisibility(View.GONE);
            tvShareContent1.setText("");

        }

    }

    public void show(ShareHouseBean dataBean) {
        // A null bean or null data leaves every field at its previous value, so the dialog reuses
        // data from an earlier show.
        if (dataBean != null && dataBean.data != null) {
            title = dataBean.data.title;
            weixin_desc = dataBean.data.weixin_desc;
            pengyouquan_desc = dataBean.data.pengyouquan_desc;
            weibo_desc = dataBean.data.weibo_desc;
            url = dataBean.data.referral_url;
            referral_desc = dataBean.data.referral_desc;
            bitmap = dataBean.data.bitmap;
        }

        // An empty description leaves tvShareContent1 with its current text, which initView sets
        // to "".
        if (!TextUtils.isEmpty(referral_desc)) {
            tvShareContent1.setText(referral_desc);
        }
        if (!TextUtils.isEmpty(pengyouquan_desc)) {
            pengyouquanMessage = pengyouquan_desc;
        } else {
            pengyouquanMessage = "";
        }

        if (!TextUtils.isEmpty(weibo_desc)) {
            weiboMessage = weibo_desc;
        } else {
            weiboMessage = "";
        }

        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_thft_close:
                dismiss();
                break;
            case R.id.rly_share_other:
                dismiss();
                break;
            case R.id.btn_share_0:
                // Each channel button shares the fields copied in show and then dismisses; if
                // show(ShareHouseBean) never ran, title and url are "" and weixin_desc is null.
                ShareUtils.shareToWechatFriends(getBaseActivity(), title, url, weixin_desc, bitmap);
                dismiss();
                break;
            case R.id.btn_share_1:
                ShareUtils.shareToWechatCircle(getBaseActivity(), pengyouquanMessage, bitmap, url);
                dismiss();
                break;
            case R.id.btn_share_2:
                ShareUtils.shareToSinaWeibo1(getBaseActivity(), weiboMessage, bitmap);
                dismiss();
                break;

            case R.id.btn_share_login:
                // Sign-in starts without dismissing, and this case does not call initView, so the
                // sheet keeps its logged-out visibility.
                Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
                getBaseActivity().startActivity(intent);
                break;

            case R.id.tv_share_direct:
                // Lets a logged-out user reach the channels without signing in; the login button
                // stays visible.
                tvShareDirect.setVisibility(View.GONE);
                llyShareChannel.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_share_copy:
                // Uses the legacy android.text.ClipboardManager through the stored activity to
                // copy the referral url as plain text, leaving the dialog open.
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void getMyCode() {
        // Sends an empty TravelBaseRequest with this dialog and the tag MY_GENERATE_CODE to
        // AgentClient.myGenerateCode.
        AgentClient.myGenerateCode(this, null, MY_GENERATE_CODE, new TravelBaseRequest());
    }

    @Override
    public void onHttpSuccessUI(int tag, String string) {

    }

    @Override
    public void onHttpFailedUI(int tag, int errorCode, String erro) {
        // Failures are passed to the base class unchanged.
        super.onHttpFailedUI(tag, errorCode, erro);

    }

    @Override
    public String getPageName() {
        return "分享";
    }
}
