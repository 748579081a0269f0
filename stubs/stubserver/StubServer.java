/*
 * Stand-in for the maker's servers, which are not rebuilt: the effects content server
 * (Constant.URL, api.example) and the cross-promotion service (shareapp.example). It answers the
 * requests the app makes with JSON built from the data folder (stubs/data) and serves its files.
 * The host names reach it through the JVM's hosts file (stubs/hosts).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class StubServer {
    /** Each request received, as "METHOD path body", with " (tls)" after one that came over TLS. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static volatile File data;

    /** Starts the server once; a later call only points it at another data folder. */
    public static synchronized void start(File dataFolder, int port) throws IOException {
        data = dataFolder;
        if (server != null) {
            return;
        }
        HttpHandler handler = exchange -> {
            try {
                handle(data, exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
        // The same answers over TLS on 443, with the key that javax.net.ssl.keyStore names.
        HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        try {
            secure.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        secure.createContext("/", handler);
        secure.start();
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/data"), 80);
    }

    private static void handle(File data, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + " " + body + (exchange instanceof HttpsExchange ? " (tls)" : ""));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        if (path.endsWith("/Home/GetCategory")) {
            sendJson(exchange, answer(JsonParser.parseString(read(new File(data, "categories.json")))));
        } else if (path.endsWith("/PhotoVideoStatusMaker.php")) {
            String category = form(body).get("category");
            JsonArray list = new JsonArray();
            File[] folders = new File(data, "effects").listFiles();
            Arrays.sort(folders);
            for (File folder : folders) {
                JsonObject effect = JsonParser.parseString(read(new File(folder, "effect.json"))).getAsJsonObject();
                if (effect.get("category").getAsString().equals(category)) {
                    String name = folder.getName();
                    effect.addProperty("video", base + name + "/preview.mp4");
                    effect.addProperty("thumbnail", base + name + "/thumb.png");
                    effect.addProperty("assets", base + name + "/" + name + ".zip");
                    effect.addProperty("assets_size", new File(folder, name + ".zip").length());
                    list.add(effect);
                }
            }
            sendJson(exchange, answer(list));
        } else if (path.startsWith("/files/") && !path.contains("..")) {
            File file = new File(new File(data, "effects"), path.substring("/files/".length()));
            if (file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } else if (path.startsWith("/promo/") && !path.contains("..") && new File(data, path).isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(data, path).toPath()));
        } else if (path.equals("/getMoreApps")) {
            sendJson(exchange, read(new File(data, "moreapps.json")));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static String answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("message", "success");
        return new Gson().toJson(answer);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
