package com.jalrodex.ielts.android.common.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrodex.ielts.android.AppTestBase;
import com.jalrodex.ielts.android.common.util.ToolsPreferences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the request helpers against the stub server; the first callback value is 1 on success and 0
 * on failure.
 */
public class RequestBeanTest extends AppTestBase {
	private static final String LOGIN = "http://www.server.example:8080/xmys/appLogin";
	private static final String NEW_DATE = "http://www.server.example:8080/xmys/appNewDate";

	/** 记录主线程上收到的回调，形如 "1 LOGIN_SUCCESS" */
	private final List<String> calls = new ArrayList<>();
	private final CallBackInterface cb = new CallBackInterface() {
		@Override
		public void callBack(Object result) {
			calls.add(String.valueOf(result));
		}

		@Override
		public void callBack(Object result, Object result1) {
			// The two-argument form records status and payload, e.g. "0 登录失败".
			calls.add(result + " " + result1);
		}
	};

	private String login(String account, String password) throws InterruptedException {
		calls.clear();
		RequestBean.requestPostLogin(LOGIN, account, password, cb);
		waitFor(() -> !calls.isEmpty());
		// Exactly one callback is expected per request; a second one would fail here.
		assertEquals(1, calls.size());
		return calls.get(0);
	}

	@Test
	public void loginAnswersPerAccountAndPassword() throws Exception {
		assertEquals("1 LOGIN_SUCCESS", login("12300000000", "123456"));
		assertEquals("1 LOGIN_SUCCESS", login("13800000000", "ielts2015"));
		assertEquals("1 LOGIN_ACCOUNT_NOT_EXIST", login("19900000000", "123456"));
		assertEquals("1 LOGIN_PASSWORD_NOT_CORRECT", login("12300000000", "ielts2015"));
	}

	@Test
	public void loginFailsWhenServerDown() throws Exception {
		server.stop();
		// Nulling the field stops @After from stopping the server a second time.
		server = null;
		assertEquals("0 登录失败", login("12300000000", "123456"));
	}

	@Test
	public void newDateIsNewestQuestionTime() throws Exception {
		RequestBean.requestPostNewDate(NEW_DATE, cb);
		waitFor(() -> !calls.isEmpty());
		// The newest question time comes from the stub data file.
		assertEquals("1 2015-04-02T14:00:00", calls.get(0));
		calls.clear();
		server.stop();
		server = null;
		RequestBean.requestPostNewDate(NEW_DATE, cb);
		waitFor(() -> !calls.isEmpty());
		assertEquals("0 加载最新日期失败", calls.get(0));
	}

	@Test
	public void materialOfUnknownQuestionFails() throws Exception {
		// Question 999 is absent from the stub data, so the request takes the failure path.
		RequestBean.requestPostMaterial("http://www.server.example:8080/xmys/appQuestionManage/material/", 999, cb);
		waitFor(() -> !calls.isEmpty());
		assertEquals("0 加载数据失败", calls.get(0));
	}

	@Test
	public void preferencesReadBackStoredValues() {
		// The test expects no stored preferences at its start.
		assertFalse(ToolsPreferences.isContainKey("name"));
		assertEquals("", ToolsPreferences.getPreferences("name"));
		// The two-argument getters return the given default only while the key is absent.
		assertEquals("无", ToolsPreferences.getPreferences("name", "无"));
		// The int and boolean overloads are chosen by the type of the default.
		assertEquals(7, ToolsPreferences.getPreferences("count", 7));
		assertTrue(ToolsPreferences.getPreferences(ToolsPreferences.ysFirstKey, true));
		ToolsPreferences.setPreferences("name", "小马");
		ToolsPreferences.setPreferences("count", 3);
		ToolsPreferences.setPreferences(ToolsPreferences.ysFirstKey, false);
		assertTrue(ToolsPreferences.isContainKey("name"));
		assertTrue(ToolsPreferences.isContainKey(ToolsPreferences.ysFirstKey));
		assertEquals("小马", ToolsPreferences.getPreferences("name"));
		assertEquals("小马", ToolsPreferences.getPreferences("name", "无"));
		assertEquals(3, ToolsPreferences.getPreferences("count", 7));
		assertFalse(ToolsPreferences.getPreferences(ToolsPreferences.ysFirstKey, true));
	}
}
