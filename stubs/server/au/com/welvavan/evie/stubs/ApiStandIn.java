package au.com.welvavan.evie.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the event's API server, which can't be had: a small HTTP server on loopback (port
 * chosen at start) that answers the app's requests from the data that a test or a run gives it.
 * Each endpoint computes its answer from {@link #data}; nothing is canned.
 */
public class ApiStandIn {

    /** What the test or run gives: "profiles" maps a profile name to its JSON, and so on. */
    public final JSONObject data;

    private final HttpServer server;

    private ApiStandIn(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStandIn start(JSONObject data) throws IOException {
        return new ApiStandIn(data);
    }

    /** The base URL, e.g. http://127.0.0.1:41234 */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/", 2);
        String body = read(exchange.getRequestBody());
        int status = 404;
        String reply = "{}";
        String type = "application/json";
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            switch (parts[0]) {
                case "profiles":
                    // GET /profiles/<name>: the custom profile JSON of that name.
                    JSONObject profiles = data.optJSONObject("profiles");
                    if (profiles != null && parts.length > 1 && profiles.has(parts[1])) {
                        status = 200;
                        reply = profiles.getJSONObject(parts[1]).toString();
                    }
                    break;
                case "profile-lookup":
                    // POST /profile-lookup, body {"supplied": text, ...}: "linkedin" maps a supplied
                    // text to {"profileId": n, "url": u} (answer 200) or {"url": u} (answer 201);
                    // any other text answers 404.
                    JSONObject known = data.optJSONObject("linkedin");
                    JSONObject found = known == null ? null : known.optJSONObject(request.optString("supplied"));
                    JSONObject answer = new JSONObject();
                    if (found != null && found.has("profileId")) {
                        answer.put("response", 200).put("profileId", found.getInt("profileId")).put("url", found.optString("url"));
                    } else if (found != null && found.has("url")) {
                        answer.put("response", 201).put("url", found.getString("url"));
                    } else {
                        answer.put("response", 404);
                    }
                    status = 200;
                    reply = answer.toString();
                    break;
                case "feeds":
                    // GET /feeds/<name>: the RSS XML text of that name in "feeds".
                    JSONObject feeds = data.optJSONObject("feeds");
                    if (feeds != null && parts.length > 1 && feeds.has(parts[1])) {
                        status = 200;
                        reply = feeds.getString(parts[1]);
                        type = "application/rss+xml";
                    }
                    break;
                case "sessions":
                    // POST /sessions, body the default request JSON: "sessions" maps a profile id to
                    // that profile's sessions, [{"parentModuleId", "sessionId", "status"}] (answer
                    // 200); a profile it does not name answers 404.
                    JSONObject byProfile = data.optJSONObject("sessions");
                    JSONArray sessions = byProfile == null ? null : byProfile.optJSONArray(request.optString("profileId"));
                    status = 200;
                    reply = (sessions == null ? new JSONObject().put("response", 404)
                            : new JSONObject().put("response", 200).put("sessions", sessions)).toString();
                    break;
                case "interactive-session":
                    // POST /interactive-session, body {"sessionId": n, ...}: "interactiveSessions"
                    // maps a session id to {"sessionStatus", "allowAAQ", "allowDiscussion",
                    // "question": {"id", "text"} (optional)}; the answer is 200 with those and
                    // currentQuestionId (the question's id, 0 without one), or 404 for another id.
                    JSONObject interactive = data.optJSONObject("interactiveSessions");
                    JSONObject session = interactive == null ? null : interactive.optJSONObject(String.valueOf(request.optInt("sessionId")));
                    JSONObject state = new JSONObject();
                    if (session != null) {
                        JSONObject question = session.optJSONObject("question");
                        state.put("response", 200).put("sessionStatus", session.getInt("sessionStatus"))
                                .put("question", question == null ? JSONObject.NULL : question)
                                .put("allowAAQ", session.optBoolean("allowAAQ")).put("allowDiscussion", session.optBoolean("allowDiscussion"))
                                .put("currentQuestionId", question == null ? 0 : question.getInt("id"));
                    } else {
                        state.put("response", 404);
                    }
                    status = 200;
                    reply = state.toString();
                    break;
                case "account":
                    // POST /account, body {"projectId": id, ...}: "accounts" maps a project id to
                    // {"active": bool, "diagnostics": [lines]}; an unknown project is inactive.
                    JSONObject accounts = data.optJSONObject("accounts");
                    JSONObject account = accounts == null ? null : accounts.optJSONObject(request.optString("projectId"));
                    status = 200;
                    reply = new JSONObject().put("active", account != null && account.optBoolean("active"))
                            .put("diagnostics", account == null || !account.has("diagnostics") ? new JSONArray() : account.getJSONArray("diagnostics")).toString();
                    break;
                case "session-status":
                    // POST /session-status, body {"templateId", "moduleId", "deviceId", "checkScans",
                    // "checkComments", "checkInteractiveSession", ...}: "sessionStatus" maps
                    // "templateId-moduleId" to {"scans": [deviceIds], "comments": [texts],
                    // "interactiveSession": live}. Each checked part is answered: "scanned" (this
                    // device was scanned), "comments", "interactiveSession".
                    JSONObject sessionState = sessionStatus(request);
                    if (sessionState == null) sessionState = new JSONObject();
                    JSONObject statusReply = new JSONObject().put("response", 200);
                    if (request.optBoolean("checkScans")) {
                        statusReply.put("scanned", contains(sessionState.optJSONArray("scans"), request.optString("deviceId")));
                    }
                    if (request.optBoolean("checkComments")) {
                        statusReply.put("comments", sessionState.has("comments") ? sessionState.getJSONArray("comments") : new JSONArray());
                    }
                    if (request.optBoolean("checkInteractiveSession")) {
                        statusReply.put("interactiveSession", sessionState.optBoolean("interactiveSession"));
                    }
                    status = 200;
                    reply = statusReply.toString();
                    break;
                case "attended":
                    // POST /attended, body the default request JSON with "templateId" and
                    // "moduleId": 200, and the deviceId joins that session's "scans" in
                    // "sessionStatus", so that its next status has "scanned"; 404 for a session
                    // that "sessionStatus" has no entry for.
                    JSONObject attended = sessionStatus(request);
                    String deviceId = request.getString("deviceId");
                    if (attended != null) {
                        if (!attended.has("scans")) attended.put("scans", new JSONArray());
                        if (!contains(attended.getJSONArray("scans"), deviceId)) attended.getJSONArray("scans").put(deviceId);
                    }
                    status = 200;
                    reply = new JSONObject().put("response", attended == null ? 404 : 200).toString();
                    break;
                case "feedback":
                    // POST /feedback, body {"feedbackId", "answers": [moduleIds], "other", ...}:
                    // 400 without answers or other text, 403 when "closedFeedback" lists the
                    // feedbackId, else 200 and the body is added to "feedbackReceived".
                    JSONArray closed = data.optJSONArray("closedFeedback");
                    int code;
                    if (request.getJSONArray("answers").length() == 0 && request.optString("other").isEmpty()) {
                        code = 400;
                    } else if (contains(closed, String.valueOf(request.getInt("feedbackId")))) {
                        code = 403;
                    } else {
                        code = 200;
                        if (!data.has("feedbackReceived")) data.put("feedbackReceived", new JSONArray());
                        data.getJSONArray("feedbackReceived").put(request);
                    }
                    status = 200;
                    reply = new JSONObject().put("response", code).toString();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            status = 500;
            reply = "{\"error\":" + JSONObject.quote(String.valueOf(ex.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The entry of "sessionStatus" for the request's "templateId-moduleId", or null. */
    private JSONObject sessionStatus(JSONObject request) {
        JSONObject statuses = data.optJSONObject("sessionStatus");
        return statuses == null ? null : statuses.optJSONObject(request.optInt("templateId") + "-" + request.optInt("moduleId"));
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) return true;
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
