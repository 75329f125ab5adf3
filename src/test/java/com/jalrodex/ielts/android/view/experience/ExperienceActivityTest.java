package com.jalrodex.ielts.android.view.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrodex.ielts.android.AppTestBase;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.common.application.ApplicationData;
import com.jalrodex.ielts.android.common.util.AppConstant;
import com.jalrodex.ielts.android.model.ExperDetailInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ExperienceActivityTest extends AppTestBase {

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void appStartsOnPartOneQuestions() throws Exception {
		ExperienceActivity home = startHome();
		ListView list = home.findViewById(R.id.exper_part_first_listview);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Work or studies", rowText(list, 0, R.id.tv_exper_class_title));
		assertEquals("Do you work or are you a student?", rowText(list, 0, R.id.tv_exper_class_content));
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void applicationMakesAudioFolderOnSdCard() throws Exception {
		File sdcard = Files.createTempDirectory("sdcard").toFile();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppConstant.sdcardRootPath = sdcard.getPath();
		((ApplicationData) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(new File(sdcard, "xiaomayasi/audio").isDirectory());
	}

	@Test
	public void tabsSwitchBetweenParts() throws Exception {
		ExperienceActivity home = startHome();
		TextView part1 = home.findViewById(R.id.tv_exper_part1);
		TextView part2 = home.findViewById(R.id.tv_exper_part2);
		ListView first = home.findViewById(R.id.exper_part_first_listview);
		ListView second = home.findViewById(R.id.exper_part_second_listview);
		click(part2);
		waitFor(() -> second.getVisibility() == View.VISIBLE);
		assertEquals(3, second.getAdapter().getCount());
		assertEquals("A person who influenced you", rowText(second, 0, R.id.tv_exper_class_title));
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(0xFFffffff, part2.getCurrentTextColor());
		assertEquals(0xFF74C5DE, part1.getCurrentTextColor());
		assertEquals(R.drawable.btn_tab_right_pressed, shadowOf(part2.getBackground()).getCreatedFromResId());
		click(part1);
		waitFor(() -> first.getVisibility() == View.VISIBLE);
		assertEquals(5, first.getAdapter().getCount());
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(0xFFffffff, part1.getCurrentTextColor());
		assertEquals(ExperienceActivity.getList().get(0).getQuestionId(), 101);
	}

	@Test
	public void filterReloadsListForCategory() throws Exception {
		ExperienceActivity home = startHome();
		TextView screen = home.findViewById(R.id.tv_right_screen);
		assertEquals("全部", screen.getText().toString());
		click(screen);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView categories = popupList();
		assertEquals(3, categories.getAdapter().getCount());// 不含 part 本身
		assertEquals("居住环境", rowText(categories, 1, R.id.tv_screen_exper_name));
		clickItem(categories, 1);
		assertEquals("居住..", screen.getText().toString());
		assertTrue(!pop.isShowing());
		ListView list = home.findViewById(R.id.exper_part_first_listview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("Hometown", rowText(list, 0, R.id.tv_exper_class_title));
	}

	@Test
	public void emptyCategoryShowsNoData() throws Exception {
		ExperienceActivity home = startHome();
		click(home.findViewById(R.id.tv_right_screen));
		ListView categories = popupList();
		clickItem(categories, 2);
		waitFor(() -> "此组暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void partTwoFilterKeepsWholeName() throws Exception {
		ExperienceActivity home = startHome();
		click(home.findViewById(R.id.tv_exper_part2));
		ListView second = home.findViewById(R.id.exper_part_second_listview);
		waitFor(() -> second.getVisibility() == View.VISIBLE);
		TextView screen = home.findViewById(R.id.tv_right_screen);
		click(screen);
		ListView categories = popupList();
		assertEquals(2, categories.getAdapter().getCount());
		clickItem(categories, 1);
		assertEquals("事件经历", screen.getText().toString());
		waitFor(() -> second.getAdapter().getCount() == 1);
		assertEquals("A memorable journey", rowText(second, 0, R.id.tv_exper_class_title));
	}

	@Test
	public void noNetworkAsksNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		ExperienceActivity loaded = startHome();
		shadowOf(cm).setActiveNetworkInfo(null);
		click(loaded.findViewById(R.id.tv_exper_part1));// 进度框不留在屏幕上
		assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ExperienceActivity home = Robolectric.buildActivity(ExperienceActivity.class).setup().get();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		idle();
		assertNull(((ListView) home.findViewById(R.id.exper_part_first_listview)).getAdapter());
		click(home.findViewById(R.id.tv_exper_part1));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void serverDownShowsFailure() throws Exception {
		ExperienceActivity home = startHome();
		server.stop();
		server = null;
		click(home.findViewById(R.id.tv_exper_part2));
		waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowToast.reset();
		clickItem(home.findViewById(R.id.exper_part_first_listview), 0);
		waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowToast.reset();
		Robolectric.buildActivity(ExperienceActivity.class).setup();
		waitFor(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void questionOpensAnswerPage() throws Exception {
		ExperienceActivity home = startHome();
		ListView list = home.findViewById(R.id.exper_part_first_listview);
		clickItem(list, 2);
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ExperMainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("exerPosition", -1));
		assertEquals("D9E3F4A5B6C7D8E9", ExperienceActivity.getExperVideoInfo().getVideoUrl());
		ExperDetailInfo chosen = ExperienceActivity.getList().get(2);
		assertEquals(103, chosen.getQuestionId());
	}

	@Test
	public void backFinishes() throws Exception {
		ExperienceActivity home = startHome();
		click(home.findViewById(R.id.iv_exper_back));
		assertTrue(home.isFinishing());
	}
}
