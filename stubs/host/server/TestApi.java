package server;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's class-test paths (see StudyServer): a cell's questions, saving and judging the
 * answers against the seed's right ones, the report and the analysis. A test is a "tests" entry of
 * the seed; the answers a user handed in are kept in its "submissions".
 */
class TestApi {

	static void register(StudyServer s) {
		// The same path serves the sign-in area with type=Sign: its answer goes in place of code -1.
		s.route("questions/getQuestions", call -> "Test".equals(call.param("type")) ? questions(s, call)
				: StudyServer.code(-1));
		s.route("tiku/saveQuzi", call -> save(s, call));
		s.route("tiku/getCorrect", call -> report(s, call, ""));
		s.route("tiku/actCoorect", call -> report(s, call, call.param("actId")));
		s.route("tiku/errorAalysis", call -> analysis(s, call, ""));
		s.route("tiku/actErrorAalysis", call -> analysis(s, call, call.param("actId")));
	}

	private static Object questions(StudyServer s, StudyServer.Call call) throws Exception {
		JSONObject user = s.user(call);
		JSONObject test = s.find("tests", "cellId", call.param("cellid"));
		if (user == null || test == null) {
			return StudyServer.code(-1);
		}
		if (submission(test, user, "") != null) {
			return StudyServer.code(-6);
		}
		JSONArray list = new JSONArray();
		for (JSONObject q : questions(test)) {
			JSONObject item = new JSONObject().put("id", q.getString("id")).put("title", q.getString("title"))
					.put("type", q.getInt("type"));
			list.put(q.getInt("type") == 3 ? item.put("content", q.getBoolean("answer")) : item.put("content", options(q)));
		}
		return StudyServer.code(1).put("title", test.getString("title")).put("list", list);
	}

	/** Keeps the answers a user handed in (value: [{"id", "answer"}]), replacing an earlier hand-in. */
	private static Object save(StudyServer s, StudyServer.Call call) throws Exception {
		JSONObject user = s.user(call);
		JSONObject test = s.find("tests", "cellId", call.param("cellId"));
		if (user == null || test == null) {
			return StudyServer.code(-1);
		}
		JSONArray value = new JSONArray(call.param("value"));
		JSONObject answers = new JSONObject();
		for (int i = 0; i < value.length(); i++) {
			answers.put(value.getJSONObject(i).getString("id"), value.getJSONObject(i).optString("answer"));
		}
		JSONArray kept = new JSONArray();
		JSONArray old = test.optJSONArray("submissions");
		for (int i = 0; old != null && i < old.length(); i++) {
			if (old.getJSONObject(i) != submission(test, user, call.param("actid"))) {
				kept.put(old.getJSONObject(i));
			}
		}
		kept.put(new JSONObject().put("userId", user.getString("userId")).put("actid", call.param("actid"))
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
				.put("seconds", call.param("time")).put("answers", answers));
		test.put("submissions", kept);
		return StudyServer.code(1);
	}

	private static Object report(StudyServer s, StudyServer.Call call, String actid) throws Exception {
		JSONObject user = s.user(call);
		JSONObject test = s.find("tests", "cellId", call.param("cellId"));
		if (user == null || test == null) {
			return StudyServer.code(-1);
		}
		JSONObject sub = submission(test, user, actid);
		if (sub == null) {
			return StudyServer.code(-2);
		}
		JSONArray list = new JSONArray();
		int right = 0;
		for (JSONObject q : questions(test)) {
			boolean correct = right(q, sub.getJSONObject("answers").optString(q.getString("id")));
			right += correct ? 1 : 0;
			list.put(new JSONObject().put("Correct", correct).put("id", q.getString("id")));
		}
		return StudyServer.code(1).put("title", test.getString("title")).put("time", sub.getString("time"))
				.put("Correct", String.valueOf(right)).put("count", String.valueOf(list.length())).put("list", list);
	}

	private static Object analysis(StudyServer s, StudyServer.Call call, String actid) throws Exception {
		JSONObject user = s.user(call);
		JSONObject test = s.find("tests", "cellId", call.param("cellId"));
		if (user == null || test == null) {
			return StudyServer.code(-1);
		}
		JSONObject sub = submission(test, user, actid);
		if (sub == null) {
			return StudyServer.code(-2);
		}
		JSONArray list = new JSONArray();
		for (JSONObject q : questions(test)) {
			JSONObject item = new JSONObject().put("id", q.getString("id")).put("title", q.getString("title"))
					.put("type", q.getInt("type")).put("analysis", q.optString("analysis"))
					.put("userAnswer", sub.getJSONObject("answers").optString(q.getString("id")));
			list.put(q.getInt("type") == 3 ? item.put("correctAnswer", q.getString("answer"))
					: item.put("content", options(q)));
		}
		return StudyServer.code(1).put("title", test.getString("title")).put("list", list);
	}

	/** Whether an answer as the app sends it ("1", "2,0", "true", "" when left out) is the right one. */
	static boolean right(JSONObject q, String answer) {
		if (q.optInt("type") == 2) {
			String[] picks = answer.split(",");
			Arrays.sort(picks);
			answer = String.join(",", picks);
		}
		return q.optString("answer").equals(answer);
	}

	/** The options as the app reads them: a JSON array, in a string, of {content, isAnswer}. */
	private static String options(JSONObject q) throws Exception {
		JSONArray options = q.getJSONArray("options");
		JSONArray out = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			boolean answer = Arrays.asList(q.getString("answer").split(",")).contains(String.valueOf(i));
			out.put(new JSONObject().put("content", options.getString(i)).put("isAnswer", answer));
		}
		return out.toString();
	}

	private static JSONObject[] questions(JSONObject test) throws Exception {
		JSONArray list = test.getJSONArray("questions");
		JSONObject[] out = new JSONObject[list.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = list.getJSONObject(i);
		}
		return out;
	}

	/** How many answers were handed in for a test activity (by the user, when one is given). */
	static int submissions(StudyServer s, JSONObject act, JSONObject user) throws Exception {
		JSONObject test = s.find("tests", "cellId", act.optString("cellId"));
		JSONArray subs = test == null ? null : test.optJSONArray("submissions");
		int n = 0;
		for (int i = 0; subs != null && i < subs.length(); i++) {
			JSONObject sub = subs.getJSONObject(i);
			n += act.getString("id").equals(sub.getString("actid"))
					&& (user == null || user.getString("userId").equals(sub.getString("userId"))) ? 1 : 0;
		}
		return n;
	}

	private static JSONObject submission(JSONObject test, JSONObject user, String actid) throws Exception {
		JSONArray subs = test.optJSONArray("submissions");
		for (int i = 0; subs != null && i < subs.length(); i++) {
			JSONObject sub = subs.getJSONObject(i);
			if (sub.getString("userId").equals(user.getString("userId")) && sub.getString("actid").equals(actid)) {
				return sub;
			}
		}
		return null;
	}
}
