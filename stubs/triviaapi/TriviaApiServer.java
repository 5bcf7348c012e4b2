// Stand-in for the trivia web API (a game's server, not to be had here): a small HTTP server on
// 127.0.0.1 that keeps its accounts and answers in memory and draws its questions from
// questions.json beside this file. Started by the tests and by the README's start command; the app
// reaches it through the "trivia.api.base.url" system property (utils.Constants.API_BASE_URL).
package triviaapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TriviaApiServer {
    private static final int RUN_SIZE = 20;
    private static final int TOP_SIZE = 25;

    private final HttpServer server;
    private final JsonArray questions;
    private final Map<String, JsonObject> accountsByEmail = new LinkedHashMap<>();
    private final Map<String, JsonObject> accountsByKey = new LinkedHashMap<>();
    /** userId -> {questions, correct} */
    private final Map<String, int[]> answersByUser = new LinkedHashMap<>();
    private int nextUserId = 1;

    public TriviaApiServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                TriviaApiServer.class.getResourceAsStream("questions.json"), StandardCharsets.UTF_8)) {
            questions = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public TriviaApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Holds an account, as POST Users does; returns its data. */
    public synchronized JsonObject addAccount(String email, String password, String firstName, String lastName) {
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("userKey", "key-" + nextUserId + "-" + Integer.toHexString(email.hashCode()));
        account.addProperty("userId", String.valueOf(nextUserId++));
        account.addProperty("firstName", firstName);
        account.addProperty("lastName", lastName);
        accountsByEmail.put(email, account);
        accountsByKey.put(account.get("userKey").getAsString(), account);
        return userData(account);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        JsonObject body = new JsonObject();
        if ("POST".equals(method)) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
        }
        if ("POST".equals(method) && path.equals("/login")) {
            JsonObject account = accountsByEmail.get(text(body, "email"));
            if (account == null || !account.get("password").getAsString().equals(text(body, "password"))) {
                send(exchange, 401, JsonNull.INSTANCE);
            } else {
                send(exchange, 200, userData(account));
            }
        } else if ("POST".equals(method) && path.equals("/Users")) {
            if (accountsByEmail.containsKey(text(body, "email"))) {
                send(exchange, 403, JsonNull.INSTANCE);
            } else {
                send(exchange, 200, addAccount(text(body, "email"), text(body, "password"), text(body, "firstName"), text(body, "lastName")));
            }
        } else if ("GET".equals(method) && path.startsWith("/userstats/")) {
            int[] counts = answersByUser.get(path.substring("/userstats/".length()));
            send(exchange, 200, counts == null ? JsonNull.INSTANCE : stats(counts));
        } else if ("GET".equals(method) && path.equals("/UserStats")) {
            List<int[]> all = new ArrayList<>(answersByUser.values());
            all.sort((a, b) -> b[0] - a[0]);
            JsonArray top = new JsonArray();
            for (int[] counts : all.subList(0, Math.min(TOP_SIZE, all.size()))) top.add(stats(counts));
            send(exchange, 200, top);
        } else if ("GET".equals(method) && path.equals("/Questions")) {
            List<JsonElement> pool = new ArrayList<>();
            questions.forEach(pool::add);
            Collections.shuffle(pool);
            JsonArray run = new JsonArray();
            for (JsonElement question : pool.subList(0, Math.min(RUN_SIZE, pool.size()))) run.add(question);
            send(exchange, 200, run);
        } else if ("POST".equals(method) && path.equals("/answers")) {
            JsonObject account = accountsByKey.get(userKey(exchange));
            JsonObject question = question(text(body, "questionId"));
            if (account == null || question == null) {
                send(exchange, 401, JsonNull.INSTANCE);
            } else {
                int[] counts = answersByUser.computeIfAbsent(account.get("userId").getAsString(), id -> new int[2]);
                counts[0]++;
                if (question.get("answer").getAsString().equals(text(body, "answer"))) counts[1]++;
                send(exchange, 200, stats(counts));
            }
        } else {
            send(exchange, 404, JsonNull.INSTANCE);
        }
    }

    /** The user key from "Authorization: Basic base64(apiKey:userKey)". */
    private static String userKey(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : decoded.substring(colon + 1);
    }

    private JsonObject question(String questionId) {
        for (JsonElement question : questions) {
            if (question.getAsJsonObject().get("questionId").getAsString().equals(questionId)) return question.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject stats(int[] counts) {
        JsonObject stats = new JsonObject();
        stats.addProperty("questions", counts[0]);
        stats.addProperty("correct", counts[1]);
        stats.addProperty("percentCorrect", counts[0] == 0 ? 0.0 : 100.0 * counts[1] / counts[0]);
        return stats;
    }

    private static JsonObject userData(JsonObject account) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"userKey", "userId", "firstName", "lastName"}) data.add(key, account.get(key));
        return data;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static void send(HttpExchange exchange, int status, JsonElement data) throws IOException {
        JsonObject response = new JsonObject();
        response.add("data", data);
        byte[] bytes = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
