/*
 * Runs a loop thread that wakes every two seconds and, while the network is connected and the
 * Wi-Fi-only flag allows it, scans the static upload list. It sends each entry whose cached file
 * exists and that is neither uploaded nor uploading. The upload callbacks set the entry's flags,
 * so later passes skip finished entries and retry failed ones.
 */
package com.raldadex.hunter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.raldadex.SharedPreferencesUtils;
import com.raldadex.http.AgentClient;
import com.raldadex.http.HttpClient;
import com.raldadex.hunter.bean.UploadFileBean;
import com.raldadex.hunter.http.request.QiNiu;
import com.raldadex.utils.ImageUtils;

import java.util.ArrayList;

import quabelia.architecture.utils.HttpUtils;
import quabelia.architecture.utils.LogUtils;

public class HunterService extends Service {

	/**
	 * Clearing this in onDestroy ends the loop at its next check; onCreate sets it again before
	 * starting a new thread.
	 */
	private static boolean isRunning = true;
	
	private static final long sleep = 2000;
	
	public static boolean isAutoUpload = SharedPreferencesUtils.CacheDataUtils.isWifiAutoUpload();
	
	public static ArrayList<UploadFileBean> uploadList = new ArrayList<UploadFileBean>();

	private final IBinder binder = new HunterBinder();
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		isRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRunning) {
					try {
						if (HttpUtils.isNetworkConnected()) {
							// With isAutoUpload set, a pass runs only on Wi-Fi; with it cleared,
							// any connected network is enough.
							if (!isAutoUpload || (isAutoUpload && HttpUtils.isWifiConnected())) {
								upload();
							}
						}
						Thread.sleep(sleep);
					} catch (InterruptedException e) {
						LogUtils.defaultLog(e);
					}
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		isRunning = false;

		super.onDestroy();
	}

	/**
	 * upload
	 */
	private void upload() {
		
		try {
			
			
			for (final UploadFileBean bean : uploadList) {
				String path = ImageUtils.getCachePath(bean.url);
				if (!bean.isUpload && !bean.isUploading && ImageUtils.isHaveTheFile(path)) {
					
					// Marked before the asynchronous upload starts, so the next two-second pass
					// does not begin a second upload of the same entry.
					bean.isUploading = true;
					
					QiNiu params = new QiNiu();
					params.key = bean.key;
					params.token = SharedPreferencesUtils.CacheDataUtils.getQiniuToken();
					params.filePath = path;
					
					AgentClient.uploadFile(new HttpClient.HttpClientInterface() {
						
						@Override
						public void onProgress(int progress, int length) {
							
						}
						
						@Override
						public void onHttpSuccess(int tag, String result) {
							bean.isUpload = true;
							bean.isUploading = false;
						}
						
						@Override
						public void onHttpFailed(int tag, int errorCode, String error) {
							// Only the in-progress flag is cleared, so a later pass retries this
							// entry.
							bean.isUploading = false;
						}
					}, 0, params);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class HunterBinder extends Binder {
		public HunterService getService() {
			return HunterService.this;
		}
	}

}
