package com.valtelin.inaam;

import com.sun.net.httpserver.HttpServer;
import com.valtelin.stubs.StubServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

/** Starts stub servers on this machine and points the JVM's proxy setting at them. */
public class StubServers {

	/** The stub server over the data in stubs/data, with the proxy pointed at it. */
	public static StubServer start() throws IOException {
		return start(new File("stubs/data/videos.json"));
	}

	public static StubServer start(File videosFile) throws IOException {
		StubServer server = new StubServer(videosFile, new File("stubs/data/thumbs"));
		proxyTo(server.start(0));
		return server;
	}

	/** A server that answers every request with the given status, with the proxy pointed at it. */
	public static HttpServer answering(final int status) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("status " + status).getBytes();
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		proxyTo(server.getAddress().getPort());
		return server;
	}

	public static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
	}
}
