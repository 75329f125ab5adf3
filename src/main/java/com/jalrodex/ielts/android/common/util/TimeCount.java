/*
 * Counts recording time on a TextView and reports the final length. The constructor shows zero and
 * takes the start time, each onTick shows the time passed, and onFinish stores the length in
 * seconds, shows it and passes it to the listener. The length is a static field, so
 * getAudioTimeLength returns the value from whichever instance last stored it.
 */
package com.jalrodex.ielts.android.common.util;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import com.jalrodex.ielts.android.common.communication.CallBackInterface;

/**
 * 录音计时器：显示已录制的时间，到达时长上限时回调
 */
public class TimeCount extends CountDownTimer {
	private static long audioTimeLength;// 最近一次录音的时长（秒）
	private long millisInFuture;// 录音时长上限
	private long startTime;// 开始计时的时间
	private TextView tv_time;
	private CallBackInterface finishedListener;

	public TimeCount(long millisInFuture, long countDownInterval, TextView tv_time) {
		super(millisInFuture, countDownInterval);
		this.millisInFuture = millisInFuture;
		this.tv_time = tv_time;
		startTime = SystemClock.elapsedRealtime();
		tv_time.setText(ToolsTime.getTimeCount(0));
	}

	public void setOnFinishedListener(CallBackInterface listener) {
		finishedListener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Time passed is the limit minus the time left: a 60,000 ms limit with 45,000 ms left
		// shows 15,000 ms.
		tv_time.setText(ToolsTime.getTimeCount((int) (millisInFuture - millisUntilFinished)));
	}

	@Override
	public void onFinish() {
		stopRecorderView();
		stopRecorder(tv_time);
		if (finishedListener != null) {
			finishedListener.callBack(audioTimeLength);
		}
	}

	/** 停止计时，记下录音时长 */
	public void stopRecorderView() {
		// Time is measured from construction, capped at the limit and cut to whole seconds, so
		// 59,800 ms gives 59.
		audioTimeLength = Math.min(SystemClock.elapsedRealtime() - startTime, millisInFuture) / 1000;
	}

	/** 显示录音时长 */
	public void stopRecorder(TextView tv) {
		tv.setText(ToolsTime.getTimeCount((int) (audioTimeLength * 1000)));
	}

	public static long getAudioTimeLength() {
		return audioTimeLength;
	}
}
