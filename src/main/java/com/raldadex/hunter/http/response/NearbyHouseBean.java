/*
 * Response listing nearby houses, each with ids, descriptive text, price, score, distance and
 * image URL held as strings.
 */
package com.raldadex.hunter.http.response;

import java.util.ArrayList;

public class NearbyHouseBean {
	public String status = "";
	public ArrayList<Data> data = new ArrayList<Data>();
	public static class Data{
		public String _id = "";
		public String name = "";
		public String description = "";
		public String city_id = "";
		public String location = "";
		public String lowest_price = "";
		public String user_id = "";
		public String status = "";
		public String score = "";
		/**
		 * Starts as an empty array rather than null.
		 */
		public double[] loc = new double[0];
		public String distance = "";
		public String image_url = "";
	}
}
