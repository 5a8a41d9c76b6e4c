package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for Google's OAuth 2.0 sign-in, on machines that cannot reach Google. It is not Google's
 * service and asks nobody for anything: whoever comes is signed in at once.
 * <ul>
 * <li>GET /o/oauth2/auth sends the browser straight back to redirect_uri with a fresh code and the
 * state it was given.</li>
 * <li>POST /token answers the authorization_code grant (a code it gave, once) and the refresh_token
 * grant with a fresh bearer access token, expires_in and a refresh token.</li>
 * </ul>
 */
public class GoogleSignIn {
	private GoogleSignIn() {

	}

	private static final int EXPIRES_IN_SECONDS = 3600;

	private static final Set<String> codes = ConcurrentHashMap.newKeySet();

	static void authorize(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandIns.params(exchange.getRequestURI().getRawQuery());
		String redirectUri = query.get("redirect_uri");
		if (redirectUri == null) {
			StandIns.answerJson(exchange, 400, "{\"error\":\"invalid_request\"}");
			return;
		}
		String code = UUID.randomUUID().toString();
		codes.add(code);
		String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code;
		if (query.containsKey("state")) {
			location += "&state=" + URLEncoder.encode(query.get("state"), StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Location", location);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	static void token(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandIns.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String grantType = form.get("grant_type");
		boolean granted = "authorization_code".equals(grantType) ? codes.remove(form.get("code"))
				: "refresh_token".equals(grantType) && form.get("refresh_token") != null;
		if (!granted) {
			StandIns.answerJson(exchange, 400, "{\"error\":\"invalid_grant\"}");
			return;
		}
		JsonObject token = new JsonObject();
		token.addProperty("access_token", UUID.randomUUID().toString());
		token.addProperty("token_type", "Bearer");
		token.addProperty("expires_in", EXPIRES_IN_SECONDS);
		token.addProperty("refresh_token", UUID.randomUUID().toString());
		StandIns.answerJson(exchange, 200, token.toString());
	}
}
