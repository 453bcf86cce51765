/*
 * Signs student1 in, opens the class test of cell-test, and checks taking, handing in, the report
 * and the analysis views. The background colours of answer cells and option views are read as
 * RIGHT, WRONG or NONE. answerAll gives a fixed answer set: two questions right, one partly right
 * and one unanswered. So the report must show 2 of 4 right and two wrong ones, and the server must
 * keep exactly those answers.
 */
package com.iflytek.ahceo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import host.AppRunner;
import host.Device;
import server.StudyServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Taking the class test of cell-test (seed "tests"), handing it in, its report and its analysis. */
@RunWith(AppRunner.class)
@Config(qualifiers = "h1000dp")
public class ClassTestTest {

	/**
	 * ARGB fills of a right, wrong and unmarked option or cell; fill() returns values in this same
	 * form.
	 */
	private static final int RIGHT = 0xFF3BBD9E, WRONG = 0xFFE74C3C, NONE = 0xFFFFFFFF;

	private StudyServer server;
	private Device device;

	/** Signs in, then opens the test as the course tree does once questions/getQuestions says 1. */
	@Before
	public void signInAndOpenTheTest() throws Exception {
		server = StudyServer.start();
		server.reset();
		device = new Device().launch(ActivityWelcome.class);
		device.settle(2500);
		device.click("view_fastlogin_tv");
		device.type("edit_act_login_user", "student1");
		device.type("edit_act_login_pwd", "pass123");
		device.click("tv_act_login");
		device.settle(1500);
		// The argument string is the cell JSON followed by two flags and an empty string, in the
		// form jump2ClassTestPage takes here; both flags false open the test for answering.
		device.jump("jump2ClassTestPage", "{\"id\":\"cell-test\",\"courseId\":\"c1\"} false false \"\"");
		device.settle(1500);
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void takeTheTestOnePageAQuestionWithTheAnswerCard() throws Exception {
		assertTrue(device.screen().contains("\"1/4\""));
		answerAll();
		assertTrue(device.screen().contains("\"答题卡\""));
		// q4 was never answered, so its card cell stays unmarked.
		assertEquals("[RIGHT, RIGHT, RIGHT, NONE]", fills("gv_view_answer_card_showlist"));
		device.click("2");
		device.settle(1000);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"2/4\"") && screen.contains("下列函数中，定义域为全体实数的有："));
		// Back on question 2, both options picked earlier are shown selected.
		assertEquals(RIGHT, fill(device.find("A")));
		assertEquals(RIGHT, fill(device.find("B")));
	}

	@Test
	public void handingInKeepsTheAnswersAndOpensTheReport() throws Exception {
		answerAllAndHandIn();
		assertTrue(ShadowToast.showedToast("交卷成功！"));
		assertTrue(device.top() instanceof ActivityClassTestReport);
		JSONObject kept = server.find("tests", "cellId", "cell-test").getJSONArray("submissions").getJSONObject(0);
		// Options are kept as zero-based indices joined by commas, true/false as text, and a
		// skipped question as an empty string.
		assertEquals("{\"q1\":\"0\",\"q2\":\"0,1\",\"q3\":\"true\",\"q4\":\"\"}", kept.getJSONObject("answers").toString());
		assertTrue(server.find("studied", "cellId", "cell-test").optBoolean("status"));
	}

	@Test
	public void theReportShowsTheRightOfTheTotalAndTheGrid() throws Exception {
		answerAllAndHandIn();
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"测验名称:  函数测验\"") && screen.contains("#tv_act_classtest_report_rightNum \"2\"")
				&& screen.contains("\"道/4道\"") && screen.contains("\"错题解析\""));
		// The partly right q2 and the unanswered q4 both count as wrong.
		assertEquals("[RIGHT, WRONG, RIGHT, WRONG]", fills("gv_act_classtest_report"));
	}

	@Test
	public void theAnalysisOfAllQuestionsAndFromAGridCell() throws Exception {
		answerAllAndHandIn();
		device.click("全部解析");
		device.settle(1500);
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"1/4\"") && screen.contains("\"答案：A\"")
				&& screen.contains("\"解析: f(-x) = -x³ = -f(x)，所以是奇函数。\""));
		assertEquals(RIGHT, fill(device.find("A")));
		device.back();
		device.settle(1000);
		// Child 2 of the grid is the third question's cell; its first child is the view that takes
		// the tap, and the analysis opens at "3/4".
		device.click(((ViewGroup) ((ViewGroup) device.find("gv_act_classtest_report")).getChildAt(2)).getChildAt(0));
		device.settle(1500);
		screen = device.screen();
		assertTrue(screen, screen.contains("\"3/4\"") && screen.contains("两个奇函数的和仍是奇函数。"));
		assertEquals(RIGHT, fill(device.find("A")));
	}

	@Test
	public void wrongOnesHoldThePartlyRightMultipleChoiceAndTheUnansweredQuestion() throws Exception {
		answerAllAndHandIn();
		device.click("错题解析");
		device.settle(1500);
		String screen = device.screen();
		// Only the two wrong questions are paged here. q2's key is AC: A was picked and right, B
		// was picked and wrong, and C was missed, so it has no fill.
		assertTrue(screen, screen.contains("\"1/2\"") && screen.contains("\"答案：AC\""));
		assertEquals(RIGHT, fill(device.find("A")));
		assertEquals(WRONG, fill(device.find("B")));
		assertEquals(NONE, fill(device.find("C")));
		device.click("li_includeHeaderRight");
		device.click("2");
		device.settle(1000);
		screen = device.screen();
		assertTrue(screen, screen.contains("函数 y = 2x + 1 的反函数是：") && screen.contains("\"答案：A\""));
		assertEquals(NONE, fill(device.find("A")));
	}

	@Test
	public void anAnalysisThatFailsToLoadClosesWithAMessage() throws Exception {
		// Setting the first flag to true opens the analysis before any hand-in, so loading it
		// fails.
		device.jump("jump2ClassTestPage", "{\"id\":\"cell-test\",\"courseId\":\"c1\"} true false \"\"");
		device.settle(1500);
		assertTrue(ShadowToast.showedToast("获取数据失败！"));
		// The failed analysis must not leave its loading view, and the test page beneath it is
		// shown again.
		assertNull(device.find("test_loading"));
		assertTrue(device.screen().contains("函数 y = x³ 是："));
	}

	/** q1 right, q2 partly right (A and B of A, C), q3 right, q4 left out; then the answer card. */
	private void answerAll() {
		// Only q1 to q3 get clicks before the card opens, so q4 stays unanswered.
		device.click("A");
		device.click("A");
		device.click("B");
		device.click("下一题");
		device.click("A");
		device.click("提交到答题卡");
		device.settle(1000);
	}

	private void answerAllAndHandIn() {
		answerAll();
		device.click("提交");
		device.settle(2000);
	}

	private String fills(String grid) {
		ViewGroup cells = (ViewGroup) device.find(grid);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cells.getChildCount(); i++) {
			// The first child of each grid cell carries the coloured background.
			int fill = fill(((ViewGroup) cells.getChildAt(i)).getChildAt(0));
			// Any colour other than the right or wrong colour is printed as NONE.
			sb.append(i == 0 ? "" : ", ").append(fill == RIGHT ? "RIGHT" : fill == WRONG ? "WRONG" : "NONE");
		}
		return "[" + sb + "]";
	}

	private static int fill(View v) {
		// Assumes the background is a GradientDrawable with a solid colour.
		return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
	}
}
