/*
 * Drives the app through a fake study server and a test device to check video downloads of course
 * c1 for student1. Each test resets the server, clears the video cache folder, logs in and opens
 * the course tree. It then starts downloads from tree rows, watches the 下载中 and 下载完成 tabs of the
 * cache page, and waits on the cell's LitePal record until it reports finished. The helpers tie a
 * cell id to its stored record, to the file named by the MD5 of that record's URL, and to the
 * bytes the server serves for it, so the saved file can be compared byte for byte.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.iflytek.ahceo.bean.BeanDownloadInfo;
import com.iflytek.ahceo.model.GlobalVariables_Url;
import com.iflytek.ahceo.util.AppInitUtil;
import com.iflytek.playvideo.app.ActivityVideoPlay;
import com.iflytek.course.videoPlay.bean.BeanVideoInfo;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;

/** Downloading video cells of 高等数学 (c1) for student1, the cache page, and playing what was downloaded. */
@RunWith(AppRunner.class)
public class DownloadTest {
	private StudyServer server;
	private Device device;

	@Before
	public void openTheCourse() throws Exception {
		// The server is reset before the app launches so every test starts from the same seeded
		// data.
		server = StudyServer.start();
		server.reset();
		// The storage card is the first test's; a file kept there by an earlier test goes.
		File[] kept = new File(GlobalVariables_Url.VIDEO_CACHE).listFiles();
		for (int i = 0; kept != null && i < kept.length; i++) {
			kept[i].delete();
		}
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("立即登录");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		// Login is done once the main tab activity is on top; the course page is then opened
		// directly through the jump, with its course id and title as JSON.
		device.waitFor(() -> device.top() instanceof FrgActivityTabMain);
		device.jump("jump2CourseDetailPage", "{\"courseId\":\"c1\",\"title\":\"高等数学\"}");
		// Seeing 函数的概念 means the course tree has loaded, which tapDownload and row depend on.
		device.waitFor(() -> device.find("函数的概念") != null);
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void downloadsAVideoWithItsProgressAndTheTreeShowsIt() throws Exception {
		// Sizes read the same where the locale writes a decimal comma.
		Locale.setDefault(Locale.GERMANY);
		tapDownload("函数的概念");
		assertTrue(device.top() instanceof FrgActivityCache);
		device.click("下载中");
		device.settle(1800);
		String screen = device.screen();
		assertTrue(screen, screen.contains("#dir_courseware_title \"函数\"") && screen.contains("#tvDownloadingTitle \"函数的概念\"")
				&& screen.contains("#tvDownloadingStatusDescription \"下载中\"") && !screen.contains("\"0.0M/0.2M\""));
		finish("cell-video");
		// A finished download leaves the 下载中 list.
		assertFalse(device.screen().contains("函数的概念"));
		device.click("下载完成");
		screen = device.screen();
		assertTrue(screen, screen.contains("#tvDownloadFileTitle \"函数的概念\"") && screen.contains("#tvDownloadFileSize \"0.2M\""));
		// The saved file must equal, byte for byte, what the server hands out for the same cell.
		assertTrue(Arrays.equals(served("cell-video"), Files.readAllBytes(file("cell-video").toPath())));
		device.back();
		// Back on the course tree, the row's status text shows the finished state.
		assertEquals("已下载", ((TextView) row("函数的概念").findViewById(R.id.dir_section_resource_download_tv)).getText().toString());
	}

	@Test
	public void aPausedDownloadContinuesWhereItStopped() throws Exception {
		tapDownload("函数的概念");
		device.click("下载中");
		// Waiting for the first bytes on disk makes the pause land mid-download.
		device.waitFor(() -> file("cell-video").length() > 0);
		device.click("tvDownloadingStatus");
		// The length is read right after pausing; a second later it must not have grown.
		long kept = file("cell-video").length();
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("#tvDownloadingStatusDescription \"暂停\"") && screen.contains("#tvDownloadingStatus \"继续\""));
		assertEquals(kept, file("cell-video").length());
		// Bounds of 0 and 200 KiB prove a partial file, and the record must still be unfinished.
		assertTrue("kept " + kept + " bytes", kept > 0 && kept < 200 * 1024 && !record("cell-video").isFinish());
		device.click("继续");
		finish("cell-video");
		// The resumed request asks from the kept byte count onward, so the download continues
		// instead of starting over.
		assertTrue(server.log.toString(), server.log.toString().contains("download cell-video bytes=" + kept + "-"));
		assertTrue(Arrays.equals(served("cell-video"), Files.readAllBytes(file("cell-video").toPath())));
	}

	@Test
	public void theCachePageListsByLessonAndDeletes() throws Exception {
		download("极限的定义", "cell-video2");
		device.back();
		tapDownload("函数的概念");
		device.click("下载中");
		String screen = device.screen();
		// The 下载中 tab lists only the unfinished cell under its lesson 函数; the finished 极限的定义 stays
		// off this tab.
		assertTrue(screen, screen.contains("#tvActFrgCache \"总空间:   8.59 GB/可用空间:   6.44 GB\"")
				&& screen.contains("#dir_courseware_title \"函数\"") && !screen.contains("极限的定义"));
		// 8.59 GB total with 6.44 GB free is 2.15 GB used, and 2.15 / 8.59 is about 25 percent,
		// the bar's value.
		assertEquals(25, ((ProgressBar) device.find("pgActFrgCache")).getProgress());
		device.click("删除");
		// Deleting removes the LitePal record, and the lesson group goes with its last row.
		assertEquals(0, DataSupport.where("resId = ?", "cell-video").count(BeanDownloadInfo.class));
		assertFalse(device.screen().contains("函数"));
		device.click("下载完成");
		// The file is taken before the delete because file() needs the record, which the delete
		// removes.
		File file = file("cell-video2");
		screen = device.screen();
		assertTrue(screen, screen.contains("#dir_courseware_title \"极限\"") && screen.contains("#tvDownloadFileTitle \"极限的定义\""));
		device.click("删除");
		assertEquals(0, DataSupport.where("resId = ?", "cell-video2").count(BeanDownloadInfo.class));
		assertFalse(file.exists() || device.screen().contains("极限"));
	}

	@Test
	public void aDownloadedVideoPlaysFromItsFile() throws Exception {
		download("函数的概念", "cell-video");
		device.click("下载完成");
		device.click("函数的概念");
		// Opening the finished cell plays the local file's path.
		assertEquals(file("cell-video").getPath(), playing());
		device.click("rl_video_center_view");
		assertTrue(device.screen().contains("#tv_current_time"));
		device.back();
		device.back();
		// Calls are cleared so the next check sees only what the second open asks for.
		server.calls.clear();
		device.click("函数的概念");
		assertEquals(file("cell-video").getPath(), playing());
		// Playing from the file must not ask the server for a preview.
		assertFalse(server.calls.toString(), server.calls.contains("study/getPrivew"));
	}

	@Test
	public void downloadingACellAgainKeepsItsOneRecord() throws Exception {
		download("函数的概念", "cell-video");
		device.back();
		device.back();
		// Reopening the course page starts the second download from a fresh tree.
		device.jump("jump2CourseDetailPage", "{\"courseId\":\"c1\",\"title\":\"高等数学\"}");
		device.waitFor(() -> device.find("函数的概念") != null);
		download("函数的概念", "cell-video");
		// The second download reuses the cell's record instead of adding another.
		assertEquals(1, DataSupport.where("resId = ?", "cell-video").count(BeanDownloadInfo.class));
		device.click("下载完成");
		String screen = device.screen();
		// indexOf equals lastIndexOf only when the title shows once or not at all, so a duplicate
		// row fails.
		assertEquals(screen, screen.indexOf("函数的概念"), screen.lastIndexOf("函数的概念"));
	}

	/**
	 * Taps the download button of the tree row titled so and waits for the cache page, which opens
	 * once the server has given the file's address (until then the row itself reads 下载中).
	 */
	private void tapDownload(String title) {
		// The button is looked up inside the row, so the tapped button belongs to that cell.
		device.click(row(title).findViewById(R.id.dir_section_resource_download_li));
		device.waitFor(() -> device.top() instanceof FrgActivityCache);
	}

	/** Taps the download button of the tree row titled so and lets the download run to its end. */
	private void download(String title, String cellId) {
		tapDownload(title);
		finish(cellId);
	}

	/** The path the video page plays. */
	private String playing() {
		assertTrue(device.top() instanceof ActivityVideoPlay);
		// The video page's source comes from the serialized bean it was started with.
		return ((BeanVideoInfo) device.top().getIntent().getSerializableExtra("jump2ActivityVideoPlay")).getVideoPath();
	}

	private View row(String title) {
		// The title view's parent is taken as the whole row holding the download views.
		return (View) device.find(title).getParent();
	}

	/** Lets the download of the cell run until its record says finished. */
	private void finish(String cellId) {
		// waitFor polls record, which yields a blank bean while no record exists yet.
		device.waitFor(() -> record(cellId).isFinish());
		assertTrue(record(cellId).isFinish());
		// Gives the app 300 ms to update its pages before the caller checks the screen.
		device.settle(300);
	}

	private BeanDownloadInfo record(String cellId) {
		List<BeanDownloadInfo> list = DataSupport.where("resId = ?", cellId).find(BeanDownloadInfo.class);
		// With several records the last one the query returns is taken; an empty list gives a
		// blank bean instead of null, so callers need no null check.
		return list.isEmpty() ? new BeanDownloadInfo() : list.get(list.size() - 1);
	}

	/** The cell's file where the app keeps it. */
	private File file(String cellId) {
		// The name is the MD5 of the record's URL, so the record must exist when this is called.
		return new File(GlobalVariables_Url.VIDEO_CACHE, AppInitUtil.getMd5(record(cellId).getUrlString()));
	}

	private byte[] served(String cellId) throws Exception {
		// Fetched straight from the server's download path for the cell at 360p.
		return new URL(server.url() + "/study_mobile/study/download/" + cellId + "/360p.mp4/download").openStream().readAllBytes();
	}
}
