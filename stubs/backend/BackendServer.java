/*
 * Stand-in for the app's own backend server, which cannot be had here: a small in-memory
 * replacement of its HTTP API (this file) and its TCP socket, on loopback. It does the work from
 * the client's calls: users and sessions from login, profiles, uploads served back by URL. Tests
 * start it in-process on a free port; by hand: `BackendServer.main(port)` (see the README).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** Codes of the client's CommonRsp envelope. */
    public static final int OK = 0;
    public static final int SESSION_INVALID = 20;
    public static final int BAD_SIGN = 3;
    public static final int BAD_PARAMS = 4;

    /** A refusal, answered as the envelope's code and msg. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its parameters, and the caller's uid when a session came with it (0 if none). */
    public static class Call {
        public final Map<String, String> params;
        public final long uid;
        public final byte[] upload;

        Call(Map<String, String> params, long uid, byte[] upload) {
            this.params = params;
            this.uid = uid;
            this.upload = upload;
        }

        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public long num(String key) {
            String v = str(key);
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        }

        public long me() {
            if (uid == 0) {
                throw new ApiError(SESSION_INVALID, "session invalid");
            }
            return uid;
        }
    }

    public interface Endpoint {
        JsonElement handle(Call call);
    }

    /** A web page the app opens in its web view: the HTML for one GET of its path (query may be null). */
    public interface Page {
        String html(String query);
    }

    public final Store store;
    final String defaultSecret;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    public final SocketServer socket;
    private HttpServer http;

    public BackendServer(String defaultSecret) {
        this.defaultSecret = defaultSecret;
        this.store = new Store();
        UserEndpoints.register(this);
        HomeEndpoints.register(this);
        ProfileEndpoints.register(this);
        PayEndpoints.register(this);
        MediaEndpoints.register(this);
        CallEndpoints.register(this);
        ChatEndpoints.register(this);
        this.socket = new SocketServer(this);
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 takes a free one), with the socket on a free port,
     * and answers the HTTP address.
     */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.socketAddress = socket.start();
        return store.baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        socket.stop();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("files/")) {
            Store.StoredFile file = store.files.get(Long.parseLong(path.substring(6)));
            if (file == null) {
                reply(exchange, 404, "text/plain", new byte[0]);
            } else {
                reply(exchange, 200, file.contentType, file.bytes);
            }
            return;
        }
        Page page = pages.get(path);
        if (page != null) {
            String html = page.html(exchange.getRequestURI().getQuery());
            reply(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject rsp = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Call call = type.startsWith("multipart/") ? uploadCall(type, body) : signedCall(body);
            JsonElement data = endpoint.handle(call);
            rsp.addProperty("code", OK);
            rsp.addProperty("msg", "");
            if (data != null) {
                rsp.add("data", data);
            }
        } catch (ApiError e) {
            rsp.addProperty("code", e.code);
            rsp.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            rsp.addProperty("code", BAD_PARAMS);
            rsp.addProperty("msg", String.valueOf(e));
        }
        reply(exchange, 200, "application/json;charset=utf-8", rsp.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The client re-sends every call as JSON {params..., ts, client, session?, sig}. */
    private Call signedCall(byte[] body) {
        JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        String sig = params.remove("sig");
        String session = params.get("session");
        Long uid = session == null ? null : store.sessions.get(session);
        if (session != null && uid == null) {
            throw new ApiError(SESSION_INVALID, "session invalid");
        }
        String secret = uid == null ? defaultSecret : store.secrets.get(uid);
        if (sig == null || !sig.equals(sign(params, secret))) {
            throw new ApiError(BAD_SIGN, "sign error");
        }
        return new Call(params, uid == null ? 0 : uid, null);
    }

    /** Values sorted by key descending, joined with ':', then ':' and the secret, as MD5 hex. */
    public static String sign(Map<String, String> params, String secret) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.sort(Collections.reverseOrder());
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(params.get(key)).append(':');
        }
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uploads come unsigned as multipart: the first file part is the upload, the rest are fields. */
    private Call uploadCall(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> params = new HashMap<>();
        byte[] upload = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=") && upload == null) {
                upload = value.getBytes(StandardCharsets.ISO_8859_1);
                String contentType = head.replaceAll("(?s).*Content-Type: *([^\\r\\n]*).*", "$1");
                params.put("content_type", contentType.equals(head) ? "application/octet-stream" : contentType);
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        Long uid = store.sessions.get(params.get("session"));
        return new Call(params, uid == null ? 0 : uid, upload);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("backend at " + new BackendServer(args[1]).start(port));
    }
}
