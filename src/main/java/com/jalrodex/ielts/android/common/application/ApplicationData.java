/*
 * Application subclass that stores itself in a static field, owns one shared HTTP client with a
 * 10-second timeout, and keeps a static list of activities that exit() finishes in insertion
 * order. On creation it makes an audio folder under the SD card root when a card exists, otherwise
 * under the internal data root.
 */
package com.jalrodex.ielts.android.common.application;

import android.app.Activity;
import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.jalrodex.ielts.android.common.util.AppConstant;
import com.jalrodex.ielts.android.common.util.Tools;
import com.jalrodex.ielts.android.common.util.ToolsFile;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ApplicationData extends Application {
	public static List<Activity> activityList = new LinkedList<>();
	public static ApplicationData globalContext;//在application里面进行这个操作，就会获得application的生命周期
	public AsyncHttpClient httpClient;

	public ApplicationData(){
		httpClient=new AsyncHttpClient();
	}

	public void onCreate() {
		super.onCreate();
		// Set only here, so globalContext stays null until the platform runs onCreate.
		globalContext=this;
		httpClient.setTimeout(10000);
		//加载SDKard层级
		initSDLoad();
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Nothing shown removes entries, so this calls finish on every activity ever added.
	 */
	public static void exit() {
		Iterator<Activity> iterator = activityList.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			activity.finish();
		}
	}
	private void initSDLoad(){//加载SDKard层级
		if (Tools.ExistSDCard()) {//判断是机内存储还是外置卡
			ToolsFile.createFolder(AppConstant.sdcardRootPath+"/xiaomayasi"+"/audio/");//在sd根目录下创建音频文件夹

		}else{
			ToolsFile.createFolder(AppConstant.dataRootPath+"/xiaomayasi"+"/audio/");//在机内存储目录下创建音频文件夹

		}
	}
}
