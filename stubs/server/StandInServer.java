/*
 * Stand-in for the shop's backend, which cannot be had: a small HTTP server that answers every
 * POST to /api by the request's "interface" from sample JSON data, serves and stores files under
 * /files/, and keeps a log of the requests it got.
 *
 * Data: one JSON file, or a folder whose *.json files are read in name order and merged. Each maps
 * an interface name to a list of entries {"match": {key: value, ...}, "reply": {...}}; the first
 * entry whose match keys all equal the request's values answers (no "match" = matches anything).
 * Values compare as text, with numbers normalised (10, 10.0, "10" and "10.0" are all "10").
 * In a reply, "{files}" becomes http://localhost:<port>/files.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, List<JsonObject>> entries = new LinkedHashMap<>();
    private final List<Map<String, Object>> log = new ArrayList<>();
    private final int requestedPort;
    private File filesDir;
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(File data, int port) {
        this.requestedPort = port;
        File[] jsonFiles = data.isDirectory()
                ? data.listFiles((dir, name) -> name.endsWith(".json"))
                : new File[] {data};
        if (jsonFiles == null) throw new IllegalArgumentException("cannot read " + data);
        Arrays.sort(jsonFiles);
        for (File file : jsonFiles) {
            try {
                JsonObject byInterface = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : byInterface.entrySet()) {
                    List<JsonObject> list = entries.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                    e.getValue().getAsJsonArray().forEach(entry -> list.add(entry.getAsJsonObject()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("bad sample data in " + file + ": " + e.getMessage(), e);
            }
        }
        filesDir = data.isDirectory() ? new File(data, "files") : new File(data.getAbsoluteFile().getParentFile(), "files");
    }

    /** Sets the folder that /files/ serves from and stores into. */
    public StandInServer files(File dir) {
        filesDir = dir;
        return this;
    }

    public StandInServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/api", this::handleApi);
        server.createContext("/files/", this::handleFile);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    public String apiUrl() {
        return "http://localhost:" + port() + "/api";
    }

    public String fileUrl(String name) {
        return "http://localhost:" + port() + "/files/" + name;
    }

    /** The request bodies received on /api, oldest first. */
    public List<Map<String, Object>> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last request body for this interface, or null. */
    public Map<String, Object> lastRequest(String iface) {
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) {
                if (Objects.equals(log.get(i).get("interface"), iface)) return log.get(i);
            }
        }
        return null;
    }

    private void handleApi(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only");
            return;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            send(ex, 400, "text/plain; charset=utf-8", "body is not a JSON object");
            return;
        }
        synchronized (log) {
            log.add(GSON.fromJson(request, new TypeToken<Map<String, Object>>() {}.getType()));
        }
        String iface = request.has("interface") ? normalise(request.get("interface")) : null;
        String reply = "{\"code\":\"4004\",\"msg\":" + GSON.toJson("no sample reply for " + iface) + "}";
        for (JsonObject entry : entries.getOrDefault(iface, List.of())) {
            if (matches(entry.getAsJsonObject("match"), request)) {
                reply = GSON.toJson(entry.get("reply")).replace("{files}", "http://localhost:" + port() + "/files");
                break;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply);
    }

    private static boolean matches(JsonObject match, JsonObject request) {
        if (match == null) return true;
        for (Map.Entry<String, JsonElement> e : match.entrySet()) {
            if (!Objects.equals(normalise(e.getValue()), normalise(request.get(e.getKey())))) return false;
        }
        return true;
    }

    /** The value as text; a number (or a decimal in a string) loses trailing zeros: 10.0 gives "10". */
    private static String normalise(JsonElement value) {
        if (value == null || value.isJsonNull()) return null;
        if (!value.isJsonPrimitive()) return value.toString();
        JsonPrimitive p = value.getAsJsonPrimitive();
        String text = p.getAsString();
        if (p.isNumber() || text.matches("-?\\d+\\.\\d+")) {
            try {
                return new BigDecimal(text).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException ignored) {
                // NaN or Infinity: keep the text
            }
        }
        return text;
    }

    private void handleFile(HttpExchange ex) throws IOException {
        Path dir = filesDir.toPath().toAbsolutePath().normalize();
        Path file = dir.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(dir) || file.equals(dir)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
        } else if ("GET".equals(ex.getRequestMethod())) {
            if (!Files.isRegularFile(file)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
        } else if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
            Files.createDirectories(file.getParent());
            Files.write(file, ex.getRequestBody().readAllBytes());
            send(ex, 200, "text/plain; charset=utf-8", fileUrl(dir.relativize(file).toString().replace(File.separatorChar, '/')));
        } else {
            send(ex, 405, "text/plain; charset=utf-8", "GET, PUT or POST only");
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (var out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        File data = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StandInServer server = new StandInServer(data, port).start();
        System.out.println("Stand-in server: " + server.apiUrl());
    }
}
