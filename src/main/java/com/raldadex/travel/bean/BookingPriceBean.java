/*
 * Plain holder of one night's date text and its whole-number price, stock and extra-bed price.
 */
package com.raldadex.travel.bean;

/**
 * Price, stock and extra-bed price of one night of a chosen stay.
 */
public class BookingPriceBean {
    public String date;
    public int stock;
    public int price;
    public int addBedPrice;
}
