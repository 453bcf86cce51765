/*
 * Logs in as student1 from the 消息 tab, then delivers a news_publish push through the device. It
 * checks that exactly one notification is posted, with text starting 一条来自. It also checks that the
 * server sees exactly one extra news/getNews call.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;

import host.AppRunner;
import host.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.StudyServer;

/** Push messages: the receiver's notification and the refresh of 消息. */
@RunWith(AppRunner.class)
public class PushTest {

	private StudyServer server;
	private Device device;

	@Before
	public void start() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void newsPushNotifiesAndRefreshesMessages() throws Exception {
		device.click("消息");
		device.click("立即登录");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		device.settle(1500);
		// Login can leave pages over the main tabs; backing out returns to them.
		while (!(device.top() instanceof FrgActivityTabMain)) {
			device.back();
		}
		// Counting calls before the push isolates the refresh the push causes.
		int asked = Collections.frequency(server.calls, "news/getNews");

		device.push("{\"action\":{\"actionType\":\"news_publish\"}}");
		device.settle(500);
		NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		// The notification is looked up by id 1.
		Notification n = shadowOf(manager).getNotification(1);
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("一条来自"));
		// Exactly one more news fetch than before the push.
		assertEquals(asked + 1, Collections.frequency(server.calls, "news/getNews"));
	}
}
