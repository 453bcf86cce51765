package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's course page paths (see StudyServer): the course's title, cover and notices,
 * the courseware tree, a cell's preview with its conversion status, page images and video, the
 * studied state and the watched length, kept per user in data's "studied" entries
 * {userId, cellId, status, studycount}.
 */
class LessonApi {

	static void register(StudyServer s) throws Exception {
		s.route("study/courseNews", call -> {
			JSONObject course = s.find("courses", "id", call.param("courseOpenId"));
			if (s.user(call) == null || course == null) {
				return StudyServer.code(-1);
			}
			JSONArray list = new JSONArray();
			JSONArray news = s.data.getJSONArray("news");
			for (int i = 0; i < news.length(); i++) {
				JSONObject n = news.getJSONObject(i);
				if (course.getString("id").equals(n.optString("courseId"))) {
					list.put(new JSONObject().put("id", n.optString("id")).put("title", n.optString("title"))
							.put("time", n.optString("time")));
				}
			}
			return StudyServer.code(1).put("title", course.optString("title"))
					.put("url", s.fileUrl(course.optString("cover"))).put("list", list);
		});
		s.route("study/getDirectory", call -> {
			JSONObject user = s.user(call);
			JSONObject dir = s.find("directories", "courseId", call.param("courseOpenId"));
			if (user == null || dir == null) {
				return StudyServer.code(-1);
			}
			JSONArray modules = new JSONArray(dir.getJSONArray("modules").toString());
			for (int m = 0; m < modules.length(); m++) {
				JSONArray lessons = modules.getJSONObject(m).getJSONArray("lessons");
				for (int l = 0; l < lessons.length(); l++) {
					JSONArray cells = lessons.getJSONObject(l).getJSONArray("cells");
					for (int c = 0; c < cells.length(); c++) {
						JSONObject cell = cells.getJSONObject(c);
						cells.put(c, new JSONObject().put("id", cell.getString("id")).put("title", cell.optString("title"))
								.put("icon", cell.optString("icon"))
								.put("status", study(s, user, cell.getString("id"), false).optBoolean("status")));
					}
				}
			}
			JSONObject format = new JSONObject().put("module", "{\"title\":\"第{0}章\",\"format\":\"0\"}")
					.put("lesson", "{\"title\":\"第{0}节\",\"format\":\"1\"}");
			return StudyServer.code(1).put("format", format).put("list", modules);
		});
		s.route("study/getPrivew", call -> {
			JSONObject user = s.user(call);
			JSONObject cell = cell(s, call.param("cellId"));
			if (user == null) {
				return StudyServer.code(-1);
			}
			if (cell == null || cell.optBoolean("missing")) {
				return StudyServer.code(-2);
			}
			String id = cell.getString("id");
			if ("text".equals(cell.optString("icon"))) {
				return StudyServer.code(1).put("title", cell.optString("title"))
						.put("content", cell.optString("content").replace("{files}", s.url() + "/files"));
			}
			String category = "video".equals(cell.optString("icon")) ? "video" : "office";
			String base = s.url() + "/study_mobile/study/" + category + "/" + id;
			JSONObject urls = new JSONObject().put("status", s.url() + "/study_mobile/study/fileStatus?cellId=" + id)
					.put("preview", base + "?token=" + call.param("token"));
			return StudyServer.code(1).put("list", new JSONObject().put("title", cell.optString("title"))
					.put("studycount", study(s, user, id, false).optInt("studycount"))
					.put("url", new JSONObject().put("category", category).put("urls", urls).toString()));
		});
		s.route("study/fileStatus", call -> {
			JSONObject cell = cell(s, call.param("cellId"));
			if (cell == null || !cell.has("pages") && !cell.has("file")) {
				return new JSONObject().put("status", -2);
			}
			JSONObject args = "video".equals(cell.optString("icon"))
					? new JSONObject().put("360p", true).put("480p", false).put("720p", false)
					: new JSONObject().put("page_count", cell.getJSONArray("pages").length());
			return new JSONObject().put("status", 2).put("args", args.toString());
		});
		JSONArray dirs = s.data.getJSONArray("directories");
		for (int d = 0; d < dirs.length(); d++) {
			for (JSONObject cell : cells(dirs.getJSONObject(d))) {
				JSONArray pages = cell.optJSONArray("pages");
				for (int p = 0; pages != null && p < pages.length(); p++) {
					String page = pages.getString(p);
					s.route("study/office/" + cell.getString("id") + "/" + (p + 1) + ".preview.jpg",
							call -> StudyServer.read(StudyServer.resource("files/" + page)));
				}
				String file = cell.optString("file");
				if (!file.isEmpty()) {
					s.route("study/video/" + cell.getString("id") + "/360p.mp4",
							call -> StudyServer.read(StudyServer.resource("files/" + file)));
				}
			}
		}
		s.route("study/updateStatus", call -> {
			JSONObject user = s.user(call);
			if (user == null || cell(s, call.param("cellId")) == null) {
				return StudyServer.code(-1);
			}
			study(s, user, call.param("cellId"), true).put("status", true);
			return StudyServer.code(1);
		});
		s.route("study/updateVideoLen", call -> {
			JSONObject user = s.user(call);
			JSONObject cell = cell(s, call.param("cellId"));
			if (user == null || cell == null) {
				return StudyServer.code(-1);
			}
			int length = Integer.parseInt(call.param("length"));
			JSONObject study = study(s, user, cell.getString("id"), true).put("studycount", length);
			// Watched to within a second of the end: the video counts as studied.
			if (length + 1 >= cell.optInt("length")) {
				study.put("status", true);
			}
			return StudyServer.code(1);
		});
	}

	/** The user's entry for the cell in data's "studied"; when there is none a new one, kept if asked. */
	private static JSONObject study(StudyServer s, JSONObject user, String cellId, boolean keep) throws Exception {
		JSONArray studied = s.data.getJSONArray("studied");
		for (int i = 0; i < studied.length(); i++) {
			JSONObject e = studied.getJSONObject(i);
			if (user.getString("userId").equals(e.optString("userId")) && cellId.equals(e.optString("cellId"))) {
				return e;
			}
		}
		JSONObject e = new JSONObject().put("userId", user.getString("userId")).put("cellId", cellId)
				.put("status", false).put("studycount", 0);
		if (keep) {
			studied.put(e);
		}
		return e;
	}

	/** The cell with that id in any course's directory, or null. */
	private static JSONObject cell(StudyServer s, String id) throws Exception {
		JSONArray dirs = s.data.getJSONArray("directories");
		for (int d = 0; d < dirs.length(); d++) {
			for (JSONObject cell : cells(dirs.getJSONObject(d))) {
				if (cell.getString("id").equals(id)) {
					return cell;
				}
			}
		}
		return null;
	}

	private static java.util.List<JSONObject> cells(JSONObject dir) throws Exception {
		java.util.List<JSONObject> all = new java.util.ArrayList<JSONObject>();
		JSONArray modules = dir.getJSONArray("modules");
		for (int m = 0; m < modules.length(); m++) {
			JSONArray lessons = modules.getJSONObject(m).getJSONArray("lessons");
			for (int l = 0; l < lessons.length(); l++) {
				JSONArray cells = lessons.getJSONObject(l).getJSONArray("cells");
				for (int c = 0; c < cells.length(); c++) {
					all.add(cells.getJSONObject(c));
				}
			}
		}
		return all;
	}
}
