/*
 * Drives the real app under Robolectric against a local StudyServer, covering login, logout,
 * avatar change and the account tab's update and cache entries. Each test starts a fresh server
 * state and launches ActivityWelcome. Tests act through Device by view id or visible text, then
 * check three things: the screen dump, the token and name stored through IniUtils, and the records
 * the server keeps. The helpers logIn, logInOnAccountTab and assertAvatar share the device field,
 * so they only work after setUp.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.iflytek.ahceo.model.GlobalVariables;
import com.iflytek.elpmobile.utils.IniUtils;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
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
		// A test that sets the update version would otherwise leak it into later tests that expect
		// "already newest".
		System.clearProperty("app.update.version");
		device.close();
	}

	private void logIn(String user, String pwd) {
		device.type("edit_act_login_user", user);
		device.type("edit_act_login_pwd", pwd);
		device.click("tv_act_login");
		// The wait ends once the login button is gone, meaning the screen left, or enabled again,
		// meaning the attempt finished with an error.
		device.waitFor(() -> device.find("tv_act_login") == null || device.find("tv_act_login").isEnabled());
	}

	private void logInOnAccountTab() {
		device.click("账户");
		device.click("tvLoginOrExit");
		logIn("student1", "pass123");
	}

	/** The avatar view shows the plain colour of the image the server holds for the user. */
	private void assertAvatar(String id, int rgb) {
		// A one-slot array lets the lambda record the last pixel it saw, so the final assertion
		// can report it.
		int[] colour = new int[1];
		device.waitFor(() -> {
			Bitmap b = ((BitmapDrawable) ((ImageView) device.find(id)).getDrawable()).getBitmap();
			// The mask drops alpha, so only RGB is compared; the centre pixel is enough because
			// the images are one plain colour.
			return (colour[0] = b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff) == rgb;
		});
		// Comparing hex strings gives a readable message such as "2878c8" against "c82828" when
		// the wait timed out.
		assertEquals(Integer.toHexString(rgb), Integer.toHexString(colour[0]));
	}

	@Test
	public void logInFromFastLoginShowsTheUserOnBothTabs() {
		device.click("view_fastlogin_tv");
		logIn("student1", "pass123");
		assertTrue(device.top() instanceof FrgActivityTabMain);
		// The token the app stores must be the one the server holds for user u1.
		assertEquals(server.find("users", "userId", "u1").optString("token"), IniUtils.getString(GlobalVariables.Token_User, ""));
		assertFalse(device.screen().contains("FastLoginView"));
		device.click("账户");
		String screen = device.screen();
		// The screen dump puts quotes around visible texts, so matching the quoted name avoids
		// matching it inside longer strings.
		assertTrue(screen, screen.contains("\"张三\"") && screen.contains("\"退出当前帐号\""));
		assertAvatar("include_ivPersonInfoAvator", 0x2878c8);
	}

	@Test
	public void aPasswordWithQuoteAndBackslashLogsInAndTheTokenStaysOutOfTheLog() throws Exception {
		// A quote and a backslash in the password check that the login request carries it through
		// without altering it.
		server.find("users", "userId", "u1").put("pwd", "pa\"ss\\1");
		device.click("view_fastlogin_tv");
		logIn("student1", "pa\"ss\\1");
		assertTrue(device.top() instanceof FrgActivityTabMain);
		device.click("账户");
		String token = IniUtils.getString(GlobalVariables.Token_User, "");
		assertFalse(token.isEmpty());
		// Every log message is searched for the token, so any logging of the raw token fails the
		// test.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.toString(), String.valueOf(item.msg).contains(token));
		}
	}

	@Test
	public void wrongPasswordAndEmptyFieldKeepTheLoginScreen() {
		device.click("view_fastlogin_tv");
		logIn("student1", "wrong");
		// remove both checks the toast and takes it out, so the later contains can only match a
		// toast from the second attempt.
		assertTrue(device.newToasts.remove("账号或密码错误"));
		logIn("student1", "");
		assertTrue(device.newToasts.contains("请输入账号和密码"));
		assertTrue(device.top() instanceof ActivityLogin);
		assertTrue(device.find("tv_act_login").isEnabled());
		assertEquals("", IniUtils.getString(GlobalVariables.Token_User, ""));
	}

	@Test
	public void accountTabOpensTheCacheAndChecksForUpdates() {
		logInOnAccountTab();
		device.click("检查更新");
		assertTrue(device.newToasts.contains("当前已经是最新版本啦！"));
		// A higher version in this property makes the next check offer an update, whose dialog
		// shows the version.
		System.setProperty("app.update.version", "9.9");
		device.click("检查更新");
		assertTrue(device.screen().contains("最新版本：9.9"));
		device.back();
		device.click("我的缓存");
		assertTrue(device.top() instanceof FrgActivityCache);
	}

	/** A photo file of one plain colour. */
	private static String photo(int argb) throws Exception {
		File photo = File.createTempFile("photo", ".png");
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		// A fully opaque colour is used, because assertAvatar compares RGB after dropping alpha.
		bitmap.eraseColor(argb);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo.getPath();
	}

	@Test
	public void pickedPhotoBecomesTheAvatar() throws Exception {
		String photo = photo(0xffc82828);
		logInOnAccountTab();
		device.click("rl_includeUserInfo");
		assertTrue(device.top() instanceof ActivityEditUserInfo);
		assertAvatar("ivPersonInfoAvator", 0x2878c8);
		device.click("rlEditUserInfo");
		device.click("tvSelectPhotoSelect");
		device.pick(photo);
		assertAvatar("ivPersonInfoAvator", 0xc82828);
		assertTrue(device.newToasts.toString(), device.newToasts.contains("更新头像成功！"));
		// Exactly one upload may happen, and the user's avatar field must name that upload's key.
		assertEquals(1, server.uploads.size());
		assertTrue(server.uploads.containsKey(server.find("users", "userId", "u1").optString("avatar")));
		device.back();
		assertAvatar("include_ivPersonInfoAvator", 0xc82828);
	}

	@Test
	public void aPhotoWithoutAPathAndAnAvatarTheServerRefusesAreReportedAsFailures() throws Exception {
		logInOnAccountTab();
		device.click("rl_includeUserInfo");
		// A gallery app whose provider has no file path column
		Uri shared = Uri.parse("content://photos.example/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DISPLAY_NAME));
		cursor.setResults(new Object[][] { { "1.png" } });
		shadowOf(device.top().getContentResolver()).setCursor(shared, cursor);
		device.click("rlEditUserInfo");
		device.click("tvSelectPhotoSelect");
		// Delivers a picker result for the pending ACTION_PICK directly, in place of a gallery,
		// handing back the pathless URI.
		shadowOf(device.top()).receiveResult(new Intent(Intent.ACTION_PICK).setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), Activity.RESULT_OK, new Intent().setData(shared));
		device.settle(300);
		assertTrue(device.newToasts.remove("上传失败"));
		assertTrue(device.top() instanceof ActivityEditUserInfo);

		// The account logs in on another phone, which ends this phone's session.
		new URL(server.url() + "/study_mobile/login/login?username=student1&pwd=pass123").openStream().close();
		device.click("rlEditUserInfo");
		device.click("tvSelectPhotoSelect");
		device.pick(photo(0xffc82828));
		device.waitFor(() -> device.newToasts.contains("更新头像失败！"));
		assertTrue(device.newToasts.toString(), device.newToasts.contains("更新头像失败！"));
		// The refused upload must leave the seeded avatar name in place.
		assertEquals("avatar_u1.png", server.find("users", "userId", "u1").optString("avatar"));
	}

	@Test
	public void logOutClearsTheUserAndShowsLoggedOutTabs() throws Exception {
		logInOnAccountTab();
		String token = IniUtils.getString(GlobalVariables.Token_User, "");
		device.click("tvLoginOrExit");
		device.click("确定");
		assertTrue(device.top() instanceof ActivityLogin);
		// The server logs the session end asynchronously, so the test waits for it before asking
		// with the old token.
		device.waitFor(() -> server.log.toString().contains("session of student1 ended"));
		String answer = new String(new URL(server.url() + "/study_mobile/login/persionInfo?token=" + token).openStream().readAllBytes(), "UTF-8");
		// Code -1 shows the server no longer accepts the old token.
		assertEquals(-1, new JSONObject(answer).getInt("code"));
		assertEquals("", IniUtils.getString(GlobalVariables.Token_User, ""));
		assertEquals("", IniUtils.getString(GlobalVariables.DISPLAY_NAME, ""));
		device.back();
		String screen = device.screen();
		// The logged-out header shows the login prompt in place of the user's name.
		assertTrue(screen, screen.contains("#include_tvPersonInfo_displayName \"立即登录\"") && !screen.contains("张三"));
		device.click("我的");
		assertTrue(device.screen().contains("FastLoginView"));
	}
}
