/*
 * Carries only the error text, read through getError; it has no status field.
 */
package com.raldadex.travel.http.response;

/**
 * The body of a failed account call, e.g. {"error": "wrong password"}.
 */
public class ResponseErrorBean {
    private String error;

    public String getError() {
        return error;
    }
}
