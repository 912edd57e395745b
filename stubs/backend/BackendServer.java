/*
 * Stand-in for the company's HTTP server, which can't be had. It answers the 11 "<name>.action"
 * form posts the app makes (remote/*Api, remote/VersionChecker) the way the client code reads
 * them: HTTP 200 "OK", a JSON body whose "result" is a JSON string, every key a caller reads
 * present. It listens on 127.0.0.1 (JDK HttpServer) and routes on the last path segment.
 *
 * Points rule: every uploaded check record with isValid "true" earns 10 points (a re-upload of
 * the same userTel/checkid/startTime counts once); every exchange spends the prize's cost.
 * realScore = points earned, totalScore = earned - spent. The current VIP level is
 * min(9, earned / 1000); the reply's VIP is the next level (current + 1, 10 = top) and vipscore
 * the points it needs ((current + 1) * 1000).
 *
 * Kept in memory only, lost on stop: users (phone -> password, bureau), active days (lively,
 * useractive), uploaded check records with their seats, and exchanges. The prize catalogue is
 * fixed below; timetables are read at start from stubs/backend/timetables.csv (relative to the
 * working directory, the project root).
 *
 * Run: java backend.BackendServer [port, default 8080] [version to advertise, default 1.0]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BackendServer implements HttpHandler {

	/** The app's own versionName; advertised unless a newer one is given. */
	public static final String APP_VERSION = "1.0";
	static final String TIMETABLE_FILE = "stubs/backend/timetables.csv";
	static final String[] TIMETABLE_COLUMNS = {"trainNum", "station", "arriveTime", "startTime", "lng", "lat"};
	static final int POINTS_PER_VALID_RECORD = 10;
	static final int VIP_STEP = 1000;
	/** Prize catalogue: prizeId, name, cost in points. */
	static final String[][] PRIZES = {
		{"1", "10元话费", "100"},
		{"2", "30元话费", "300"},
		{"3", "50元话费", "500"},
	};

	static class User {
		String password, bureau;
	}

	static class Record {
		String userTel, trainNumber, coach, startTime, endTime, uploadDate;
		int checkid;
		boolean valid;
		JsonArray seats;
		long seq;
	}

	static class Exchange {
		String userName, prizeName, date;
		int cost;
		long seq;
	}

	private final HttpServer server;
	private final double version;
	/** trainNum -> rows in stop order, each row in TIMETABLE_COLUMNS order. */
	private final Map<String, List<String[]>> timetables = new HashMap<String, List<String[]>>();
	private final Map<String, User> users = new HashMap<String, User>();
	/** "username yyyy-MM-dd" */
	private final Set<String> activeDays = new HashSet<String>();
	/** key "userTel|checkid|startTime" */
	private final Map<String, Record> records = new LinkedHashMap<String, Record>();
	private final List<Exchange> exchanges = new ArrayList<Exchange>();
	/** Upload/exchange order, for the newest-first score list. */
	private long seq;

	private BackendServer(int port, String version) throws IOException {
		this.version = Double.parseDouble(version == null ? APP_VERSION : version);
		List<String> lines = Files.readAllLines(Paths.get(TIMETABLE_FILE), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] row = line.split(",", -1);
			if (!timetables.containsKey(row[0])) {
				timetables.put(row[0], new ArrayList<String[]>());
			}
			timetables.get(row[0]).add(row);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this);
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port, a null version means APP_VERSION. */
	public static BackendServer start(int port, String version) throws IOException {
		BackendServer backend = new BackendServer(port, version);
		backend.server.start();
		return backend;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : APP_VERSION);
		System.out.println("Backend stand-in on http://127.0.0.1:" + backend.getPort()
				+ "/ advertising version " + backend.version);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		JsonObject reply;
		try {
			Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			reply = answer(name, form, exchange.getRequestHeaders().getFirst("Host"));
		} catch (RuntimeException e) {
			// Malformed input (bad encoding, bad JSON, missing field) gets the failure code.
			reply = result("1");
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Returns null for an unknown endpoint. */
	private JsonObject answer(String name, Map<String, String> form, String host) {
		switch (name) {
		case "app_regiest.action":
			return register(form.get("username"), form.get("password"), form.get("bureau"));
		case "app_login.action":
			return login(form.get("username"), form.get("password"));
		case "app_changePwd.action":
			return changePassword(form.get("username"), form.get("password"), form.get("oldpwd"));
		case "app_lively.action":
			return lively(form.get("username"));
		case "app_useractive.action":
			return userActive(form.get("ualist"));
		case "uploadCheckedRecord.action":
			return upload(form.get("checkedRecord"));
		case "app_downTrainNumber.action":
			return trainNumber(form.get("trainNumber"));
		case "app_getScore.action":
			return users.containsKey(form.get("userName")) ? score(form.get("userName")) : result("1");
		case "app_getPrize.action":
			return prizes();
		case "app_exchangeRecord.action":
			return exchange(form.get("userName"), form.get("prizeId"));
		case "app_getVersion.action":
			return version(host);
		default:
			return null;
		}
	}

	private JsonObject register(String username, String password, String bureau) {
		if (isEmpty(username) || isEmpty(password) || isEmpty(bureau)) {
			return result("1");
		}
		if (users.containsKey(username)) {
			return result("2");
		}
		User user = new User();
		user.password = password;
		user.bureau = bureau;
		users.put(username, user);
		return result("0");
	}

	private JsonObject login(String username, String password) {
		User user = users.get(username);
		if (user == null) {
			return result("2");
		}
		return result(user.password.equals(password) ? "0" : "1");
	}

	private JsonObject changePassword(String username, String password, String oldpwd) {
		User user = users.get(username);
		if (user == null || !user.password.equals(oldpwd) || isEmpty(password)) {
			return result("1");
		}
		user.password = password;
		return result("0");
	}

	/** Daily heartbeat; the request has no date, so today's date is recorded. */
	private JsonObject lively(String username) {
		if (!users.containsKey(username)) {
			return result("1");
		}
		activeDays.add(username + " " + LocalDate.now());
		return result("0");
	}

	/** Offline catch-up: [{"id":1,"username":"...","date":"yyyy-MM-dd"}, ...]; unknown users are skipped. */
	private JsonObject userActive(String ualist) {
		for (JsonElement element : JsonParser.parseString(ualist).getAsJsonArray()) {
			JsonObject active = element.getAsJsonObject();
			String username = text(active, "username"), date = text(active, "date");
			if (users.containsKey(username) && date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
				activeDays.add(username + " " + date);
			}
		}
		return result("0");
	}

	/** All records are checked before any is stored; one from an unknown user fails the whole upload. */
	private JsonObject upload(String checkedRecord) {
		JsonArray list = JsonParser.parseString(checkedRecord).getAsJsonArray();
		if (list.size() == 0) {
			return result("1");
		}
		List<Record> batch = new ArrayList<Record>();
		for (JsonElement element : list) {
			JsonObject json = element.getAsJsonObject();
			Record record = new Record();
			record.userTel = text(json, "userTel");
			if (!users.containsKey(record.userTel)) {
				return result("1");
			}
			record.checkid = json.get("checkid").getAsInt();
			record.trainNumber = text(json, "trainNumber");
			// The single upload sends "3车厢", the bulk upload "3".
			record.coach = text(json, "coachNumber");
			if (record.coach != null && record.coach.endsWith("车厢")) {
				record.coach = record.coach.substring(0, record.coach.length() - 2);
			}
			record.startTime = text(json, "startTime");
			record.endTime = text(json, "endTime");
			record.valid = "true".equals(text(json, "isValid"));
			record.seats = json.has("checkedRecordlist") ? json.getAsJsonArray("checkedRecordlist") : new JsonArray();
			batch.add(record);
		}
		for (Record record : batch) {
			String key = record.userTel + "|" + record.checkid + "|" + record.startTime;
			if (!records.containsKey(key)) {
				record.uploadDate = LocalDate.now().toString();
				record.seq = ++seq;
				records.put(key, record);
			}
		}
		return result("0");
	}

	private JsonObject trainNumber(String trainNumber) {
		List<String[]> rows = trainNumber == null ? null : timetables.get(trainNumber.trim().toUpperCase(Locale.ROOT));
		if (rows == null) {
			return result("1");
		}
		JsonArray content = new JsonArray();
		for (String[] row : rows) {
			JsonObject stop = new JsonObject();
			for (int i = 0; i < TIMETABLE_COLUMNS.length; i++) {
				stop.addProperty(TIMETABLE_COLUMNS[i], row[i]);
			}
			content.add(stop);
		}
		JsonObject reply = result("0");
		reply.add("content", content);
		return reply;
	}

	/** The user's points, derived from the stored records and exchanges. */
	private JsonObject score(String userName) {
		int earned = 0, spent = 0;
		Map<Long, JsonObject> history = new TreeMap<Long, JsonObject>(Collections.<Long>reverseOrder());
		for (Record record : records.values()) {
			if (record.userTel.equals(userName) && record.valid) {
				earned += POINTS_PER_VALID_RECORD;
				history.put(record.seq, historyEntry(record.uploadDate,
						"上传查票 " + record.trainNumber + " " + record.coach + "车厢", "+" + POINTS_PER_VALID_RECORD));
			}
		}
		for (Exchange exchange : exchanges) {
			if (exchange.userName.equals(userName)) {
				spent += exchange.cost;
				history.put(exchange.seq, historyEntry(exchange.date, "兑换 " + exchange.prizeName, "-" + exchange.cost));
			}
		}
		JsonArray scoreList = new JsonArray();
		for (JsonObject entry : history.values()) {
			scoreList.add(entry);
		}
		int nextLevel = Math.min(9, earned / VIP_STEP) + 1;
		JsonObject reply = result("0");
		reply.addProperty("realScore", String.valueOf(earned));
		reply.addProperty("totalScore", earned - spent);
		reply.addProperty("scoreList", scoreList.toString());
		reply.addProperty("VIP", String.valueOf(nextLevel));
		reply.addProperty("vipscore", nextLevel * VIP_STEP);
		return reply;
	}

	/** content is a string holding the JSON array of {prizeId, name, score (the cost)}. */
	private JsonObject prizes() {
		JsonArray content = new JsonArray();
		for (String[] prize : PRIZES) {
			JsonObject item = new JsonObject();
			item.addProperty("prizeId", prize[0]);
			item.addProperty("name", prize[1]);
			item.addProperty("score", prize[2]);
			content.add(item);
		}
		JsonObject reply = result("0");
		reply.addProperty("content", content.toString());
		return reply;
	}

	private JsonObject exchange(String userName, String prizeId) {
		String[] prize = null;
		for (String[] candidate : PRIZES) {
			if (candidate[0].equals(prizeId)) {
				prize = candidate;
			}
		}
		if (!users.containsKey(userName) || prize == null) {
			return result("1");
		}
		int cost = Integer.parseInt(prize[2]);
		if (score(userName).get("totalScore").getAsInt() < cost) {
			return result("2");
		}
		Exchange exchange = new Exchange();
		exchange.userName = userName;
		exchange.prizeName = prize[1];
		exchange.cost = cost;
		exchange.date = LocalDate.now().toString();
		exchange.seq = ++seq;
		exchanges.add(exchange);
		return result("0");
	}

	/** The client compares the version itself and only reads the URL and text when it is newer. */
	private JsonObject version(String host) {
		JsonObject content = new JsonObject();
		content.addProperty("version", version);
		content.addProperty("download_url", "http://" + host + "/taa-" + version + ".apk");
		content.addProperty("update_info", "发现新版本 " + version + "，请下载更新。");
		JsonObject reply = result("0");
		reply.add("content", content);
		return reply;
	}

	private static JsonObject historyEntry(String date, String type, String score) {
		JsonObject entry = new JsonObject();
		entry.addProperty("date", date);
		entry.addProperty("type", type);
		entry.addProperty("score", score);
		return entry;
	}

	private static JsonObject result(String code) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", code);
		return reply;
	}

	private static String text(JsonObject json, String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	/** application/x-www-form-urlencoded, UTF-8, any key order. */
	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
