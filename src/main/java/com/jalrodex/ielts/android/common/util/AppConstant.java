package com.jalrodex.ielts.android.common.util;

import android.os.Environment;

/**
 * 应用常量
 */
public class AppConstant {
	/** SD卡根目录 */
	public static String sdcardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	/** 机内存储根目录 */
	public static String dataRootPath = Environment.getDataDirectory().getAbsolutePath() + "/data/com.jalrodex.ielts.android";
	/** 是否正在录音或播放，有一个在进行时不允许其他操作 */
	public static boolean recordOrPlayFlag = false;
}
