/*
 * Plain holder of three public strings, all null until assigned.
 */
package com.raldadex.travel.bean;

/**
 * Country, city and city name matched from the device's located address.
 */
public class AddressInfosBean {
    public String countryId;
    public String cityId;
    public String keyword;
}
