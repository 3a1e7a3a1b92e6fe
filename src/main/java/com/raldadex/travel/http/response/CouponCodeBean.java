/*
 * data starts null and stays null unless the response supplies a coupon.
 */
package com.raldadex.travel.http.response;

/**
 * The coupon found for a code the user typed.
 */
public class CouponCodeBean extends TravelBaseBean {
    public CouponBean.Coupon data;
}
