/*
 * Static helpers for device state and screen: external storage and network checks, dp-to-pixel
 * conversion, screen size, full-screen flags, and a storage path that falls back to internal
 * storage when no SD card is mounted.
 */
package com.jalrodex.ielts.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.WindowManager;

/**
 * 通用工具类
 */
public class Tools {

	/** 判断SD卡是否存在 */
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 判断网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/** dip转为px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 屏幕宽度 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 有SD卡时为SD卡下的路径，否则为机内存储下的路径 */
	public static String getPath(String path) {
		// The same relative path goes under the SD card root or the internal data root, and the
		// choice is made again on each call.
		if (ExistSDCard()) {
			return AppConstant.sdcardRootPath + path;
		}
		return AppConstant.dataRootPath + path;
	}

	/** 设置全屏 */
	public static void setFullScreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** 退出全屏 */
	public static void quitFullScreen(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
