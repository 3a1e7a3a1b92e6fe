/*
 * Request carrying a latlng string and a language that defaults to CN.
 */
package com.raldadex.hunter.http.request;

public class GoogleMap extends BaseRequest {

	public String latlng = "";
	public String language = "CN";
}
