/*
 * isChoice starts false while coupon starts as a new empty Coupon, so the flag, not a null check,
 * tells whether a coupon was chosen.
 */
package com.raldadex.travel.bean;

import com.raldadex.travel.http.response.CouponBean;

/**
 * The coupon chosen for an order. The coupon is never null, so its value can be subtracted from
 * the price even before one is chosen.
 */
public class ChoiceCouponBean {
    public boolean isChoice;
    public CouponBean.Coupon coupon = new CouponBean.Coupon();
}
