/*
 * Submission request whose resources list holds one map per submitted item; Submit is a separate
 * plain key/value pair type.
 */
package com.raldadex.hunter.http.request;

import com.raldadex.travel.http.request.HunterBaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskSubmit extends HunterBaseRequest {
	
	public List<HashMap<String, Object>> resources = new ArrayList<HashMap<String, Object>>();
	
	public static class Submit{
		public String key = "";
		public String value = "";
	}

}
