package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's class activities (sign-ins and in-class tests, seed key "activities"), the
 * scanned sign-in (questions/getQuestions type Sign, questions/savesign) and the found courses
 * (courses marked "found" / "schoolCourse", joined into "enrollments"). See StudyServer.
 */
class SignApi {

	/** Courses a found list page holds. */
	static final int PAGE = 2;

	static void register(StudyServer s) {
		s.route("sign/inSign", call -> activities(s, call, true));
		s.route("sign/historySign", call -> activities(s, call, false));
		s.route("sign/actStatus", call -> {
			JSONObject user = s.user(call), act = s.find("activities", "id", call.param("actId"));
			if (user == null || act == null || !act.optBoolean("current")) {
				return StudyServer.code(-2);
			}
			boolean done = "sign".equals(call.param("type")) ? mine(act.getJSONArray("records"), user) != null
					: TestApi.submissions(s, act, user) > 0;
			return StudyServer.code(1).put("submit", done);
		});
		s.route("sign/signStatus", call -> {
			JSONObject user = s.user(call), act = s.find("activities", "id", call.param("signTeacherId"));
			if (user == null || act == null) {
				return StudyServer.code(-1);
			}
			JSONObject record = mine(act.getJSONArray("records"), user);
			JSONArray list = new JSONArray();
			if (record != null) {
				list.put(new JSONObject().put("time", record.get("time")).put("status", record.get("status")));
			}
			return StudyServer.code(1).put("status", record == null ? 2 : record.getInt("status")).put("list", list);
		});
		// one-key and gesture sign-in from the interaction list, and the scanned sign-in
		s.route("questions/savesign", call -> {
			JSONObject user = s.user(call), act = s.find("activities", "id", call.param("signId"));
			if (user == null || act == null || !act.optBoolean("current")) {
				return StudyServer.code(-3);
			}
			if (mine(act.getJSONArray("records"), user) != null) {
				return StudyServer.code(-2);
			}
			act.getJSONArray("records").put(new JSONObject().put("userId", user.get("userId")).put("time", now())
					.put("status", 1).put("gesture", Boolean.parseBoolean(call.param("type"))));
			return StudyServer.code(1);
		});
		// type Sign: what a scanned sign-in code names; a test's questions are the test paths' (TestApi)
		StudyServer.Api tests = s.handler("questions/getQuestions");
		s.route("questions/getQuestions", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			if ("Sign".equals(call.param("type"))) {
				JSONObject act = s.find("activities", "id", call.param("signId"));
				if (act == null || act.optInt("type") != 0) {
					return StudyServer.code(-1);
				}
				JSONObject course = s.find("courses", "id", act.getString("courseId"));
				return StudyServer.code(mine(act.getJSONArray("records"), user) == null ? 1 : -5).put("list",
						new JSONArray().put(new JSONObject().put("id", course.get("id"))
								.put("cover", s.fileUrl(course.optString("cover"))).put("title", course.get("title"))
								.put("displayname", course.get("teacher"))));
			}
			return tests.answer(call);
		});
		s.route("found/course", call -> found(s, call, "schoolCourse"));
		s.route("found/getAllCourse", call -> found(s, call, "found"));
		s.route("found/courseInfo", call -> {
			JSONObject course = s.find("courses", "id", call.param("courseId"));
			if (course == null || !course.optBoolean("found")) {
				return StudyServer.code(-2);
			}
			JSONObject teacher = s.find("users", "displayName", course.getString("teacher"));
			JSONObject dir = s.find("directories", "courseId", course.getString("id"));
			JSONObject arr = new JSONObject().put("id", course.get("id")).put("coursename", course.get("title"))
					.put("displayname", course.get("teacher")).put("job", "主讲教师").put("content", "")
					.put("avatorurl", teacher == null ? "" : s.fileUrl(teacher.optString("avatar")))
					.put("cover", s.fileUrl(course.optString("cover"))).put("studycount", learners(s, course))
					.put("isstudy", enrollment(s, s.user(call), course) != null);
			JSONObject config = new JSONObject().put("Level1Format", "第{0}章").put("Level1Num", "0")
					.put("Level2Format", "{1}.{0}").put("Level2Num", "1");
			return StudyServer.code(1).put("arr", arr).put("list", new JSONObject().put("config", config)
					.put("list", tree(dir == null ? new JSONArray() : dir.getJSONArray("modules"))));
		});
		s.route("found/joinStudy", call -> {
			JSONObject user = s.user(call), course = s.find("courses", "id", call.param("courseId"));
			if (user == null) {
				return StudyServer.code(-1);
			}
			if (course == null || !course.optBoolean("found")) {
				return StudyServer.code(-2);
			}
			if (enrollment(s, user, course) == null) {
				s.data.getJSONArray("enrollments").put(new JSONObject().put("userId", user.get("userId"))
						.put("courseId", course.get("id")).put("state", 2).put("studyYear", 1));
			}
			return StudyServer.code(1);
		});
	}

	/** The current or the ended activities of the caller's class. */
	private static JSONObject activities(StudyServer s, StudyServer.Call call, boolean current) throws Exception {
		JSONObject user = s.user(call);
		if (user == null) {
			return StudyServer.code(-1);
		}
		JSONArray list = new JSONArray();
		for (Object o : items(s.data.getJSONArray("activities"))) {
			JSONObject act = (JSONObject) o;
			if (act.optBoolean("current") != current || !items(act.getJSONArray("students")).contains(user.get("userId"))) {
				continue;
			}
			JSONObject course = s.find("courses", "id", act.getString("courseId"));
			list.put(new JSONObject().put("id", act.get("id")).put("courseid", act.get("courseId"))
					.put("cellid", act.optString("cellId")).put("teacherid", "").put("coursetitle", course.get("title"))
					.put("time", act.get("time")).put("acttitle", act.get("title")).put("type", act.getInt("type"))
					.put("partcount", act.getInt("type") == 0 ? act.getJSONArray("records").length() : TestApi.submissions(s, act, null))
					.put("signtype", act.optInt("signType")).put("posture", act.has("posture") ? act.get("posture") : JSONObject.NULL));
		}
		return StudyServer.code(1).put("list", list);
	}

	/** One page of the found courses that carry the flag. */
	private static JSONObject found(StudyServer s, StudyServer.Call call, String flag) throws Exception {
		int page = Math.max(1, Integer.parseInt("0" + call.param("page")));
		JSONArray list = new JSONArray();
		int at = 0;
		for (Object o : items(s.data.getJSONArray("courses"))) {
			JSONObject c = (JSONObject) o;
			if (c.optBoolean(flag) && at++ >= (page - 1) * PAGE && list.length() < PAGE) {
				list.put(new JSONObject().put("id", c.get("id")).put("coursename", c.get("title"))
						.put("teachername", c.get("teacher")).put("schoolname", c.get("school"))
						.put("cover", s.fileUrl(c.optString("cover"))).put("studycount", learners(s, c)));
			}
		}
		return StudyServer.code(1).put("list", list);
	}

	/** A course's modules, lessons and cells as the found detail's tree (cells are leaves). */
	private static JSONArray tree(JSONArray nodes) throws Exception {
		JSONArray out = new JSONArray();
		for (Object o : items(nodes)) {
			JSONObject n = (JSONObject) o;
			JSONArray below = n.optJSONArray(n.has("lessons") ? "lessons" : "cells");
			out.put(new JSONObject().put("id", n.get("id")).put("title", n.get("title"))
					.put("childType", below == null ? 2 : 1).put("children", below == null ? new JSONArray() : tree(below)));
		}
		return out;
	}

	private static int learners(StudyServer s, JSONObject course) throws Exception {
		int n = 0;
		for (Object o : items(s.data.getJSONArray("enrollments"))) {
			n += course.get("id").equals(((JSONObject) o).opt("courseId")) ? 1 : 0;
		}
		return n;
	}

	private static JSONObject enrollment(StudyServer s, JSONObject user, JSONObject course) throws Exception {
		for (Object o : items(s.data.getJSONArray("enrollments"))) {
			JSONObject e = (JSONObject) o;
			if (user != null && user.get("userId").equals(e.opt("userId")) && course.get("id").equals(e.opt("courseId"))) {
				return e;
			}
		}
		return null;
	}

	/** The caller's entry of an activity's records or answers, or null. */
	private static JSONObject mine(JSONArray list, JSONObject user) throws Exception {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (user.get("userId").equals(list.getJSONObject(i).get("userId"))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private static List<Object> items(JSONArray a) throws Exception {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.get(i));
		}
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
