package com.jalrodex.ielts.android.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrodex.ielts.android.R;

/**
 * 范例音频播放器：按钮播放/暂停，进度条跟随和拖动，显示播放时间
 */
public class LrcSeekBarMediaPlayer {
	private MediaPlayer mediaPlayer;
	private ImageButton btn_play;
	private SeekBar seekBar;
	private TextView tv_time;
	private boolean isPrepared = false;
	private boolean playOnPrepared;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				showProgress(mediaPlayer.getCurrentPosition());
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * @param url 音频地址
	 * @param playFlag 为1时准备好后立即播放
	 */
	public LrcSeekBarMediaPlayer(Context context, String url, int playFlag, ImageButton btn_play, SeekBar seekBar,
			TextView tv_time) {
		this.btn_play = btn_play;
		this.seekBar = seekBar;
		this.tv_time = tv_time;
		playOnPrepared = playFlag == 1;
		mediaPlayer = new MediaPlayer();
		// Listeners are attached before prepareAsync() so a fast preparation cannot fire before
		// they exist.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
				// The maximum is in milliseconds, so seek bar progress, seekTo() and formatTime()
				// all use the same unit; a 10000 ms clip gives a maximum of 10000.
				LrcSeekBarMediaPlayer.this.seekBar.setMax(mp.getDuration());
				showProgress(0);
				// playOnPrepared is also set by a tap that arrives before preparation finishes.
				if (playOnPrepared) {
					play();
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion does not release the player, so the same instance can be started
				// again from position 0.
				setPause();
				showProgress(0);
			}
		});
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// On failure isPrepared stays false: taps only set playOnPrepared, and seek bar
			// changes are ignored.
			Log.e("LrcSeekBarMediaPlayer", "无法播放 " + url, e);
		}
		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer == null) {
					return;
				}
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					setPause();
				} else if (isPrepared) {
					play();
				} else {
					// Remembers the tap, and onPrepared() starts playback once the source is
					// ready.
					playOnPrepared = true;
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser excludes the setProgress() calls made by showProgress(); without it
				// each tick would seek to the position it had just reported.
				if (fromUser && isPrepared && mediaPlayer != null) {
					mediaPlayer.seekTo(progress);
					showProgress(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	private void play() {
		mediaPlayer.start();
		btn_play.setBackgroundResource(R.drawable.selector_audio_pause_button);
		handler.post(updateProgress);
	}

	private void showProgress(int position) {
		seekBar.setProgress(position);
		tv_time.setText(ToolsTime.formatTime(position));
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** 暂停后停止进度更新，恢复播放按钮 */
	public void setPause() {
		handler.removeCallbacks(updateProgress);
		btn_play.setBackgroundResource(R.drawable.selector_audio_play_button);
	}

	/** 播放器已释放，不再使用 */
	public void setMediaPlayer() {
		// The caller owns releasing the player; once the field is null, taps return early and
		// seeks are ignored.
		handler.removeCallbacks(updateProgress);
		mediaPlayer = null;
	}

	public ImageButton getTextViewPlay() {
		return btn_play;
	}
}
