/*
 * Checks the feedback page against the fake study server, starting each test from a reset server
 * and a fresh launch. A logged-in user's submission is stored with the user id, contact and
 * content, and the content field is emptied. A logged-out user first meets the empty-field toasts
 * and is then sent to login, with nothing stored.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class FeedbackTest {

	private StudyServer server;
	private Device device;

	@Before
	public void setUp() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
	}

	@After
	public void tearDown() {
		device.close();
	}

	@Test
	public void loggedInFeedbackIsKeptAndTheFormCleared() throws Exception {
		device.click("立即登录");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		// shows also accepts an id, so this waits for the main tabs view after login.
		assertTrue(shows("tabs"));
		device.jump("jump2FeedBack", null);
		device.type("editFeedbackContent", "视频加载太慢");
		device.type("editFeedbackContactWay", "13800000001");
		device.click("tvActFeedbackSubmit");

		assertTrue(shows("提交成功！"));
		assertEquals("", ((TextView) device.find("editFeedbackContent")).getText().toString());
		// Index 0 is read because the reset server holds no feedback before this submit, as the
		// other test checks.
		JSONObject kept = server.data.getJSONArray("feedback").getJSONObject(0);
		assertEquals("u1", kept.getString("userId"));
		assertEquals("视频加载太慢", kept.getString("content"));
		assertEquals("13800000001", kept.getString("contactWay"));
	}

	@Test
	public void emptyFieldsGiveTheirToastsAndLoggedOutOpensLogin() throws Exception {
		device.jump("jump2FeedBack", null);
		device.click("tvActFeedbackSubmit");
		// Content is checked before contact, so each empty field gives its own toast in turn.
		assertTrue(device.newToasts.contains("反馈内容不能为空！"));
		device.type("editFeedbackContent", "视频加载太慢");
		device.click("tvActFeedbackSubmit");
		assertTrue(device.newToasts.contains("联系方式不能为空！"));
		device.type("editFeedbackContactWay", "13800000001");
		device.click("tvActFeedbackSubmit");

		// With both fields filled, the logged-out submit opens login instead of sending.
		assertTrue(device.top() instanceof ActivityLogin);
		assertEquals(0, server.data.getJSONArray("feedback").length());
	}

	/** Waits up to 5 s for a toast with the text, or a view with the id or text. */
	private boolean shows(String text) {
		// Polls 50 times with 100 ms settles between, returning on the first hit and false after
		// the last.
		for (int i = 0; i < 50; i++) {
			if (device.newToasts.contains(text) || device.find(text) != null) {
				return true;
			}
			device.settle(100);
		}
		return false;
	}
}
