package com.jalrodex.ielts.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import backend.StubServer;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.jalrodex.ielts.android.common.util.AppConstant;
import com.jalrodex.ielts.android.common.util.Tools;
import com.jalrodex.ielts.android.view.experience.ExperMainActivity;
import com.jalrodex.ielts.android.view.experience.ExperienceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 测试基类：启动后端替身，提供按真实时间出数据的麦克风，等待异步请求的回调 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;
	protected File audioDir;

	@Before
	public void setUpApp() throws Exception {
		// Each test gets a fresh temp directory for uploaded files, so stored uploads never carry
		// over; test URLs use port 8080.
		server = StubServer.start(new File("stubs/server/data.txt"), Files.createTempDirectory("upyun").toFile(), 8080, 80);
		// The flag is static and outlives a test in the same JVM; resetting it stops one failed
		// test from locking recording in the next.
		AppConstant.recordOrPlayFlag = false;
		audioDir = new File(Tools.getPath("/xiaomayasi/audio/"));
		// Recordings are deleted so every question starts unrecorded, because an existing file
		// opens the page in replay state.
		File[] recordings = audioDir.listFiles();
		for (int i = 0; recordings != null && i < recordings.length; i++) {
			recordings[i].delete();
		}
		// SDK 35 上 ActivityGroup 启动子页面需关闭此开关（见 NOTES）
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// This replaces the static flags holder for the whole JVM.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					// 44100 samples/s × 2 bytes = 88200 bytes/s, so an 8820-byte read sleeps 100
					// ms and the recorded length tracks wall-clock time.
					Thread.sleep(size * 1000L / 88200);// 44.1kHz 16位单声道
				} catch (InterruptedException e) {
					// An interrupted read reports 0 bytes.
					return 0;
				}
				return size;
			}
		});
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** 处理主线程消息，直到条件成立 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The 10 s deadline is real time. The sleep lets background threads such as HTTP requests
		// progress, and idle() then runs their callbacks posted to the main looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long millis) {
		// Advances the fake clock, running delayed posts such as one-second ticks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/** 启动首页，等 part1 列表加载完 */
	protected ExperienceActivity startHome() throws InterruptedException {
		ExperienceActivity home = Robolectric.buildActivity(ExperienceActivity.class).setup().get();
		ListView list = home.findViewById(R.id.exper_part_first_listview);
		waitFor(() -> list.getAdapter() != null);
		return home;
	}

	/** 点击列表中的题目，加载素材后打开 ExperMainActivity */
	protected static ExperMainActivity openQuestion(Activity home, ListView list, int position) throws InterruptedException {
		clickItem(list, position);
		// The click loads material asynchronously; peek waits without consuming, and the next line
		// takes the intent.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(ExperMainActivity.class, intent).setup().get();
	}

	protected static void clickItem(ListView list, int position) {
		// A fresh row view is passed, and the row id equals the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** 最近弹出的 PopupWindow 中的列表 */
	protected static ListView popupList() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_date_listview);
	}

	/** 登记媒体的时长，MediaPlayer 的影子才能播放它 */
	protected static void addMedia(String path, int duration) {
		// Without registered info the shadow cannot prepare the source; duration is in
		// milliseconds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
	}
}
