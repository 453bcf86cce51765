package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's register and feedback paths, and the password-reset service's paths (served
 * under /reset/). A code that a real server would send by SMS or mail is written to the log.
 */
class RegisterApi {

	private static final Random RANDOM = new Random();

	static void register(StudyServer s) {
		s.route("register/searchSchool", call -> StudyServer.code(1).put("list", s.data.getJSONArray("schools")));
		s.route("register/sendCode", call -> {
			String account = call.param("verifyInfo");
			if (account.isEmpty()) {
				return StudyServer.code(0);
			}
			if (account(s, account) != null) {
				return StudyServer.code(-1);
			}
			JSONObject codes = runtime(s, "registerCodes");
			JSONObject sent = codes.optJSONObject(account);
			if (sent != null && System.currentTimeMillis() - sent.getLong("at") < 60000) {
				return StudyServer.code(-2);
			}
			String code = newCode(s, account);
			codes.put(account, new JSONObject().put("code", code).put("at", System.currentTimeMillis()));
			return StudyServer.code(1).put("msg", "验证码已发送").put("verifyInfo", account).put("verifyCode", md5(code));
		});
		s.route("register/saveRegist", call -> {
			String account = call.param("loginInfo");
			JSONObject sent = runtime(s, "registerCodes").optJSONObject(account);
			if (sent == null || !sent.getString("code").equals(call.param("fillCode"))
					|| !md5(call.param("fillCode")).equals(call.param("verificationCodeMd5"))) {
				return StudyServer.code(-1);
			}
			if (account(s, account) != null || school(s, call.param("schoolId")) == null
					|| call.param("nickName").isEmpty() || call.param("password").isEmpty()) {
				return StudyServer.code(-2);
			}
			JSONArray users = s.data.getJSONArray("users");
			JSONObject user = new JSONObject().put("userId", "r" + (users.length() + 1)).put("username", account)
					.put("pwd", call.param("password")).put("displayName", call.param("nickName"))
					.put(account.contains("@") ? "email" : "mobile", account)
					.put("schoolId", call.param("schoolId")).put("clientId", call.param("code"))
					.put("token", UUID.randomUUID().toString());
			users.put(user);
			runtime(s, "registerCodes").remove(account);
			return StudyServer.code(1).put("msg", "注册成功").put("token", user.getString("token"))
					.put("url", s.fileUrl(user.optString("avatar"))).put("displayName", user.getString("displayName"))
					.put("userId", user.getString("userId"));
		});
		s.route("login/saveFeedBack", call -> {
			JSONObject user = s.user(call);
			if (user == null) {
				return StudyServer.code(-1);
			}
			if (call.param("content").isEmpty() || call.param("ContactWay").isEmpty()) {
				return StudyServer.code(-2);
			}
			s.data.getJSONArray("feedback").put(new JSONObject().put("userId", user.getString("userId"))
					.put("content", call.param("content")).put("contactWay", call.param("ContactWay")));
			return StudyServer.code(1);
		});

		s.route("getpwd-getPwd_App", call -> {
			JSONObject user = account(s, call.param("inputInfo"));
			if (user == null) {
				return StudyServer.code(-1);
			}
			user.put("resetKey", UUID.randomUUID().toString()).remove("resetCode");
			return StudyServer.code(1).put("data", new JSONObject().put("userId", user.getString("userId"))
					.put("validate_code", user.getString("resetKey")).put("email", user.optString("email"))
					.put("mobile", user.optString("mobile")).put("isSmsOK", !user.optString("mobile").isEmpty()));
		});
		s.route("getpwd-getSMSCode_App", call -> sendResetCode(s, call, "mobile"));
		s.route("getpwd-getEmailCode_App", call -> sendResetCode(s, call, "email"));
		s.route("getpwd-checkCode", call -> {
			JSONObject user = s.find("users", "userId", call.param("userId"));
			if (user == null || !user.has("resetCode")) {
				return StudyServer.code(-1);
			}
			if (!user.getString("resetCode").equals(call.param("code"))) {
				return StudyServer.code(-2);
			}
			return StudyServer.code(1).put("userId", user.getString("userId"));
		});
		s.route("getpwd-resetPwd_App", call -> {
			JSONObject user = s.find("users", "userId", call.param("userId"));
			if (user == null || !user.optString("resetCode", "-").equals(call.param("code"))
					|| call.param("pwd").isEmpty()) {
				return StudyServer.code(-2);
			}
			user.put("pwd", call.param("pwd")).remove("resetCode");
			user.remove("resetKey");
			return StudyServer.code(1);
		});
	}

	/** Sends a reset code to the user's mobile or email, which must have been asked for in step one. */
	private static JSONObject sendResetCode(StudyServer s, StudyServer.Call call, String way) throws Exception {
		JSONObject user = s.find("users", "userId", call.param("userId"));
		if (user == null || !call.param("validate_code").equals(user.optString("resetKey"))) {
			return StudyServer.code(-1);
		}
		if (user.optString(way).isEmpty()) {
			return StudyServer.code(-2);
		}
		user.put("resetCode", newCode(s, user.getString(way)));
		return StudyServer.code(1).put("userId", user.getString("userId"));
	}

	/** The user whose login name, email or mobile is the account, or null. */
	private static JSONObject account(StudyServer s, String account) {
		for (String field : new String[] { "username", "email", "mobile" }) {
			JSONObject user = account.isEmpty() ? null : s.find("users", field, account);
			if (user != null) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject school(StudyServer s, String id) throws Exception {
		JSONArray provinces = s.data.getJSONArray("schools");
		for (int i = 0; i < provinces.length(); i++) {
			JSONArray schools = provinces.getJSONObject(i).getJSONArray("children");
			for (int j = 0; j < schools.length(); j++) {
				if (schools.getJSONObject(j).getString("value").equals(id)) {
					return schools.getJSONObject(j);
				}
			}
		}
		return null;
	}

	/** A part of the data that only requests make (none in the seed); reset() drops it. */
	private static JSONObject runtime(StudyServer s, String key) throws Exception {
		if (!s.data.has(key)) {
			s.data.put(key, new JSONObject());
		}
		return s.data.getJSONObject(key);
	}

	/** Makes a six-digit code and writes it to the log (and the console) in place of an SMS or mail. */
	private static String newCode(StudyServer s, String to) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String line = "code " + code + " sent to " + to;
		s.log.append(line).append('\n');
		System.out.println("(server log) " + line);
		return code;
	}

	private static String md5(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, hash));
	}
}
