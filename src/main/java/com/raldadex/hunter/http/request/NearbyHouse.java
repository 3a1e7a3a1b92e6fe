/*
 * Query for houses near a longitude and latitude, paged from page 1 with 50 per page.
 */
package com.raldadex.hunter.http.request;

import com.raldadex.travel.http.request.HunterBaseRequest;

public class NearbyHouse extends HunterBaseRequest {

	public String longitude = "";
	public String latitude = "";
	public String radius = "0.5";//公里数
	public int page = 1;
	public int per = 50;
	
}
