package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the study server and the password-reset service that the app talks to: a small HTTP
 * server on a free loopback port. Its data is loaded from seed.json (stubs/host-data) and kept in
 * memory; every answer is computed from that data and from what earlier requests changed. It also
 * serves the files that its answers point to (stubs/host-data/files), with Range support.
 * Each area of the app registers its paths from its own class (AccountApi, CourseApi, ...).
 */
public class StudyServer {

	/** One request: its path below the base URL, its form or query parameters, its raw body. */
	public static class Call {
		public String path;
		public Map<String, String> params = new HashMap<String, String>();
		public byte[] body;
		public String contentType;
		public HttpExchange exchange;

		public String param(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	/** Answers one path with a JSON text, or with a file's bytes. */
	public interface Api {
		Object answer(Call call) throws Exception;
	}

	private static StudyServer instance;
	private static final int PIECE = 8 * 1024;

	private final HttpServer http;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	public JSONObject data;
	/** What the server writes where a real one would send a mail or an SMS, or keep a record. */
	public final StringBuilder log = new StringBuilder();
	/** The paths asked for since the last reset, in order. */
	public final java.util.List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/** Files that clients uploaded, served under /files/ beside the seed's files. */
	public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();

	/**
	 * Starts the server once for this sandbox and points the app's server settings at it; host.AppRunner
	 * calls it before the app is created, so that the app's GlobalVariables_Url reads them.
	 */
	public static synchronized StudyServer start() {
		if (instance == null) {
			instance = new StudyServer();
			System.setProperty("study.base_url", instance.url() + "/study_mobile");
			System.setProperty("study.reset_url", instance.url() + "/reset");
		}
		return instance;
	}

	private StudyServer() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.setExecutor(Executors.newFixedThreadPool(4));
			http.createContext("/", this::handle);
			http.start();
			reset();
			AccountApi.register(this);
			RegisterApi.register(this);
			CourseApi.register(this);
			LessonApi.register(this);
			DiscussApi.register(this);
			TestApi.register(this);
			SignApi.register(this);
			DownloadApi.register(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Forgets every change: the data is the seed again. */
	public synchronized void reset() throws Exception {
		data = new JSONObject(new String(read(resource("seed.json")), StandardCharsets.UTF_8));
		log.setLength(0);
		calls.clear();
		uploads.clear();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** A URL at which this server serves the named file from stubs/host-data/files. */
	public String fileUrl(String name) {
		return url() + "/files/" + name;
	}

	/** The api that answers a path now, for one that takes over only some of its calls. */
	public Api handler(String path) {
		return routes.get(path);
	}

	public void route(String path, Api api) {
		routes.put(path, api);
	}

	/** Fails the next call of the path that carries key=value (HTTP 500); later calls are answered again. */
	public void failOnce(String path, String key, String value) {
		Api api = handler(path);
		route(path, call -> {
			if (!value.equals(call.param(key))) {
				return api.answer(call);
			}
			route(path, api);
			throw new java.io.IOException("server down");
		});
	}

	/** The user whose token the call carries, or null. */
	public JSONObject user(Call call) {
		JSONArray users = data.optJSONArray("users");
		String token = call.param("token");
		for (int i = 0; token.length() > 0 && i < users.length(); i++) {
			if (token.equals(users.optJSONObject(i).optString("token"))) {
				return users.optJSONObject(i);
			}
		}
		return null;
	}

	/** Finds the element of data's array whose field has the value, or null. */
	public JSONObject find(String array, String field, String value) {
		JSONArray list = data.optJSONArray(array);
		for (int i = 0; list != null && i < list.length(); i++) {
			if (value.equals(list.optJSONObject(i).optString(field))) {
				return list.optJSONObject(i);
			}
		}
		return null;
	}

	public static JSONObject code(int code) throws Exception {
		return new JSONObject().put("code", code);
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			Call call = new Call();
			call.exchange = ex;
			call.path = path.replaceFirst("^/(study_mobile|reset)/", "");
			call.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			call.body = read(ex.getRequestBody());
			parseForm(ex.getRequestURI().getRawQuery(), call.params);
			if (call.contentType != null && call.contentType.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(call.body, StandardCharsets.UTF_8), call.params);
			}
			calls.add(call.path);
			Api api = routes.get(call.path);
			if (api == null) {
				send(ex, 404, "text/plain", ("no such path " + call.path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Object answer;
			synchronized (this) {
				answer = api.answer(call);
			}
			if (answer instanceof byte[]) {
				sendFile(ex, "application/octet-stream", (byte[]) answer);
				return;
			}
			send(ex, 200, "application/json; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private void serveFile(HttpExchange ex, String name) throws Exception {
		InputStream in = uploads.containsKey(name) ? new java.io.ByteArrayInputStream(uploads.get(name))
				: resource("files/" + name);
		if (in == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		sendFile(ex, name.endsWith(".png") ? "image/png" : "application/octet-stream", read(in));
	}

	/** Sends a file's bytes, or the part of them that the request's Range header asks for. */
	private static void sendFile(HttpExchange ex, String type, byte[] file) throws Exception {
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] parts = range.substring(6).split("-", -1);
			int from = Integer.parseInt(parts[0]);
			int to = parts[1].isEmpty() ? file.length - 1 : Math.min(file.length - 1, Integer.parseInt(parts[1]));
			if (from >= file.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
				send(ex, 416, "application/octet-stream", new byte[0]);
				return;
			}
			byte[] part = java.util.Arrays.copyOfRange(file, from, to + 1);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
			send(ex, 206, "application/octet-stream", part);
			return;
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, 200, type, file);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			// A large body goes out at a phone network's pace (about 50 KB a second), so that a download's
			// progress can be seen; a client that goes away ends it.
			try {
				for (int at = 0; at < body.length; at += PIECE) {
					out.write(body, at, Math.min(PIECE, body.length - at));
					if (body.length > 16 * PIECE) {
						out.flush();
						Thread.sleep(150);
					}
				}
			} catch (java.io.IOException gone) {
				// the client went away (a paused download)
			}
		}
		ex.close();
	}

	static void parseForm(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** The parts of a multipart/form-data body, by field name; a file part's bytes as ISO-8859-1 text. */
	public static Map<String, String> multipart(Call call) {
		Map<String, String> parts = new HashMap<String, String>();
		String type = call.contentType == null ? "" : call.contentType;
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		String boundary = "--" + type.substring(b + 9).replace("\"", "");
		String body = new String(call.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (headEnd < 0 || name < 0 || name > headEnd) {
				continue;
			}
			String field = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(headEnd + 4);
			parts.put(field, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
		}
		return parts;
	}

	static InputStream resource(String name) {
		return StudyServer.class.getClassLoader().getResourceAsStream(name);
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
