package com.jalrodex.ielts.android.view.percenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalrodex.ielts.android.AppTestBase;
import com.jalrodex.ielts.android.R;
import com.jalrodex.ielts.android.view.questionbank.QuestionBankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonCenterTest extends AppTestBase {

	private static String startedClass(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent.getComponent().getClassName();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void personCenterBackFinishesAndSettingOpensSettings() {
		PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
		assertNotNull(person.findViewById(R.id.tv_person_username));
		click(person.findViewById(R.id.ll_person_setting));
		assertEquals(SettingActivity.class.getName(), startedClass(person));
		assertFalse(person.isFinishing());
		click(person.findViewById(R.id.iv_person_back));
		assertTrue(person.isFinishing());
	}

	@Test
	public void settingsBackFinishesAndAboutOpensAbout() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertNotNull(setting.findViewById(R.id.ll_delete_msg));
		click(setting.findViewById(R.id.ll_about_msg));
		assertEquals(AboutActivity.class.getName(), startedClass(setting));
		assertFalse(setting.isFinishing());
		click(setting.findViewById(R.id.tv_set_back));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void aboutShowsAppNameAndVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", text(about, R.id.tv_about_title));
		assertEquals("小马雅思", text(about, R.id.tv_about_msg));
		assertEquals("V1.0", text(about, R.id.iv_version_name));
	}

	@Test
	public void questionBankOpensWithItsLayout() {
		QuestionBankActivity bank = Robolectric.buildActivity(QuestionBankActivity.class).setup().get();
		assertEquals("题库", text(bank, R.id.tv_td_title));
	}
}
