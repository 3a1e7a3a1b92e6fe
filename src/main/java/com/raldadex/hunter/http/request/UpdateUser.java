/*
 * Profile update request carrying avatar, phone, language, currency, bank account details and
 * apn_key, all null until the caller sets them.
 */
package com.raldadex.hunter.http.request;

import com.raldadex.travel.http.request.HunterBaseRequest;

public class UpdateUser extends HunterBaseRequest {
	
	public String avatar;
	public String mobile_phone;
	public String language;
	public String currency;
	public String bank_name;
	public String bank_location;
	public String bank_branch_name;
	public String bank_account_no;
	public String bank_account_name;
	public String apn_key;
}
