/*
 * Lets the user enter an email address twice and saves it through a customer-edit request when
 * both entries match. clickSave validates locally, then sends email and email_confirmation through
 * AgentClient under TAG_BIND_EMAIL. onHttpSuccess stores the returned user in GlobalData and
 * closes the screen, while onHttpFailed turns a JSON error body into a toast. Tapping the root
 * container hides the keyboard.
 */
package com.raldadex.activity.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.raldadex.GlobalData;
import com.raldadex.activity.FishBaseActivity;
import com.raldadex.http.AgentClient;
import com.raldadex.hunter.R;
import com.raldadex.travel.http.request.EditCustmer;
import com.raldadex.travel.http.response.NewTravelUserBean;
import com.raldadex.travel.http.response.ResponseErrorBean;
import com.raldadex.utils.AlertUtils;
import com.raldadex.utils.ResourceUtils;
import quabelia.architecture.utils.ScreenUtils;
import com.raldadex.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class BindEmailActivity extends FishBaseActivity {
    /**
     * This screen sends only one request type, so the tag only has to match the case in
     * onHttpSuccess.
     */
    private static final int TAG_BIND_EMAIL = 16;
    @Bind(R.id.activity_bind_email_first) EditText etFirstEmail;
    @Bind(R.id.activity_bind_email_second) EditText etSecondEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenterView(R.layout.activity_bind_email, BindEmailActivity.class);
        titleChangeToTravel();
        setTopLeftView(R.drawable.btn_left_blue);
        setTopRightViewText(getStringMethod(R.string.fish_save));
        // topLine is inherited from FishBaseActivity.
        topLine.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        etFirstEmail.setFocusable(true);
        ScreenUtils.showSoftKeyboard();
    }

    @OnClick(R.id.btn_title_right)
    public void clickSave() {
        String firstEmail = etFirstEmail.getText().toString().trim();
        String secondEmail = etSecondEmail.getText().toString().trim();

        // An empty entry returns with no message; only two non-empty entries that differ get a
        // toast.
        if(TextUtils.isEmpty(firstEmail) || TextUtils.isEmpty(secondEmail)) {
            return;
        }

        if (!firstEmail.equals(secondEmail)) {
            AlertUtils.showToastView(this, Toast.LENGTH_SHORT, ResourceUtils.getString(R.string.input_correct_email));
            return;
        }

        // The progress indicator starts only after both local checks pass.
        showProgress();

        EditCustmer params = new EditCustmer();
        // Both entries are sent, and by this point they are equal.
        params.user.put("email", firstEmail);
        params.user.put("email_confirmation", secondEmail);
        AgentClient.editCustomerInfos(this, TAG_BIND_EMAIL, params);

    }

    @Override
    public void onHttpSuccess(int tag, String result) {
        super.onHttpSuccess(tag, result);
        switch (tag) {
            case TAG_BIND_EMAIL:
                NewTravelUserBean userBean = SerializeUtils.fromJson(result, NewTravelUserBean.class);
                // The response, parsed into NewTravelUserBean, replaces the cached customer before
                // the screen closes.
                GlobalData.updateCustomer(userBean);
                AlertUtils.showToastWithView(this, R.layout.email_save_success, ResourceUtils.getString(R.string.fish_success));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFailed(int tag, int statusCode, String desc) {
        super.onHttpFailed(tag, statusCode, desc);

        if (TextUtils.isEmpty(desc)) {
            return;
        }

        // Bodies that are not JSON for ResponseErrorBean are skipped; empty bodies are skipped above.
        ResponseErrorBean errorBean;
        try {
            errorBean = new Gson().fromJson(desc, ResponseErrorBean.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (errorBean == null) {
            return;
        }
        AlertUtils.showToastView(this, Toast.LENGTH_SHORT, errorBean.getError());
    }

    @Override
    public String getPageName() {
        return null;
    }

    @OnClick(R.id.activity_bind_email_root_container)
    public void clickRootContainer() {
        // Lets a tap on the background dismiss the keyboard that initData opened.
        ScreenUtils.hideSoftKeyboard(this);
    }
}
