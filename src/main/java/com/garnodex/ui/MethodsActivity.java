/*
 * Fetches the pay methods the account may use and lists them; the chosen one decides whether the
 * payment goes on to the card screen or ends here. onCreate shows a progress dialog and starts the
 * methods request, and onFinish turns the reply into rows of mData and binds them to the list. A
 * click stores the method in the shared request info and calls doAction. doAction either hands
 * over to CreditCardActivity, which then owns the result, or reports an error. Every error, empty
 * reply and cancel goes through sendResponse, which always reports a failure and closes.
 */
package com.garnodex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garnodex.GarnoDex;
import com.garnodex.OceanConfig;
import com.garnodex.http.GarnoDexDoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择支付方式: asks the gateway which pay methods the account may use, lists them, and hands the
 * chosen one on. The gateway answers with one {@code <method>} node per method, holding the
 * method's name ({@code <methods>}, one of the OceanConfig.METHOD_* names) and, for cards, the
 * card types it takes ({@code <supportCardTypes>}). Errors and cancelling end the payment through
 * the GarnoDexListener.
 */
public class MethodsActivity extends Activity {

    /** One row per pay method: "itemTitle" is its name, "supportCardTypes" its card types. */
    List<Map<String, String>> mData = new ArrayList<Map<String, String>>();

    /**
     * Shown in onCreate before the request starts and dismissed in onFinish.
     */
    private ProgressDialog progressDialog;

    private final GarnoDexDoHttp.DoHttpListener doHttpListener = new GarnoDexDoHttp.DoHttpListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onFinish(GarnoDex.OceanReqType type, Object info, String errorCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Same mapping as the card screen: "1002" becomes a network failure, and any other
            // code besides "0000" an invalid response.
            if (!"0000".equals(errorCode)) {
                sendResponse("1002".equals(errorCode) ? GarnoDex.OceanErrorCode.OPErrorCodeNetworkFailure
                        : GarnoDex.OceanErrorCode.OPErrorCodeResponseInvalid, "GarnoDex getMethods " + errorCode);
                return;
            }
            // Unchecked cast. Each node is copied so a row keeps every field, supportCardTypes
            // included, with its "methods" value added as "itemTitle".
            for (Map<String, String> method : (List<Map<String, String>>) info) {
                Map<String, String> row = new HashMap<String, String>(method);
                row.put("itemTitle", method.get("methods"));
                // Nodes without a "methods" child are dropped, so every row in mData has a
                // non-null itemTitle.
                if (row.get("itemTitle") != null) {
                    mData.add(row);
                }
            }
            // Also reached when the reply had nodes but none of them named a method.
            if (mData.isEmpty()) {
                sendResponse(GarnoDex.OceanErrorCode.OPErrorCodeResponseInvalid, "GarnoDex no pay method");
                return;
            }
            ListView list = (ListView) findViewById(getResId("garnodex_methods_list", "id"));
            // Only itemTitle is bound, to the garnodex_method_title view of each row.
            list.setAdapter(new SimpleAdapter(MethodsActivity.this, mData, getResId("garnodex_method_item", "layout"),
                    new String[]{"itemTitle"}, new int[]{getResId("garnodex_method_title", "id")}));
            // The click listener is set only after rows exist, so a clicked position always
            // indexes mData.
            list.setOnItemClickListener(new MethodClickListener(MethodsActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("garnodex_methods", "layout"));
        findViewById(getResId("garnodex_methods_cancel", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button reuses onBackPressed, so both end with the user-cancel code.
                onBackPressed();
            }
        });
        progressDialog = ProgressDialog.show(this, getResString("Loading"), getResString("Wait"), true, false);
        GarnoDexDoHttp http = new GarnoDexDoHttp(doHttpListener);
        http.reqType = GarnoDex.OceanReqType.OceanReqTypePayMethods;
        http.doHttp(this);
    }

    @Override
    public void onBackPressed() {
        sendResponse(GarnoDex.OceanErrorCode.OPErrorCodeUserCancel, "GarnoDex UserCancel");
    }

    /**
     * Goes on with the chosen method: a card is taken on CreditCardActivity, which then answers
     * the payment. WeChat and Alipay pay need their apps, which this SDK cannot reach: the payment
     * ends as with those apps not installed.
     */
    void doAction(String payMethod, String supportCardTypes) {
        // Comparisons ignore case. A null method matches none of them and ends as an unknown
        // method, with "null" in desc.
        if (OceanConfig.METHOD_CREDIT_CARD.equalsIgnoreCase(payMethod)) {
            Intent intent = new Intent(this, CreditCardActivity.class);
            intent.putExtra(CreditCardActivity.KEY_SUPPORT_CARD_TYPES, supportCardTypes);
            startActivity(intent);
            // The screen closes without sendResponse, so the listener hears nothing here;
            // CreditCardActivity reports the outcome.
            finish();
        } else if (OceanConfig.METHOD_WECHAT.equalsIgnoreCase(payMethod)) {
            sendResponse(GarnoDex.OceanErrorCode.OPErrorCodeWechatNotInstalled, "GarnoDex WeChat not installed");
        } else if (OceanConfig.METHOD_ALIPAY.equalsIgnoreCase(payMethod)) {
            sendResponse(GarnoDex.OceanErrorCode.OPErrorCodeAlipayNotInstalled, "GarnoDex Alipay not installed");
        } else {
            sendResponse(GarnoDex.OceanErrorCode.OPErrorCodeRequestInvalid, "GarnoDex unknown method " + payMethod);
        }
    }

    /** Ends the payment with an error and closes the screen. */
    private void sendResponse(GarnoDex.OceanErrorCode errorCode, String desc) {
        // Always a failure: result false, isError true and no info.
        Map<String, Object> error = new HashMap<String, Object>();
        error.put("result", false);
        error.put("errorCode", errorCode);
        error.put("desc", desc);
        if (GarnoDex.getListener() != null) {
            GarnoDex.getListener().onResult(null, true, error);
        }
        finish();
    }

    /** The host app's string of that name, or the name itself when the app has none. */
    private String getResString(String name) {
        int id = getResId(name, "string");
        return id == 0 ? name : getString(id);
    }

    /** The id of the host app's resource of that name and type (0 when it has none). */
    private int getResId(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * 选择支付方式 事件监听器
     *
     */
    static class MethodClickListener implements AdapterView.OnItemClickListener{
        final MethodsActivity activity;

        MethodClickListener(MethodsActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row of mData is a map. Its "itemTitle" is both stored as the chosen method and
            // passed to doAction.
            String payMethod = this.activity.mData.get(position).get("itemTitle");
            GarnoDex.getInstance().setReqInfoValue("methods", payMethod);
            // Only "Credit Card", in any case, passes its supportCardTypes. Every other method gets an
            // empty string.
            this.activity.doAction(payMethod, payMethod.equalsIgnoreCase(OceanConfig.METHOD_CREDIT_CARD)?this.activity.mData.get(position).get("supportCardTypes"):"");
        }
    }
}
