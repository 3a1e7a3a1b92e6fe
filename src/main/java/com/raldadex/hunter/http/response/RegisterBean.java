/*
 * Registration response with a status and per-field error arrays for email, nickname and password,
 * each null by default.
 */
package com.raldadex.hunter.http.response;

public class RegisterBean {
	public String status = "";
	public Errors errors = new Errors();
	
	public static class Errors{
		public String[] email;
		public String[] nickname;
		public String[] password;
	}
}
