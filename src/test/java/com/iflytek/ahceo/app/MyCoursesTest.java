/*
 * Checks the 我的 tab after login on a tall screen against a reset fake server. The first page of
 * the user's courses leaves 线性代数 only in the carousel until page 2 loads, and a failed page 2 is
 * retried. Rows and the carousel open their courses, the filter and the term switch replace the
 * list, and logging out and back in resets paging. logIn and courseOpened are shared with the join
 * and messages tests.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.ahceo.bean.BeanCourseInfo;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** 我的 logged in: the user's courses with paging, the carousel, the filter and the term switch. */
@RunWith(AppRunner.class)
@Config(qualifiers = "h1200dp")
public class MyCoursesTest {
	Device device;

	@Before
	public void logIn() throws Exception {
		StudyServer.start().reset();
		device = logIn("student1", "pass123");
	}

	/** Starts the app and logs in through the 我的 tab's login link. */
	static Device logIn(String user, String pwd) {
		Device device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("view_fastlogin_tv");
		device.type("edit_act_login_user", user);
		device.type("edit_act_login_pwd", pwd);
		device.click("tv_act_login");
		device.settle(1500);
		return device;
	}

	@After
	public void close() {
		device.close();
	}

	static String courseOpened(Device device) {
		assertTrue(device.top() instanceof FrgActivityCourse);
		// The course page is identified by the course id in the bean it was started with.
		return ((BeanCourseInfo) device.top().getIntent().getSerializableExtra("zhijiaoyunJump2CourseDetail")).getCourseId();
	}

	@Test
	public void listsMyCoursesPageByPageAndOpensOne() {
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"高等数学\"") && screen.contains("\"3\"") && screen.contains("\"/8）\""));
		// On page 1, 线性代数 is not yet a list row, only a carousel title.
		assertTrue(screen, screen.contains("\"计算机基础\"") && !screen.contains("#tv_item_CourseTitle \"线性代数\""));
		assertTrue(screen, screen.contains("#tvCircleView_Title \"线性代数\""));

		// Only the page 2 request fails, and only once.
		StudyServer.start().failOnce("course/myCourse", "page", "2");
		device.click("查看更多");
		device.settle(1000);
		assertTrue(device.newToasts.contains("网络错误！"));
		device.click("查看更多"); // the failed page again
		device.settle(1000);
		assertTrue(device.screen().contains("#tv_item_CourseTitle \"线性代数\""));

		device.click("大学英语");
		assertEquals("c2", courseOpened(device));
		device.back();
		// Tapping the carousel opens c4.
		device.click("ivCircleView");
		assertEquals("c4", courseOpened(device));
	}

	@Test
	public void filterAfterLoadMoreShowsOnlyThatFilter() {
		device.click("查看更多");
		device.settle(1000);
		device.click("tvfrgActMainMy_Select");
		device.click("未修课程");
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("#tvfrgActMainMy_Select \"未修课程\"") && screen.contains("\"大学物理\""));
		assertFalse(screen, screen.contains("高等数学") || screen.contains("#tv_item_CourseTitle \"线性代数\""));
	}

	@Test
	public void emptyTermShowsNoRowsThenTheFilterFindsOne() {
		device.click("其他学期");
		device.settle(1000);
		String screen = device.screen();
		// Switching to the other term flips the header to 本学期 and, with no courses, shows 暂无数据.
		assertTrue(screen, screen.contains("#tv_includeHeaderRight \"本学期\"") && screen.contains("\"暂无数据\""));
		assertFalse(screen, screen.contains("#tv_item_CourseTitle"));

		device.click("tvfrgActMainMy_Select");
		device.click("已修课程");
		device.settle(1000);
		screen = device.screen();
		// The filter within that term finds a course and clears the empty state.
		assertTrue(screen, screen.contains("\"思想道德修养\"") && !screen.contains("\"暂无数据\""));
	}

	@Test
	public void afterLogOutAndInTheListStartsAtPageOne() {
		device.click("查看更多");
		device.settle(1000);
		device.click("账户");
		device.click("tvLoginOrExit");
		device.click("确定");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		device.settle(1500);
		device.click("我的");
		String screen = device.screen();
		// After logging back in only page 1 shows, so 线性代数 is again absent from the rows.
		assertTrue(screen, screen.contains("\"高等数学\"") && !screen.contains("#tv_item_CourseTitle \"线性代数\""));
	}
}
