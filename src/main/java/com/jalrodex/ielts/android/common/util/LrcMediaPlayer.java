package com.jalrodex.ielts.android.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;

/**
 * 录音回放播放器：播放本地录音，显示播放时间，播放结束后恢复播放按钮
 */
public class LrcMediaPlayer {
	private MediaPlayer mediaPlayer;
	private ImageView iv_play;
	private TextView tv_time;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable updateTime = new Runnable() {
		@Override
		public void run() {
			// The tick stops rescheduling itself once playback ends or the player is released.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				tv_time.setText(ToolsTime.formatTime(mediaPlayer.getCurrentPosition()));
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * @param filePath 录音文件路径
	 * @param playFlag 为1时准备好后立即播放（无法准备时不播放）
	 * @param iv_play 播放按钮
	 * @param tv_time 播放时间
	 */
	public LrcMediaPlayer(Context context, String filePath, int playFlag, ImageView iv_play, TextView tv_time) {
		this.iv_play = iv_play;
		this.tv_time = tv_time;
		// prepare() is synchronous, so by the time the constructor returns the player is either
		// ready to start or left unprepared and never started.
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
		} catch (Exception e) {
			Log.e("LrcMediaPlayer", "无法播放 " + filePath, e);
			playFlag = 0;// 未准备好，不播放
			// Clearing the shared flag here keeps an unreadable file from locking recording,
			// question switching and back on the page; the player object itself stays non-null.
			AppConstant.recordOrPlayFlag = false;
		}
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Shows the full duration, e.g. 00:03 for a 3000 ms clip, because the last
				// one-second tick can lag behind the end.
				LrcMediaPlayer.this.tv_time.setText(ToolsTime.formatTime(mp.getDuration()));
				resetLrcMediaPlayer();
			}
		});
		if (playFlag == 1) {
			mediaPlayer.start();
			iv_play.setImageResource(R.drawable.selector_audio_pause_button);
			handler.post(updateTime);
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** 停止并释放播放器，恢复播放按钮 */
	public void resetLrcMediaPlayer() {
		// Removing the pending tick first means no tick runs after release.
		handler.removeCallbacks(updateTime);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		iv_play.setImageResource(R.drawable.selector_play_button);
		AppConstant.recordOrPlayFlag = false;
	}
}
