/*
 * Image entry with title, key, url, a count and an uploaded flag.
 */
package com.raldadex.hunter.bean;

public class ImageBean {

	public String title = "";

	public String key = "";
	
	public String url = "";
	
	public int num = 0;
	
	public boolean uploaded = false;
}
