/*
 * Login request with email and password, both null until set.
 */
package com.raldadex.hunter.http.request;

public class Login extends BaseRequest {

	public String email;
	public String password;
}
