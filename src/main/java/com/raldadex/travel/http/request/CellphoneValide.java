/*
 * The number and its country code go as separate text fields.
 */
package com.raldadex.travel.http.request;

/**
 * Asks whether a cellphone number is already registered.
 */
public class CellphoneValide extends TravelBaseRequest {

    public String cellphone;
    public String country_code;
}
