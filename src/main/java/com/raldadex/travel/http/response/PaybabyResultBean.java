/*
 * Parses the payment app's result text once, in the constructor, into a status code and memo.
 */
package com.raldadex.travel.http.response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result the payment service's app hands back, read from its text form
 * resultStatus={9000};memo={...};result={...}. 9000 means paid.
 */
public class PaybabyResultBean {
    /**
     * Matches key={value} pairs. The lazy value ends only where ";key={" or the end follows, so
     * braces inside a value survive: memo={a}b};result={x} gives memo "a}b".
     */
    private static final Pattern ENTRY = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|;?$)", Pattern.DOTALL);

    private int resultStatus;
    private String memo = "";

    /**
     * A missing or non-numeric resultStatus reads as 0, which is no success.
     */
    public PaybabyResultBean(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = ENTRY.matcher(rawResult.trim());
        // Keys other than resultStatus and memo, such as result, are skipped, and a repeated key
        // keeps its last value.
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if ("resultStatus".equals(key)) {
                try {
                    resultStatus = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    resultStatus = 0;
                }
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
