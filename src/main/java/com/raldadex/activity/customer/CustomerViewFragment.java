/*
 * Shows the signed-in customer's profile page and its menu of account, help and contact actions.
 * onCreate sets up the layout and title bar. onResume redraws the header from the customer cached
 * in GlobalData and, when logged in, also requests fresh user info; the reply reaches
 * onHttpSuccessUI, which stores it back in GlobalData and refreshes the coupon and favourite
 * counters. Each bound row either starts an activity, opens a web-view dialog built once and
 * reused, or sends a logged-out user to sign in. The contact row opens a bottom list whose tapped
 * position clickBottomItem maps to feedback, a call dialog or saving an image to the gallery.
 */
package com.raldadex.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseFragment;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.activity.adapter.ContactBottomSheetAdapter;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.PhoneUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.io.File;

public class CustomerViewFragment extends FishBaseFragment {

    @Bind(R.id.customer_rl_top_notice_container)
    RelativeLayout rlTopNoticeContainer;
    @Bind(R.id.customer_tv_notice_title)
    TextView tvNoticeTitle;
    @Bind(R.id.customer_view_rl_top_bar_container)
    RelativeLayout rlTopBarContainer;
    @Bind(R.id.customer_view_iv_user_avatar)
    RoundedImageView ivAvatar;
    @Bind(R.id.customer_view_iv_edit_user_info)
    ImageView ivEditUserInfo;
    @Bind(R.id.customer_view_tv_user_name)
    TextView tvUsername;
    @Bind(R.id.customer_view_tv_user_level)
    TextView tvUserLevel;
    @Bind(R.id.customer_view_tv_discount_coupon_value)
    TextView tvCouponValue;
    @Bind(R.id.customer_view_tv_collection_value)
    TextView tvCollectionNum;

    /**
     * Number dialed by the call dialog's confirm button. showCellphoneDialog displays its argument
     * as text, but the call always uses this constant.
     */
    private static final String CUSTOMER_CELLPHONE = "400-555-0100";

    /**
     * The web-view dialogs are created on first click and reused afterwards, so each URL is built
     * and loaded into a dialog at most once per fragment instance.
     */
    private FishWebViewDialog helpDialog;
    private FishWebViewDialog customerCouponDialog;
    private FishWebViewDialog customerWalletDialog;
    /**
     * Passed with the user-info request and compared in onHttpSuccessUI, so only that reply
     * updates the customer and the counters.
     */
    private static final int TAG_GET_USER_INFO = 16;

    // 意见反馈
    private static final int FEEDBACK_POSITION = 0;
    // 拨打电话
    private static final int CELLPHONE_POSITION = 1;
    // 微信
    private static final int WEI_CHAT_POSITION = 2;

    /**
     * Created once in initData and reused each time the contact popup opens. Its row order must
     * match the three position constants above, because clickBottomItem dispatches on the row
     * index.
     */
    private ContactBottomSheetAdapter contactBottomSheetAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.customer, CustomerViewFragment.class);

        titleChangeToTravel();
        setTitleBarColor(R.color.background_blue_color);
        topLine.setBackgroundColor(ResourceUtils
                .getColor(R.color.divider_deep_blue_color));
        topLine.setVisibility(View.GONE);

        setTitleString(R.string.fish_app_bottom_bar_customer);
        setTitleTextColor(R.color.white);

        // Runs after the layout is added, so the adapter exists before any contact click can reach
        // clickContactUs.
        initData();
    }

    private void initData() {
        contactBottomSheetAdapter = new ContactBottomSheetAdapter(getBaseActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The network refresh is sent only for a logged-in customer. updateUserInfo then fills the
        // header right away from the cached customer, and the counters are overwritten again when
        // the reply arrives in onHttpSuccessUI.
        if (GlobalData.isLogin()) {
            getUserInfo(GlobalData.getCustomer().getLoginString());
        }

        updateUserInfo();
    }

    /**
     * Tapping the avatar and tapping the user name row lead to the same place,
     * jumpToCustomerDetail.
     */
    @OnClick(R.id.customer_view_iv_user_avatar)
    public void clickUserAvatar() {
        jumpToCustomerDetail();
    }

    @OnClick(R.id.customer_view_rl_user_name_container)
    public void clickUserName() {
        jumpToCustomerDetail();
    }

    /**
     * A logged-out user is sent to SignInActivity. Otherwise the coupon page dialog is built on
     * first use, with the web page's header and footer hidden and the dialog's bottom bar gone,
     * and it is then shown.
     */
    @OnClick(R.id.customer_view_rl_discount_coupon_container)
    public void clickCoupon() {
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
            // 288 is the request code shared by most screens started here; only the customer
            // detail screen uses 257.
            startActivityForResult(intent, 288);
        } else {
            if (customerCouponDialog == null) {
                String url = AgentClient.getRaldadexWebUrl("/preferentials/coupon/");
                url = AppUtils.hideHeaderAndFooter(url);
                customerCouponDialog = new FishWebViewDialog(getBaseActivity(), url,
                        getStringMethod(R.string.discount_coupon_title_name));
                customerCouponDialog.setBottomVisibility(View.GONE);
            }

            customerCouponDialog.show();
        }
    }

    /**
     * Unlike the coupon and wallet rows, the collection screen opens with no login check.
     */
    @OnClick(R.id.customer_view_rl_collection_container)
    public void clickCollection() {
        Intent intent = new Intent(getBaseActivity(),
                CustomerCollectionActivity.class);
        startActivityForResult(intent, 288);
    }

    /**
     * Same pattern as clickCoupon, but it loads the cash page into its own cached dialog.
     */
    @OnClick(R.id.customer_view_rl_wallet_container)
    public void clickWallet() {
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
            startActivityForResult(intent, 288);
        } else {
            if (customerWalletDialog == null) {
                String url = AgentClient.getRaldadexWebUrl("/preferentials/cash");
                url = AppUtils.hideHeaderAndFooter(url);
                customerWalletDialog = new FishWebViewDialog(getBaseActivity(), url,
                        getStringMethod(R.string.customer_coupon));
                customerWalletDialog.setBottomVisibility(View.GONE);
            }

            customerWalletDialog.show();
        }
    }

    @OnClick(R.id.customer_view_rl_general_information_container)
    public void clickGeneralInfo() {
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
            startActivityForResult(intent, 288);
        } else {
            Intent intent = new Intent(getBaseActivity(),
                    CustomerAllContactsActivity.class);
            startActivityForResult(intent, 288);
        }
    }

    /**
     * When logged in, the drawback screen opens only if the two-argument GlobalData.isLogin check
     * also returns true.
     */
    @OnClick(R.id.customer_view_rl_drawback_container)
    public void clickDrawback() {
        if (!GlobalData.isLogin()) {
            Intent intent = new Intent(getBaseActivity(), SignInActivity.class);
            startActivityForResult(intent, 288);
        } else if (GlobalData.isLogin(getBaseActivity(), null)) {
            Intent intent = new Intent(getBaseActivity(),
                    CustomerDrawbackActivity.class);
            startActivityForResult(intent, 288);
        }
    }

    @OnClick(R.id.customer_view_rl_encourage_container)
    public void clickPraise() {
        PhoneUtils.updateAppStore(getBaseActivity());
    }

    @OnClick(R.id.customer_view_rl_recommend_friend_container)
    public void clickRecommend() {
        Intent intent = new Intent(getBaseActivity(), ShareholderActivity.class);
        startActivityForResult(intent, 288);
    }

    @OnClick(R.id.customer_view_rl_about_container)
    public void clickAbout() {
        Intent intent = new Intent(getBaseActivity(), CustomerAboutActivity.class);
        startActivityForResult(intent, 288);
    }

    /**
     * Shows the contact list as a popup anchored at the bottom. Taps on it go to
     * BottomItemClickListener, which passes the row index to clickBottomItem.
     */
    @OnClick(R.id.customer_view_rl_contact_us_container)
    public void clickContactUs() {
        AlertUtils.showPopupWindow(getBaseActivity(), new ListHolder(),
                contactBottomSheetAdapter, Gravity.BOTTOM, null,
                new BottomItemClickListener(), null, null);
    }

    /**
     * Help needs no login. Its dialog is cached like the coupon and wallet dialogs.
     */
    @OnClick(R.id.customer_view_rl_question_answer_container)
    public void clickHelp() {
        if (helpDialog == null) {
            String url = AgentClient.getRaldadexWebUrl("/help_centers");
            url = AppUtils.hideHeaderAndFooter(url);
            helpDialog = new FishWebViewDialog(getBaseActivity(), url,
                    getStringMethod(R.string.customer_help));
            helpDialog.setBottomVisibility(View.GONE);
        }

        helpDialog.show();
    }

    @OnClick(R.id.customer_view_rl_setting_container)
    public void clickSetting() {
        Intent intent = new Intent(getBaseActivity(), CustomerSettingActivity.class);
        startActivityForResult(intent, 288);
    }

    @OnClick(R.id.customer_rl_top_notice_container)
    public void clickTopNotice() {
        Intent intent = new Intent(getBaseActivity(),
                CustomerDetailsActivity.class);
        startActivityForResult(intent, 257);
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * Returns null until the coupon row has been clicked once by a logged-in user, since that is
     * the only place the dialog is created.
     */
    public FishWebViewDialog getCustomerCouponDialog() {
        return customerCouponDialog;
    }

    /**
     * When logged out, this only calls the two-argument isLogin and ignores its result, so no
     * screen is started here. When logged in, it opens the details screen with request code 257,
     * the same as clickTopNotice.
     */
    private void jumpToCustomerDetail() {
        if (!GlobalData.isLogin()) {
            GlobalData.isLogin(getBaseActivity(), null);
        } else {
            Intent intent = new Intent(getBaseActivity(),
                    CustomerDetailsActivity.class);
            startActivityForResult(intent,
                    257);
        }
    }

    /**
     * Both branches first set the text fields through bindUserInfo. A logged-out user gets the
     * default avatar resource; a logged-in user's picture URL is handed to Universal Image Loader,
     * which loads it into ivAvatar.
     */
    private void updateUserInfo() {
        if (!GlobalData.isLogin()) {
            ivAvatar.setImageResource(R.drawable.default_user_avatar_icon);
            bindUserInfo(false);
        } else {
            bindUserInfo(true);
            ImageLoader.getInstance().displayImage(GlobalData.getCustomer()
                            .getUserPicUrl(), ivAvatar
            );
        }
    }

    /**
     * When logged out, the edit icon and the top notice are hidden, the name shows the login and
     * register labels joined by "/", and both counters show "0". When logged in, the notice
     * depends on which accounts are bound. For example, email bound and WeChat not: the first
     * block shows the notice with the bind-SNS text. Only WeChat bound: the second block shows it
     * with the bind-cellphone text. Email and WeChat both bound: both blocks hide it. Nothing
     * bound: neither block runs, so the notice keeps its previous visibility.
     */
    private void bindUserInfo(boolean isLogin) {
        ivEditUserInfo.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        tvUsername.setText(isLogin ? GlobalData.getCustomer().getCustomerName() :
                ResourceUtils.getString(R.string.login_text) + "/" + ResourceUtils
                        .getString(
                                R.string.login_register));
        tvCouponValue.setText(isLogin ? String.valueOf(GlobalData.getCustomer().getCoupon_count()) : "0");
        tvCollectionNum.setText(isLogin ? String.valueOf(GlobalData.getCustomer
                ().getFavorites_count()) : "0");

        if (isLogin) {
            // Boolean.parseBoolean returns true only for "true" in any letter case. A null or any
            // other string counts as not bound.
            boolean hasEmail = Boolean.parseBoolean(GlobalData.getCustomer().getHas_email());

            boolean hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());

            boolean hasWechat = Boolean.parseBoolean(GlobalData.getCustomer().getHas_weixin());

            if (hasEmail || hasCellphone) {
                rlTopNoticeContainer.setVisibility(!hasWechat ? View.VISIBLE
                        : View.GONE);
                tvNoticeTitle
                        .setText(ResourceUtils
                                .getString(R.string.mine_tips_binding_sns));
            }

            if (hasWechat) {
                boolean isVisible = !hasEmail && !hasCellphone;
                rlTopNoticeContainer.setVisibility(!isVisible ? View.GONE
                        : View.VISIBLE);
                tvNoticeTitle
                        .setText(ResourceUtils
                                .getString(R.string.mine_tips_binding_cellphone));
            }
        } else {
            rlTopNoticeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This fragment is passed as the callback, and TAG_GET_USER_INFO lets onHttpSuccessUI tell
     * this reply apart from others.
     */
    public void getUserInfo(String loginString) {
        AgentClient.getCustomerInfos(this, null, TAG_GET_USER_INFO, loginString);
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it and then uses ACTION_CALL, which
     * dials the number directly instead of opening the dialer and needs the CALL_PHONE permission.
     */
    public void showCellphoneDialog(String cellphone) {
        String title = ResourceUtils
                .getString(R.string.customer_cellphone_title_name);
        AlertUtils.showDialog(getBaseActivity(), 0,
                title, cellphone, getResources()
                        .getString(R.string.fish_cancel), getResources()
                        .getString(R.string.fish_sure),
                new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String
                            editText, boolean isChecked) {
                        dialog.dismiss();
                    }
                }, new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String
                            editText, boolean isChecked) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                Intent.ACTION_CALL, Uri.parse("tel:"
                                + CUSTOMER_CELLPHONE));
                        startActivityForResult(intent, 288);
                    }
                }, false, 0
        );
    }

    /**
     * Feedback opens only when the two-argument login check returns true. Any position outside the
     * three constants does nothing.
     */
    private void clickBottomItem(int position) {
        switch (position) {
            case FEEDBACK_POSITION:
                if (GlobalData.isLogin(getBaseActivity(), null)) {
                    Intent intent = new Intent(getBaseActivity(), CustomerFeedbackActivity.class);
                    startActivityForResult(intent, 288);
                }
                break;
            case CELLPHONE_POSITION:
                showCellphoneDialog(CUSTOMER_CELLPHONE);
                break;
            case WEI_CHAT_POSITION:
                savePhotoToGallery();
                break;
            default:
                break;
        }
    }

    /**
     * The parsed reply replaces the cached customer, but only the two counters are redrawn here.
     * The name, avatar and notice pick up the new data on the next updateUserInfo, which runs from
     * onResume.
     */
    @Override
    public void onHttpSuccessUI(int tag, String string) {
        super.onHttpSuccessUI(tag, string);
        if (tag == TAG_GET_USER_INFO) {
            NewTravelUserBean userBean = SerializeUtils.fromJson(string, NewTravelUserBean.class);
            GlobalData.updateCustomer(userBean);

            tvCouponValue.setText(String.valueOf(userBean.coupon_count));
            tvCollectionNum.setText(String.valueOf(userBean.favorites_count));
        }
    }

    /**
     * Shows a one-button dialog. Pressing its button decodes the bundled WeChat image, writes it
     * out through ImageUtils.saveImage, and broadcasts a media-scanner request for the saved path
     * so that gallery apps can list it. Only then is the dialog dismissed.
     */
    private void savePhotoToGallery() {
        AlertUtils.showSingleButtonDialog(getBaseActivity(),
                new AlertUtils.OnClickListenerDialog() {
                    @Override
                    public void onClick(Dialog dialog, View view, String editText, boolean
                            isChecked
                    ) {
                        // 保存图片
                        String file_path = ImageUtils.saveImage(
                                BitmapFactory.decodeResource(
                                        getBaseActivity().getResources(),
                                        R.drawable.raldadex_wei_chat_customer_icon), 100, 216);

                        // 通知图库更新
                        File file = new File(file_path);
                        Uri uri = Uri.fromFile(file);
                        getBaseActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The row's action runs first and the popup is dismissed after it, so a screen or dialog
     * started by the action is launched while the popup is still open.
     */
    private class BottomItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            clickBottomItem(position);
            dialog.dismiss();
        }
    }

}
