/*
 * Walks the forgotten-password flow against the fake study server, after setup opens login and
 * taps the forget link. The successful test finds the account, picks the SMS route, reads the sent
 * code from the server log and sets a new password. It then proves the old password is refused and
 * the new one logs in. The failing test covers an unknown account and a wrong emailed code,
 * leaving the stored password unchanged.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.ahceo.manager.ManagerActLogin;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class ForgetPwdTest {

	private StudyServer server;
	private Device device;

	@Before
	public void setUp() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("立即登录");
		device.click("tvActLoginForgeter");
		assertTrue(device.top() instanceof ActivityForgetPwd);
	}

	@After
	public void tearDown() {
		device.close();
	}

	@Test
	public void resetBySmsCodeThenOnlyTheNewPasswordLogsIn() {
		device.type("editforget_first_input", "student1");
		device.click("tvforget_first_next");
		// A known account leads on to the page where the route is chosen.
		assertTrue(shows("liForgetSecondMes"));
		device.click("liForgetSecondMes");
		// The SMS route shows the number the code goes to.
		assertTrue(device.screen().contains("13800000001"));
		device.click("tvForgetFindPwd");
		assertTrue(shows("确定"));
		// The code page reuses the first page's input id.
		device.type("editforget_first_input", sentCode());
		device.click("tvforget_first_next");
		assertTrue(shows("editforget_last_new_pwd"));
		device.type("editforget_last_new_pwd", "newpass9");
		device.type("editforget_last_confirm_new_pwd", "newpass9");
		device.click("tvforget_last_update_new_pwd");
		assertTrue(shows("修改成功！"));
		assertTrue(device.top() instanceof ActivityLogin);

		login("pass123");
		// The old password now fails with the login error and the login page stays on top.
		assertTrue(shows("账号或密码错误"));
		assertTrue(device.top() instanceof ActivityLogin);
		login("newpass9");
		assertTrue(shows("tabs") && device.top() instanceof FrgActivityTabMain);
		// The new password leaves the app in the logged-in state.
		assertTrue(ManagerActLogin.checkIsLogin());
	}

	@Test
	public void unknownAccountAndWrongCodeGiveTheirToasts() throws Exception {
		device.type("editforget_first_input", "nobody");
		device.click("tvforget_first_next");
		assertTrue(shows("该用户不存在！"));

		device.type("editforget_first_input", "student2@school.example");
		device.click("tvforget_first_next");
		assertTrue(shows("liForgetSecond_email"));
		device.click("liForgetSecond_email");
		device.click("tvForgetFindPwd");
		assertTrue(shows("确定"));
		// Picking 000001 when the sent code is 000000, and 000000 otherwise, always gives a wrong
		// code.
		device.type("editforget_first_input", sentCode().equals("000000") ? "000001" : "000000");
		device.click("tvforget_first_next");
		assertTrue(shows("验证码错误！"));
		// The new-password page never opens after a wrong code.
		assertTrue(device.find("editforget_last_new_pwd") == null);
		assertEquals("pass456", server.find("users", "userId", "u2").getString("pwd"));
	}

	private void login(String pwd) {
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", pwd);
		device.click("tv_act_login");
	}

	private String sentCode() {
		// find takes the first six-digit code the server logged as sent.
		Matcher m = Pattern.compile("code (\\d{6}) sent").matcher(server.log);
		assertTrue(server.log.toString(), m.find());
		return m.group(1);
	}

	/** Waits up to 5 s for a toast with the text, or a view with the id or text. */
	private boolean shows(String text) {
		// Returns on the first poll that sees the toast or view, and false after 50 polls of 100
		// ms.
		for (int i = 0; i < 50; i++) {
			if (device.newToasts.contains(text) || device.find(text) != null) {
				return true;
			}
			device.settle(100);
		}
		return false;
	}
}
