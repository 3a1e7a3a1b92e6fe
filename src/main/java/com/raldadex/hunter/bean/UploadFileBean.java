/*
 * One queued upload: remote url, storage key, local path, and the two flags HunterService checks
 * to skip entries that are finished or in flight.
 */
package com.raldadex.hunter.bean;

public class UploadFileBean {
	
	public String url = "";
	public String key = "";
	public String path = "";
	public boolean isUpload = false;
	public boolean isUploading = false;
	
	public UploadFileBean() {
		super();
	}
	
	public UploadFileBean(String url, String key, String path) {
		super();
		this.url = url;
		this.key = key;
		this.path = path;
	}
	
	

}
