/*
 * Stand-in for the mall's backend server (not the real service): a small HTTP server on loopback
 * that answers every "Module/action" path the app posts with the envelope that the framework's
 * MilaTecResponse decodes ({"flag":"success"|"error","message":...,"data":...}). It works on
 * in-memory state seeded from seed.json beside it; each module's endpoints live in one class.
 */
package mallapp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class MallServer {

    /** One endpoint: computes the envelope's data from the request, or throws ApiError. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** A refused request: answered with flag "error", this message and optional data. */
    public static class ApiError extends Exception {
        final Object data;

        public ApiError(String message) {
            this(message, null);
        }

        public ApiError(String message, Object data) {
            super(message);
            this.data = data;
        }
    }

    /** The posted form fields of one request. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        /** The file parts of a multipart request, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Message to put in the envelope of a successful answer. */
        public String message = "";

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public String require(String key, String message) throws ApiError {
            String value = get(key).trim();
            if (value.isEmpty()) throw new ApiError(message);
            return value;
        }
    }

    private static final String UPLOADS = "uploads/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final MallState state;

    private MallServer(int port) throws IOException {
        state = MallState.seeded();
        SystemApi.register(this);
        CenterApi.register(this);
        VerifyApi.register(this);
        PassportApi.register(this);
        HelpApi.register(this);
        HomeApi.register(this);
        ShopApi.register(this);
        MineApi.register(this);
        FlowApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        SeckillApi.register(this);
        GroupApi.register(this);
        OrderApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on loopback; port 0 picks a free one. */
    public static MallServer start(int port) throws IOException {
        return new MallServer(port);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL that the app puts "Module/action" behind. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The verify code last sent to the account for the purpose (the SMS stand-in's outbox), or null. */
    public String verifyCode(String account, String purpose) {
        synchronized (state) {
            return state.verifyCodes.get(account + "/" + purpose);
        }
    }

    /**
     * A copy of the first record of the named list whose field has the value, or null: how tests
     * read the state.
     */
    public JsonObject find(String list, String field, String value) {
        synchronized (state) {
            JsonObject record = state.find(list, field, value);
            return record == null ? null : record.deepCopy();
        }
    }

    /** Sets a key of the first record of the named list whose field has the value: how tests preset the state. */
    public void set(String list, String field, String value, String key, String newValue) {
        synchronized (state) {
            state.find(list, field, value).addProperty(key, newValue);
        }
    }

    /** The merchant's side, which the app has no screen for: ships a paid order (then 待收货). */
    public void shipOrder(String orderId, String company, String number) {
        synchronized (state) {
            OrderApi.ship(state, orderId, company, number);
        }
    }

    /** The merchant's side: a running group fills up with other buyers and succeeds. */
    public void fillGroup(String groupListId) {
        synchronized (state) {
            OrderApi.fillGroup(state, groupListId);
        }
    }

    /** The merchant's side: a running group fails; its paid orders are refunded. */
    public void failGroup(String groupListId) {
        synchronized (state) {
            OrderApi.failGroup(state, groupListId);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith(UPLOADS)) {
            serveUpload(exchange, path.substring(UPLOADS.length()));
            return;
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            status = 404;
            envelope.addProperty("flag", "error");
            envelope.addProperty("message", "接口不存在: " + path);
        } else {
            Request request = new Request();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(readAll(exchange.getRequestBody(), StandardCharsets.ISO_8859_1), type.replaceFirst(".*boundary=", ""), request);
            } else {
                parseForm(readAll(exchange.getRequestBody(), StandardCharsets.UTF_8), request.params);
            }
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            try {
                Object data;
                synchronized (state) {
                    data = endpoint.handle(request);
                }
                envelope.addProperty("flag", "success");
                envelope.addProperty("message", request.message);
                envelope.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                envelope.addProperty("flag", "error");
                envelope.addProperty("message", e.getMessage());
                envelope.add("data", GSON.toJsonTree(e.data));
            }
            System.out.println("[mall] " + path + " " + request.params + " -> " + envelope.get("flag").getAsString());
        }
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers GET uploads/{id} with the stored bytes of an uploaded file. */
    private void serveUpload(HttpExchange exchange, String id) throws IOException {
        byte[] body;
        synchronized (state) {
            body = state.uploads.get(id);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** The URL under which an uploaded file is served. */
    String uploadUrl(String id) {
        return baseUrl() + UPLOADS + id;
    }

    private static String readAll(InputStream in, java.nio.charset.Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), charset);
    }

    /** Splits a multipart body (read as ISO-8859-1, so one char per byte) into fields and files. */
    private static void parseMultipart(String body, String boundary, Request into) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) into.files.put(name.group(1), bytes);
            else into.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * Starts the stand-in as its own process: {@code MallServer [port]} (default 8080). Then reads
     * the merchant's commands from standard input: {@code ship <order_id> <company> <number>},
     * {@code fill <group_list_id>}, {@code fail <group_list_id>}.
     */
    public static void main(String[] args) throws IOException {
        MallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[mall] backend stand-in listening on " + server.baseUrl());
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("ship") && words.length == 4) server.shipOrder(words[1], words[2], words[3]);
                else if (words[0].equals("fill") && words.length == 2) server.fillGroup(words[1]);
                else if (words[0].equals("fail") && words.length == 2) server.failGroup(words[1]);
                else if (!words[0].isEmpty()) System.out.println("[mall] commands: ship <order_id> <company> <number> | fill <group_list_id> | fail <group_list_id>");
            } catch (RuntimeException e) {
                System.out.println("[mall] " + line + " refused: " + e.getMessage());
            }
        }
    }
}
