package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's download paths (see StudyServer): study/getDownloadUrl gives a lesson's cell's
 * file address (cellId is the lesson, resId the cell), and that address + "/360p.mp4/download"
 * serves the file, with Range. A cell with a video file can be downloaded; its file is the video
 * padded with zeros to 200 KB, made at start, so that a download lasts a few seconds at the
 * server's pace. A request for part of a file (a resumed download) is written to the log.
 */
class DownloadApi {

	static final int SIZE = 200 * 1024;

	static void register(StudyServer s) throws Exception {
		s.route("study/getDownloadUrl", call -> {
			JSONObject lesson = null;
			JSONObject cell = null;
			for (JSONObject l : lessons(s)) {
				JSONArray cells = l.getJSONArray("cells");
				for (int c = 0; c < cells.length(); c++) {
					if (l.getString("id").equals(call.param("cellId"))
							&& cells.getJSONObject(c).getString("id").equals(call.param("resId"))) {
						lesson = l;
						cell = cells.getJSONObject(c);
					}
				}
			}
			if (s.user(call) == null) {
				return StudyServer.code(-1);
			}
			if (cell == null || !cell.has("file")) {
				return StudyServer.code(-2);
			}
			JSONObject file = new JSONObject().put("id", cell.getString("id")).put("title", cell.optString("title"))
					.put("url", s.url() + "/study_mobile/study/download/" + cell.getString("id"))
					.put("length", cell.optInt("length")).put("extension", 1);
			return StudyServer.code(1).put("id", lesson.getString("id")).put("title", lesson.optString("title"))
					.put("list", file);
		});
		for (JSONObject lesson : lessons(s)) {
			JSONArray cells = lesson.getJSONArray("cells");
			for (int c = 0; c < cells.length(); c++) {
				JSONObject cell = cells.getJSONObject(c);
				if (cell.has("file")) {
					String id = cell.getString("id");
					byte[] bytes = Arrays.copyOf(StudyServer.read(StudyServer.resource("files/" + cell.getString("file"))), SIZE);
					s.route("study/download/" + id + "/360p.mp4/download", call -> {
						String range = call.exchange.getRequestHeaders().getFirst("Range");
						if (range != null) {
							s.log.append("download ").append(id).append(' ').append(range).append('\n');
						}
						return bytes;
					});
				}
			}
		}
	}

	/** The lessons of every course's directory. */
	private static List<JSONObject> lessons(StudyServer s) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray dirs = s.data.getJSONArray("directories");
		for (int d = 0; d < dirs.length(); d++) {
			JSONArray modules = dirs.getJSONObject(d).getJSONArray("modules");
			for (int m = 0; m < modules.length(); m++) {
				JSONArray lessons = modules.getJSONObject(m).getJSONArray("lessons");
				for (int l = 0; l < lessons.length(); l++) {
					all.add(lessons.getJSONObject(l));
				}
			}
		}
		return all;
	}
}
