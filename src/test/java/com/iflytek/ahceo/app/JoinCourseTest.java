/*
 * Checks joining a course by invitation code after logging in as student1 through
 * MyCoursesTest.logIn. A valid code enrolls the user on the server and opens the course. The
 * joined course then shows in the carousel and the course list of the main tabs. An empty field
 * and an unknown code each leave their toast and add no enrollment.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Joining a course by its code, on the page JumpManager.jump2AddCourse opens. */
@RunWith(AppRunner.class)
@Config(qualifiers = "h1200dp")
public class JoinCourseTest {
	StudyServer server;
	Device device;

	@Before
	public void openJoinPage() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = MyCoursesTest.logIn("student1", "pass123");
		device.jump("jump2AddCourse", null);
		assertTrue(device.top() instanceof ActivityRequestCodeJoinCourse);
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void aGoodCodeOpensTheCourseAndMyCoursesListsIt() throws Exception {
		device.type("editRequestCode", "JOIN77");
		device.click("tvAddCourse");
		device.settle(1000);
		// JOIN77 opens course c7.
		assertEquals("c7", MyCoursesTest.courseOpened(device));
		assertEquals("u1", server.find("enrollments", "courseId", "c7").getString("userId"));
		device.back();
		assertTrue(device.top() instanceof FrgActivityTabMain);
		String screen = device.screen();
		// Back on the main tabs, the joined course shows in the carousel.
		assertTrue(screen, screen.contains("#tvCircleView_Title \"管理学原理\""));
		device.click("查看更多");
		device.settle(1000);
		assertTrue(device.screen().contains("#tv_item_CourseTitle \"管理学原理\""));
	}

	@Test
	public void anEmptyFieldAndAnUnknownCodeEachGiveTheirToast() throws Exception {
		// Toasts from login are cleared so the list holds only this test's two.
		device.newToasts.clear();
		device.click("tvAddCourse");
		device.type("editRequestCode", "NOPE99");
		device.click("tvAddCourse");
		device.settle(1000);
		assertEquals("[请输入邀请码！, 该邀请码不可用]", device.newToasts.toString());
		assertTrue(device.top() instanceof ActivityRequestCodeJoinCourse);
		// Neither attempt adds an enrollment, so the list keeps its 7 entries.
		assertEquals(7, server.data.getJSONArray("enrollments").length());
	}
}
