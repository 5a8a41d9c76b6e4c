package stubs;

import com.qualavex.tv.utils.PropertiesUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-INS for what this machine cannot reach: Google's sign-in (GoogleSignIn) and Calendar API
 * (GoogleCalendarApi) on the host and port of the calendarRootUrl setting, and a MongoDB server, the
 * in-memory one of de.bwaldvogel:mongo-java-server, on the host and port of common.properties.
 * 
 * Usage: StandIns EVENTS_JSON_FILE
 */
public class StandIns {
	private StandIns() {

	}

	public static void main(String[] args) throws Exception {
		startMongo();
		startGoogle(Path.of(args[0]));
		System.out.println("Stand-ins for MongoDB and Google are running; Ctrl-C stops them.");
		Thread.currentThread().join();
	}

	public static MongoServer startMongo() {
		MongoServer mongoServer = new MongoServer(new MemoryBackend());
		mongoServer.bind(PropertiesUtils.getMongoHost(), PropertiesUtils.getMongoPort());
		return mongoServer;
	}

	public static HttpServer startGoogle(Path eventsFile) throws IOException {
		URI root = URI.create(PropertiesUtils.getCalendarRootUrl());
		HttpServer server = HttpServer.create(new InetSocketAddress(root.getHost(), root.getPort()), 0);
		server.createContext("/o/oauth2/auth", GoogleSignIn::authorize);
		server.createContext("/token", GoogleSignIn::token);
		server.createContext("/calendar/v3/calendars/primary/events", new GoogleCalendarApi(eventsFile));
		server.start();
		return server;
	}

	/**
	 * @param raw a query string or a form body, URL-encoded
	 * @return its parameters
	 */
	static Map<String, String> params(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				String[] nameValue = pair.split("=", 2);
				params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	static void answerJson(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
