/*
 * Checks how PaybabyResultBean reads a result text of key={value} parts separated by ";".
 * resultStatus and memo are found by key in any order. A memo may contain semicolons and nested
 * braces. Missing or unreadable parts give a status of 0 and an empty memo.
 */
package com.raldadex.travel.http.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The payment page treats an order as paid only when the payment app's result text reads 9000,
 * and shows its memo either way.
 */
public class PaybabyResultBeanTest {

    @Test
    public void resultTextIsRead() {
        // The result part holds its own nested braces and does not affect the status or the memo.
        PaybabyResultBean paid = new PaybabyResultBean("resultStatus={9000};memo={};"
                + "result={partner=\"2088\"&out_trade_no=\"R1001\"&success=\"true\"&sign={a1b2}}");
        assertEquals(9000, paid.getResultStatus());
        assertEquals("", paid.getMemo());

        PaybabyResultBean failed = new PaybabyResultBean(
                "resultStatus={4000};memo={Order failed; try again {later}};result={}");
        assertEquals(4000, failed.getResultStatus());
        // The memo keeps its "; " and "{later}", so it does not end at the first semicolon or the
        // first closing brace.
        assertEquals("Order failed; try again {later}", failed.getMemo());

        // Keys in another order, and a cancelled payment
        PaybabyResultBean cancelled = new PaybabyResultBean("memo={Cancelled by the user};resultStatus={6001}");
        assertEquals(6001, cancelled.getResultStatus());
        assertEquals("Cancelled by the user", cancelled.getMemo());
    }

    @Test
    public void textWithoutStatusIsNoSuccess() {
        // Null, empty and non-numeric status text all give 0, which the page does not treat as
        // paid.
        assertEquals(0, new PaybabyResultBean(null).getResultStatus());
        assertEquals(0, new PaybabyResultBean("").getResultStatus());
        assertEquals(0, new PaybabyResultBean("resultStatus={paid};memo={x}").getResultStatus());
        // Text without a memo part gives an empty memo, not null.
        assertEquals("", new PaybabyResultBean("not a result").getMemo());
    }
}
