/*
 * Turns an upward fling into a switch from tab 0 to tab 1 of ExperMainActivity, unless
 * ExerExperActivity is playing or recording audio. The other callbacks only log. State is read
 * through static accessors of both activities, and the second view passed in gets the enter
 * animation.
 */
package com.jalrodex.ielts.android.common.util;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.application.ApplicationData;
import com.jalrodex.ielts.android.view.experience.ExerExperActivity;
import com.jalrodex.ielts.android.view.experience.ExperMainActivity;

public class ToolsGesture implements GestureDetector.OnGestureListener {

	View container1;
	View container2;
	/**
	 * 滑动的最小距离
	 */
	private static final int SWIPE_MIN_DISTANCE = 100;
	/**
	 * 滑动的最小速度
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;
	/**
	 * 滑动最大路径
	 */
	private static final int SWIPE_MAX_OFF_PATH = 100;
	Activity se;

	public ToolsGesture(View c1, View c2) {
		container1 = c1;
		container2 = c2;

	}

	/**
	 * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
	 */
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture, so the detector keeps delivering the later events
		// that make up a fling.
		Log.d("TAG", "[onDown]");
		return true;
	}

	/**
	 * 手指在触摸屏上滑动
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Log.d("TAG", "[onScroll]");
		return true;
	}

	/**
	 * 用户长按触摸屏，由1个持续的MotionEvent ACTION_DOWN触发
	 */
	public void onLongPress(MotionEvent e) {
		Log.d("TAG", "[onLongPress]");
	}

	/**
	 * 用户按下触摸屏、快速移动后松开即生
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向上滑动：在第0页时切换到第1页

		if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

			// Y grows downward, so a finger moving from y=500 to y=350 gives 150 > 100 and counts
			// as upward if vertical speed also exceeds 100; the tab test reduces to the current
			// tab being 0.
			if (ExperMainActivity.getCurrentTab() != 1 && ExperMainActivity.getCurrentTab() == 0) {

				// Each link is null-checked before isPlaying, so a missing player falls through to
				// the recording check.
				if (ExerExperActivity.getLrcMediaPlayer() != null
						&& ExerExperActivity.getLrcMediaPlayer().getMediaPlayer() != null
						&& ExerExperActivity.getLrcMediaPlayer().getMediaPlayer().isPlaying()) {
					Toast.makeText(ApplicationData.globalContext, "正在播放音频,请终止音频播放再滑动", Toast.LENGTH_SHORT).show();
				} else if (ExerExperActivity.getInstance().getAudioMp3() != null && ExerExperActivity.getInstance().getAudioMp3().isRecording()) {
					Toast.makeText(ApplicationData.globalContext, "正在录制音频，请终止录制音频再滑动！", Toast.LENGTH_SHORT).show();
				} else {
					container2.setAnimation(AnimationUtils.loadAnimation(ApplicationData.globalContext, R.anim.anim_popup_down_enter));

					ExperMainActivity.getInstance().changeTab(1);

				}

			}

		} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

		}

		// True is returned whether or not the tab changed, and downward flings change nothing.
		return true;
	}

	/**
	 * 用户按下触摸屏，尚未松开或拖动，由1个MotionEvent ACTION_DOWN触发
	 */
	public void onShowPress(MotionEvent e) {
		Log.d("TAG", "[onShowPress]");
	}

	/**
	 * 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
	 */
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("TAG", "[onSingleTapUp]");
		return true;
	}

}
