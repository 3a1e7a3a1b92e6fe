/*
 * Response giving an upload token, a bucket name and a server URL.
 */
package com.raldadex.hunter.http.response;

public class QiniuTokenBean extends BaseBean {
	public String uptoken = "";
	public String bucket = "";
	public String server_url = "";
}
