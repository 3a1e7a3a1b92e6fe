/*
 * Maps the user reply of the newer account calls; it does not extend TravelBaseBean, so it carries
 * no status or msg.
 */
package com.raldadex.travel.http.response;

/**
 * The signed-in user as the login, sign-up and "me" calls return it. token is the login string
 * when login_string is not given; cellphone is written "country code#number".
 */
public class NewTravelUserBean {
    public String user_id;
    public String token;
    public String login_string;
    public String nickname;
    public String email;
    public String cellphone;
    public String avatar_url;
    public String weixin_name;
    public String created_at;
    public String bank_name;
    public String bank_account_name;
    public String bank_account_num;
    public boolean has_bank_setup;
    public boolean has_email;
    public boolean has_cellphone;
    public boolean has_weixin;
    /**
     * These are boxed Integers rather than ints, so a count the reply leaves out stays null rather
     * than reading 0, and unboxing it would throw.
     */
    public Integer coupon_count;
    public Integer favorites_count;
    public String referral_code;
    public String referral_url;
    public SnsConnection sns_connection;

    /**
     * Which third-party accounts are bound to the user.
     */
    public static class SnsConnection {
        public boolean weixin;
        public boolean facebook;
        public boolean google;
    }
}
