/*
 * Upload result holding the stored file's hash and key, both empty by default.
 */
package com.raldadex.hunter.http.response;

public class QiniuBean {

	public String hash = "";
	public String key = "";
}
