/*
 * Checks CommonUtil.getSignValue for both sign types against fixed digests. The secure code is set
 * on the GarnoDex singleton first, because the signature ends with it.
 */
package com.garnodex.util;

import static org.junit.Assert.assertEquals;

import com.garnodex.GarnoDex;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class CommonUtilTest {

    /**
     * The signature is the SHA-256 hex of the sign type's fields, in its order, trimmed, absent
     * ones empty, then the secure code; fields outside the list do not count. The expected values
     * were computed apart from this code; the direct one starts with "00", so lost leading zeros
     * show.
     */
    @Test
    public void signsTheRequestFieldsInOrderWithTheSecureCode() {
        GarnoDex.getInstance().setSecureCode("S327");
        Map<String, String> request = new HashMap<String, String>();
        request.put("account", "A1");
        request.put("terminal", "T2");
        request.put("order_number", "N3");
        request.put("order_currency", "USD");
        request.put("order_amount", "9.99");
        request.put("card_number", "4111111111111111");
        request.put("card_year", "2030");
        request.put("card_month", "07");
        request.put("card_secureCode", "123");
        // The surrounding spaces test the trimming.
        request.put("billing_firstName", " Ann ");
        request.put("billing_lastName", "Lee");
        request.put("billing_email", "a@b.example");
        request.put("customer_id", "C9");
        request.put("billing_phone", "555");

        // Both calls use the same map, so any difference between the two digests comes from the
        // sign type alone.
        assertEquals("00a8416cbd4ecd74d7f88905b77170e2ec2a338198aed0cccd99a47c69e93431",
                CommonUtil.getSignValue(request, GarnoDex.OceanSignType.OceanSignTypeDirect));
        assertEquals("b65ae21d29148fca991685ddaa4a23d7729291d2b113742afe4bdedba6983625",
                CommonUtil.getSignValue(request, GarnoDex.OceanSignType.OceanSignTypeSign));
    }
}
