/*
 * Carries the older user fields as public strings beside status and msg; its names differ from
 * NewTravelUserBean's, for example avatar_path and mobile_phone.
 */
package com.raldadex.travel.http.response;

/**
 * The user as the older login and user-info calls return it. When a third-party login has no
 * account yet, user_id and login_string are empty and connection_id names the third-party
 * account to bind on sign-up.
 */
public class TravelUserBean extends TravelBaseBean {
    public String user_id;
    public String login_string;
    public String connection_id;
    public String coupon_reward_desc;
    public String nickname;
    public String email;
    public String avatar_path;
    public String mobile_phone;
    public String language;
    public String bank_name;
    public String bank_account_name;
    public String bank_account_no;
}
