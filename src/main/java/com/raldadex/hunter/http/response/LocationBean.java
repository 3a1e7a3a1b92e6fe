/*
 * Nested response of address results, where each result has address components with long and short
 * names, a formatted address, a place id, type tags, and a geometry. That geometry's location,
 * bounds and viewport are all built from Latlng points whose coordinates are kept as strings.
 * Every nested object and list starts non-null and empty.
 */
package com.raldadex.hunter.http.response;

import java.util.ArrayList;

public class LocationBean {
	public String status = "";
	public ArrayList<Results> results = new ArrayList<Results>();
	
	public static class Results{
		public ArrayList<AddressComponents> address_components = new ArrayList<AddressComponents>();
		public String formatted_address = "";
		public Geometry geometry = new Geometry();
		public String place_id = "";
		public ArrayList<String> types = new ArrayList<String>();
	}
	public static class AddressComponents{
		public String long_name = "";
		public String short_name = "";
		public ArrayList<String> types = new ArrayList<String>();
	}
	public static class Geometry{
		public Bounds bounds = new Bounds();
		public Latlng location = new Latlng();
		public String location_type = "";
		public Bounds viewport = new Bounds();
	}
	public static class Bounds{
		public Latlng northeast = new Latlng();
		public Latlng southwest = new Latlng();
	}
	public static class Latlng{
		public String lat = "";
		public String lng = "";
	}
}
