/*
 * Static helpers around HunterService. They queue files into its shared upload list, bind, start
 * or stop it through the application context, and toggle its Wi-Fi-only flag. Starting turns
 * Wi-Fi-only mode on, and stopping turns it off, each before the service call.
 */
package com.raldadex.hunter.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.raldadex.hunter.bean.UploadFileBean;

import quabelia.architecture.common.Common;

public class ServiceUtils {
	
	/**
	 * add upload list
	 * @param http_url http url
	 * @param key key
	 * @param local_url local url
	 */
	public static final void addUploadFileBean(String http_url,String key,String local_url){
		
		boolean isHave = false;
		
		// Matches on remote URL; every match is reset to pending with the new key, so the service
		// uploads it again, while its original local path is kept.
		for (UploadFileBean bean : HunterService.uploadList) {
			if (bean.url.equals(http_url)) {
				bean.isUpload = false;
				bean.isUploading = false;
				bean.key = key;
				isHave = true;
			}
		}
		
		if (!isHave) {
			HunterService.uploadList.add(new UploadFileBean(http_url, key, local_url));
		}
		
	}

	/**
	 * bind upload service
	 */
	public static final void bindUploadService() {
		int flags = Context.BIND_AUTO_CREATE;
		// BIND_AUTO_CREATE creates the service if it is not running; both connection callbacks are
		// empty, so no binder is kept.
		Common.application.bindService(new Intent(Common.application, HunterService.class), new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
					}

					@Override
					public void onServiceDisconnected(ComponentName componentName) {
					}
				},
				flags);
	}

	public static final void startUploadService() {
		manualStartUploadService();
		Common.application.startService(new Intent(Common.application, HunterService.class));
	}

	public static final void stopUploadService() {
		manualStopUploadService();
		Common.application.stopService(new Intent(Common.application, HunterService.class));
	}

	/**
	 * 手动开启任务上传(只有是WIFI才会上传)
	 */
	public static final void manualStartUploadService() {
		HunterService.isAutoUpload = true;
	}

	/**
	 * 手动关闭任务上传(只要是网络就上传)
	 */
	public static final void manualStopUploadService() {
		HunterService.isAutoUpload = false;
	}
}
