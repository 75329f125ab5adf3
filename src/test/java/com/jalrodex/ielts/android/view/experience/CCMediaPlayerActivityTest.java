package com.jalrodex.ielts.android.view.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.jalrodex.ielts.android.AppTestBase;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.util.LrcSeekBarMediaPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CCMediaPlayerActivityTest extends AppTestBase {
	/**
	 * Served by the stub server started in the base class.
	 */
	private static final String AUDIO = "http://www.server.example:8080/media/answer_101.mp3";
	private static final String VIDEO = "B7C1D2E3F4A5B6C7";
	private ExperMainActivity main;

	/** 登记第 101 题（part1 第 0 行）的范例音视频后打开它 */
	private CCMediaPlayerActivity open() throws Exception {
		// Durations must be registered before the page opens: 10000 ms becomes the seek bar
		// maximum, and 65000 ms is shown as 00:01:05.
		addMedia(AUDIO, 10000);
		addMedia(VIDEO, 65000);
		ExperienceActivity home = startHome();
		main = openQuestion(home, home.findViewById(R.id.exper_part_first_listview), 0);
		// Lets the sample page finish work posted during setup.
		idle();
		return CCMediaPlayerActivity.getInstance();
	}

	/** 从 y=800 快速上滑到 y=100，事件交给 ExperMainActivity */
	private void swipeUp() {
		long down = SystemClock.uptimeMillis();
		// Points 200 px apart and 10 ms apart move 700 px up in 40 ms.
		int[] ys = {800, 600, 400, 200, 100};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(down, down + i * 10, action, 300, ys[i], 0);
			// Events go straight to onTouchEvent() rather than through view dispatch.
			main.onTouchEvent(e);
			e.recycle();
		}
		idle();
	}

	private void swipeToSample() {
		swipeUp();
		// Tab 1 is the sample page and tab 0 is the answer page.
		assertEquals(1, ExperMainActivity.getCurrentTab());
	}

	private int secondPage() {
		// The second content frame becomes visible only while the sample page is shown.
		return main.findViewById(R.id.exper_manager_fl_content2).getVisibility();
	}

	private static int background(View view) {
		// Identifies which drawable resource the background was inflated from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static MediaPlayer audioPlayer(CCMediaPlayerActivity page) {
		// Read by reflection, so the field name must match the activity's field.
		return ((LrcSeekBarMediaPlayer) ReflectionHelpers.getField(page, "lrcSeekBarMediaPlayer")).getMediaPlayer();
	}

	@Test
	public void swipeUpShowsSamplePageUnlessRecordingOrPlaying() throws Exception {
		CCMediaPlayerActivity page = open();
		assertEquals(View.GONE, secondPage());
		View record = ExerExperActivity.getInstance().findViewById(R.id.iv_exer_player);
		click(record);
		assertTrue(ExerExperActivity.getInstance().getAudioMp3().isRecording());
		swipeUp();
		assertEquals("正在录制音频，请终止录制音频再滑动！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ExperMainActivity.getCurrentTab());
		assertEquals(View.GONE, secondPage());
		click(record);
		// The recording's duration must be registered before it can be replayed.
		addMedia(ExerExperActivity.getInstance().getAudioMp3().getMp3Path(), 3000);
		click(record);// 回放录音时也不能滑动
		swipeUp();
		assertEquals("正在播放音频,请终止音频播放再滑动", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ExperMainActivity.getCurrentTab());
		// Stops the replay so the swipe is allowed.
		click(record);
		swipeToSample();
		assertEquals(View.VISIBLE, secondPage());
		View root = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The sample page must not let the answer page show through.
		assertEquals(PixelFormat.OPAQUE, root.getBackground().getOpacity());// 完全盖住答题页
	}

	@Test
	public void samplePageShowsMaterial() throws Exception {
		CCMediaPlayerActivity page = open();
		assertEquals("I'm a full-time student at the moment. I'm in my third year of a degree in civil engineering, "
				+ "and to be honest it keeps me pretty busy, but I really enjoy it because it's very hands-on.",
				((TextView) page.findViewById(R.id.tv_answer_content)).getText().toString());
		assertRows(page.findViewById(R.id.ll_words_listview), "full-time", "degree", "hands-on");
		assertRows(page.findViewById(R.id.ll_phrase_listview), "to be honest", "keeps me pretty busy");
	}

	private static void assertRows(ListView list, String... rows) {
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.tv_words_name)).getText().toString());
		}
		assertTrue(list.getLayoutParams().height > 0);
	}

	@Test
	public void sampleAudioPlaysPausesAndSeeks() throws Exception {
		CCMediaPlayerActivity page = open();
		swipeToSample();
		View play = page.findViewById(R.id.play);
		SeekBar seekBar = page.findViewById(R.id.tpo_con_seekBar);
		TextView time = page.findViewById(R.id.playtime);
		// Equals the 10000 ms registered for the audio.
		assertEquals(10000, seekBar.getMax());
		assertTrue(play.isShown());
		assertEquals(R.drawable.selector_audio_play_button, background(play));
		click(play);
		assertTrue(audioPlayer(page).isPlaying());
		assertEquals(R.drawable.selector_audio_pause_button, background(play));
		// 3500 ms gives ticks at 1, 2 and 3 s, so progress is at least 3000 and never ahead of the
		// player, and the time shows 00:03.
		idleFor(3500);// 每秒刷新一次
		int position = audioPlayer(page).getCurrentPosition();
		assertTrue(seekBar.getProgress() >= 3000 && seekBar.getProgress() <= position);
		assertEquals("00:03", time.getText().toString());
		click(play);
		assertFalse(audioPlayer(page).isPlaying());
		assertEquals(R.drawable.selector_audio_play_button, background(play));
		// 用户拖动（方向键，步长为时长的 1/20）进度条：跳到新位置
		int target = seekBar.getProgress() + 500;
		seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		idle();
		assertEquals(target, seekBar.getProgress());
		// A key press counts as fromUser, so the player seeks as well as the bar.
		assertEquals(target, audioPlayer(page).getCurrentPosition());
	}

	@Test
	public void videoPlaysPausesAndGoesFullScreen() throws Exception {
		CCMediaPlayerActivity page = open();
		swipeToSample();
		SurfaceView surface = page.findViewById(R.id.playerSurfaceView);
		SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {// 系统不会自行回调
			// Creating the surface is what makes the video controls usable.
			callback.surfaceCreated(holder);
		}
		ImageView btnPlay = page.findViewById(R.id.btnPlay);
		View fullScreen = page.findViewById(R.id.btn_full_screen);
		assertTrue(btnPlay.isShown() && fullScreen.isShown());
		MediaPlayer player = ReflectionHelpers.getField(page, "player");
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);// 状态不对的调用直接报错
		click(btnPlay);
		assertEquals(R.drawable.btn_pause, shadowOf(btnPlay.getDrawable()).getCreatedFromResId());
		assertEquals("00:01:05", ((TextView) page.findViewById(R.id.videoDuration)).getText().toString());
		assertTrue(player.isPlaying());
		click(btnPlay);
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.btn_play, shadowOf(btnPlay.getDrawable()).getCreatedFromResId());
		click(btnPlay);// 暂停后继续播放
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.btn_pause, shadowOf(btnPlay.getDrawable()).getCreatedFromResId());
		// Pauses before switching orientation.
		click(btnPlay);

		click(fullScreen);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
		assertEquals(View.GONE, page.findViewById(R.id.cc_scrollview).getVisibility());
		// The configuration must also read landscape for the second tap to return to portrait.
		RuntimeEnvironment.setQualifiers("+land");
		click(fullScreen);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
		assertEquals(View.VISIBLE, page.findViewById(R.id.cc_scrollview).getVisibility());
	}

	@Test
	public void networkErrorShowsAlert() throws Exception {
		CCMediaPlayerActivity page = open();
		swipeToSample();
		MediaPlayer player = ReflectionHelpers.getField(page, "player");
		// Uses the network error code from the video SDK's ErrorCode enum.
		shadowOf(player).invokeErrorListener(ErrorCode.NETWORK_ERROR.Value(), 0);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("无法播放此视频，请检查网络状态", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void backButtonAndBackKeyReturnToAnswerPage() throws Exception {
		CCMediaPlayerActivity page = open();
		View play = page.findViewById(R.id.play);
		swipeToSample();
		// Audio is started so the test can check that going back pauses it.
		click(play);
		View back = page.findViewById(R.id.iv_media_back);
		assertTrue(back.isShown());
		click(back);
		assertEquals(0, ExperMainActivity.getCurrentTab());
		assertEquals(View.GONE, secondPage());
		assertFalse(audioPlayer(page).isPlaying());
		assertEquals(R.drawable.selector_audio_play_button, background(play));

		swipeToSample();
		click(play);
		// true means the answer page consumed the key instead of the activity finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(0, ExperMainActivity.getCurrentTab());
		assertEquals(View.GONE, secondPage());
		assertFalse(audioPlayer(page).isPlaying());
		assertEquals(R.drawable.selector_audio_play_button, background(play));
	}
}
