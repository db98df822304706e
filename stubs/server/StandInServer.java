// Stand-in for the app's own server (not here): one local HTTP server, bound to 127.0.0.1 on a
// port chosen at start, that the app's endpoints share. The app reaches it through the system
// property BASE_URL_PROPERTY, which the base URL code reads. Each path has a handler; every
// request is recorded (method, path, query, headers, body). It holds map bundles: it serves each
// under BUNDLES_PATH and lists them in the city data (rid CITY_DATA_RID).
package server;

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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    /** The setting that points the app's base addresses (CommsHelper) at this server. */
    public static final String BASE_URL_PROPERTY = "app.server.url";
    /** The path of the app's service endpoint (token registration and the other rid calls). */
    public static final String SPS_PATH = "/sps";
    /** The request id of the city data, which lists the newest bundle of each city. */
    public static final String CITY_DATA_RID = "citydata";
    /** The path prefix of the bundle files, e.g. /bundles/demo-v4.1.zip. */
    public static final String BUNDLES_PATH = "/bundles/";

    /** A request as received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    /** An answer: status, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    /** The held bundles' names by city. */
    private final Map<String, String> bundles = new ConcurrentHashMap<>();

    private StandInServer(HttpServer http) {
        this.http = http;
        // Token registration (and the other rid calls on the service path): the app reads only
        // the status, so an empty service envelope answers them.
        route(SPS_PATH, request -> CITY_DATA_RID.equals(request.query.get("rid"))
                ? Response.json(cityData())
                : Response.json("{\"msptl_response\":{\"server_response\":{}}}"));
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    /** The server's address plus path, e.g. url(SPS_PATH) for the service endpoint. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Sets (or replaces) the handler of a path. */
    public StandInServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /**
     * Holds a bundle zip named "{city}-v{version}.zip": it is served under BUNDLES_PATH and, as
     * its city's newest, listed in the city data (in place of one held before).
     */
    public StandInServer holdBundle(String name, byte[] zip) {
        bundles.put(name.substring(0, name.indexOf("-v")), name);
        return route(BUNDLES_PATH + name, request -> new Response(200, "application/zip", zip));
    }

    /** {"msptl_response":{"server_response":{"city_list":[{"city","bundle","bundle_url"}...]}}} */
    private String cityData() {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> bundle : bundles.entrySet()) {
            list.append(list.length() == 0 ? "" : ",").append("{\"city\":\"").append(bundle.getKey())
                    .append("\",\"bundle\":\"").append(bundle.getValue())
                    .append("\",\"bundle_url\":\"").append(url(BUNDLES_PATH + bundle.getValue())).append("\"}");
        }
        return "{\"msptl_response\":{\"server_response\":{\"city_list\":[" + list + "]}}}";
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** Waits up to timeoutMs for a request on the path; null if none came. */
    public synchronized Request await(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, String.join(",", v)));
        Request request = new Request(exchange.getRequestMethod(), path,
                parseQuery(exchange.getRequestURI().getRawQuery()), headers, readAll(exchange.getRequestBody()));
        synchronized (this) {
            requests.add(request);
            notifyAll();
        }
        Handler handler = routes.get(path);
        Response response = handler == null
                ? new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                : handler.handle(request);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
