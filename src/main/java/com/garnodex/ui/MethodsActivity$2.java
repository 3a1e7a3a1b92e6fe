package com.garnodex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garnodex.GarnoDex;
import com.garnodex.OceanConfig;

/**
 * 选择支付方式 事件监听器
 *
 */
class MethodsActivity$2 implements AdapterView.OnItemClickListener{
    final MethodsActivity activity;

    MethodsActivity$2(MethodsActivity activity) {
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
