/*
 * Runs the sign-in screen, where a user signs in through WeChat, Google or Facebook or moves on to
 * cellphone sign-in. Each provider flow first gets a credential from its SDK, then packs it into
 * an OAuthSignIn request that AgentClient sends with a provider-specific tag. onHttpSuccess and
 * onHttpFailed use that tag to route the reply into one shared success handler or one shared error
 * handler. Success stores the returned user, sends the local "login_succeed_flag" broadcast and
 * closes the screen. A progress indicator is shown as a flow starts and hidden when a reply, a
 * cancellation or an empty result comes back.
 */
package com.raldadex.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.raldadex.AnalyticsUtil;
import com.raldadex.AppUtils;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.activity.FishBaseApplication;
import com.raldadex.activity.FishWebViewDialog;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.hunter.http.request.OAuthSignIn;
import com.raldadex.oauth.FacebookOAuthUtil;
import com.raldadex.oauth.GoogleOAuthUtil;
import com.raldadex.oauth.WexinOAuthUtil;
import com.raldadex.push.PushUtils;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.MessageEvent;
import com.raldadex.utils.ResourceUtils;
import com.raldadex.utils.SerializeUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;

import quabelia.architecture.utils.HttpUtils;

public class SignInActivity extends FishBaseActivity implements WexinOAuthUtil.WexinAuthCallBack {

    /**
     * Sent as the request's site value, which names the provider that issued the credential.
     */
    public static final String WECHAT_TYPE = "weixin_app";
    public static final String GOOGLE_TYPE = "google";
    public static final String FACEBOOK_TYPE = "facebook";

    /**
     * Request tags that come back to onHttpSuccess and onHttpFailed to pick the branch; all three
     * lead to the same handlers.
     */
    private static final int TAG_SIGN_IN_WITH_WECHAT = 32;
    private static final int TAG_SIGN_IN_WITH_GOOGLE = 33;
    private static final int TAG_SIGN_IN_WITH_FACEBOOK = 34;

    /**
     * Marks the Google sign-in result in onActivityResult; any other request code is handed to the
     * Facebook callback manager.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 16;

    @Bind(R.id.activity_sign_in_iv_google_plus)
    ImageView ivGooglePlus;
    @Bind(R.id.activity_sign_in_iv_wechat_container)
    ImageView ivWechat;
    @Bind(R.id.activity_sign_in_tv_agreement)
    TextView tvAgreement;

    /**
     * Terms page address, built in initData and wrapped by AppUtils.hideHeaderAndFooter when the
     * dialog is first created.
     */
    private String agreementUrl;
    /**
     * Created on the first agreement click and reused after that.
     */
    private FishWebViewDialog agreementViewWindow;

    /**
     * Set by handleGoogleSignInResult and read later by signInWithGoogle for the user id, so the
     * token must arrive after this field is stored.
     */
    private GoogleSignInAccount googleSignInAccount;

    // When onResume, Not track.
    private boolean isInitTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_sign_in, SignInActivity.class);
        hideTopView();
        // initData sets visibility and text on the views, so it runs after the layout is added.
        initData();
    }

    private void initData() {
        // A provider button is shown only when it can be used. WeChat needs its app installed, and
        // Google needs Play services to report SUCCESS; any other status hides the Google button.
        boolean wechatAppInstalled = WexinOAuthUtil.getInstance().isWechatAppInstalled(this);
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int googleAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);
        agreementUrl = AgentClient.getRaldadexWebUrl("/tos");

        ivWechat.setVisibility(wechatAppInstalled ? View.VISIBLE : View.GONE);
        ivGooglePlus.setVisibility(googleAvailable == ConnectionResult.SUCCESS ? View.VISIBLE : View.GONE);
        tvAgreement.setText("「" + ResourceUtils.getString(R.string.user_agreement_title_name) + "」");

        // The first page view is tracked here with go_back 0, and isInitTag makes the onResume
        // that follows onCreate skip tracking.
        trackViewSignInPage(0);

        isInitTag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: onCreate tracks 0 and sets isInitTag, and the first onResume takes the else
        // branch and clears it. After a return from another screen with the application's goBack
        // set, the next onResume tracks 1 and resets goBack so that return is counted once. A
        // resume with goBack false tracks nothing.
        if (FishBaseApplication.getInstance().goBack && !isInitTag) {
            trackViewSignInPage(1);
            FishBaseApplication.getInstance().goBack = false;
        } else {
            isInitTag = false;
        }
    }

    @OnClick(R.id.activity_sign_in_iv_top_close)
    public void clickClose() {
        finish();
    }

    @OnClick(R.id.activity_sign_in_bt_cellphone)
    public void clickCellphone() {
        Intent intent = new Intent(this, CellphoneActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.activity_sign_in_iv_wechat_container)
    public void clickWechat() {
        // With no network, only a toast is shown and no login starts. Otherwise this activity is
        // passed as the callback, so the WeChat response arrives in callback.
        if (HttpUtils.isNetworkConnected()) {
            showProgress();
            WexinOAuthUtil.getInstance().login(this, this);
        } else {
            AlertUtils.showToastView(this, 0, getResources().getString(R.string.network_error_title_name));
        }
    }

    @OnClick(R.id.activity_sign_in_iv_google_plus)
    public void clickGooglePlus() {
        // No progress indicator is shown here; onActivityResult shows it when the Google result
        // returns.
        GoogleApiClient googleApiClient = GoogleOAuthUtil.getInstance()
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .signIn(this);
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(intent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    @OnClick(R.id.activity_sign_in_iv_facebook_container)
    public void clickFacebook() {
        // Registers facebookCallback before login starts; the result reaches it through the
        // non-Google branch of onActivityResult.
        FacebookOAuthUtil.getInstance().addFacebookCallback(facebookCallback)
                .loginFacebook(this);
    }

    @OnClick(R.id.activity_sign_in_ll_agreement_container)
    public void clickAgreement() {
        // The dialog is built once with its bottom area hidden, and later clicks only show it
        // again.
        if (agreementViewWindow == null) {
            agreementViewWindow =
                    new FishWebViewDialog(this,
                            AppUtils.hideHeaderAndFooter(agreementUrl),
                            getStringMethod(R.string.fish_agreement));
            agreementViewWindow.setBottomVisibility(View.GONE);

        }
        agreementViewWindow.show();
    }

    private void signInWithWechat(SendAuth.Resp resp) {
        // WeChat sends its one-time auth code as oauth_code, while Google and Facebook send
        // user_id and access_token inside oauth_data.
        OAuthSignIn params = new OAuthSignIn();
        params.oauth_code = resp.code;
        params.site = WECHAT_TYPE;
        AgentClient.oauthSignIn(this, TAG_SIGN_IN_WITH_WECHAT, params);
    }

    GoogleOAuthUtil.RetrieveAccessTokenListener retrieveAccessTokenListener = new GoogleOAuthUtil.RetrieveAccessTokenListener() {
        @Override
        public void onRetrieveAccessToken(String token) {
            signInWithGoogle(token);
        }
    };

    /**
     * Only logs, and only when the failure has a resolution. It neither resolves the failure nor
     * hides progress.
     */
    GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult result) {
            if (result.hasResolution()) {
                Log.d("error--->", String.valueOf(result.getErrorMessage()));
            }
        }
    };

    private void signInWithGoogle(String token) {
        OAuthSignIn oAuthSignIn = new OAuthSignIn();
        oAuthSignIn.site = GOOGLE_TYPE;
        oAuthSignIn.oauth_data = new HashMap<>();
        // googleSignInAccount is non-null here, because handleGoogleSignInResult requests the
        // token only when an account was returned.
        oAuthSignIn.oauth_data.put("user_id", googleSignInAccount.getId());
        oAuthSignIn.oauth_data.put("access_token", token);
        AgentClient.oauthSignIn(this, TAG_SIGN_IN_WITH_GOOGLE, oAuthSignIn);
    }

    private void signInWithFacebook(AccessToken accessToken) {
        showProgress();
        // The Facebook user id and token both come from the SDK's access token and are sent
        // together.
        String userId = accessToken.getUserId();
        String token = accessToken.getToken();

        OAuthSignIn oAuthSignIn = new OAuthSignIn();
        oAuthSignIn.site = FACEBOOK_TYPE;
        oAuthSignIn.oauth_data = new HashMap<>();
        oAuthSignIn.oauth_data.put("user_id", userId);
        oAuthSignIn.oauth_data.put("access_token", token);
        AgentClient.oauthSignIn(this, TAG_SIGN_IN_WITH_FACEBOOK, oAuthSignIn);
    }

    FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();
            // A missing token or an empty permission set ends the flow without a request, and
            // progress is hidden so the screen is usable again.
            if (accessToken == null || accessToken.getPermissions().isEmpty()) {
                hideProgress();
                return;
            }
            signInWithFacebook(accessToken);
        }

        @Override
        public void onCancel() {
            hideProgress();
        }

        @Override
        public void onError(FacebookException error) {
            hideProgress();
            Log.d("error--->", error.toString());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            showProgress();
            // The result is built from the returned intent; handleGoogleSignInResult then decides
            // whether a token is fetched.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else {
            // The progress indicator is shown before the Facebook result is dispatched. If the
            // Facebook callback returns early, cancels or fails, it hides the indicator.
            showProgress();
            FacebookOAuthUtil.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }

    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {
        googleSignInAccount = result.getSignInAccount();
        // When sign-in gives no account, no token is requested and the progress indicator is
        // hidden.
        if (googleSignInAccount != null) {
            // The token arrives through retrieveAccessTokenListener, which passes it on to
            // signInWithGoogle.
            GoogleOAuthUtil.getInstance()
                    .addRetrieveAccessTokenListener(retrieveAccessTokenListener)
                    .retrieve(googleSignInAccount.getEmail());
        } else {
            hideProgress();
        }
    }


    @Override
    public void callback(SendAuth.Resp resp) {
        // WexinOAuthUtil calls this with the WeChat response, and its code is sent to the server
        // straight away.
        signInWithWechat(resp);
    }

    @Override
    public void onHttpSuccess(int tag, String json) {
        // The base implementation runs first. Tags other than the three sign-in tags are ignored
        // here, and their progress indicator is left alone.
        super.onHttpSuccess(tag, json);
        switch (tag) {
            case TAG_SIGN_IN_WITH_WECHAT:
                handleOAuthSignInResult(json);
                break;
            case TAG_SIGN_IN_WITH_GOOGLE:
                handleOAuthSignInResult(json);
                break;
            case TAG_SIGN_IN_WITH_FACEBOOK:
                handleOAuthSignInResult(json);
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int code, String jsonErr) {
        // Progress is hidden before the tag check, so it clears for every failed request, sign-in
        // or not.
        hideProgress();
        switch (tag) {
            case TAG_SIGN_IN_WITH_WECHAT:
                handleSignInError(jsonErr);
                break;
            case TAG_SIGN_IN_WITH_GOOGLE:
                handleSignInError(jsonErr);
                break;
            case TAG_SIGN_IN_WITH_FACEBOOK:
                handleSignInError(jsonErr);
                break;
        }
    }

    private void handleOAuthSignInResult(String json) {
        // Progress is hidden first so it clears even when the reply has no token. A null bean or
        // an empty token returns quietly and leaves the screen open; only a reply with a token
        // counts as signed in.
        hideProgress();
        NewTravelUserBean bean = SerializeUtils.fromJson(json, NewTravelUserBean.class);
        if (bean == null || TextUtils.isEmpty(bean.token)) return;
        AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.login_success));
        // Stores the user, sets up notifications and sets the update flag before the local
        // broadcast is sent and the screen closes.
        GlobalData.updateCustomer(bean);
        PushUtils.buildNotification(this);
        setUpdate(true);
        // 登录成功的消息
        Intent intent = new Intent("login_succeed_flag");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private void handleSignInError(String jsonErr) {
        // An empty error body shows nothing. A body that fails to parse is caught and its stack
        // trace printed, so the user sees no message in that case either.
        if (!TextUtils.isEmpty(jsonErr)) {
            try {
                Gson gson = new Gson();
                ResponseErrorBean bean = gson.fromJson(jsonErr, ResponseErrorBean.class);
                AlertUtils.showToastView(this, 0, bean.getError());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Other code can close this screen with this message; both update flags are set before it
        // finishes.
        if ("message_event_for_close_self".equals(event.message)) {
            isSuperUpdate = true;
            setUpdate(true);
            finish();
        }
    }

    /**
     * go_back is 0 for the first view after creation and 1 when onResume detects a return.
     */
    private void trackViewSignInPage(int goBack) {
        TrackEventBean bean = new TrackEventBean();
        bean.go_back = goBack;
        bean.event_name = "view_sign_in_or_up_page";
        AnalyticsUtil.trackEvent(this, bean);
    }

    @Override
    public String getPageName() {
        return "SignInActivity";
    }
}
