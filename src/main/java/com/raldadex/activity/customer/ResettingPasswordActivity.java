/*
 * Lets the user change the account password. On creation it sets up the title bar, focuses the
 * current password field, shows the soft keyboard and records a page-view event. clickSave, tied
 * to the title bar's right button, checks the three fields and sends an update through AgentClient
 * under TAG_UPDATE_PASSWORD. The base activity's HTTP callbacks route replies by that tag. A reply
 * with a token updates the stored customer and closes the screen, and an error reply shows its
 * message in a toast.
 */
package com.raldadex.activity.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.AnalyticsUtil;
import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.TrackEventBean;
import com.raldadex.travel.http.request.UpdatePassword;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.utils.AlertUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.google.gson.Gson;

public class ResettingPasswordActivity extends FishBaseActivity {

    /**
     * Tag sent with the update request so the shared HTTP callbacks can pick out its replies.
     */
    private static final int TAG_UPDATE_PASSWORD = 16;

    @Bind(R.id.activity_resetting_password_et_current_password)
    EditText etCurrentPassword;

    @Bind(R.id.activity_resetting_password_et_new_password)
    EditText etNewPassword;

    @Bind(R.id.activity_resetting_password_et_new_password_confirm)
    EditText etNewPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_resetting_password, ResettingPasswordActivity.class);

        titleChangeToTravel();
        setTopLeftView(R.drawable.btn_left_blue);
        setTopRightViewText(getStringMethod(R.string.fish_save));
        setTitleString(R.string.user_reset_passwd);
        initData();
    }

    private void initData() {
        etCurrentPassword.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
        trackViewResetPasswordPage(0);
    }

    @OnClick(R.id.btn_title_right)
    public void clickSave() {
        String currentPassword = etCurrentPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String newPasswordConfirm = etNewPasswordConfirm.getText().toString().trim();
        // Fails silently: any empty field, or a confirmation that differs from the new password
        // after trimming, sends nothing and shows nothing.
        if (TextUtils.isEmpty(currentPassword)
                || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(newPasswordConfirm)
                || !newPassword.equals(newPasswordConfirm)) {
            return;
        }
        UpdatePassword updatePassword = new UpdatePassword();
        updatePassword.current_password = currentPassword;
        updatePassword.password = newPassword;
        // All three trimmed values go into the request, the confirmation included.
        updatePassword.password_confirmation = newPasswordConfirm;

        AgentClient.updatePassword(this, updatePassword, TAG_UPDATE_PASSWORD);
    }





    @Override
    public void onHttpSuccess(int tag, String string) {
        super.onHttpSuccess(tag, string);
        switch (tag) {
            case TAG_UPDATE_PASSWORD:
                NewTravelUserBean userBean = SerializeUtils.fromJson(string, NewTravelUserBean.class);
                // Success needs a parsed body with a non-empty token; otherwise the screen stays
                // open and no message appears.
                if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
                    AlertUtils.showToastView(this, R.drawable.icon_check_ok, getStringMethod(R.string.fish_success));
                    // The returned user is stored before the screen closes.
                    GlobalData.updateCustomer(userBean);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int errorCode, String response) {
        super.onHttpFailed(tag, errorCode, response);
        switch (tag) {
            case TAG_UPDATE_PASSWORD:
                // The message comes from the response body, and errorCode is not used here.
                handleSignInError(response);
                break;
        }
    }



    private void handleSignInError(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                Gson gson = new Gson();
                // A body that fails to parse throws and is caught and printed, so no toast is
                // shown in that case.
                ResponseErrorBean responseErrorBean = gson.fromJson(response, ResponseErrorBean.class);
                AlertUtils.showToastView(this, 0, responseErrorBean.getError());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void trackViewResetPasswordPage(int goBack) {
        TrackEventBean bean = new TrackEventBean();
        // initData passes 0 as go_back for a normal page view.
        bean.go_back = goBack;
        bean.event_name = "view_reset_pwd_page";
        AnalyticsUtil.trackEvent(this, bean);
    }



    @Override
    public String getPageName() {
        return "ResettingPasswordActivity";
    }
}
