// Stand-in for the app's backend (not available here): a small stateful HTTP server speaking the
// JSON envelope {"meta":{"code","message"},"data"} that rest/service/ApiService.java expects.
// Tests start it in-process with BackendServer.start(0); people run main() and point the app at it.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a JDK HttpServer on a cached pool of daemon threads and sends every path to serve. serve
 * reads the body as a form only when Content-Type is absent or form-urlencoded, builds a Req that
 * merges query and form parameters, and hands it to Api.handle. Results are wrapped as
 * {"meta":{"code","message"},"data"} JSON with the HTTP status equal to meta.code: an ApiError
 * gives its own code and message, any other RuntimeException becomes 400, and a Raw result is sent
 * with status 200 and its own content type. Each server owns a fresh Api and Store, and stop halts
 * both the listener and the pool.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(InetAddress host, int port) throws IOException {
        Api api = new Api(new Store());
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", ex -> serve(api, ex));
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on localhost with fresh state from the seed; port 0 picks a free port. */
    public static BackendServer start(int port) {
        return start(InetAddress.getLoopbackAddress(), port);
    }

    static BackendServer start(InetAddress host, int port) {
        try {
            return new BackendServer(host, port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: BackendServer [port, default 8080] [bind address, default localhost]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        InetAddress host = args.length > 1 ? InetAddress.getByName(args[1]) : InetAddress.getLoopbackAddress();
        BackendServer s = start(host, port);
        System.out.println("Stub backend listening on http://" + host.getHostAddress() + ":" + s.port() + "/");
    }

    /** An error answer: HTTP status = meta.code, with a Chinese message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** A non-JSON answer (the resume PDF). */
    static final class Raw {
        final byte[] body; final String type, fileName;
        Raw(byte[] body, String type, String fileName) { this.body = body; this.type = type; this.fileName = fileName; }
    }

    /** One request: method, path segments, query and form parameters merged (form wins), Authorization, Host. */
    static final class Req {
        final String method, auth, host, queryToken;   // queryToken: ?access_token= (not a form field)
        final String[] segs;
        final Map<String, String> p = new HashMap<>();

        Req(String method, String path, String query, String form, String auth, String host) {
            this.method = method; this.auth = auth; this.host = host;
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            segs = path.equals("/") ? new String[0] : path.substring(1).split("/", -1);
            parse(query);
            queryToken = p.get("access_token");
            parse(form);
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        /** Matches "METHOD /a/{x}/b" style patterns where "*" is any one segment; returns the captures or null. */
        String[] match(String method, String pattern) {
            if (!this.method.equals(method)) return null;
            String[] ps = pattern.substring(1).split("/");
            if (ps.length != segs.length) return null;
            String[] caps = new String[ps.length];
            int n = 0;
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].equals("*")) caps[n++] = segs[i];
                else if (!ps[i].equals(segs[i])) return null;
            }
            return Arrays.copyOf(caps, n);
        }

        boolean has(String k) { return p.containsKey(k); }
        String str(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k) {
            String v = str(k);
            if (v.isEmpty()) throw new ApiError(400, "缺少参数 " + k);
            return v;
        }
        long lng(String k, long dflt) {
            String v = str(k);
            if (v.isEmpty()) return dflt;
            try { return Long.parseLong(v); } catch (NumberFormatException e) { throw new ApiError(400, "参数 " + k + " 格式错误"); }
        }
        int num(String k, int dflt) { return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, lng(k, dflt))); }
        boolean bool(String k) { return "true".equalsIgnoreCase(str(k)) || "1".equals(str(k)); }
    }

    private static void serve(Api api, HttpExchange ex) throws IOException {
        try {
            String form = null;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (ct == null || ct.startsWith("application/x-www-form-urlencoded"))) {
                form = new String(body, StandardCharsets.UTF_8);
            }
            Req req = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    form, ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Host"));
            int status = 200;
            String message = "ok";
            Object data;
            try {
                data = api.handle(req);
            } catch (ApiError e) {
                status = e.code; message = e.getMessage(); data = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 400; message = "请求无法处理"; data = null;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                ex.getResponseHeaders().set("Content-Type", raw.type);
                ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + raw.fileName + "\"");
                send(ex, 200, raw.body);
                return;
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("code", status);
            meta.addProperty("message", message);
            JsonObject env = new JsonObject();
            env.add("meta", meta);
            env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, status, GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
