/*
 * Checks app start through Device: after the splash the three tabs appear and a first back only
 * warns, while back during the splash ends the app without starting anything.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import host.AppRunner;
import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheThreeTabsAndBackAsksBeforeExit() {
		Device device = new Device().launch(ActivityWelcome.class);
		assertTrue(device.top() instanceof ActivityWelcome);
		// Settling 2500 ms lets the splash hand over to the tab screen.
		device.settle(2500);
		assertTrue(device.top() instanceof FrgActivityTabMain);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"我的\"") && screen.contains("\"消息\"") && screen.contains("\"账户\""));
		assertTrue(screen, screen.contains("FastLoginView #flv_act_tab_main_my"));

		device.click("消息");
		assertTrue(device.screen().contains("#fastLogin_msg"));
		device.click("账户");
		assertTrue(device.screen().contains("#tvLoginOrExit"));

		device.back();
		// The earlier screen() calls emptied newToasts, so this counts only the toast raised by
		// this back.
		assertEquals(1, device.newToasts.size());
		assertTrue(device.newToasts.get(0).startsWith("再按一次退出"));
		assertTrue(device.top() instanceof FrgActivityTabMain);
		device.close();
	}

	@Test
	public void backDuringTheSplashEndsTheAppWithoutOpeningTheTabs() {
		Device device = new Device().launch(ActivityWelcome.class);
		Activity splash = device.top();
		device.back();
		device.settle(3000);
		// ended() is true only when the back stack is empty.
		assertTrue(device.ended());
		// Once the splash has left the stack, step no longer drains its start log, so any start it
		// made after the back would still be found here.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
