/*
 * Opens the found-courses page directly through its jump, where "false" shows all courses and
 * "true" the school's courses, against a reset fake server. Tests cover retrying a failed page,
 * the empty school list and a course's directory. They also cover joining a course, which first
 * sends a logged-out user to sign in and then records an enrollment on the server.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.AppRunner;
import host.Device;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.StudyServer;

/** Found courses: the school and the whole list with paging, a course's detail, joining it. */
@RunWith(AppRunner.class)
public class FoundTest {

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
	public void allCoursesPageOnAndADetailShowsItsDirectory() throws Exception {
		// Only the page 2 request of the all-course list fails, and only once.
		server.failOnce("found/getAllCourse", "page", "2");
		device.jump("jump2CourseFoundPage", "false");
		device.settle(1000);
		assertTrue(device.screen().contains("\"全部课程\""));
		device.click("查看更多");
		device.settle(1000);
		assertTrue(device.newToasts.contains("网络错误！"));
		device.click("查看更多"); // the failed page again
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"大学英语\"") && screen.contains("\"思想道德修养\""));
		// One call for page 1, one failed page 2 and one retry: three in all.
		assertEquals(3, Collections.frequency(server.calls, "found/getAllCourse"));

		device.click("大学英语");
		device.settle(1000);
		assertTrue(device.top() instanceof ActivityFoundDetail);
		screen = device.screen();
		// The detail shows the directory's chapter, lesson and cell headings.
		assertTrue(screen, screen.contains("\"第一章   Unit 1\"") && screen.contains("\"1   Reading\"")
				&& screen.contains("\"1.1  Reading A\""));
	}

	@Test
	public void noSchoolCoursesShowsNoData() throws Exception {
		for (String id : new String[] { "c6", "c7" }) {
			// Without the schoolCourse field on c6 and c7, the school list comes back empty.
			server.find("courses", "id", id).remove("schoolCourse");
		}
		device.jump("jump2CourseFoundPage", "true");
		device.settle(1000);
		String screen = device.screen();
		// 暂无内容 with no 加载中 means loading ended on the empty state.
		assertTrue(screen, screen.contains("\"暂无内容\"") && !screen.contains("加载中"));
	}

	@Test
	public void joiningAsksToSignInThenJoinsAndOpensTheCourse() throws Exception {
		device.jump("jump2CourseFoundPage", "true");
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"校内选课\"") && screen.contains("\"管理学原理\"") && !screen.contains("大学英语"));
		device.click("管理学原理");
		device.settle(1000);
		device.click("参加该课程");
		// A logged-out join goes to login first.
		assertTrue(device.top() instanceof ActivityLogin);
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		device.settle(1500);
		// Login may leave other pages above the detail page; going back until it is on top lets
		// join be tapped again.
		while (!(device.top() instanceof ActivityFoundDetail)) {
			device.back();
		}

		device.click("参加该课程");
		device.settle(1000);
		assertTrue(device.top() instanceof FrgActivityCourse);
		JSONArray enrollments = server.data.getJSONArray("enrollments");
		// The newest enrollment is the one just added, for u1 on c7 with state 2 and study year 1,
		// in that key order.
		assertEquals("{\"userId\":\"u1\",\"courseId\":\"c7\",\"state\":2,\"studyYear\":1}",
				enrollments.getString(enrollments.length() - 1));
	}
}
