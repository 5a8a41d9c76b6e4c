package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the event list of the Google Calendar API, on machines that cannot reach Google.
 * GET /calendar/v3/calendars/primary/events, with a bearer token (any), answers the events of a JSON
 * file, read again at each request: an array of events in Google's shape (summary, start.dateTime and
 * end.dateTime in RFC 3339). It keeps those that overlap [timeMin, timeMax) and whose summary holds q
 * ignoring case, ordered by start, at most maxResults.
 */
public class GoogleCalendarApi implements HttpHandler {
	private final Path eventsFile;

	GoogleCalendarApi(Path eventsFile) {
		this.eventsFile = eventsFile;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null || !authorization.startsWith("Bearer ")) {
			StandIns.answerJson(exchange, 401, "{\"error\":{\"code\":401,\"message\":\"Login Required\"}}");
			return;
		}
		Map<String, String> query = StandIns.params(exchange.getRequestURI().getRawQuery());
		String q = query.getOrDefault("q", "").toLowerCase();
		List<JsonObject> events = new ArrayList<>();
		for (JsonElement element : JsonParser.parseString(Files.readString(eventsFile)).getAsJsonArray()) {
			JsonObject event = element.getAsJsonObject();
			String summary = event.has("summary") ? event.get("summary").getAsString() : "";
			if ((!query.containsKey("timeMax") || dateTime(event, "start").isBefore(OffsetDateTime.parse(query.get("timeMax"))))
					&& (!query.containsKey("timeMin") || dateTime(event, "end").isAfter(OffsetDateTime.parse(query.get("timeMin"))))
					&& summary.toLowerCase().contains(q)) {
				events.add(event);
			}
		}
		events.sort(Comparator.comparing(event -> dateTime(event, "start")));
		JsonArray items = new JsonArray();
		events.stream().limit(Integer.parseInt(query.getOrDefault("maxResults", "250"))).forEach(items::add);
		JsonObject answer = new JsonObject();
		answer.addProperty("kind", "calendar#events");
		answer.add("items", items);
		StandIns.answerJson(exchange, 200, answer.toString());
	}

	private static OffsetDateTime dateTime(JsonObject event, String field) {
		return OffsetDateTime.parse(event.getAsJsonObject(field).get("dateTime").getAsString());
	}
}
