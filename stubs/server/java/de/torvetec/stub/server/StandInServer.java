/*
 * Stand-in for the web service's login and export endpoints, written from what the client code sends and parses
 * (android/account/NetworkUtility and application/audiotoolsketch/ExportTask), run on loopback for tests and runs.
 *
 *   POST /users/login/      form username, password: 200 <session><key>KEY</key></session> for a known account,
 *                           else 200 with the error element the client looks for.
 *   POST /tracks/new/       draft track XML, header X-Cular-Session: 200 <track> with the three upload URLs below.
 *   POST /upload/session/N  project JSON: 200 "yey" (500 while refusing).
 *   POST /upload/snapshot/N, /upload/cover/N   image/jpeg: 200 "yey".
 * Uploads and track creation answer 401 to a session key it never gave out. It keeps every request it receives.
 */
package de.torvetec.stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer implements AutoCloseable {

	/** One request as received: method, path (with query), headers and the raw body. */
	public record Received(String method, String path, Headers headers, byte[] body) {
		public String header(String name) {
			return this.headers.getFirst(name);
		}

		public String text() {
			return new String(this.body, StandardCharsets.UTF_8);
		}
	}

	private final HttpServer server;
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> keys = new ConcurrentHashMap<>();
	private final List<Received> received = new CopyOnWriteArrayList<>();
	private volatile boolean refuseSession;
	private int tracks;

	/** Starts at once on 127.0.0.1, on a free port. */
	public StandInServer() throws IOException {
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		this.server.createContext("/", this::handle);
		this.server.start();
	}

	/** http://127.0.0.1:PORT, without a trailing slash: the base both the login and the export paths hang on. */
	public String baseUrl() {
		return "http://127.0.0.1:" + this.server.getAddress().getPort();
	}

	/** Adds (or replaces) an account and returns its session key, which stays valid for the server's lifetime. */
	public String addAccount(String username, String password) {
		this.passwords.put(username, password);
		return this.keys.computeIfAbsent(username, u -> "key-" + UUID.randomUUID());
	}

	/** The session key of an added account, or null. */
	public String keyOf(String username) {
		return this.keys.get(username);
	}

	/** While true, the session upload answers 500 without "yey", so the client's export fails. */
	public void refuseSession(boolean refuse) {
		this.refuseSession = refuse;
	}

	/** Every request received so far, in order. */
	public List<Received> received() {
		return new ArrayList<>(this.received);
	}

	/** The requests whose path starts with the given prefix, e.g. "/users/login/" or "/upload/session/". */
	public List<Received> received(String pathPrefix) {
		List<Received> list = new ArrayList<>();
		for (Received r : this.received) {
			if (r.path().startsWith(pathPrefix)) {
				list.add(r);
			}
		}
		return list;
	}

	/** The fields of a received login form (decoded in the charset its Content-Type names, else ISO-8859-1). */
	public static Map<String, String> formOf(Received request) {
		String type = String.valueOf(request.header("Content-Type"));
		int at = type.toLowerCase().indexOf("charset=");
		Charset charset = at < 0 ? StandardCharsets.ISO_8859_1 : Charset.forName(type.substring(at + 8).trim());
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(request.body(), StandardCharsets.US_ASCII).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return form;
	}

	@Override
	public void close() {
		this.server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
					exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes());
			this.received.add(request);
			String path = exchange.getRequestURI().getPath();
			String type = "text/plain";
			int status = 200;
			String body;
			if (!request.method().equals("POST")) {
				status = 405;
				body = "POST only";
			} else if (path.equals("/users/login/")) {
				Map<String, String> form = formOf(request);
				String user = form.get("username");
				String password = user == null ? null : this.passwords.get(user);
				type = "text/xml";
				if (password != null && password.equals(form.get("password"))) {
					body = "<session><key>" + this.keys.get(user) + "</key></session>";
				} else {
					body = "<error id=\"4096\">Wrong username or password.</error>";
				}
			} else if (!this.keys.containsValue(String.valueOf(request.header("X-Cular-Session")))) {
				status = 401;
				body = "unknown session";
			} else if (path.equals("/tracks/new/")) {
				int n;
				synchronized (this) {
					n = ++this.tracks;
				}
				String base = baseUrl() + "/upload/";
				type = "text/xml";
				body = "<track><sessionUploadURL>" + base + "session/" + n + "</sessionUploadURL><coverUploadURL>" + base
						+ "cover/" + n + "</coverUploadURL><snapshotUploadURL>" + base + "snapshot/" + n + "</snapshotUploadURL></track>";
			} else if (path.startsWith("/upload/session/") && this.refuseSession) {
				status = 500;
				body = "refused";
			} else if (path.startsWith("/upload/")) {
				body = "yey";
			} else {
				status = 404;
				body = "not found";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} finally {
			exchange.close();
		}
	}
}
