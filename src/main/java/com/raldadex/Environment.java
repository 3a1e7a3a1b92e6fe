/*
 * Holds the server base URLs for each deployment tier (alpha, beta, production) as constants, plus
 * non-final static fields that act as the currently selected hosts; every selected host starts at
 * its production value.
 */
package com.raldadex;

public class Environment {
	/**
	 * These tier flags are compile-time constants, so any check against them is settled when the
	 * app is built, not at runtime.
	 */
	public static final boolean isPro = true;
	public static final boolean isBeta = false;
	public static final boolean isWexinOnline = true;
	public static final String BETA_HOST = "http://glaive-beta.travelsite.example";
	public static final String ALPHA_HOST = "http://glaive-alpha.travelsite.example";
	public static final String PRO_HOST = "http://warglaive.travelsite.example";
	public static final String POST = "80";
	
	
	/**
	 * Not final: assigning HOST at runtime changes what later readers see, while the tier
	 * constants it was copied from stay unchanged.
	 */
	public static String HOST = PRO_HOST;

	/**
	 * These fields refer to constants declared further down. That works only because those targets
	 * are static final String literals, which are inlined; if a target became non-final, the field
	 * would read null during class initialisation.
	 */
	public static String FISH_HOST = Environment.FISH_PRO_HOST;
	public static String FISH_URL_HOST = Environment.FISH_PRO_URL_HOST;
	public static String RALDADEX_HOST = Environment.RALDADEX_PRO_HOST;
	public static String RALDADEX_FIIISH_HOST = Environment.FIIISH_PRO_HOST;
	public static String RALDADEX_FIIISH_WEB_HOST = Environment.FISH_WEB_PRODUCT_URL;
	public static String IMAGE_HOST = Environment.IMAGE_PRO_HOST;
	
	

	public static String RALDADEX_STATISTICS_URL = "http://analytics.travelsite.example/api/collect_app";

	public static final String FISH_BETA_HOST = "http://beta.travelsite.example";
	public static final String RALDADEX_BETA_HOST = "http://api.travelsite.example";
	public static final String IMAGE_BETA_HOST = "http://beta.travelsite.example";

	public static final String FISH_ALPHA_HOST = "http://alpha.travelsite.example";
	public static final String IMAGE_ALPHA_HOST = "http://alpha.travelsite.example";
	public static final String FISH_ALPHA_URL_HOST = "http://alpha-m.travelsite.example";
	public static final String RALDADEX_ALPHA_HOST = "http://alpha-api.travelsite.example";

	public static final String IMAGE_PRO_HOST = "http://www.travelsite.example";
	public static final String FISH_PRO_URL_HOST = "http://m.travelsite.example";
	public static final String RALDADEX_PRO_HOST = "http://api.travelsite.example";
	public static final String FISH_PRO_HOST = "http://www.travelsite.example";
	
	public static final String FIIISH_ALPHA_HOST="http://api.stayapp.alpha.travelsite.example";
	public static final String FISH_WEB_ALPHA_URL="http://alpha-mstayapp.travelsite.example";
	
	public static final String FISH_WEB_PRODUCT_URL="http://m.stayapp.example";	
	public static final String FIIISH_PRO_HOST="http://api.stayapp.travelsite.example";
	
}
