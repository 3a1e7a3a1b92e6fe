/*
 * Static helpers for screen size, unit conversion, the soft keyboard, activity screenshots, status
 * bar height and a media rescan request. Most of them read display values from the context held in
 * Common.application. The only state shared between calls is the cached status bar height:
 * getScreenBarHeight(Activity) measures it once, and setScreenBarHeight can overwrite it. The
 * screenshot methods render the window's decor view through its drawing cache. Two of them use
 * that cached height to crop off the top band before scaling the image to half size.
 */
package quabelia.architecture.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import quabelia.architecture.common.Common;

/** 
 * @Description:屏幕管理类
 */
public class ScreenUtils {
	/**
	 * Written by getScreenWidth and getScreenHeight on every call, and not read anywhere else in
	 * this class.
	 */
	private static int screenW;//屏幕的宽度
	private static int screenH;//屏幕的高度
	/**
	 * Zero until it is measured or set; every value that is not positive counts as "not measured
	 * yet".
	 */
	private static int screenBarHeight;//状态栏的高度

	/**
	 * 获取状态栏的高度
	 */
	public static int getScreenBarHeight() {
		// Returns the cached value without measuring, so it stays 0 until
		// getScreenBarHeight(Activity) or setScreenBarHeight has stored something.
		return screenBarHeight;
	}

	/**
	 * 获得状态栏的高度
	 */
	public static int getScreenBarHeight(Activity context) {
		// Measures only while the cache is not positive. frame.top is where the window's visible
		// area starts, below the status bar. If the window is not laid out yet the frame can be
		// empty, 0 is stored, and the next call tries again.
		if(screenBarHeight<=0) {
			Rect frame = new Rect();
			context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			screenBarHeight = frame.top;
		}
		return screenBarHeight;
	}

	/**
	 * 设置状态栏高度
	 */
	public static void setScreenBarHeight(int barH) {
		// A value that is not positive makes the next getScreenBarHeight(Activity) call measure
		// again.
		screenBarHeight = barH;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth() {
		// Read fresh on every call, so a rotation or a size change shows up in the next result.
		DisplayMetrics dm = Common.application.getResources().getDisplayMetrics();
		screenW = dm.widthPixels;
		return screenW;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight() {
		DisplayMetrics dm = Common.application.getResources().getDisplayMetrics();
		screenH = dm.heightPixels;
		return screenH;
	}

	/** 屏幕密度的缩放比 */
	public static final float getDensity() {
		return Common.application.getResources().getDisplayMetrics().density;
	}

	/** 单位变换 */
	public static int pxTodip(float pxValue) {
		return pxTodip(pxValue, Common.application.getResources().getDisplayMetrics().density);
	}

	public static int dipTopx(float dipValue) {
		return dipTopx(dipValue, Common.application.getResources().getDisplayMetrics().density);
	}

	public static int pxTosp(float pxValue) {
		// The sp conversions use scaledDensity, which includes the user's font scale; the dip
		// conversions use density.
		return pxTosp(pxValue, Common.application.getResources().getDisplayMetrics().scaledDensity);
	}

	public static int spTopx(float spValue) {
		return spTopx(spValue, Common.application.getResources().getDisplayMetrics().scaledDensity);
	}

	/** 单位变换 */
	private static final int pxTodip(float pxValue, float scale) {
		// Adding 0.5 before the int cast rounds half up for positive values. For example, 30 px at
		// density 3.0 gives 10.5, cast to 10, and dipTopx(10) at 2.75 gives 27.5 + 0.5, cast to
		// 28. Negative results truncate toward zero.
		return (int) (pxValue / scale + 0.5f);
	}

	private static final int dipTopx(float dipValue, float scale) {
		return (int) (dipValue * scale + 0.5f);
	}

	private static final int pxTosp(float pxValue, float fontScale) {
		return (int) (pxValue / fontScale + 0.5f);
	}

	private static final int spTopx(float spValue, float fontScale) {
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 隐藏一个Activity的键盘
	 */
	public static void hideSoftKeyboard(Activity ac) {
		try {
			InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Needs a focused view that has a window token. HIDE_NOT_ALWAYS leaves the keyboard up
			// if the user opened it explicitly. Any exception is only logged.
			if (imm.isActive() && ac.getCurrentFocus() != null)
				if (ac.getCurrentFocus().getWindowToken() != null)
					imm.hideSoftInputFromWindow(ac.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			LogUtils.defaultLog(e);
		}
	}

	/**
	 * 强制隐藏输入法键盘
	 * @param v
	 */
	public static void hideSoftKeyBoard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 puts no condition on hiding, unlike HIDE_NOT_ALWAYS in the Activity overload.
			if (imm.isActive() && v.getApplicationWindowToken() != null)
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		} catch (Exception e) {
			LogUtils.defaultLog(e);
		}
	}

	public static void showSoftKeyboard() {
		showSoftKeyboard(0);
	}

	/**
	 * Each call creates a new Timer and runs after 200 ms on its thread. id is passed as the show
	 * flags of toggleSoftInput, so a keyboard that is already open gets closed.
	 */
	public static void showSoftKeyboard(final int id) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) Common.application.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(id, InputMethodManager.SHOW_FORCED);
			}
		}, 200);
	}

	/**
	 * 获取activity的截屏
	 * @param activity activity
	 * @return 截屏
	 */
	public static byte[] makeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// Enabling and building the drawing cache renders the decor view into the bitmap that
		// getDrawingCache returns.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		int statusBarHeight = ScreenUtils.getScreenBarHeight(activity);

		int width = ScreenUtils.getScreenWidth();
		int height = ScreenUtils.getScreenHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
		// Crops from y = status bar height down to the screen height, then halves both sides. For
		// example, 1080x1920 with an 80 px bar gives a 1080x1840 region and a 540x920 result.
		// createBitmap throws if the region is larger than the cached bitmap.
		Bitmap bitmapShot = Bitmap.createBitmap(bitmap, 0,
				statusBarHeight, width, height
						- statusBarHeight, matrix, false);
		if(bitmap!=null){
			bitmap.recycle();
		}
		view.destroyDrawingCache();
		// The halved, cropped bitmap is handed to ImageUtils, which produces the returned bytes.
		return ImageUtils.getBytesFromBitmapWithUrl(bitmapShot, ".jpeg", 30);
	}

	/**
	 * 获取activity的截屏(不包括状态栏)
	 * @param activity activity
	 * @return 截屏
	 */
	public static Bitmap getScreenShots(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		int statusBarHeight = ScreenUtils.getScreenBarHeight(activity);

		int width = ScreenUtils.getScreenWidth();
		int height = ScreenUtils.getScreenHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
		// Same crop and halving as makeScreenShot, but returns the bitmap instead of bytes and
		// does not recycle the cache bitmap.
		Bitmap bitmapShot = Bitmap.createBitmap(bitmap, 0,
				statusBarHeight, width, height
						- statusBarHeight, matrix, false);
		view.destroyDrawingCache();
		return bitmapShot;
	}

	/**
	 * 获取activity的截屏(包括状态栏)
	 * @param activity activity
	 * @return 截屏
	 */
	public static Bitmap getScreenShotsHaveBar(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// Returns the view's drawing cache itself: the full window including the status bar,
		// unscaled. The cache is left enabled and built.
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * 获取手机状态栏高度
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight () {
		int statusBarHeight = 0;
		try {
			// Reads the status_bar_height field of the platform's internal dimension class by
			// reflection and resolves it as a dimension resource. It does not touch the cached
			// height, and any failure leaves 0.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			Field field = clazz.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = Common.application.getResources().getDimensionPixelSize(x);
		}catch (Exception e) {
			LogUtils.defaultLog(e);
		}
		return statusBarHeight;
	}

	/**
	 * 请求扫描SD卡根目录，通知系统重新扫描媒体文件
	 */
	public static void sendBroadcast(){
		try {
			// Passes one path built with String.valueOf, so a null root becomes the text "null".
			// MIME types and the callback are null, and exceptions are only logged.
			MediaScannerConnection.scanFile(Common.application,
					new String[]{String.valueOf(UnifiedFileUtils.printSDCardRootFile())},
					null, null);
		} catch (Exception e) {
			LogUtils.defaultLog(e);
		}
	}

}
