/*
 * Drives the app through Device against the study server to check sign-in by scanned code, one-key
 * and gesture sign-ins, the history list and a class test. Each test starts from a setup that logs
 * in as student1, returns to the tab screen and builds the interaction list in place. The tests
 * then click its rows and check both the screen text and the records the server holds. Toast
 * checks come before any screen() call, because screen() empties newToasts.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ahceo.manager.JumpManager;

import host.AppRunner;
import host.Device;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.StudyServer;

/** Sign-in by a scanned code, the interaction list's sign-ins and its class test. */
@RunWith(AppRunner.class)
public class SignTest {

	private StudyServer server;
	private Device device;

	@Before
	public void signInAndOpenTheInteractionList() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		// Settling 2500 ms lets the splash hand over to the tab screen before the login is opened
		// from it.
		device.settle(2500);
		JumpManager.jump2Login(device.top());
		device.settle(300);
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		device.settle(1500);
		// Presses back until the tab screen is on top again; each back() also settles 300 ms, so
		// finishing activities are popped between tries.
		while (!(device.top() instanceof FrgActivityTabMain)) {
			device.back();
		}
		// Inflates frg_interaction into the tab activity and constructs that view manager with the
		// activity and the view, so the interaction rows become clickable.
		device.show("frg_interaction", "ViewManager_FrgTabMain_Interaction");
	}

	@After
	public void close() {
		device.close();
	}

	/**
	 * Finds the activity with this id on the server and returns its records array, so tests check
	 * what reached the server and not only the screen.
	 */
	private JSONArray records(String activity) throws Exception {
		return server.find("activities", "id", activity).getJSONArray("records");
	}

	@Test
	public void scannedCodeShowsTheCourseSignsInAndThenShowsAlreadySigned() throws Exception {
		// Device.value builds the jump method's bean from this JSON through setters: cellID calls
		// setCellID, type calls setType and signId calls setSignId.
		String code = "{\"cellID\":\"c1\",\"type\":\"Sign\",\"signId\":\"act-sign\"}";
		device.jump("jump2SignPage", code);
		device.settle(1000);
		String screen = device.screen();
		// A quoted string matches a view whose whole trimmed text is that string, because dump
		// writes each view's text in quotes; the screen is the failure message.
		assertTrue(screen, screen.contains("\"高等数学\"") && screen.contains("\"王老师\""));
		device.click("tvBtnActSign");
		device.settle(1000);
		assertTrue(device.newToasts.contains("签到成功"));
		assertTrue(device.top() instanceof FrgActivityTabMain);
		assertEquals("u1", records("act-sign").getJSONObject(0).getString("userId"));

		// Jumping a second time with the same code must show the page as already signed, with its
		// button disabled.
		device.jump("jump2SignPage", code);
		device.settle(1000);
		assertFalse(device.find("tvBtnActSign").isEnabled());
		assertTrue(device.screen().contains("\"已签到\""));
	}

	@Test
	public void scannedCodeOfAnUnknownOrEndedSignInIsRefused() throws Exception {
		device.jump("jump2SignPage", "{\"cellID\":\"c1\",\"type\":\"Sign\",\"signId\":\"act-none\"}");
		device.settle(1000);
		assertTrue(device.screen(), device.find("actSignNoInternet") != null);
		// Back leaves the refused page, so the next jump is made from the screen below it.
		device.back();

		device.jump("jump2SignPage", "{\"cellID\":\"c1\",\"type\":\"Sign\",\"signId\":\"act-sign\"}");
		device.settle(1000);
		// The change comes after the page has loaded the sign-in, so only the submit can find it
		// ended.
		server.find("activities", "id", "act-sign").put("current", false); // the teacher ends it
		device.click("tvBtnActSign");
		device.settle(1000);
		assertTrue(device.newToasts.contains("签到失败"));
		// After a refused submit the sign page stays open, with its button enabled for another
		// try.
		assertTrue(device.top() instanceof ActivitySign && device.find("tvBtnActSign").isEnabled());
		assertEquals(0, records("act-sign").length());
	}

	@Test
	public void aSignInTheServerFailsClosesItsPopupAndCanBeRepeated() throws Exception {
		server.failOnce("questions/savesign", "signId", "act-sign");
		device.click("第三周课堂签到");
		device.settle(1000);
		assertTrue(device.newToasts.contains("连接超时！"));
		// screen() prints '-- over it:' only while a popup or dialog is in front, so its absence
		// shows the popup closed after the failure.
		assertFalse(device.screen().contains("-- over it:"));

		server.failOnce("questions/savesign", "signId", "act-gesture");
		device.click("手势签到");
		device.settle(500);
		// Same path as the pattern accepted in the gesture test, so here only the server can make
		// it fail.
		device.drag("id_gestureLockViewGroup", 0.17f, 0.17f, 0.5f, 0.17f, 0.83f, 0.17f, 0.5f, 0.5f);
		device.settle(1000);
		assertTrue(device.newToasts.contains("连接超时！"));
		assertFalse(device.screen().contains("-- over it:"));
		// The second, identical drag must succeed and open the result page.
		device.drag("id_gestureLockViewGroup", 0.17f, 0.17f, 0.5f, 0.17f, 0.83f, 0.17f, 0.5f, 0.5f);
		device.settle(1000);
		assertTrue(device.top() instanceof ActivitySignDetailHistory);
	}

	@Test
	public void whenEveryActivityHasEndedTheListEmpties() throws Exception {
		for (String id : new String[] { "act-sign", "act-gesture", "act-test" }) {
			server.find("activities", "id", id).put("current", false);
		}
		device.click("第三周课堂签到");
		device.settle(1000);
		assertTrue(device.newToasts.contains("该互动已经结束！"));
		String screen = device.screen();
		// The list must show its empty text and no longer show the gesture row.
		assertTrue(screen, screen.contains("\"暂无课堂互动!\"") && !screen.contains("手势签到"));
	}

	@Test
	public void oneKeySignInShowsTheResultAndAgainOnlyShowsIt() throws Exception {
		device.click("第三周课堂签到");
		device.settle(1000);
		assertTrue(device.top() instanceof ActivitySignDetailHistory);
		assertTrue(device.screen().contains("#tvSignResult \"已签到\""));
		// One-key sign-in stores a record with gesture false; the gesture test expects true.
		assertFalse(records("act-sign").getJSONObject(0).getBoolean("gesture"));
		device.back();
		assertTrue(device.screen().contains("\"1人参与      2024-03-18 08:00\""));

		// A second click on an activity already signed only opens its result; the record count
		// stays at 1.
		device.click("第三周课堂签到");
		device.settle(1000);
		assertTrue(device.top() instanceof ActivitySignDetailHistory);
		assertEquals(1, records("act-sign").length());
	}

	@Test
	public void gestureSignInRefusesAWrongPatternAndTakesThePosture() throws Exception {
		device.click("手势签到");
		device.settle(500);
		assertTrue(device.top() instanceof ActivitySignDetail);
		// nodes 1 2 3 4 (the posture is 1235: 1 2 3 on the top row, then the centre)
		device.drag("id_gestureLockViewGroup", 0.17f, 0.17f, 0.5f, 0.17f, 0.83f, 0.17f, 0.17f, 0.5f);
		// drag already settles 300 ms, so the wrong-pattern toast has been collected without
		// another settle.
		assertTrue(device.newToasts.contains("手势错误"));
		assertEquals(0, records("act-gesture").length());
		device.drag("id_gestureLockViewGroup", 0.17f, 0.17f, 0.5f, 0.17f, 0.83f, 0.17f, 0.5f, 0.5f);
		device.settle(1000);
		assertTrue(device.top() instanceof ActivitySignDetailHistory);
		assertTrue(device.screen().contains("#tvSignResult \"已签到\""));
		assertTrue(records("act-gesture").getJSONObject(0).getBoolean("gesture"));
	}

	@Test
	public void historyShowsAnEndedSignInsResult() throws Exception {
		device.click("历史");
		device.click("第一周课堂签到");
		device.settle(1000);
		assertTrue(device.screen().contains("#tvSignResult \"迟到\""));
	}

	@Test
	public void classTestOfTheActivityIsMarkedAndAnalysed() throws Exception {
		device.click("函数随堂测验");
		device.settle(1500);
		assertTrue(device.top() instanceof FrgActivityClassTest);
		device.click("A"); // the first question right, the others left unanswered
		device.click("li_includeHeaderRight");
		device.click("tv_view_answer_card_submit");
		device.settle(1500);
		assertTrue(device.top() instanceof ActivityClassTestReport);
		String screen = device.screen();
		// One answer right out of four questions: the count view shows 1, followed by the text /4.
		assertTrue(screen, screen.contains("#tv_act_classtest_report_rightNum \"1\"") && screen.contains("\"道/4道\""));
		// The submission must carry act-test in actid, which ties the class test to its activity.
		assertEquals("act-test", server.find("tests", "cellId", "cell-test").getJSONArray("submissions").getJSONObject(0).get("actid"));

		device.click("错题解析");
		device.settle(1500);
		screen = device.screen();
		// The analysis must contain the text of one question and must not contain the text of
		// another.
		assertTrue(screen, screen.contains("下列函数中") && !screen.contains("函数 y = x³ 是"));
	}
}
