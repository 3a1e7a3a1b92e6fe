/*
 * Holds the user reply's fields for reading; none is derived here, and new_user stays false unless
 * the parser sets it. The bank fields together describe the payout account.
 */
package com.raldadex.hunter.http.response;

/**
 * The hunter module's user: the phone numbers, the bank account that rewards are paid to and
 * whether the user is new. cellphone is written "country code#number".
 */
public class UserBean {
	public String nickname;
	public String email;
	public String cellphone;
	public String mobile_phone;
	public String weixin_name;
	public String language;
	public boolean new_user;
	public String bank_name;
	public String bank_account_name;
	public String bank_account_no;
	public String bank_location;
	public String bank_branch_name;
}
