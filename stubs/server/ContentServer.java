package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's content server, which can't be had here. GET /menu/{id} answers the file
 * {id}.json of its folder, read anew on each request, or 404 when there is none.
 * Run: java stubs/server/ContentServer.java stubs/menus 8080
 */
public class ContentServer {
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/menu/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/menu/".length()) + ".json");
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "no such menu".getBytes();
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving menus from " + args[0] + " on http://localhost:" + args[1]);
	}
}
