/*
 * Stand-in for the app-data server that feeds the more-games panel, which can't be reached from
 * here. GET /appdata?appid=X answers from apps.tsv beside it (package, name, description, icon
 * path, big-ads image path, ads key): appData is the app whose package is X, appReferences the
 * others; an unknown appid gets 404. The image paths point back at this server, which answers
 * /img/ with one placeholder PNG. Run from the project's root: java stubs/appdata/AppDataServer.java <port>
 */
package appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AppDataServer {
	private static final Path DIR = Paths.get("stubs", "appdata");
	private static final String[] FIELDS = {"appPackage", "appName", "appDescription", "appIconURL", "appAdsImageURL", "appAdsKey"};

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("app-data server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port) throws IOException {
		List<String[]> apps = new ArrayList<>();
		for (String line : Files.readAllLines(DIR.resolve("apps.tsv"))) {
			if (!line.isEmpty()) apps.add(line.split("\t"));
		}
		byte[] png = Files.readAllBytes(DIR.resolve("placeholder.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/appdata", exchange -> {
			String appId = null;
			String query = exchange.getRequestURI().getQuery();
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("appid=")) appId = param.substring(6);
			}
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			String appData = null;
			List<String> references = new ArrayList<>();
			for (String[] app : apps) {
				if (app[0].equals(appId)) appData = toJson(app, base);
				else references.add(toJson(app, base));
			}
			if (appData == null) send(exchange, 404, "text/plain", "unknown appid");
			else send(exchange, 200, "application/json",
					"{\"appData\":" + appData + ",\"appReferences\":[" + String.join(",", references) + "]}");
		});
		server.createContext("/img/", exchange -> send(exchange, 200, "image/png", png));
		server.start();
		return server;
	}

	private static String toJson(String[] app, String base) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < FIELDS.length; i++) {
			String value = app[i].startsWith("/") ? base + app[i] : app[i];
			json.append(i == 0 ? "" : ",").append('"').append(FIELDS[i]).append("\":\"")
					.append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return json.append('}').toString();
	}

	private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
		send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
