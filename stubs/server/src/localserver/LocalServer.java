// Local stand-in for the app's servers (ordering API, loyalty API, login API, rider API, maps
// directions/geocoding, Firestore documents, static assets). Runs on 127.0.0.1 only, state in memory.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server: start(port) (0 = any free port), baseUrl(), stop(); main() starts it alone. */
public final class LocalServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;

    public LocalServer() {
        this(State.findDataDir());
    }

    public LocalServer(Path dataDir) {
        this.state = new State(dataDir);
        UserApi.register(this);
        CatalogApi.register(this);
        OrderApi.register(this);
        PartnerApi.register(this);
        GraphApi.register(this);
        WebTrackingApi.register(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalServer server = args.length > 1 ? new LocalServer(Paths.get(args[1])) : new LocalServer();
        server.start(port);
        System.out.println(server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    public synchronized LocalServer start(int port) throws IOException {
        if (http != null) return this;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
        state.baseUrl = baseUrl();
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ (every backend sits at the root). */
    public String baseUrl() {
        if (http == null) throw new IllegalStateException("server not started");
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's in-memory state, for tests that run it in-process. */
    public State state() {
        return state;
    }

    // ---- routing ----

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private record Route(String methods, Pattern pattern, Handler handler) {}

    /** methods: e.g. "GET" or "PUT|PATCH"; regex matches the path without its leading slash. */
    void route(String methods, String regex, Handler h) {
        routes.add(new Route("|" + methods + "|", Pattern.compile(regex), h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex, state);
            resp = null;
            boolean pathKnown = false;
            for (Route rt : routes) {
                Matcher m = rt.pattern.matcher(req.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!rt.methods.contains("|" + req.method + "|")) continue;
                req.m = m;
                Integer hold = state.holds.get(req.path); // a test's hold: other requests are answered meanwhile
                if (hold != null) Thread.sleep(hold);
                synchronized (state) {
                    resp = rt.handler.handle(req);
                }
                break;
            }
            if (resp == null) resp = pathKnown ? Resp.fail(405, "Method not allowed") : Resp.fail(404, "Not found: " + req.path);
            if (resp.envelope != null && resp.http < 300) versionGate(req, resp);
        } catch (ApiError e) {
            resp = Resp.fail(e.http, e.getMessage());
            if (e.extra != null) for (Map.Entry<String, JsonElement> x : e.extra.entrySet()) resp.envelope.add(x.getKey(), x.getValue());
        } catch (Exception e) {
            resp = Resp.fail(500, "Something went wrong: " + e);
        }
        write(ex, resp);
    }

    /** The app's update gate: X-skip 1 = forced update below minAppVersion, 2 = optional below latestAppVersion. */
    private void versionGate(Req req, Resp resp) {
        String v = req.h("appversion");
        if (v == null) return;
        if (compareVersions(v, state.settings.get("minAppVersion").getAsString()) < 0) resp.headers.put("X-skip", "1");
        else if (compareVersions(v, state.settings.get("latestAppVersion").getAsString()) < 0) resp.headers.put("X-skip", "2");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static void write(HttpExchange ex, Resp resp) throws IOException {
        byte[] bytes = resp.raw != null ? resp.raw : GSON.toJson(resp.envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        for (Map.Entry<String, String> e : resp.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.http, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    // ---- request / response ----

    /** One request: path without leading slash, query, headers, body parsed as JSON whatever the content type says. */
    static final class Req {
        final HttpExchange ex;
        final String method, path, rawBody;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonElement bodyElement;
        final State state;
        Matcher m;

        Req(HttpExchange ex, State state) throws IOException {
            this.ex = ex;
            this.state = state;
            this.method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            while (p.startsWith("/")) p = p.substring(1);
            this.path = URLDecoder.decode(p.replace("//", "/"), StandardCharsets.UTF_8);
            parseForm(ex.getRequestURI().getRawQuery(), query);
            this.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            this.bodyElement = parseBody(rawBody);
        }

        private static JsonElement parseBody(String s) {
            String t = s.trim();
            if (t.isEmpty()) return new JsonObject();
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    return JsonParser.parseString(t);
                } catch (RuntimeException ignored) {
                    // fall through to form decoding
                }
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(t, form);
            JsonObject o = new JsonObject();
            form.forEach(o::addProperty);
            return o;
        }

        static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                into.putIfAbsent(k, v);
            }
        }

        JsonObject body() {
            if (bodyElement.isJsonObject()) return bodyElement.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("items", bodyElement);
            return o;
        }

        String p(int group) {
            return m.group(group);
        }

        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String q(String k, String def) {
            String v = q(k);
            return v == null ? def : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        double qd(String k, double def) {
            try {
                return Double.parseDouble(q(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        String h(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String a = h("Authorization");
            if (a == null) return null;
            a = a.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }

        String lang() {
            String l = h("language");
            return l != null && l.toLowerCase().startsWith("ar") ? "ar" : "en";
        }

        /** Country code (QA, KW, BH) named by the request's country header or query, else the first country. */
        String country() {
            return state.countryCode(q("country") != null ? q("country") : h("country"));
        }
    }

    static final class Resp {
        int http = 200;
        JsonObject envelope;
        byte[] raw;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp ok(Object data) {
            return ok(data, "Success");
        }

        static Resp ok(Object data, String message) {
            return status(200, data, message);
        }

        /** HTTP 200 with the given statusCode in the envelope (the apps branch on 200/201/211). */
        static Resp status(int statusCode, Object data, String message) {
            Resp r = new Resp();
            r.envelope = new JsonObject();
            r.envelope.addProperty("statusCode", statusCode);
            r.envelope.addProperty("message", message);
            JsonElement d = data == null ? null : data instanceof JsonElement e ? e : GSON.toJsonTree(data);
            if (d != null) r.envelope.add("data", d);
            r.envelope.addProperty("type", "");
            r.envelope.add("attributes", new JsonArray());
            r.envelope.add("identifier", new JsonArray());
            return r;
        }

        static Resp fail(int http, String message) {
            Resp r = status(http, null, message);
            r.http = http;
            return r;
        }

        static Resp raw(int http, byte[] bytes, String type) {
            Resp r = new Resp();
            r.http = http;
            r.raw = bytes;
            r.contentType = type;
            return r;
        }

        /** A bare JSON document without the envelope (maps APIs, rider API, Firestore documents, lottie files). */
        static Resp json(JsonElement e) {
            return raw(200, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** Thrown by handlers: answered as HTTP status `http` with the envelope's message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        /** More keys of the envelope (type, heading, attributes: what the app offers the user next), or null. */
        JsonObject extra;

        ApiError(int http, String message) {
            super(message);
            this.http = http;
        }

        ApiError(int http, String message, JsonObject extra) {
            this(http, message);
            this.extra = extra;
        }
    }
}
