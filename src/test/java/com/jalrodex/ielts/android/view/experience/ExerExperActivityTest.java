package com.jalrodex.ielts.android.view.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.ielts.android.AppTestBase;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.communication.CallBackInterface;
import com.jalrodex.ielts.android.common.util.AppConstant;
import com.jalrodex.ielts.android.common.util.TimeCount;
import com.jalrodex.ielts.android.common.util.ToolsUpdateAudio;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ExerExperActivityTest extends AppTestBase {
	private ActivityController<ExperMainActivity> main;
	private ExerExperActivity page;
	private ImageView player;

	/** 从首页点击第 position 题，打开答题页 */
	private void open(int position) throws Exception {
		ExperienceActivity home = startHome();
		clickItem(home.findViewById(R.id.exper_part_first_listview), position);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// setup() runs create, start and resume; the controller is kept so a test can pause later.
		main = Robolectric.buildActivity(ExperMainActivity.class, intent).setup();
		// The answer page is reached through its static instance, not the controller.
		page = ExerExperActivity.getInstance();
		player = page.findViewById(R.id.iv_exer_player);
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int imageRes(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** 点一下开始录音，录 millis 毫秒（真实时间与计时器时间一起走），再点一下停止 */
	private File record(View button, long millis) throws Exception {
		click(button);
		// Real sleep lets the microphone stub produce bytes, and idleFor moves the page timer by
		// the same amount.
		Thread.sleep(millis);
		idleFor(millis);
		// Recording is always stopped with the player button, whichever button started it.
		click(player);
		return new File(page.getAudioMp3().getMp3Path());
	}

	@Test
	public void showsChosenQuestion() throws Exception {
		open(1);
		assertEquals("Work or studies", text(R.id.tv_exer_title));
		assertEquals("What do you like most about your studies?", text(R.id.tv_exer_content));
		// The re-record button stays hidden until the question has a recording.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_exer_recorder).getVisibility());
		assertNull(page.getAudioMp3().getMp3Path());
	}

	@Test
	public void recordsRealMp3OfRecordedLength() throws Exception {
		open(0);
		click(player);
		assertTrue(player.getDrawable() instanceof AnimationDrawable);
		assertTrue(page.getAudioMp3().isRecording());
		assertTrue(AppConstant.recordOrPlayFlag);
		Thread.sleep(2000);
		idleFor(2000);
		assertEquals("00:02", text(R.id.tv_recorder_time));
		click(player);
		File mp3 = new File(page.getAudioMp3().getMp3Path());
		// The file is named after the question id, 101 for the first row.
		assertEquals(new File(audioDir, "101.mp3"), mp3);
		byte[] bytes = Files.readAllBytes(mp3.toPath());
		assertEquals(0xFF, bytes[0] & 0xFF);// MPEG-1 Layer III 帧同步
		// The mask 0xFE ignores the protection bit, so both CRC and non-CRC frames pass.
		assertEquals(0xFA, bytes[1] & 0xFE);
		// 128 kbps is 16000 bytes per second, so 2 s is about 32000 bytes, with 0.5 s tolerance.
		assertEquals(2.0, bytes.length / 16000.0, 0.5);// 128kbps 每秒 16000 字节
		// Length is in whole seconds.
		assertEquals(2, TimeCount.getAudioTimeLength());
		assertFalse(page.getAudioMp3().isRecording());
		assertFalse(AppConstant.recordOrPlayFlag);
		assertEquals(R.drawable.selector_play_button, imageRes(player));
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_exer_recorder).getVisibility());
		// The intermediate .raw file must be removed after encoding.
		assertFalse(new File(mp3.getPath() + ".raw").exists());
	}

	@Test
	public void replaysRecordingUntilItEnds() throws Exception {
		open(0);
		File mp3 = record(player, 300);
		// The shadow plays the registered 3000 ms regardless of the file's real size.
		addMedia(mp3.getPath(), 3000);
		click(player);
		assertTrue(ExerExperActivity.getLrcMediaPlayer().getMediaPlayer().isPlaying());
		assertTrue(AppConstant.recordOrPlayFlag);
		idleFor(1000);
		assertEquals("00:01", text(R.id.tv_recorder_time));
		idleFor(3000);
		// After completion the player is released and its field nulled, while the time shows the
		// full 00:03.
		assertNull(ExerExperActivity.getLrcMediaPlayer().getMediaPlayer());
		assertFalse(AppConstant.recordOrPlayFlag);
		assertEquals(R.drawable.selector_play_button, imageRes(player));
		assertEquals("00:03", text(R.id.tv_recorder_time));
	}

	@Test
	public void tapWhilePlayingPausesAndResets() throws Exception {
		open(0);
		File mp3 = record(player, 300);
		addMedia(mp3.getPath(), 3000);
		click(player);
		idleFor(1000);
		click(player);
		// A tap during replay releases the player instead of pausing it.
		assertNull(ExerExperActivity.getLrcMediaPlayer().getMediaPlayer());
		assertFalse(AppConstant.recordOrPlayFlag);
		assertEquals(R.drawable.selector_play_button, imageRes(player));
	}

	@Test
	public void reRecordsOverSameFile() throws Exception {
		open(0);
		File first = record(player, 300);
		long firstLength = first.length();
		// Re-recording overwrites the same file; 1200 ms truncates to 1 s.
		File second = record(page.findViewById(R.id.iv_exer_recorder), 1200);
		assertEquals(first, second);
		assertTrue(second.length() > firstLength);
		assertEquals(1, TimeCount.getAudioTimeLength());
		assertFalse(AppConstant.recordOrPlayFlag);
	}

	@Test
	public void existingRecordingOpensInReplayState() throws Exception {
		// Question at row 2 is 103; the file's content is irrelevant because the shadow uses the
		// registered 665000 ms = 11:05.
		File mp3 = new File(audioDir, "103.mp3");
		Files.write(mp3.toPath(), new byte[] {1});
		addMedia(mp3.getPath(), 665000);
		open(2);
		assertEquals("11:05", text(R.id.tv_recorder_time));
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_exer_recorder).getVisibility());
		assertEquals(R.drawable.selector_play_button, imageRes(player));
		assertFalse(AppConstant.recordOrPlayFlag);
		assertEquals(mp3.getPath(), page.getAudioMp3().getMp3Path());
	}

	@Test
	public void unreadableRecordingDoesNotLockPage() throws Exception {
		open(0);
		File mp3 = record(player, 300);
		// Makes preparation throw, which exercises the failure path in LrcMediaPlayer.
		ShadowMediaPlayer.addException(DataSource.toDataSource(mp3.getPath()), new IOException("unreadable"));
		click(player);
		// The player exists but never started.
		assertFalse(ExerExperActivity.getLrcMediaPlayer().getMediaPlayer().isPlaying());
		assertFalse(AppConstant.recordOrPlayFlag);
		assertEquals(R.drawable.selector_play_button, imageRes(player));
		click(page.findViewById(R.id.iv_exer_right));
		assertEquals("What do you like most about your studies?", text(R.id.tv_exer_content));
	}

	@Test
	public void movesBetweenQuestions() throws Exception {
		open(0);
		click(page.findViewById(R.id.iv_exer_left));
		assertEquals("已是第一条数据！", ShadowToast.getTextOfLatestToast());
		click(page.findViewById(R.id.iv_exer_right));
		assertEquals("What do you like most about your studies?", text(R.id.tv_exer_content));
		// While recording, next/previous leave the question unchanged.
		click(player);// 录音时不切换
		click(page.findViewById(R.id.iv_exer_right));
		assertEquals("What do you like most about your studies?", text(R.id.tv_exer_content));
		click(player);
		File second = new File(audioDir, "102.mp3");
		// 102.mp3 was recorded during the blocked switch above; 2000 ms later shows as 00:02.
		addMedia(second.getPath(), 2000);
		click(page.findViewById(R.id.iv_exer_right));// 未录音的题目回到录音状态
		assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_exer_recorder).getVisibility());
		assertEquals(R.drawable.bg_record_nor, imageRes(player));
		assertEquals("", text(R.id.tv_recorder_time));
		File third = record(player, 300);
		assertEquals(new File(audioDir, "103.mp3"), third);
		addMedia(third.getPath(), 300);
		click(page.findViewById(R.id.iv_exer_left));// 已录音的题目显示时长并回放
		assertEquals("00:02", text(R.id.tv_recorder_time));
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_exer_recorder).getVisibility());
		click(player);
		// The replay uses question 102's file, not the one just recorded for 103.
		assertEquals(DataSource.toDataSource(second.getPath()), shadowOf(ExerExperActivity.getLrcMediaPlayer().getMediaPlayer()).getDataSource());
		click(player);
		click(page.findViewById(R.id.iv_exer_commit));// 提交当前题目的录音
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ToolsUpdateAudio.getupyunUrl(), server.answerUrl(102));
		// Only the current question's recording is submitted.
		assertNull(server.answerUrl(101));
		// From 102, three steps reach 105, the last of five questions.
		for (int i = 0; i < 3; i++) {
			click(page.findViewById(R.id.iv_exer_right));
		}
		assertEquals("Neighbours", text(R.id.tv_exer_title));
		click(page.findViewById(R.id.iv_exer_right));
		assertEquals("已是最后一条数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void titleOpensTopicPopup() throws Exception {
		open(0);
		click(player);
		click(page.findViewById(R.id.tv_exer_title));
		ListView topics = popupList();
		assertEquals(5, topics.getAdapter().getCount());
		// While recording, picking a topic does not change the question.
		clickItem(topics, 3);// 录音时不换题
		assertEquals("Work or studies", text(R.id.tv_exer_title));
		assertTrue(page.getAudioMp3().isRecording());
		click(player);
		clickItem(topics, 3);
		assertEquals("Accommodation", text(R.id.tv_exer_title));
		assertEquals("Do you live in a house or a flat?", text(R.id.tv_exer_content));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void backRefusedWhileRecordingOrPlaying() throws Exception {
		open(0);
		click(player);
		click(page.findViewById(R.id.iv_exer_back));
		assertEquals("正在录制音频，请终止录制音频再返回上一页！", ShadowToast.getTextOfLatestToast());
		assertTrue(main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Both the host and the answer page consume back without finishing.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(page.isFinishing() || main.get().isFinishing());
		click(player);
		// The recording's duration is registered so replay can start.
		addMedia(page.getAudioMp3().getMp3Path(), 3000);
		click(player);
		click(page.findViewById(R.id.iv_exer_back));
		assertEquals("正在播放音频,请终止音频播放再返回上一页！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.get().isFinishing());
		click(player);
		click(page.findViewById(R.id.iv_exer_back));
		// Back closes the answer page and its host activity together.
		assertTrue(page.isFinishing());
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void backKeyClosesAnswerPages() throws Exception {
		open(0);
		main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void leavingSavesRunningRecording() throws Exception {
		open(0);
		click(player);
		Thread.sleep(300);
		// Pausing the host must stop and save a running recording.
		main.pause();
		assertFalse(page.getAudioMp3().isRecording());
		assertTrue(new File(audioDir, "101.mp3").length() > 0);
		assertFalse(AppConstant.recordOrPlayFlag);
		assertEquals(R.drawable.selector_play_button, imageRes(player));
	}

	@Test
	public void timeCountReportsLimit() {
		TextView time = new TextView(RuntimeEnvironment.getApplication());
		final Object[] finished = new Object[1];
		// 3000 ms total with 1000 ms ticks; the finish callback receives the length in seconds as
		// a Long.
		TimeCount timeCount = new TimeCount(3000, 1000, time);
		timeCount.setOnFinishedListener(new CallBackInterface() {
			@Override
			public void callBack(Object result) {
				finished[0] = result;
			}

			@Override
			public void callBack(Object result, Object result1) {
			}
		});
		timeCount.start();
		idleFor(2000);
		assertEquals("00:02", time.getText().toString());
		assertNull(finished[0]);
		// The finish is due at 3000 ms, within the 4000 ms idled so far.
		idleFor(2000);
		assertEquals(3L, finished[0]);
		assertEquals("00:03", time.getText().toString());
	}

	@Test
	public void submitUploadsAndReportsUrl() throws Exception {
		open(0);
		File mp3 = record(player, 1200);
		byte[] recorded = Files.readAllBytes(mp3.toPath());
		ImageView commit = page.findViewById(R.id.iv_exer_commit);
		click(commit);
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String url = ToolsUpdateAudio.getupyunUrl();
		assertEquals(url, server.answerUrl(101));
		// The storage key is the URL path from "/Audio/" on, and the stub stores the upload under
		// that key.
		String saveKey = url.substring(url.indexOf("/Audio/"));
		assertTrue(java.util.Arrays.equals(recorded, Files.readAllBytes(server.stored(saveKey).toPath())));
		// After upload the recording is kept under the URL's hashCode instead of the question id.
		assertFalse(mp3.exists());
		assertTrue(new File(audioDir, url.hashCode() + ".mp3").exists());
		assertEquals(R.drawable.selector_submit_button, shadowOf(commit.getBackground()).getCreatedFromResId());
	}

	@Test
	public void submitFailsWithoutServer() throws Exception {
		open(0);
		File mp3 = record(player, 300);
		server.stop();
		server = null;
		// The URL is static and may still hold a previous test's upload.
		ToolsUpdateAudio.setupyunUrl(null);
		ImageView commit = page.findViewById(R.id.iv_exer_commit);
		click(commit);
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ToolsUpdateAudio.getupyunUrl());
		// A failed upload keeps the local recording.
		assertTrue(mp3.exists());
		assertEquals(R.drawable.selector_submit_button, shadowOf(commit.getBackground()).getCreatedFromResId());
	}

	@Test
	public void submitReportsUnreachableAppServer() throws Exception {
		open(0);
		record(player, 300);
		((HttpServer) ReflectionHelpers.getField(server, "app")).stop(0);
		click(page.findViewById(R.id.iv_exer_commit));
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void submitWithoutRecordingDoesNothing() throws Exception {
		open(0);
		ImageView commit = page.findViewById(R.id.iv_exer_commit);
		click(commit);
		// With no recording, submit never reaches the rotating busy state.
		assertNotEquals(R.drawable.bg_commit_rotate, shadowOf(commit.getBackground()).getCreatedFromResId());
	}
}
