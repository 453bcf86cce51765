/*
 * Logs in as student1 on a reset server and opens the 消息 tab to check the message list and one
 * notice. The first page holds only some messages; a failed page 2 request gives a timeout toast,
 * and a second tap loads that page. Opening a row shows the notice page with title, time and
 * content, and an image in the content becomes an ImageSpan whose source is under the server's
 * files path.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** 消息 logged in: the messages of the user's courses with paging; a row opens the notice. */
@RunWith(AppRunner.class)
@Config(qualifiers = "h1200dp")
public class MessagesTest {
	Device device;

	@Before
	public void logIn() throws Exception {
		StudyServer.start().reset();
		device = MyCoursesTest.logIn("student1", "pass123");
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void listsMessagesPageByPageAndOpensOne() {
		device.click("消息");
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"期中考试安排\"") && screen.contains("\"2026-04-20 09:00\"")
				&& screen.contains("\"课程:  高等数学\"") && screen.contains("\"上机课调整\""));
		// Neither of these shows on the first page.
		assertFalse(screen, screen.contains("作业提交提醒") || screen.contains("管理学开课通知"));
		StudyServer.start().failOnce("news/getNews", "page", "2");
		device.click("查看更多");
		device.settle(1000);
		// This list reports the failed page with the timeout toast.
		assertTrue(device.newToasts.contains("请求超时！"));
		device.click("查看更多"); // the failed page again
		device.settle(1000);
		assertTrue(device.screen().contains("\"作业提交提醒\""));

		device.click("期中考试安排");
		device.settle(2000);
		screen = device.screen();
		assertTrue(screen, device.top() instanceof ActivityCourseNotice && screen.contains("#tvActNoticeDetailTitle \"期中考试安排\"")
				&& screen.contains("#tvActNoticeDetailTime \"2026-04-20 09:00\"") && screen.contains("期中考试在第十周进行。"));
		Spanned content = (Spanned) ((TextView) device.find("tvActNoticeDetailContent")).getText();
		ImageSpan[] images = content.getSpans(0, content.length(), ImageSpan.class);
		// The image in the notice body keeps its source path on the span.
		assertTrue(images[0].getSource().endsWith("/files/news-img.png"));
		// The drawable is laid out 48 px wide.
		assertEquals(48, images[0].getDrawable().getBounds().width());
	}
}
