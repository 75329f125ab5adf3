package com.jalrodex.ielts.android.common.util;

import com.jalrodex.ielts.android.common.communication.CallBackInterfaceZdy;
import com.jalrodex.ielts.android.upyun.api.UploadTask;

/**
 * 
 * 类释义：语音上传工具类
 * 
 */
public class ToolsUpdateAudio {
	private static String upyunUrl;

	/**
	 * 
	 * 基本功能:上传语音文件
	 * @param filePath 文件本地路径
	 * @param code 上传参数
	 * @param uuid 录音唯一标识
	 * @param viewId 控件id
	 * @param cbif 上传后回调        
	 */
	public static void upLoadFile(String filePath, String code,
			String uuid, int viewId, CallBackInterfaceZdy cbif) {
		UploadTask task = new UploadTask(filePath, code, uuid, viewId,
				cbif);
		task.execute();
	}

	public static String getupyunUrl() {
		return upyunUrl;
	}

	public static void setupyunUrl(String url) {
		ToolsUpdateAudio.upyunUrl = url;
	}

}
