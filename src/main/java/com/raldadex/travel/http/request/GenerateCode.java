/*
 * Request body that holds one code string on top of the inherited user_id and token.
 */
package com.raldadex.travel.http.request;

/**
 * An invitation code to submit or exchange.
 */
public class GenerateCode extends TravelBaseRequest {

    public String code;
}
