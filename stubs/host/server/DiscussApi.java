package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The study server's course discussion paths (see StudyServer): a cell's topic with its replies,
 * page by page and newest first, one reply with its comments, sending, praising and deleting.
 * Topics ("topics" in the seed) hold their replies, a reply its comments and the ids of the users
 * who praised it.
 */
class DiscussApi {

	static final int PAGE_SIZE = 3;

	static void register(StudyServer s) {
		s.route("bbs/Reply", call -> {
			JSONObject user = s.user(call);
			JSONObject topic = topic(s, call.param("cellId"), call.param("courseOpenId"));
			if (user == null || topic == null) {
				return StudyServer.code(-1);
			}
			String me = user.optString("userId");
			if (!call.param("parentId").isEmpty()) {
				JSONObject reply = find(topic.getJSONArray("replies"), call.param("parentId"));
				if (reply == null) {
					return StudyServer.code(-1);
				}
				JSONObject author = author(s, reply);
				JSONArray comments = new JSONArray();
				for (int i = 0; i < reply.getJSONArray("comments").length(); i++) {
					JSONObject c = reply.getJSONArray("comments").getJSONObject(i);
					comments.put(post(s, c).put("replyName", c.optString("replyName")));
				}
				return StudyServer.code(1).put("list", comments).put("replyList", new JSONObject()
						.put("id", reply.getString("id")).put("title", reply.getString("content"))
						.put("time", reply.getString("time")).put("username", author.optString("displayName"))
						.put("avator", s.fileUrl(author.optString("avatar"))));
			}
			int page = Math.max(1, call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page")));
			JSONArray replies = topic.getJSONArray("replies");
			JSONArray list = new JSONArray();
			for (int i = replies.length() - 1 - (page - 1) * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
				JSONObject r = replies.getJSONObject(i);
				list.put(post(s, r).put("voteCount", String.valueOf(r.getJSONArray("praises").length()))
						.put("answerCount", String.valueOf(r.getJSONArray("comments").length()))
						.put("isVote", at(r.getJSONArray("praises"), me) >= 0));
			}
			JSONObject author = author(s, topic);
			return StudyServer.code(1).put("page", page).put("currUser", false).put("list", list)
					.put("topicList", new JSONObject().put("id", topic.getString("id"))
							.put("title", topic.getString("title")).put("content", topic.getString("content"))
							.put("time", topic.getString("time")).put("username", author.optString("displayName"))
							.put("avator", s.fileUrl(author.optString("avatar"))));
		});
		s.route("bbs/saveReply", call -> {
			JSONObject user = s.user(call);
			JSONObject topic = s.find("topics", "id", call.param("topicId"));
			if (user == null || topic == null || call.param("value").trim().isEmpty()) {
				return StudyServer.code(-2);
			}
			JSONObject post = new JSONObject().put("id", UUID.randomUUID().toString().substring(0, 8))
					.put("userId", user.getString("userId")).put("content", call.param("value"))
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			if (call.param("parentId").isEmpty()) {
				topic.getJSONArray("replies").put(post.put("praises", new JSONArray()).put("comments", new JSONArray()));
			} else {
				JSONObject reply = find(topic.getJSONArray("replies"), call.param("parentId"));
				if (reply == null) {
					return StudyServer.code(-2);
				}
				reply.getJSONArray("comments").put(post.put("replyName", call.param("replyName")));
			}
			return StudyServer.code(1).put("id", post.getString("id"));
		});
		s.route("bbs/praise", call -> praise(s, call, true));
		s.route("bbs/deletePraise", call -> praise(s, call, false));
		s.route("bbs/deleteReply", call -> {
			JSONObject user = s.user(call);
			for (int t = 0; user != null && t < s.data.getJSONArray("topics").length(); t++) {
				JSONArray replies = s.data.getJSONArray("topics").getJSONObject(t).getJSONArray("replies");
				for (int i = 0; i < replies.length(); i++) {
					JSONArray comments = replies.getJSONObject(i).getJSONArray("comments");
					if (remove(replies, i, call.param("id"), user) || remove(comments,
							index(comments, call.param("id")), call.param("id"), user)) {
						return StudyServer.code(1);
					}
				}
			}
			return StudyServer.code(-2);
		});
	}

	/** Adds or takes away the user's praise of the reply whose id the app sends as topicId. */
	private static JSONObject praise(StudyServer s, StudyServer.Call call, boolean add) throws Exception {
		JSONObject user = s.user(call);
		for (int t = 0; user != null && t < s.data.getJSONArray("topics").length(); t++) {
			JSONObject reply = find(s.data.getJSONArray("topics").getJSONObject(t).getJSONArray("replies"),
					call.param("topicId"));
			if (reply != null) {
				JSONArray praises = reply.getJSONArray("praises");
				int at = at(praises, user.getString("userId"));
				if (add == (at >= 0)) {
					return StudyServer.code(-2);
				}
				if (add) {
					praises.put(user.getString("userId"));
				} else {
					praises.remove(at);
				}
				return StudyServer.code(1);
			}
		}
		return StudyServer.code(-2);
	}

	/** Removes the post at index i of the array when it has the id and the user wrote it. */
	private static boolean remove(JSONArray posts, int i, String id, JSONObject user) throws Exception {
		if (i < 0 || !posts.getJSONObject(i).getString("id").equals(id)
				|| !posts.getJSONObject(i).getString("userId").equals(user.getString("userId"))) {
			return false;
		}
		posts.remove(i);
		return true;
	}

	private static JSONObject topic(StudyServer s, String cellId, String courseId) throws Exception {
		JSONArray topics = s.data.getJSONArray("topics");
		for (int i = 0; i < topics.length(); i++) {
			JSONObject t = topics.getJSONObject(i);
			if (t.getString("cellId").equals(cellId) && t.getString("courseId").equals(courseId)) {
				return t;
			}
		}
		return null;
	}

	private static int index(JSONArray posts, String id) throws Exception {
		for (int i = 0; i < posts.length(); i++) {
			if (posts.getJSONObject(i).getString("id").equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject find(JSONArray posts, String id) throws Exception {
		int i = index(posts, id);
		return i < 0 ? null : posts.getJSONObject(i);
	}

	private static int at(JSONArray ids, String id) throws Exception {
		for (int i = 0; i < ids.length(); i++) {
			if (ids.getString(i).equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject author(StudyServer s, JSONObject post) throws Exception {
		JSONObject user = s.find("users", "userId", post.getString("userId"));
		return user == null ? new JSONObject() : user;
	}

	/** A reply or comment as the app reads it. */
	private static JSONObject post(StudyServer s, JSONObject p) throws Exception {
		JSONObject author = author(s, p);
		return new JSONObject().put("id", p.getString("id")).put("content", p.getString("content"))
				.put("dateCreated", p.getString("time")).put("userid", p.getString("userId"))
				.put("userName", author.optString("displayName"))
				.put("userImgUrl", s.fileUrl(author.optString("avatar")));
	}
}
