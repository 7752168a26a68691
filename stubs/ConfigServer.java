/*
 * Stand-in for the remote config server (outside code that can't be had). Loopback only.
 * Run: java stubs/ConfigServer.java stubs/config-data.json 18765
 * The data file maps each known app_id to its config object (string values).
 *   GET  /config?app_id=..&app_key=..  -> 200 with the app's config JSON, 404 for an unknown app
 *   POST /app/submit (form: app_id, app_key, package_name, channel, version_code, version_name)
 *        -> registers the app with an empty config "{}" (in memory), so the next fetch gives 200
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("ConfigServer on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves the apps of the data file on loopback:port (0 = any free port). */
    public static HttpServer start(String dataFile, int port) throws IOException {
        Map<String, String> apps = parse(Files.readString(Path.of(dataFile)));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", ex -> {
            String config = apps.get(form(ex.getRequestURI().getRawQuery()).get("app_id"));
            reply(ex, config == null ? 404 : 200, config == null ? "{\"error\":\"unknown app\"}" : config);
        });
        server.createContext("/app/submit", ex -> {
            String appId = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("app_id");
            if (!"POST".equals(ex.getRequestMethod()) || appId == null) {
                reply(ex, 400, "{}");
                return;
            }
            apps.putIfAbsent(appId, "{}");
            reply(ex, 200, "{\"ok\":true}");
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Splits {"app": {...}, ...} into app id -> the config object's JSON text. */
    private static Map<String, String> parse(String json) {
        Map<String, String> apps = new ConcurrentHashMap<>();
        int i = json.indexOf('{') + 1;
        for (int k; (k = json.indexOf('"', i)) >= 0; ) {
            String appId = json.substring(k + 1, json.indexOf('"', k + 1));
            int start = json.indexOf('{', k + appId.length() + 2), depth = 0, j = start;
            for (boolean inString = false; ; j++) {
                char c = json.charAt(j);
                if (inString) {
                    if (c == '\\') {
                        j++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    break;
                }
            }
            apps.put(appId, json.substring(start, j + 1));
            i = j + 1;
        }
        return apps;
    }
}
