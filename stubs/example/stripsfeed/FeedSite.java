/*
 * Stand-in for the strips feed site (www.strips-feed.example), which can't be had here.
 * A small HTTP server on a loopback port that serves the files below a folder by the request's
 * path, as a proxy does: with the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=port(),
 * a request for http://www.strips-feed.example/feed/strips.xml gets the folder's feed/strips.xml.
 * A file that the folder doesn't have gets 404.
 */
package example.stripsfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class FeedSite {
	private final HttpServer server;

	public FeedSite(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			String type = URLConnection.guessContentTypeFromName(file.getName());
			exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
			exchange.sendResponseHeaders(200, file.length());
			try (OutputStream body = exchange.getResponseBody()) {
				Files.copy(file.toPath(), body);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
