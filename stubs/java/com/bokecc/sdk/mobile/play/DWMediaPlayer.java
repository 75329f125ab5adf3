/*
 * 替身（stand-in）：CC视频云（bokecc）SDK的播放器 DWMediaPlayer。
 * 真正的SDK不在任何仓库中；此类只让项目代码能运行：它就是一个 MediaPlayer，
 * setVideoPlayInfo 把视频（素材中的 videoUrl）直接作为数据源交给 MediaPlayer。
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class DWMediaPlayer extends MediaPlayer {

	public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) throws IOException {
		setDataSource(videoId);
	}
}
