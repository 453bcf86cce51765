/*
 * Exercises registration after opening login and jumping to the register page. The school picker
 * is a popup of wheel views, found by walking the view tree and moved with synthetic touch drags.
 * The confirmation code is read from the fake server's log. Tests cover a full registration that
 * stores the chosen school and push client id and logs the user in, the form's toasts, and a wrong
 * code that creates no user. They also cover a province without schools, which keeps the picker
 * open.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.ahceo.manager.ManagerActLogin;
import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.ahceo.view.wheelview.widget.WheelView;
import com.igexin.sdk.PushManager;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class RegisterTest {

	private StudyServer server;
	private Device device;

	@Before
	public void setUp() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("立即登录");
		device.jump("jump2Register", null);
		assertTrue(device.top() instanceof Activity_Register);
	}

	@After
	public void tearDown() {
		device.close();
	}

	@Test
	public void registerWithPickedSchoolLogsInAndClosesRegisterAndLogin() throws Exception {
		device.type("editemails", "new@school.example");
		device.click("tvGetSchool");
		assertTrue(shows("tvPpwSelectSchoolConfirm"));
		// The popup's tree is searched from the front window, so wheels come in layout order,
		// first wheel first.
		List<WheelView> wheels = wheels(device.front(), new ArrayList<WheelView>());
		// Dragging up one row moves the first wheel to item 1; the second wheel is then moved one
		// row too.
		drag(wheels.get(0), -1);
		assertEquals(1, wheels.get(0).getCurrentItem());
		drag(wheels.get(1), -1);
		device.click("tvPpwSelectSchoolConfirm");
		// The picked school's name replaces the picker hint.
		assertEquals("第二学院", ((TextView) device.find("tvGetSchool")).getText().toString());

		device.click("tvGetConfirmCode");
		assertTrue(shows("验证码发送成功！"));
		device.type("editConfirmCode", sentCode());
		device.type("editPassword", "secret1");
		device.type("editDisplayName", "小明");
		device.click("tvRegister");

		assertTrue(shows("注册成功！") && shows("tabs"));
		assertTrue(device.top() instanceof FrgActivityTabMain);
		JSONObject user = server.find("users", "username", "new@school.example");
		// That pick is stored on the server as school s21.
		assertEquals("s21", user.getString("schoolId"));
		// The client id the push SDK reports is stored with the user.
		assertEquals(PushManager.getInstance().getClientid(device.top()), user.getString("clientId"));
		assertTrue(ManagerActLogin.checkIsLogin());
		// The token held by the app is the one the server saved for the user.
		assertEquals(user.getString("token"), GlobalVariables.getToken());
	}

	@Test
	public void formChecksAndAWrongCodeGiveTheirToasts() throws Exception {
		device.type("editemails", "13900000009");
		device.type("editPassword", "secret1");
		device.click("tvRegister");
		// A missing nickname is reported first; once named, the 5-character password gets the
		// length toast.
		assertTrue(device.newToasts.contains("昵称不能为空！"));
		device.type("editPassword", "12345");
		device.type("editDisplayName", "小明");
		device.click("tvRegister");
		assertTrue(device.newToasts.contains("密码不能少于6位！"));

		device.type("editPassword", "secret1");
		device.click("tvGetSchool");
		assertTrue(shows("tvPpwSelectSchoolConfirm"));
		// Confirming the picker untouched takes its starting items.
		device.click("tvPpwSelectSchoolConfirm");
		device.click("tvGetConfirmCode");
		assertTrue(shows("验证码发送成功！"));
		// A code other than the sent one: 000001 if the sent code is 000000, otherwise 000000.
		device.type("editConfirmCode", sentCode().equals("000000") ? "000001" : "000000");
		device.click("tvRegister");
		assertTrue(shows("验证码出错,请重新操作！"));
		assertTrue(device.top() instanceof Activity_Register);
		// find yields null for an unknown name, so the failed register stored nothing.
		assertEquals(null, server.find("users", "username", "13900000009"));
	}

	@Test
	public void confirmOnAProvinceWithoutSchoolsKeepsThePickerOpen() throws Exception {
		// The first province loses all its schools, and it is the picker's starting item.
		server.data.getJSONArray("schools").getJSONObject(0).put("children", new JSONArray());
		device.click("tvGetSchool");
		assertTrue(shows("tvPpwSelectSchoolConfirm"));
		device.click("tvPpwSelectSchoolConfirm");
		assertTrue(device.find("tvPpwSelectSchoolConfirm") != null);
		// The field keeps its hint since no school was picked.
		assertEquals("请选择您所在的学校", ((TextView) device.find("tvGetSchool")).getText().toString());
	}

	private String sentCode() {
		// find takes the first six-digit code the server logged as sent.
		Matcher m = Pattern.compile("code (\\d{6}) sent").matcher(server.log);
		assertTrue(server.log.toString(), m.find());
		return m.group(1);
	}

	private static List<WheelView> wheels(View v, List<WheelView> found) {
		if (v instanceof WheelView) {
			found.add((WheelView) v);
		}
		// Recurses depth first, so wheels come in child order; for a view that is not a group, the
		// loop ends at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			wheels(((ViewGroup) v).getChildAt(i), found);
		}
		return found;
	}

	/** A slow finger drag over the wheel by the given number of rows (negative: upwards). */
	private void drag(View wheel, int rows) {
		// A row is 2.2 × 18 scaled by scaledDensity; at scaledDensity 2 that is 79.2 px.
		float row = 2.2f * 18 * wheel.getResources().getDisplayMetrics().scaledDensity;
		// One pixel past the touch slop makes the first move start a drag.
		float slop = android.view.ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1;
		// For rows -1, slop 9 and row 79.2, the points are 200, 191 and 111.8.
		float[] ys = { 200, 200 + Math.signum(rows) * slop, 200 + Math.signum(rows) * slop + rows * row };
		long t = SystemClock.uptimeMillis();
		touch(wheel, t, 0, MotionEvent.ACTION_DOWN, ys[0]);
		touch(wheel, t, 400, MotionEvent.ACTION_MOVE, ys[1]);
		touch(wheel, t, 800, MotionEvent.ACTION_MOVE, ys[2]);
		// Moves 400 ms apart and an 800 ms hold before lifting keep the drag slow.
		touch(wheel, t, 1600, MotionEvent.ACTION_UP, ys[2]);
		// Lets the wheel come to rest before its item is read.
		device.settle(600);
	}

	private static void touch(View v, long down, long after, int action, float y) {
		// x is fixed at 50 px and the meta state is 0; the event time is the down time plus the
		// offset.
		MotionEvent e = MotionEvent.obtain(down, down + after, action, 50, y, 0);
		v.dispatchTouchEvent(e);
		// recycle returns the event to Android's pool once it has been dispatched.
		e.recycle();
	}

	/** Waits up to 5 s for a toast with the text, or a view with the id or text. */
	private boolean shows(String text) {
		// Polls 50 times with 100 ms settles between, returning true on the first hit.
		for (int i = 0; i < 50; i++) {
			if (device.newToasts.contains(text) || device.find(text) != null) {
				return true;
			}
			device.settle(100);
		}
		return false;
	}
}
