/*
 * Bank details update request that fills login_string from the current customer's login string as
 * soon as it is constructed.
 */
package com.raldadex.hunter.http.request;

import android.text.TextUtils;

import com.raldadex.GlobalData;

public class UpdateBank extends BaseRequest {
	
	public String login_string;
	public String bank_info_bank;
	public String bank__info_location;
	public String bank_info_number;
	public String bank_info_name;
	
	public UpdateBank() {
		super();
		login_string = getTokenStr();
	}

	/**
	 * get token str (login string after the first ':')
	 * @return
	 */
	public String getTokenStr(){
		String str = GlobalData.getCustomer().getLoginString();
		
		if (!TextUtils.isEmpty(str)) {
			// Keeps the text after the first colon, so "abc:xyz" gives "xyz"; with no colon, -1 +
			// 1 is 0 and the whole string stays.
			str = str.substring(str.indexOf(":") + 1);
		}
		
		return str;
	}

}
