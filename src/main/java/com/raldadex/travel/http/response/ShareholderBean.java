/*
 * Carries the referral coupon value as text, read through its only getter.
 */
package com.raldadex.travel.http.response;

/**
 * What a friend gets for the user's referral code.
 */
public class ShareholderBean {
    private String referral_coupon_value;

    public String getReferral_coupon_value() {
        return referral_coupon_value;
    }
}
