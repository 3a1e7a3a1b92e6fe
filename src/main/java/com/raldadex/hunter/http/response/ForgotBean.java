/*
 * Response with a status and an email message array, null by default.
 */
package com.raldadex.hunter.http.response;

public class ForgotBean {
	public String status = "";
	public Message msg = new Message();
	public static class Message{
		public String[] email;
	}
}
