/*
 * Shows and edits the signed-in customer's account: avatar, nickname, cellphone, email, password,
 * and the WeChat, Google and Facebook bindings, all read from the shared customer in GlobalData.
 * Each onResume asks the server for fresh customer data; the reply replaces the shared customer,
 * and bindUserInfo then redraws the rows. Server replies come back through onHttpSuccessUI and
 * onHttpFailedUI, keyed by the integer tag sent with each request. Picker, camera, crop and Google
 * sign-in results come back through onActivityResult, keyed by request code. A successful bind or
 * unbind flips its icon at once and then repeats the fetch. The unbind dialog is offered only when
 * a cellphone is bound or another social binding remains.
 */
package com.raldadex.activity.customer;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.request.OAuthBind;
import com.raldadex.hunter.http.request.OAuthUnbind;
import com.raldadex.hunter.http.response.UserBean;
import com.raldadex.oauth.FacebookOAuthUtil;
import com.raldadex.oauth.GoogleOAuthUtil;
import com.raldadex.oauth.WexinOAuthUtil;
import com.raldadex.travel.adapter.SelectPopupWindowAdapter;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.travel.http.response.UpdateUserBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ImageUtils;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.raldadex.view.RoundedImageView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.File;
import java.util.HashMap;

import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.UnifiedFileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人设置页面
 */
public class CustomerDetailsActivity extends FishBaseActivity implements WexinOAuthUtil.WexinAuthCallBack {
    /**
     * Site names sent as OAuthBind.site and OAuthUnbind.site. The bind and unbind requests for one
     * service use the same value.
     */
    public static final String FACEBOOK_TYPE = "facebook";

    public static final String GOOGLE_TYPE = "google";

    public static final String WECHAT_TYPE = "weixin_app";

    /**
     * MIME type used both to filter the gallery picker and to label the image handed to the crop
     * screen.
     */
    private static final String IMAGE_TYPE = "image/*";

    /**
     * HTTP tags are passed to AgentClient and switched on in onHttpSuccessUI. getUserInfo sends
     * TAG_GET_USER_INFO, not this value.
     */
    private static final int HTTP_GET_USER_INFOS = 1; //获取用户信息

    private static final int HTTP_UPDATE_USER_INFOS = 2; //更新用户信息

    /**
     * Dialog types are passed to showDialog and acted on in clickConfirmButton once the user
     * presses confirm.
     */
    private static final int BIND_CELLPHONE_DIALOG_TYPE = 1; //绑定手机号码类型提示弹出框

    private static final int UNBIND_WEIXIN_DIALOG_TYPE = 2; //解绑微信帐号类型提示弹出框

    private static final int QUIT_DIALOG_TYPE = 3; //退出帐号提示类型提示弹出框

    private static final int UNBIND_GOOGLE_PLUS_DIALOG_TYPE = 5;

    private static final int UNBIND_FACEBOOK_DIALOG_TYPE = 6;

    private static final int SETTING_CELLPHONE_AND_PASSWORD_TYPE = 7; //设置手机号码和密码提示

    private static final int TAG_GET_USER_INFO = 8; //获取用户信息

    /**
     * Request codes for startActivityForResult are matched only in onActivityResult. They can
     * repeat values used by HTTP tags or dialog types, such as 1, without clashing.
     */
    private static final int TAG_CROP_CODE = 0;//自定义裁剪画面的代码

    private static final int TAG_PHOTO_CODE = 1;//系统图库请求的的代码

    private static final int TAG_CAMERA_CODE = 2;//拍照请求的的代码

    private static final int TAG_OAUTH_BIND_WECHAT = 16;

    private static final int TAG_OAUTH_BIND_GOOGLE_PLUS = 17;

    private static final int TAG_OAUTH_BIND_FACEBOOK = 18;

    private static final int TAG_OAUTH_UNBIND_WEIXIN = 19;

    private static final int TAG_OAUTH_UNBIND_GOOGLE_PLUS = 20;

    private static final int TAG_OAUTH_UNBIND_FACEBOOK = 21;

    /**
     * Kept apart from the picture codes 0 to 2, because all of these arrive in the same
     * onActivityResult switch.
     */
    private static final int GOOGLE_PLUS_SIGN_IN_REQUEST_CODE = 9;

    /**
     * Filled by the view binder. These fields are null before binding and after unbind.
     */
    @Bind(R.id.customer_view_iv_user_avatar)
    RoundedImageView ivUserAvatar;

    @Bind(R.id.customer_detail_tv_nickname)
    TextView tvNickname;

    @Bind(R.id.customer_detail_tv_cellphone)
    TextView tvCellphone;

    @Bind(R.id.customer_detail_tv_email)
    TextView tvEmail;

    @Bind(R.id.customer_detail_tv_password)
    TextView tvPassword;

    @Bind(R.id.customer_detail_iv_wechat_bar)
    ImageView ivWechatBindState;

    @Bind(R.id.customer_detail_iv_google_plus_bar)
    ImageView ivGooglePlusState;

    @Bind(R.id.customer_detail_iv_facebook_bar)
    ImageView ivFacebookState;

    @Bind(R.id.customer_detail_tv_password_notice_title)
    TextView tvPasswordNoticeTitle;

    /**
     * Created on the first nickname tap and reused afterwards.
     */
    private CustomerEditNickNameWindow customerEditNickNameWindow; //更改用户昵称窗口

    private SelectPopupWindowAdapter selectPopupWindowAdapter;

    private LocalBroadcastManager localBroadcastManager;

    private CloseCustomerDetailReceiver closeCustomerDetailReceiver;

    /**
     * Cached binding flags from the shared customer. Each reader refreshes them from GlobalData
     * before use, so a server refresh between taps is picked up.
     */
    private boolean hasCellphone = false;

    private boolean hasWeixin = false;

    private boolean hasGooglePlus = false;

    private boolean hasFacebook = false;

    /**
     * Set by handleSignInResult before the token request starts. It is read when the token
     * arrives, to supply the Google user id.
     */
    private GoogleSignInAccount googleSignInAccount;

    /**
     * Second step of the Google bind. Once the access token is retrieved, it sends the account id
     * and token as oauth_data under the google site, reported as TAG_OAUTH_BIND_GOOGLE_PLUS. It
     * relies on googleSignInAccount still holding the account that started the retrieval.
     */
    GoogleOAuthUtil.RetrieveAccessTokenListener retrieveAccessTokenListener = new GoogleOAuthUtil.RetrieveAccessTokenListener() {
        @Override
        public void onRetrieveAccessToken(String accessToken) {
            OAuthBind oAuthBind = new OAuthBind();
            oAuthBind.site = GOOGLE_TYPE;
            oAuthBind.oauth_data = new HashMap<>();
            oAuthBind.oauth_data.put("user_id", googleSignInAccount.getId());
            oAuthBind.oauth_data.put("access_token", accessToken);

            AgentClient.oauthBind(CustomerDetailsActivity.this, TAG_OAUTH_BIND_GOOGLE_PLUS, oAuthBind);
        }
    };

    // Facebook登录回调
    FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();

            if (accessToken != null) {
                // Binds only when the token carries at least one granted permission. A missing
                // token, or one with no permissions, ends the flow with no request sent and no
                // message shown.
                if (!accessToken.getPermissions().isEmpty()) {
                    String facebookUserId = accessToken.getUserId();
                    String facebookToken = accessToken.getToken();

                    OAuthBind oAuthBind = new OAuthBind();
                    oAuthBind.site = FACEBOOK_TYPE;
                    oAuthBind.oauth_data = new HashMap<>();
                    oAuthBind.oauth_data.put("user_id", facebookUserId);
                    oAuthBind.oauth_data.put("access_token", facebookToken);

                    AgentClient.oauthBind(CustomerDetailsActivity.this, TAG_OAUTH_BIND_FACEBOOK, oAuthBind);
                }
            }
        }

        // Cancelling the Facebook login leaves the bindings unchanged and sends nothing.
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            Log.d("error--->", error.toString());
        }
    };

    /**
     * Replaced by each Google bind attempt; the sign-in intent is built from it.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Only logs, and only for failures that offer a resolution. Nothing is shown to the user.
     */
    GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            if (connectionResult.hasResolution()) {
                Log.d("error--->", connectionResult.getErrorMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the screen layout before any view field is touched below.
        addCenterView(R.layout.customer_details, CustomerDetailsActivity.class);
        titleChangeToTravel();
        setTopLeftView(AppUtils.getLeftDrawableId());
        topLine.setVisibility(View.GONE);
        
        // Shows the cached avatar and nickname at once. The remaining rows wait for the server
        // reply requested in onResume.
        ImageLoader.getInstance().displayImage(GlobalData.getCustomer().getUserPicUrl(), ivUserAvatar);
        tvNickname.setText(GlobalData.getCustomer().getCustomerName());
        
        selectPopupWindowAdapter = new SelectPopupWindowAdapter(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Any sender of this action through the local broadcast manager closes this screen. The
        // receiver is unregistered in onDestroy.
        IntentFilter closeIntentFilter = new IntentFilter("close_self_broadcast_receiver");
        closeCustomerDetailReceiver = new CloseCustomerDetailReceiver();
        localBroadcastManager.registerReceiver(closeCustomerDetailReceiver, closeIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any indicator left from an earlier flow, such as the one bindWeixin shows before
        // leaving for WeChat, before getUserInfo shows its own.
        hideProgress();
        // Runs on every return to the screen. Changes made in the cellphone, email or password
        // screens therefore appear once the reply reaches bindUserInfo.
        getUserInfo(GlobalData.getCustomer().getLoginString());
    }

    /**
     * Redraws the security and binding rows from the shared customer, whose flags arrive as
     * strings. Boolean.parseBoolean is true only for "true" in any letter case, so null or any
     * other text counts as not bound.
     */
    private void bindUserInfo() {

        boolean hasEmail = Boolean.parseBoolean(GlobalData.getCustomer().getHas_email());
        hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());
        hasWeixin = Boolean.parseBoolean(GlobalData.getCustomer().getHas_weixin());
        hasGooglePlus = Boolean.parseBoolean(GlobalData.getCustomer().getGoogle());
        hasFacebook = Boolean.parseBoolean(GlobalData.getCustomer().getFacebook());
        String bindName = getResources().getString(R.string.safety_alert);
        String cellphoneText = ""; 
        String emailText = "";

        if(hasCellphone) {
            String cellphone = GlobalData.getCustomer().getPhoneNum();
            // Masks all but the last four characters: 13800001234 becomes ****1234. The number is
            // expected to have at least four characters.
            cellphoneText = "****" + cellphone.substring(cellphone.length() - 4);
            // With a cellphone, the password row shows a fixed mask. Without one, the notice view
            // shows the safety prompt in its place.
            tvPasswordNoticeTitle.setVisibility(View.GONE);
            tvPassword.setVisibility(View.VISIBLE);
            tvPassword.setText("******");
        } else {
            tvPasswordNoticeTitle.setVisibility(View.VISIBLE);
            tvPasswordNoticeTitle.setText(bindName);
            tvPassword.setVisibility(View.GONE);
        }

        if(hasEmail) {
            String email = GlobalData.getCustomer().getEmailAddress();
            int index = email.indexOf("@");
            emailText = email.substring(0, 2) + "***" + email.substring(index);
        }

        tvCellphone.setText(!hasCellphone ? bindName : cellphoneText);
        tvEmail.setText(!hasEmail ? bindName : emailText);
        ivWechatBindState.setImageResource(hasWeixin ? R.drawable.icon_choice_yes : R.drawable.icon_choice_no);
        ivGooglePlusState.setImageResource(hasGooglePlus ? R.drawable.icon_choice_yes : R.drawable.icon_choice_no);
        // Same mapping as the two lines above, written with the condition inverted: bound shows
        // the yes icon, unbound the no icon.
        ivFacebookState.setImageResource(!hasFacebook ? R.drawable.icon_choice_no : R.drawable.icon_choice_yes);
    }

    @Override
    public void updateBaseView() {
        // Marks the base activity for update and redraws the nickname from the shared customer.
        setUpdate(true);
        tvNickname.setText(GlobalData.getCustomer().getCustomerName());
    }

    /**
     * 点击更换用户头像
     */
    @OnClick(R.id.customer_detail_rl_user_avatar_container)
    public void clickUserAvatar() {
        // Opens a bottom list whose item taps go through SelectPhotoItemClickListener to
        // selectItem. Position 0 captures a photo and position 1 picks one from the gallery.
        AlertUtils.showPopupWindow(this, new ListHolder(), selectPopupWindowAdapter, Gravity.BOTTOM, null, new SelectPhotoItemClickListener(), null, null);
    }

    /**
     * 点击更换用户昵称
     */
    @OnClick(R.id.customer_detail_rl_nickname_container)
    public void clickNickname() {
        if(customerEditNickNameWindow == null) {
            customerEditNickNameWindow = new CustomerEditNickNameWindow(this);
        }
        customerEditNickNameWindow.show();
    }

    /**
     * 点击退出按钮
     */
    @OnClick(R.id.customer_detail_bt_logout)
    public void clickQuitButton() {
        String message = getStringMethod(R.string.customer_quit_infos);
        showDialog(QUIT_DIALOG_TYPE, message);
    }

    /**
     * 点击更换手机号码
     */
    @OnClick(R.id.customer_detail_rl_cellphone_container)
    public void clickCellphone() {
        // When offline, only a toast appears and no screen opens.
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, 0, getResources().getString(R.string.network_error_title_name));
        } else {
            // Re-reads the flag, so a cellphone bound since the last redraw leads to the modify
            // flow instead of the bind flow.
            hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());
            if (hasCellphone) {
                Intent intent = new Intent(this, ModifyCellphoneVerifyActivity.class);
                // The extra tells the next screen which flow it serves. startBindCellphoneActivity
                // sends bind_cellphone_tag under the same key.
                intent.putExtra("setting_cellphone", "modify_cellphone_tag");
                intent.putExtra("cellphone", GlobalData.getCustomer().getPhoneNum());
                startActivity(intent);
            } else {
                startBindCellphoneActivity();
            }
        }
    }

    /**
     * 点击更换或绑定邮箱
     */
    @OnClick(R.id.customer_detail_rl_email_container)
    public void clickEmail() {
        boolean hasEmail = Boolean.parseBoolean(GlobalData.getCustomer().getHas_email());
        // A bound email cannot be changed here; the user only sees a one-button notice.
        if (hasEmail) {
            showUnchangeableDialog();
        } else {
            Intent intent = new Intent(this, BindEmailActivity.class);
            startActivity(intent);
        }
    }

    private void showUnchangeableDialog() {
        AlertUtils.showConfirmDialog(this, "", ResourceUtils.getString(R.string.email_alert), ResourceUtils.getString(R.string.fish_sure), new AlertUtils.OnClickListenerDialog() {
            @Override
            public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 点击更改密码
     */
    @OnClick(R.id.customer_detail_rl_modify_password_container)
    public void clickModifyPassword() {
        // Changing the password requires a bound cellphone. Without one, the user is told to set
        // it and is sent to bind a cellphone.
        hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());
        if (hasCellphone) {
            Intent intent = new Intent(this, ResettingPasswordActivity.class);
            startActivity(intent);
        } else {
            AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.set_password_alert));
            startBindCellphoneActivity();
        }
    }

    /**
     * 点击绑定微信
     */
    @OnClick(R.id.customer_detail_rl_bind_weixin_container)
    public void clickWeixin(){
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, 0, getResources().getString(R.string.network_error_title_name));
        } else {
            hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());
            hasWeixin = Boolean.parseBoolean(GlobalData.getCustomer().getHas_weixin());
            hasGooglePlus = Boolean.parseBoolean(GlobalData.getCustomer().getGoogle());
            hasFacebook = Boolean.parseBoolean(GlobalData.getCustomer().getFacebook());

            // Binding is always allowed when online, and unbinding always asks for confirmation
            // first. Without a cellphone, unbinding is offered only while Google or Facebook is
            // also bound. For example, with no cellphone and only WeChat bound, the dialog offers
            // to set a cellphone and password instead, and confirming opens BindCellphoneActivity.
            if (hasCellphone) {
                if(hasWeixin) {
                    showUnbindWeixinDialog();
                } else {
                    bindWeixin();
                }
            } else {
                if (hasWeixin) {
                    if (!hasGooglePlus && !hasFacebook) {
                        showDialog(SETTING_CELLPHONE_AND_PASSWORD_TYPE, ResourceUtils.getString(R.string.sns_only_way_alert));
                    } else {
                        showUnbindWeixinDialog();
                    }
                } else {
                    bindWeixin();
                }
            }
        }
    }

    /**
     * 点击绑定Google Plus
     */
    @OnClick(R.id.customer_detail_rl_bind_google_plus_container)
    public void clickGooglePlus() {
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, 0, getResources().getString(R.string.network_error_title_name));
        } else {
            hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());
            hasWeixin = Boolean.parseBoolean(GlobalData.getCustomer().getHas_weixin());
            hasGooglePlus = Boolean.parseBoolean(GlobalData.getCustomer().getGoogle());
            hasFacebook = Boolean.parseBoolean(GlobalData.getCustomer().getFacebook());

            // Same rule as clickWeixin with Google as the target: without a cellphone, Google can
            // be unbound only while WeChat or Facebook stays bound.
            if (hasCellphone) {
                if(hasGooglePlus) {
                    showUnbindGooglePlusDialog();
                } else {
                    bindGooglePlus();
                }
            } else {
                if (hasGooglePlus) {
                    if (!hasWeixin && !hasFacebook) {
                        showDialog(SETTING_CELLPHONE_AND_PASSWORD_TYPE, ResourceUtils.getString(R.string.sns_only_way_alert));
                    } else {
                        showUnbindGooglePlusDialog();
                    }
                } else {
                    bindGooglePlus();
                }
            }
        }
    }

    /**
     * 点击绑定Facebook
     */
    @OnClick(R.id.customer_detail_rl_bind_facebook_container)
    public void clickFacebook() {
        if (!HttpUtils.isNetworkConnected()) {
            AlertUtils.showToastView(this, 0, getResources().getString(R.string.network_error_title_name));
        } else {
            hasCellphone = Boolean.parseBoolean(GlobalData.getCustomer().getHas_cellphone());
            hasWeixin = Boolean.parseBoolean(GlobalData.getCustomer().getHas_weixin());
            hasGooglePlus = Boolean.parseBoolean(GlobalData.getCustomer().getGoogle());
            hasFacebook = Boolean.parseBoolean(GlobalData.getCustomer().getFacebook());

            // Same rule for Facebook, with WeChat and Google as the other sign-in ways that must
            // remain.
            if (hasCellphone) {
                if(hasFacebook) {
                    showUnbindFacebookDialog();
                } else {
                    bindFacebook();
                }
            } else {
                if (hasFacebook) {
                    if (!hasWeixin && !hasGooglePlus) {
                        showDialog(SETTING_CELLPHONE_AND_PASSWORD_TYPE, ResourceUtils.getString(R.string.sns_only_way_alert));
                    } else {
                        showUnbindFacebookDialog();
                    }
                } else {
                    bindFacebook();
                }
            }
        }
    }

    public void bindWeixin() {
        // The progress indicator stays up until the WeChat result reaches callback and its bind
        // request finishes, or until onResume hides it on return.
        showProgress();
        WexinOAuthUtil.getInstance().login(this, this);
    }

    private void bindGooglePlus() {
        // Builds the sign-in client with the failure listener attached, then launches the Google
        // sign-in screen. The result returns under GOOGLE_PLUS_SIGN_IN_REQUEST_CODE.
        googleApiClient = GoogleOAuthUtil.getInstance()
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .signIn(this);
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(intent, GOOGLE_PLUS_SIGN_IN_REQUEST_CODE);
    }

    private void bindFacebook() {
        // Starts the Facebook login with facebookCallback attached. The result reaches that
        // callback through onActivityResult, which forwards every result to the Facebook callback
        // manager.
        FacebookOAuthUtil.getInstance()
                .addFacebookCallback(facebookCallback)
                .loginFacebook(this);
    }

    /**
     * All three unbind prompts share one message. They differ only in the dialog type that
     * clickConfirmButton acts on.
     */
    public void showUnbindWeixinDialog() {
        String message = ResourceUtils.getString(R.string.sns_unbind_alert);
        showDialog(UNBIND_WEIXIN_DIALOG_TYPE, message);
    }
    
    public void showUnbindGooglePlusDialog() {
        String message = ResourceUtils.getString(R.string.sns_unbind_alert);
        showDialog(UNBIND_GOOGLE_PLUS_DIALOG_TYPE, message);
    }
    
    public void showUnbindFacebookDialog() {
        String message = ResourceUtils.getString(R.string.sns_unbind_alert);
        showDialog(UNBIND_FACEBOOK_DIALOG_TYPE, message);
    }

    /**
     * 跳转到绑定手机
     */
    public void startBindCellphoneActivity() {
        Intent intent = new Intent(this, BindCellphoneActivity.class);
        // Marks the cellphone screen as a first-time bind rather than a change.
        intent.putExtra("setting_cellphone", "bind_cellphone_tag");
        startActivity(intent);
    }

    public void unbindWeixin() {
        // Unbinding needs only the site name. Success is reported under TAG_OAUTH_UNBIND_WEIXIN.
        OAuthUnbind oauthUnbind = new OAuthUnbind();
        oauthUnbind.site = WECHAT_TYPE;
        AgentClient.oauthUnbind(this, oauthUnbind, null, TAG_OAUTH_UNBIND_WEIXIN);
    }

    private void unbindGooglePlus() {
        OAuthUnbind oauthUnbind = new OAuthUnbind();
        oauthUnbind.site = GOOGLE_TYPE;
        AgentClient.oauthUnbind(this, oauthUnbind, null, TAG_OAUTH_UNBIND_GOOGLE_PLUS);
    }


    private void unbindFacebook() {
        OAuthUnbind oauthUnbind = new OAuthUnbind();
        oauthUnbind.site = FACEBOOK_TYPE;
        AgentClient.oauthUnbind(this, oauthUnbind, null, TAG_OAUTH_UNBIND_FACEBOOK);
    }

    /**
     * Requests the customer for the given login string under TAG_GET_USER_INFO. The indicator
     * shown here is hidden when either HTTP callback runs.
     */
    public void getUserInfo(String token) {
        showProgress();

        AgentClient.getCustomerInfos(this, null, TAG_GET_USER_INFO, token);
    }

    @Override
    public void onHttpSuccessUI(int TAG, String responseString) {
        // Every reply hides the indicator first, whatever its tag.
        hideProgress();
        switch (TAG) {
            case HTTP_GET_USER_INFOS:
                UserBean userBean = SerializeUtils.fromJson(responseString, UserBean.class);
                GlobalData.updateCustomer(userBean);
                updateViewInfos();
                break;

            case HTTP_UPDATE_USER_INFOS:
                // A successful upload triggers a fresh customer fetch. A null body or any other
                // status does nothing further.
                UpdateUserBean baseBean = SerializeUtils.fromJson(responseString, UpdateUserBean.class);
                if (baseBean != null) {
                    if ("success".equals(baseBean.status)) {
                        getUserInfo(GlobalData.getCustomer().getLoginString());
                    }
                }
                break;

            case TAG_GET_USER_INFO: //获取用户信息后，记入缓存
                // The reply must replace the shared customer before bindUserInfo reads it, so
                // these two calls must stay in this order.
                NewTravelUserBean tempUserBean = SerializeUtils.fromJson(responseString, NewTravelUserBean.class);
                GlobalData.updateCustomer(tempUserBean);
                bindUserInfo();
                break;

            case TAG_OAUTH_BIND_WECHAT:
                AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.operation_success));
                // The icon flips at once for feedback. The refetch then makes the shared customer,
                // and so the flags the click handlers read, match the server.
                ivWechatBindState.setImageResource(R.drawable.icon_choice_yes);
                getUserInfo(GlobalData.getCustomer().getLoginString());
                break;

            case TAG_OAUTH_BIND_GOOGLE_PLUS:
                AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.operation_success));
                ivGooglePlusState.setImageResource(R.drawable.icon_choice_yes);
                getUserInfo(GlobalData.getCustomer().getLoginString());
                break;

            case TAG_OAUTH_BIND_FACEBOOK:
                AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.operation_success));
                ivFacebookState.setImageResource(R.drawable.icon_choice_yes);
                getUserInfo(GlobalData.getCustomer().getLoginString());
                break;

            case TAG_OAUTH_UNBIND_WEIXIN:
                AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.operation_success));
                ivWechatBindState.setImageResource(R.drawable.icon_choice_no);
                getUserInfo(GlobalData.getCustomer().getLoginString());
                break;

            case TAG_OAUTH_UNBIND_GOOGLE_PLUS:
                AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.operation_success));
                ivGooglePlusState.setImageResource(R.drawable.icon_choice_no);
                getUserInfo(GlobalData.getCustomer().getLoginString());
                break;

            case TAG_OAUTH_UNBIND_FACEBOOK:
                AlertUtils.showToastView(this, 0, ResourceUtils.getString(R.string.operation_success));
                ivFacebookState.setImageResource(R.drawable.icon_choice_no);
                getUserInfo(GlobalData.getCustomer().getLoginString());
                break;
        }
    }

    @Override
    public void onHttpFailedUI(int TAG, int errorCode, String error) {
        hideProgress();
        // The error body is expected to be JSON carrying a message, which is shown as a toast.
        // Text that fails to parse is only logged, and an empty body shows nothing.
        if (!TextUtils.isEmpty(error)) {
            try {
                AlertUtils.showToastView(this, 0, new Gson().fromJson(error, ResponseErrorBean.class).getError());
            } catch (JsonParseException e) {
                Log.d("error--->", error);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitmap;
        Intent intent;
        switch (requestCode) {
            case TAG_CROP_CODE:
                if (resultCode == RESULT_OK) {
                    // The crop screen wrote its output to the same path the camera uses, so the
                    // avatar is read back from that file. Nothing is uploaded if the file cannot
                    // be decoded.
                    bitmap = ImageUtils.loadBitmapFromPath(getImagePath(), 200f, 200f);//导入图片
                    if (bitmap != null) {
                        ivUserAvatar.setImageBitmap(bitmap);
                        updateUserHeader();
                    }
                }
                break;

            case TAG_PHOTO_CODE:
                if (resultCode == RESULT_OK) {
                    // Gallery picks are cropped from the picked content URI, and camera shots from
                    // the file written to getImagePath. Both crops come back under TAG_CROP_CODE.
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(data.getData(), IMAGE_TYPE);
                    startActivityForResult(jumpToCrop(intent), TAG_CROP_CODE);
                }
                break;

            case TAG_CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(Uri.fromFile(new File(getImagePath())), IMAGE_TYPE);
                    startActivityForResult(jumpToCrop(intent), TAG_CROP_CODE);
                }
                break;

            case GOOGLE_PLUS_SIGN_IN_REQUEST_CODE:
                // A cancelled or failed Google sign-in ends here with no message.
                if(resultCode == RESULT_OK) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleSignInResult(result);
                }
                break;
        }

        // Runs for every request code, outside the switch, because the Facebook login result
        // arrives under a code this activity does not define.
        FacebookOAuthUtil.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the account for retrieveAccessTokenListener, then asks for an access token by the
     * account email. A result without an account stops the bind silently.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        googleSignInAccount = result.getSignInAccount();

        if (googleSignInAccount != null) {
            GoogleOAuthUtil.getInstance()
                    .addRetrieveAccessTokenListener(retrieveAccessTokenListener)
                    .retrieve(googleSignInAccount.getEmail());
        }
    }

    /**
     * 显示弹出框
     */
    public void showDialog(final int type, final String message) {
        // Two-button dialog. Cancel only dismisses; confirm dismisses and then runs the action for
        // type through clickConfirmButton.
        AlertUtils.showDialog(this, 0, "", message, getResources().getString(R.string.fish_cancel), getResources().getString(R.string.fish_sure), new AlertUtils.OnClickListenerDialog() {
            @Override
            public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
                dialog.dismiss();
            }
        }, new AlertUtils.OnClickListenerDialog() {
            @Override
            public void onClick(Dialog dialog, View v, String editText, boolean isChecked) {
                dialog.dismiss();
                clickConfirmButton(type);
            }
        }, false, 0);
    }

    /**
     * 弹出框第二个按钮（确定）的监听事件
     */
    private void clickConfirmButton(int type) {
        // QUIT logs out the shared customer, notifies local listeners through the logout_flag
        // action, then closes this screen. Each unbind type sends its matching unbind request.
        if (type == SETTING_CELLPHONE_AND_PASSWORD_TYPE) {
            startBindCellphoneActivity();
        } else if (type == QUIT_DIALOG_TYPE) {
            GlobalData.logOut(this);

            Intent closeIntent = new Intent("logout_flag");
            LocalBroadcastManager.getInstance(this).sendBroadcast(closeIntent);

            this.finish();
        } else if (type == UNBIND_GOOGLE_PLUS_DIALOG_TYPE) {
            unbindGooglePlus();
        } else if (type == UNBIND_FACEBOOK_DIALOG_TYPE) {
            unbindFacebook();
        } else if (type == UNBIND_WEIXIN_DIALOG_TYPE) {
            unbindWeixin();
        }
    }

    /**
     * 跳转图像裁切
     */
    private Intent jumpToCrop(Intent intent) {
        // Asks the crop screen for a square 1:1 crop scaled to 300 by 300 and written as JPEG to
        // getImagePath. With return-data off, the image is read from that file rather than from
        // the result intent.
        intent.putExtra("crop", "true");//可裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getImagePath())));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        return intent;
    }

    private String getImagePath() {
        // One fixed file serves as camera output, crop output and upload source, so each new
        // capture or crop overwrites the previous one.
        return UnifiedFileUtils.getImagePath() + "/head.jpg";
    }

    private void updateViewInfos() {
        ImageLoader.getInstance().displayImage(GlobalData.getCustomer().getUserPicUrl(), ivUserAvatar);
    }

    /**
     * Passes the popup's item taps to selectItem and then closes the popup.
     */
    private class SelectPhotoItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            selectItem(position);
            dialog.dismiss();
        }
    }

    /**
     * Closes the screen when the local close action registered in onCreate arrives. The intent
     * contents are ignored.
     */
    private class CloseCustomerDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * 更改用户头像
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                // The camera writes its full image to getImagePath, which needs mounted external
                // storage. Without it, only a toast appears.
                if (UnifiedFileUtils.hasSDCardMounted()) {
                    Intent pickPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    pickPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getImagePath())));
                    pickPhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    startActivityForResult(pickPhotoIntent, TAG_CAMERA_CODE);
                } else {
                    AlertUtils.showToastView(this, 0, getStringMethod(R.string.fish_sdcard));
                }
                break;
            case 1:
                // Gallery pick needs no storage check; the chosen image's URI comes back in the
                // result data.
                Intent takePhotoIntent = new Intent(Intent.ACTION_PICK);
                takePhotoIntent.setType(IMAGE_TYPE);
                startActivityForResult(takePhotoIntent, TAG_PHOTO_CODE);
                break;
        }
    }

    /**
     * 上传头像图片
     */
    private void updateUserHeader() {
        showProgress();
        try {
            String userId = GlobalData.getCustomer().getCustomerId();
            String loginString = GlobalData.getCustomer().getLoginString();
            File file = new File(getImagePath());

            if(!TextUtils.isEmpty(loginString)) {
                // Sends only the part after the first colon: abc:xyz becomes xyz. Without a colon,
                // indexOf gives -1, so the whole string is kept.
                loginString = loginString.substring(loginString.indexOf(":") + 1);
            }

            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Multipart form with the user id, the trimmed login string and the image file under
            // user[avatar]. The reply comes back under HTTP_UPDATE_USER_INFOS.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", userId)
                    .addFormDataPart("login_string", loginString)
                    .addFormDataPart("user[avatar]", file.getName(), fileBody)
                    .build();
            AgentClient.updateUserHeader(this, requestBody, userId, HTTP_UPDATE_USER_INFOS);
        } catch (Exception e) {
            // Any exception while building the request is printed, and no upload is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void callback(SendAuth.Resp baseResq) {
        showProgress();
        OAuthBind oAuthBind = new OAuthBind();
        oAuthBind.site = WECHAT_TYPE;
        oAuthBind.oauth_code = baseResq.code;
        oAuthBind.oauth_data = null;

        AgentClient.oauthBind(this, TAG_OAUTH_BIND_WECHAT, oAuthBind);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onCreate. The null check covers a teardown before that
        // registration ran.
        if(closeCustomerDetailReceiver != null) {
            localBroadcastManager.unregisterReceiver(closeCustomerDetailReceiver);
        }
    }

    @Override
    public String getPageName() {
        return "账户资料";
    }
}
