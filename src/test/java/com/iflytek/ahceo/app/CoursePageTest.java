/*
 * Signs student1 in, opens course c1, then taps cells of its courseware tree to check what each
 * opens. After returning, a studied cell's type label turns white, and the server records the
 * study. Videos are driven by advancing the main looper's clock, and server routes are swapped for
 * one test and always put back in finally. The helpers label, studied and watch read the shared
 * device and server.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.manager.Manager_FrgCoursewareClick;
import com.iflytek.course.videoPlay.bean.BeanVideoInfo;
import com.iflytek.office.page.ActivityOffice;
import com.iflytek.playvideo.app.ActivityVideoPlay;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The course page of 高等数学 (c1) for student1: notices, the courseware tree and what its cells open. */
@RunWith(AppRunner.class)
public class CoursePageTest {
	private StudyServer server;
	private Device device;

	@Before
	public void openTheCourse() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("立即登录");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		// Waits up to 20 × 250 ms = 5 s for the tab page instead of a fixed pause.
		for (int i = 0; i < 20 && !(device.top() instanceof FrgActivityTabMain); i++) {
			device.settle(250);
		}
		device.jump("jump2CourseDetailPage", "{\"courseId\":\"c1\",\"title\":\"高等数学\"}");
		device.settle(1000);
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void showsTitleNoticesAndTheTreeWithTypeLabels() {
		String screen = device.screen();
		assertTrue(screen, screen.contains("#tvActCourseDetailTitle \"高等数学\""));
		for (String label : new String[] {"视频", "资源", "文本", "测验", "讨论", "作业"}) {
			assertTrue(label, screen.contains("#dir_section_resource_type_tv \"" + label + "\""));
		}
		// The video row starts unstudied, so its label is green rather than white.
		assertEquals(0xFF3BBD9E, label("函数的概念"));
		device.click("公告");
		assertTrue(device.screen().contains("#itemCourseNoticeTime \"2026-04-20 09:00\""));
		device.click("期中考试安排");
		assertTrue(device.top() instanceof ActivityCourseNotice);
	}

	@Test
	public void readTextTurnsItsRowStudied() throws Exception {
		device.click("阅读材料");
		assertTrue(device.top() instanceof ActivityReadText);
		// The read-text page is loaded as HTML data, so its stylesheet, text and image URL are
		// checked in the data last passed to the WebView.
		String page = shadowOf((WebView) device.find("wv_act_read_text")).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("mui.min.css") && page.contains("函数是数学的基本概念")
				&& page.contains(server.fileUrl("text-img.png")));
		device.settle(500);
		device.back();
		assertEquals(Color.WHITE, label("阅读材料"));
		assertTrue(studied("cell-text").getBoolean("status"));
	}

	@Test
	public void documentPagesThroughItsImagesAndTurnsStudied() {
		device.click("函数讲义");
		device.settle(1500);
		assertTrue(device.top() instanceof ActivityOffice);
		String screen = device.screen();
		assertTrue(screen, screen.contains("#tvOfficeTitle \"函数讲义\"") && screen.contains("#tv_percentage \"1/3\"")
				&& screen.contains("PhotoView #show_img") && !screen.contains("#id_progress02"));
		// Each drag from 90% to 10% of the width swipes one page forward, so two drags go from 1/3
		// to 3/3.
		device.drag("wv_img_click_vp", 0.9f, 0.1f);
		device.drag("wv_img_click_vp", 0.9f, 0.1f);
		assertTrue(device.screen().contains("#tv_percentage \"3/3\""));
		device.back();
		assertEquals(Color.WHITE, label("函数讲义"));
	}

	@Test
	public void videoPausesAndResumesWhereItWasLeft() throws Exception {
		device.click("函数的概念");
		assertTrue(device.top() instanceof ActivityVideoPlay);
		watch(Duration.ofSeconds(65));
		// Tapping the centre shows the controls, then li_playbtn pauses.
		device.click("rl_video_center_view");
		device.click("li_playbtn");
		assertTrue(device.screen().contains("#icon_center_play_bt"));
		watch(Duration.ofSeconds(30));
		// 30 s more of looper time after pausing must not move the position off 01:05.
		assertEquals("01:05", ((TextView) device.find("tv_current_time")).getText().toString());
		device.back();
		device.settle(500);
		// The server keeps the watched seconds, 65.
		assertEquals(65, studied("cell-video").getInt("studycount"));
		assertEquals(0xFF3BBD9E, label("函数的概念"));

		device.click("函数的概念");
		device.click("rl_video_center_view");
		// Reopening the video resumes at the saved position.
		assertEquals("01:05", ((TextView) device.find("tv_current_time")).getText().toString());
	}

	@Test
	public void videoWatchedToTheEndTurnsStudiedAndThenSeeks() throws Exception {
		device.click("函数的概念");
		device.click("rl_video_center_view");
		device.drag("skb_video_seekbar", 0f, 0.5f);
		// Dragging the seek bar before playback has started leaves the position at 00:00.
		assertEquals("00:00", ((TextView) device.find("tv_current_time")).getText().toString());
		// Ten minutes of looper time play the video to its end, which marks the cell studied.
		watch(Duration.ofMinutes(10));
		device.settle(500);
		assertTrue(studied("cell-video").getBoolean("status"));

		device.click("icon_center_play_bt");
		device.click("rl_video_center_view");
		// Once played through, the seek bar works; dragging to half lands in the fifth minute.
		device.drag("skb_video_seekbar", 0f, 0.5f);
		watch(Duration.ofSeconds(1));
		assertTrue(((TextView) device.find("tv_current_time")).getText().toString().startsWith("05:"));
		device.back();
		assertEquals(Color.WHITE, label("函数的概念"));
	}

	@Test
	public void aVideoWhosePreviewHasNoQueryStringPlays() throws Exception {
		StudyServer.Api preview = server.handler("study/getPrivew");
		// Wraps the real handler and removes the preview URL's query string, from the first '?' to
		// the end, inside the JSON-encoded url field.
		server.route("study/getPrivew", call -> {
			JSONObject answer = (JSONObject) preview.answer(call);
			JSONObject url = new JSONObject(answer.getJSONObject("list").getString("url"));
			JSONObject urls = url.getJSONObject("urls");
			urls.put("preview", urls.getString("preview").replaceFirst("\\?.*", ""));
			answer.getJSONObject("list").put("url", url.toString());
			return answer;
		});
		try {
			device.click("函数的概念");
		} finally {
			// Restored in finally so the altered route only covers this click, even if the click
			// throws.
			server.route("study/getPrivew", preview);
		}
		assertTrue(device.top() instanceof ActivityVideoPlay);
		String path = ((BeanVideoInfo) device.top().getIntent().getSerializableExtra("jump2ActivityVideoPlay")).getVideoPath();
		// The app must still build the 360p path from the preview URL without its query.
		assertEquals(server.url() + "/study_mobile/study/video/cell-video/360p.mp4", path);
	}

	@Test
	public void theDownloadButtonOpensTheCacheAndLeavesNoThreadBehind() {
		// The download button sits in the same row as the cell's title.
		device.click(((View) device.find("函数的概念").getParent()).findViewById(R.id.dir_section_resource_download_li));
		device.waitFor(() -> device.top() instanceof FrgActivityCache);
		assertTrue(device.top() instanceof FrgActivityCache);
		// The cache page must not leave the size lookup running once it has opened.
		device.waitFor(() -> !sizeLookupRunning());
		assertFalse(sizeLookupRunning());
	}

	@Test
	public void aTreeThatDoesNotLoadSaysSo() throws Exception {
		StudyServer.Api tree = server.handler("study/getDirectory");
		try {
			// The first load fails with an exception on the server, and the second gets a bare
			// code 0 answer; each must give one toast.
			server.route("study/getDirectory", call -> {
				throw new IllegalStateException("connection lost");
			});
			device.back();
			// Cleared so that the counts of 1 and then 2 only see toasts from these two loads.
			device.newToasts.clear();
			device.jump("jump2CourseDetailPage", "{\"courseId\":\"c1\",\"title\":\"高等数学\"}");
			device.waitFor(() -> device.newToasts.size() == 1);
			server.route("study/getDirectory", call -> StudyServer.code(0));
			device.back();
			device.jump("jump2CourseDetailPage", "{\"courseId\":\"c1\",\"title\":\"高等数学\"}");
			device.waitFor(() -> device.newToasts.size() == 2);
		} finally {
			server.route("study/getDirectory", tree);
		}
		assertEquals("[获取数据失败！, 获取数据失败！]", device.newToasts.toString());
	}

	@Test
	public void otherCellsHandOverOrSayWhy() {
		device.click("随堂测验");
		assertTrue(device.top() instanceof FrgActivityClassTest);
		device.back();
		device.click("课堂讨论");
		assertTrue(device.top() instanceof ActivityCourseDiscuss);
		device.back();
		device.newToasts.clear();
		device.click("课后作业");
		device.click("缺失的文件");
		// The homework cell is refused first, then a cell whose file is missing; the course page
		// stays on top.
		assertEquals("[暂不支持作业！, 该资源不存在！]", device.newToasts.toString());
		assertTrue(device.top() instanceof FrgActivityCourse);
	}

	/** The text colour of the type label in the tree row titled so: white once studied. */
	private int label(String title) {
		// The title's parent is the tree row that holds the type label.
		View row = (View) device.find(title).getParent();
		return ((TextView) row.findViewById(R.id.dir_section_resource_type_tv)).getCurrentTextColor();
	}

	/** Whether a thread still runs the courseware click manager's code (the download size lookup). */
	private static boolean sizeLookupRunning() {
		// Scans every live thread's stack; startsWith also matches nested and anonymous classes of
		// the manager.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(Manager_FrgCoursewareClick.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** The user watches the video for that long. */
	private void watch(Duration time) {
		// Advances the main looper's clock by the given time, running any playback and timer
		// callbacks due in it.
		shadowOf(Looper.getMainLooper()).idleFor(time);
		device.settle(300);
	}

	/** What the server keeps of student1's study of the cell. */
	private JSONObject studied(String cellId) throws Exception {
		for (int i = 0; i < server.data.getJSONArray("studied").length(); i++) {
			JSONObject e = server.data.getJSONArray("studied").getJSONObject(i);
			if (e.getString("userId").equals("u1") && e.getString("cellId").equals(cellId)) {
				return e;
			}
		}
		// An empty object when nothing is kept, so getBoolean or getInt on it throws a
		// JSONException and fails the test.
		return new JSONObject();
	}
}
