// Stub server for runs and tests: it stands in for the video list server (media-host.example) and
// the push registration server (push.example). The JVM's proxy setting (http.proxyHost/Port)
// points the app's URLs at it.
//   GET  /app/android/off/videos/               the episodes and to_delete ids of the data file
//   GET  /app/thumbs/NAME                        a thumbnail from the thumbs folder
//   POST /inaam/mobile/push/register/android/   records the token with v, platform and appid
package com.valtelin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
	private final File videosFile;
	private final File thumbsDir;
	private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private HttpServer server;

	public StubServer(File videosFile, File thumbsDir) {
		this.videosFile = videosFile;
		this.thumbsDir = thumbsDir;
	}

	/** Starts on the given port of the loopback address (0: any free port) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The registrations received so far: token, v, platform and appid each. */
	public List<Map<String, String>> registrations() {
		synchronized (registrations) {
			return new ArrayList<Map<String, String>>(registrations);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		File thumb = path.startsWith("/app/thumbs/") ? new File(thumbsDir, path.substring("/app/thumbs/".length())) : null;
		try {
			if ("GET".equals(exchange.getRequestMethod()) && path.equals("/app/android/off/videos/")) {
				reply(exchange, 200, "application/json", Files.readAllBytes(videosFile.toPath()));
			} else if ("GET".equals(exchange.getRequestMethod()) && thumb != null && thumb.isFile()) {
				reply(exchange, 200, "image/png", Files.readAllBytes(thumb.toPath()));
			} else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/inaam/mobile/push/register/android/")) {
				Map<String, String> record = parse(uri.getRawQuery());
				record.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				if (record.get("token") == null) {
					reply(exchange, 400, "text/plain", "no token".getBytes(StandardCharsets.UTF_8));
					return;
				}
				Map<String, String> registration = new LinkedHashMap<String, String>();
				for (String key : new String[] { "token", "v", "platform", "appid" }) {
					registration.put(key, record.get(key));
				}
				registrations.add(registration);
				System.out.println("push registration: " + registration);
				reply(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
			} else {
				reply(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				values.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the server alone: StubServer [port], from the project's root. */
	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer(new File("stubs/data/videos.json"), new File("stubs/data/thumbs"));
		System.out.println("stub server on 127.0.0.1:" + stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}
}
