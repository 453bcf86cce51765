/*
 * Signs student1 in and opens the discussion of cell-discuss, then checks the topic, paging of
 * replies, replying, commenting, praising, deleting and images in replies. The assertions compare
 * the screen with topic1 in the server's data. That topic holds four seeded replies: r4 is
 * student1's own, with two comments, and r3 is another user's, with one praise. Some tests hold or
 * fail a server route to catch the list between states. row climbs from a text to its list row,
 * and topic and reply read the server's records.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.ah_ceo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The discussion of a courseware cell: topic and replies, reply, comment, praise, delete. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscussTest {

	private StudyServer server;
	private Device device;

	@Before
	public void openDiscussionAsStudent1() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("view_fastlogin_tv");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		device.settle(1500);
		device.jump("jump2CourseDiscussPage", "{\"id\":\"cell-discuss\",\"courseId\":\"c1\",\"title\":\"课堂讨论\"}");
		device.settle(1000);
		// Login toasts are dropped, so tests see only their own.
		device.newToasts.clear();
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void topicRepliesPagesAndAReplyWithItsComments() throws Exception {
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"王老师\"") && screen.contains("\"怎样求函数的定义域？\"")
				&& screen.contains("\"分母不能为零。\"") && screen.contains("\"对数的真数要大于零。\""));
		// The first load of page 2 fails on the way; loading more again asks for page 2 again.
		server.failOnce("bbs/Reply", "page", "2");
		ListView list = (ListView) device.find("lv_actCourseDiscuss");
		// Two rounds: the first request for page 2 fails and the second asks for it again;
		// setSelection brings the footer into view before each tap.
		for (int i = 0; i < 2; i++) {
			list.setSelection(list.getCount() - 1);
			device.settle(300);
			device.click("xlistview_footer_hint_textview");
			device.settle(1000);
		}
		list.setSelection(list.getCount() - 1);
		device.settle(300);
		assertTrue(device.screen().contains("\"实际问题还要看实际意义。\""));

		list.setSelection(0);
		device.settle(300);
		device.click("分母不能为零。");
		device.settle(1000);
		screen = device.screen();
		assertTrue(screen, device.top() instanceof ActivityCourseDiscussReplyDetail);
		assertTrue(screen, screen.contains("\"李四:\"") && screen.contains("\"还有根号下要非负。\"")
				&& screen.contains("\"张三 回复 李四:\"") && screen.contains("\"对，谢谢补充。\""));
	}

	@Test
	public void replyToTheTopicReloadsTheListWithIt() throws Exception {
		// The reload after the reply is held until the list has been looked at meanwhile.
		CountDownLatch seen = new CountDownLatch(1);
		StudyServer.Api list = server.handler("bbs/Reply");
		server.route("bbs/Reply", call -> {
			seen.await(30, TimeUnit.SECONDS);
			return list.answer(call);
		});
		try {
			device.type("editIncludeDiscussEditInfo", "定义域要写成区间。");
			device.click("发送");
			// A cleared input shows that the send went through.
			device.waitFor(() -> ((EditText) device.find("editIncludeDiscussEditInfo")).getText().length() == 0);
			device.settle(300);
			// The list was emptied for the reload, so no row of it stays to be tapped meanwhile.
			assertNull(device.find("分母不能为零。"));
		} finally {
			// Released in finally, so the held request never waits out its 30 s when an assertion
			// fails.
			seen.countDown();
			server.route("bbs/Reply", list);
		}
		device.waitFor(() -> device.find("定义域要写成区间。") != null);
		assertTrue(device.screen().contains("\"定义域要写成区间。\""));
		JSONArray replies = topic().getJSONArray("replies");
		// Index 4 is the fifth reply, the first one after the four seeded ones.
		assertEquals("u1", replies.getJSONObject(4).getString("userId"));
		assertEquals("定义域要写成区间。", replies.getJSONObject(4).getString("content"));
	}

	@Test
	public void anEmptyReplyIsNotSent() throws Exception {
		device.click("发送");
		device.settle(500);
		assertEquals("[输入不能为空~]", device.newToasts.toString());
		// The empty send leaves the seeded four replies alone.
		assertEquals(4, topic().getJSONArray("replies").length());
	}

	@Test
	public void commentOnAReplyAndAnswerACommenter() throws Exception {
		device.click("分母不能为零。");
		device.settle(1000);
		// Tapping a comment makes the next comment answer its author.
		device.click("还有根号下要非负。");
		device.type("editIncludeDiscussEditInfo", "偶次根式才要。");
		device.click("发送");
		device.settle(1000);
		device.click("iv_bbsPpw");
		// Commenting from the reply's menu answers the reply itself, so its replyName is empty.
		device.click("评论");
		device.type("editIncludeDiscussEditInfo", "分式也算。");
		device.click("发送");
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"偶次根式才要。\"") && screen.contains("\"张三:\"")
				&& screen.contains("\"分式也算。\""));
		JSONArray comments = reply("r4").getJSONArray("comments");
		// Indices 2 and 3 follow the two seeded comments of r4.
		assertEquals("李四", comments.getJSONObject(2).getString("replyName"));
		assertEquals("", comments.getJSONObject(3).getString("replyName"));
	}

	@Test
	public void backKeyOnTheDetailPageLeavesAnsweringACommenterThenThePage() {
		device.click("分母不能为零。");
		device.settle(1000);
		// The key event goes straight to the activity.
		device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		device.settle(300);
		assertTrue(device.top() instanceof ActivityCourseDiscuss);

		device.click("分母不能为零。");
		device.settle(1000);
		device.click("还有根号下要非负。");
		device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		device.settle(300);
		assertTrue(device.top() instanceof ActivityCourseDiscussReplyDetail);
		// Back on the detail page first drops the answer to a commenter, restoring the plain hint.
		assertEquals("评论", ((EditText) device.find("editIncludeDiscussEditInfo")).getHint().toString());
	}

	@Test
	public void commentOnAnotherUsersReplyFromTheList() throws Exception {
		device.click(row("对数的真数要大于零。").findViewById(R.id.iv_bbsPpw));
		// Another user's reply offers no delete.
		assertFalse(device.screen().contains("li_bbs_ppw_del"));
		device.type("editIncludeDiscussEditInfo", "底数不能为一。");
		device.click("发送");
		device.settle(1000);
		JSONArray comments = reply("r3").getJSONArray("comments");
		assertEquals("底数不能为一。", comments.getJSONObject(1).getString("content"));
		// A comment goes into the reply's comments, not into the topic's replies.
		assertEquals(4, topic().getJSONArray("replies").length());
	}

	@Test
	public void praiseCountsOnce() throws Exception {
		device.click(row("对数的真数要大于零。").findViewById(R.id.iv_bbsParise));
		device.settle(1000);
		View row = row("对数的真数要大于零。");
		assertEquals("(2)", ((TextView) row.findViewById(R.id.bbs_parise_num)).getText().toString());
		// u1 is added after the one existing praise, so the count shows (2).
		assertEquals("[\"u2\",\"u1\"]", reply("r3").getJSONArray("praises").toString());
	}

	@Test
	public void praisingAgainIsRefused() throws Exception {
		device.click(row("对数的真数要大于零。").findViewById(R.id.iv_bbsParise));
		device.settle(1000);
		device.newToasts.clear();
		device.click(row("对数的真数要大于零。").findViewById(R.id.iv_bbsParise));
		device.settle(500);
		assertEquals("[您已赞过!]", device.newToasts.toString());
		// The second praise is refused by toast and the server keeps two.
		assertEquals(2, reply("r3").getJSONArray("praises").length());
	}

	@Test
	public void deleteOwnReplyFromTheList() throws Exception {
		device.click(row("分母不能为零。").findViewById(R.id.iv_bbsPpw));
		device.click("删除");
		device.click("确定");
		device.settle(1000);
		assertFalse(device.screen().contains("分母不能为零。"));
		assertNull(reply("r4"));
	}

	@Test
	public void aReplyShowsItsImagesInItsOwnRow() throws Exception {
		// Fresh addresses, so that neither image is in the app's cache yet; the second image was
		// uploaded only in part.
		String image = server.fileUrl("text-img.png") + "?t=" + System.nanoTime();
		String broken = server.fileUrl("broken.png") + "?t=" + System.nanoTime();
		// The broken image is only the first 40 bytes of the real one.
		server.uploads.put("broken.png", Arrays.copyOf(new URL(image).openStream().readAllBytes(), 40));
		reply("r4").put("content", "<p>分母不能为零。</p><img src=\"" + image + "\"/><img src=\"" + broken + "\"/>");
		device.jump("jump2CourseDiscussPage", "{\"id\":\"cell-discuss\",\"courseId\":\"c1\",\"title\":\"课堂讨论\"}");
		// Both the drawn width of 40 px and the cached broken file are awaited, so the second
		// opening reads from the cache.
		device.waitFor(() -> imageWidth("2024-03-01 13:00") == 40 && cached(broken));
		assertEquals(40, imageWidth("2024-03-01 13:00"));
		assertEquals("请举例说说求函数定义域的方法。",
				((TextView) device.find("tvHeaderDiscussContent")).getText().toString().trim());

		// Both images are in the cache now, the part-uploaded one too; the page opened again shows
		// the reply.
		device.jump("jump2CourseDiscussPage", "{\"id\":\"cell-discuss\",\"courseId\":\"c1\",\"title\":\"课堂讨论\"}");
		// The page opened from cached images, including the partial one, must still draw the first
		// image.
		assertEquals(40, imageWidth("2024-03-01 13:00"));
	}

	/** The width the first image in the content of the reply row with that time is drawn at, or 0. */
	private int imageWidth(String time) {
		// Gives 0 when the row is not shown, so waitFor can poll before the list has loaded.
		CharSequence content = device.find(time) == null ? ""
				: ((TextView) row(time).findViewById(R.id.tvItemDiscussContent)).getText();
		ImageSpan[] images = content instanceof Spanned
				? ((Spanned) content).getSpans(0, content.length(), ImageSpan.class) : new ImageSpan[0];
		return images.length == 0 ? 0 : images[0].getDrawable().getBounds().width();
	}

	private static boolean cached(String url) {
		// The disk cache is looked up by URL, and the file must really exist.
		File file = ImageLoader.getInstance().getDiskCache().get(url);
		return file != null && file.exists();
	}

	@Test
	public void deleteOwnCommentThenTheReplyWhoseDetailPageCloses() throws Exception {
		device.click("分母不能为零。");
		device.settle(1000);
		device.click("tvCommentDelete");
		device.click("确定");
		device.settle(1000);
		assertFalse(device.screen().contains("对，谢谢补充。"));
		// One of the two seeded comments remains.
		assertEquals(1, reply("r4").getJSONArray("comments").length());

		device.click("iv_bbsPpw");
		device.click("删除");
		device.click("确定");
		device.settle(1500);
		// Deleting the reply closes its detail page and returns to the list.
		assertTrue(device.top() instanceof ActivityCourseDiscuss);
		assertFalse(device.screen().contains("分母不能为零。"));
		assertNull(reply("r4"));
	}

	private View row(String text) {
		View v = device.find(text);
		// Walks up to the direct child of the list, which is the row holding the item's buttons.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private JSONObject topic() {
		return server.find("topics", "id", "topic1");
	}

	private JSONObject reply(String id) throws Exception {
		JSONArray replies = topic().getJSONArray("replies");
		for (int i = 0; i < replies.length(); i++) {
			if (replies.getJSONObject(i).getString("id").equals(id)) {
				return replies.getJSONObject(i);
			}
		}
		// null when the reply is gone, which the delete tests assert.
		return null;
	}
}
