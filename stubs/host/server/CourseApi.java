package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's my-courses, recent-course, message and join-by-code paths (see StudyServer).
 * A user's courses are the "enrollments" (state 0 未修 / 1 已修 / 2 在修, studyYear 1 this term /
 * 0 other terms); messages are the "news" of those courses.
 */
class CourseApi {

	/** Rows per page of course/myCourse and news/getNews; small, so that paging shows with the seed. */
	static final int PAGE = 3;

	static void register(StudyServer s) {
		s.route("course/myCourse", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			JSONArray rows = new JSONArray();
			for (JSONObject e : enrollments(s, user)) {
				if (e.optString("state").equals(call.param("state"))
						&& e.optString("studyYear").equals(call.param("studyYear"))) {
					JSONObject c = s.find("courses", "id", e.optString("courseId"));
					int total = cells(s, c.optString("id"));
					int done = e.optInt("completed");
					rows.put(new JSONObject().put("id", c.optString("id")).put("title", c.optString("title"))
							.put("url", s.fileUrl(c.optString("cover"))).put("total", total).put("completed", done)
							.put("schedule", total == 0 ? "非数字" : (Object) (done * 100.0 / total)));
				}
			}
			return StudyServer.code(1).put("list", page(rows, call));
		});
		s.route("course/recentCourse", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			JSONArray rows = new JSONArray();
			List<JSONObject> mine = enrollments(s, user);
			for (int i = mine.size() - 1; i >= 0 && rows.length() < PAGE; i--) {
				JSONObject e = mine.get(i);
				if (e.optInt("state") == 2 && e.optInt("studyYear") == 1) {
					JSONObject c = s.find("courses", "id", e.optString("courseId"));
					rows.put(new JSONObject().put("id", c.optString("id")).put("name", c.optString("title"))
							.put("url", s.fileUrl(c.optString("cover"))));
				}
			}
			return StudyServer.code(1).put("list", rows);
		});
		s.route("news/getNews", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			List<String> courses = new ArrayList<String>();
			for (JSONObject e : enrollments(s, user)) {
				courses.add(e.optString("courseId"));
			}
			List<JSONObject> news = new ArrayList<JSONObject>();
			JSONArray all = s.data.optJSONArray("news");
			for (int i = 0; i < all.length(); i++) {
				if (courses.contains(all.optJSONObject(i).optString("courseId"))) {
					news.add(all.optJSONObject(i));
				}
			}
			news.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
			JSONArray rows = new JSONArray();
			for (JSONObject n : news) {
				JSONObject c = s.find("courses", "id", n.optString("courseId"));
				JSONObject teacher = s.find("users", "displayName", c.optString("teacher"));
				rows.put(new JSONObject().put("id", n.optString("id")).put("newTitle", n.optString("title"))
						.put("DateCreated", n.optString("time")).put("coursename", c.optString("title"))
						.put("isready", n.optBoolean("readBy" + user.optString("userId")) ? 1 : 0)
						.put("avatorurl", teacher == null ? "" : s.fileUrl(teacher.optString("avatar"))));
			}
			return StudyServer.code(1).put("list", page(rows, call));
		});
		s.route("news/newsInfo", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			JSONObject n = s.find("news", "id", call.param("id"));
			if (n == null) {
				return StudyServer.code(-2);
			}
			n.put("readBy" + user.optString("userId"), true);
			return StudyServer.code(1).put("list", new JSONObject().put("id", n.optString("id"))
					.put("title", n.optString("title")).put("time", n.optString("time"))
					.put("content", n.optString("content").replace("{files}", s.url() + "/files")));
		});
		s.route("course/codeJoin", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			JSONObject c = call.param("code").isEmpty() ? null : s.find("courses", "joinCode", call.param("code"));
			if (c == null) {
				return StudyServer.code(-3);
			}
			boolean joined = false;
			for (JSONObject e : enrollments(s, user)) {
				joined |= e.optString("courseId").equals(c.optString("id"));
			}
			if (!joined) {
				s.data.getJSONArray("enrollments").put(new JSONObject().put("userId", user.optString("userId"))
						.put("courseId", c.optString("id")).put("state", 2).put("studyYear", 1).put("completed", 0));
			}
			return StudyServer.code(1).put("courseId", c.optString("id"));
		});
	}

	/** The user's enrollments, in the order they were made. */
	static List<JSONObject> enrollments(StudyServer s, JSONObject user) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray all = s.data.optJSONArray("enrollments");
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i).optString("userId").equals(user.optString("userId"))) {
				mine.add(all.optJSONObject(i));
			}
		}
		return mine;
	}

	/** How many cells the course's directory holds. */
	static int cells(StudyServer s, String courseId) {
		JSONObject dir = s.find("directories", "courseId", courseId);
		int n = 0;
		JSONArray modules = dir == null ? new JSONArray() : dir.optJSONArray("modules");
		for (int m = 0; m < modules.length(); m++) {
			JSONArray lessons = modules.optJSONObject(m).optJSONArray("lessons");
			for (int l = 0; l < lessons.length(); l++) {
				n += lessons.optJSONObject(l).optJSONArray("cells").length();
			}
		}
		return n;
	}

	/** The rows of the page the call asks for (pages count from 1). */
	static JSONArray page(JSONArray rows, StudyServer.Call call) {
		int page = Math.max(1, Integer.parseInt(call.param("page").isEmpty() ? "1" : call.param("page")));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(rows.length(), page * PAGE); i++) {
			out.put(rows.opt(i));
		}
		return out;
	}
}
