// Stand-in for the app's backend (Urls.SERVER and its sibling modules): a small local HTTP server
// answering every endpoint the app calls, over in-memory state seeded from stubs/server/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: gets the request, returns the "data" part (may be null) or throws ApiError. */
    public interface Handler {
        JsonElement handle(Req r);
    }

    /** A failed call: result != 1 with this message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** Request parameters, query string and form body merged (first value wins). */
    public static class Req {
        public final String route;
        public final Map<String, String> p;

        public Req(String route, Map<String, String> p) {
            this.route = route;
            this.p = p;
        }

        public boolean has(String k) {
            String v = p.get(k);
            return v != null && v.length() > 0;
        }

        public String s(String k) {
            String v = p.get(k);
            return v == null || v.length() == 0 ? null : v;
        }

        public String need(String k) {
            String v = s(k);
            if (v == null) throw new ApiError(0, "缺少参数" + k);
            return v;
        }

        public long l(String k, long def) {
            String v = s(k);
            if (v == null) return def;
            try {
                return Math.round(Double.parseDouble(v.replace("¥", "").trim()));
            } catch (NumberFormatException e) {
                throw new ApiError(0, "参数" + k + "格式错误");
            }
        }

        public int i(String k, int def) {
            return (int) l(k, def);
        }

        public boolean b(String k, boolean def) {
            String v = s(k);
            return v == null ? def : Boolean.parseBoolean(v) || "1".equals(v);
        }

        /** The store the request works for: the common param merchantId, else the first shop. */
        public String mid(State st) {
            String m = s("merchantId");
            return m != null ? m : J.id(st.shops.get(0));
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static boolean log;

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    private StandInServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
        Shop.register(this);
        Orders.register(this);
        Members.register(this);
    }

    /** Sets the handler of a route and returns the one it had; tests use it to fail or delay a route. */
    public Handler on(String route, Handler h) {
        return routes.put(route, h);
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, State.load(seedFile()));
    }

    public static StandInServer start(int port, State state) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer s = new StandInServer(http, state);
        http.createContext("/", s::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return s;
    }

    static File seedFile() {
        String p = System.getProperty("standin.seed");
        if (p != null) return new File(p);
        File f = new File("stubs/server/seed.json");
        return f.exists() ? f : new File("seed.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL that stands for Urls.SERVER ("…/acc/soa/appApi/"). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/acc/soa/appApi/";
    }

    public State state() {
        return state;
    }

    public java.util.Set<String> routes() {
        return routes.keySet();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Runs one call in process, as the HTTP path does; returns the envelope. */
    public JsonObject call(String route, Map<String, String> params) {
        Handler h = routes.get(route);
        JsonObject env = new JsonObject();
        if (h == null) {
            env.addProperty("result", 0);
            env.addProperty("info", "未知接口:" + route);
            env.add("data", JsonNull.INSTANCE);
            return env;
        }
        try {
            JsonElement data;
            synchronized (state) {
                data = h.handle(new Req(route, params));
                if (data != null) data = data.deepCopy();
            }
            env.addProperty("result", 1);
            env.addProperty("info", "成功");
            env.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            env.addProperty("result", e.code);
            env.addProperty("info", e.getMessage());
            env.add("data", JsonNull.INSTANCE);
        }
        return env;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("/+$", "").split("/");
            String route = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    parseMultipart(body, ct, params);
                } else {
                    parse(new String(body, StandardCharsets.UTF_8), params);
                }
            }
            JsonObject env = call(route, params);
            if (log) System.out.println(ex.getRequestMethod() + " " + route + " " + params + " -> " + env.get("result") + " " + env.get("info").getAsString());
            byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = ("{\"result\":0,\"info\":\"服务器异常!\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!into.containsKey(k)) into.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Text fields of a multipart form (file parts are ignored). */
    static void parseMultipart(byte[] body, String ct, Map<String, String> into) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int ni = head.indexOf("name=\"");
            if (ni < 0 || head.contains("filename=")) continue;
            String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
            String value = part.substring(headEnd + 4).replaceAll("\r\n$", "");
            if (!into.containsKey(name)) {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        log = true;
        StandInServer s = start(port);
        System.out.println("Stand-in backend listening on " + s.url());
        System.out.println("port " + s.port());
    }
}
