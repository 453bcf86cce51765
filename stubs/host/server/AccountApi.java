package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** The study server's login, user information and avatar paths (see StudyServer). */
class AccountApi {

	static void register(StudyServer s) {
		s.route("login/login", call -> {
			JSONObject user = s.find("users", "username", call.param("username"));
			if (user == null || !user.optString("pwd").equals(call.param("pwd"))) {
				return StudyServer.code(-2);
			}
			if (!user.optBoolean("student", true)) {
				return StudyServer.code(-3);
			}
			user.put("token", UUID.randomUUID().toString());
			return StudyServer.code(1).put("token", user.getString("token"))
					.put("url", avatar(s, user)).put("displayName", user.optString("displayName"))
					.put("userId", user.optString("userId"));
		});
		s.route("login/cleanClients", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			user.remove("token");
			user.remove("clientId");
			String line = "session of " + user.optString("username") + " ended";
			s.log.append(line).append('\n');
			System.out.println("(server log) " + line);
			return StudyServer.code(1);
		});
		s.route("login/persionInfo", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			return StudyServer.code(1).put("displayname", user.optString("displayName")).put("url", avatar(s, user));
		});
		s.route("personalinfo/updateDisplayName", call -> {
			JSONObject user = s.user(call);
			if (user == null || call.param("displayName").isEmpty()) {
				return StudyServer.code(-1);
			}
			user.put("displayName", call.param("displayName"));
			return StudyServer.code(1);
		});
		s.route("personalinfo/uploadUrl", call -> s.user(call) == null ? StudyServer.code(-1)
				: StudyServer.code(1).put("url", s.url() + "/study_mobile/upload"));
		s.route("upload", call -> {
			Map<String, String> parts = StudyServer.multipart(call);
			String file = parts.get("file");
			if (file == null) {
				return StudyServer.code(-1);
			}
			String name = "upload-" + UUID.randomUUID() + ".png";
			s.uploads.put(name, file.getBytes(StandardCharsets.ISO_8859_1));
			return new JSONObject().put("url", name).put("md5", "").put("size", String.valueOf(file.length()));
		});
		s.route("personalinfo/updateAvator", call -> {
			JSONObject user = s.user(call);
			if (user == null || !s.uploads.containsKey(call.param("avator"))) {
				return StudyServer.code(-1);
			}
			user.put("avatar", call.param("avator"));
			return StudyServer.code(1);
		});
	}

	private static String avatar(StudyServer s, JSONObject user) {
		return s.fileUrl(user.optString("avatar"));
	}
}
