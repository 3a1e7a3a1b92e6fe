/*
 * Cross-checks the rows getPaymentBeans shows against the facts getResourceMap keys by position.
 * Both must have the same size, and the facts at key i must carry i as their code and the pay type
 * of row i. Each fact list reads: code, pay type, a boolean text, a flow of 0 or 1, and then
 * either a request tag or a title.
 */
package com.raldadex.travel.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldadex.hunter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quabelia.architecture.common.Common;

/**
 * The pay page shows the rows of getPaymentBeans and pays with the facts of getResourceMap at the
 * tapped row's position, and it also uses the payment code as that position: both lists must
 * line up row for row.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentBeanTest {

    @Test
    public void everyRowPaysWithItsOwnFacts() {
        // These are the expected pay types keyed by each row's name resource. A row whose name is
        // missing here maps to null and fails the comparison.
        Map<Integer, String> payTypeOfRow = new HashMap<>();
        payTypeOfRow.put(R.string.payment_alipay_name, "alipay_app_forex");
        payTypeOfRow.put(R.string.payment_wechat_name, "weixin_oversea_app");
        payTypeOfRow.put(R.string.payment_unionpay_name, "now_unionpay_app");
        payTypeOfRow.put(R.string.payment_card_name, "ocean_pay_app");
        List<PaymentBean> rows = PaymentBean.getPaymentBeans();
        Map<Integer, ArrayList<String>> facts = PaymentBean.getResourceMap();
        assertEquals(rows.size(), facts.size());
        // Only the first row starts checked, so a payment type is already picked when the page
        // opens.
        assertTrue(rows.get(0).isChecked);
        for (int position = 0; position < rows.size(); position++) {
            if (position > 0) {
                assertFalse(rows.get(position).isChecked);
            }
            ArrayList<String> row = facts.get(position);
            // The code at index 0 must equal the key, since the payment code is also used as the
            // row position.
            assertEquals(position, Integer.parseInt(row.get(0)));
            assertEquals(payTypeOfRow.get(rows.get(position).paymentName), row.get(1));
            int flow = Integer.parseInt(row.get(3));
            if (flow == 0) {
                // An SDK payment answers under a request tag of the pay page: 2, 3 or 4.
                int tag = Integer.parseInt(row.get(4));
                assertTrue(tag >= 2 && tag <= 4);
            } else {
                // Any flow other than 0 must be 1, the card flow. Its index 4 holds the card page
                // title instead of a tag, and its index 2 flag is true.
                assertEquals(1, flow);
                assertEquals(Common.application.getString(R.string.payment_card_title), row.get(4));
                assertTrue(Boolean.parseBoolean(row.get(2)));
            }
        }
    }
}
