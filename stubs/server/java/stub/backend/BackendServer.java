// Stand-in for the investor backend (the app's Retrofit services), which can't be had here.
// A small HTTP server on a localhost port holding its state in memory, seeded from the JSON files
// in stubs/server/data. It answers from that state and changes it as each call asks.
// Start: BackendServer.start(port, dataDir) from a test, or main(port [dataDir]) from the shell.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** What a handler gets: the call, its path groups and its parsed body / form / query. */
    public static final class Call {
        public final String method;
        public final String[] groups;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JsonElement body;
        public final String bearer;
        /** The body as sent, and its Content-Type (for multipart uploads). */
        public byte[] raw = new byte[0];
        public String type = "";

        Call(String method, String[] groups, Map<String, String> query, Map<String, String> form, JsonElement body, String bearer) {
            this.method = method;
            this.groups = groups;
            this.query = query;
            this.form = form;
            this.body = body;
            this.bearer = bearer;
        }

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: HTTP status and a JSON body, or bytes of the given content type. */
    public static final class Reply {
        final int status;
        final Object body;
        final String type;

        public Reply(int status, Object body) {
            this(status, body, "application/octet-stream");
        }

        public Reply(int status, Object body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** A failed call: the status and the message the app shows. */
    public static final class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    public final Backend backend;

    private BackendServer(int port, Path dataDir) throws IOException {
        backend = new Backend(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        new AuthApi(backend).register(this);
        new ProfileApi(backend).register(this);
        new MasterDataApi(backend).register(this);
        new WalletApi(backend).register(this);
        new LoanApi(backend).register(this);
        new AutoAllocationApi(backend).register(this);
        new DocsApi(backend).register(this);
        http.start();
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer server = start(port, data);
        System.out.println("stand-in backend on " + server.baseUrl());
    }

    /** Base URL with the trailing slash Retrofit wants. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a route; {name} in the path matches one segment, handed on in Call.groups. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{[^}]+}", "([^/]+)")), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("message", f.getMessage());
            error.addProperty("error_description", f.getMessage());
            reply = new Reply(f.status, error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, Map.of("status", "error", "message", String.valueOf(e)));
        }
        byte[] out = reply.body instanceof byte[] ? (byte[]) reply.body
                : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply.body instanceof byte[] ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String raw = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("application/x-www-form-urlencoded") ? decode(raw) : Map.of();
        JsonElement body = type.startsWith("application/json") && !raw.isEmpty() ? JsonParser.parseString(raw) : null;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.toLowerCase().startsWith("bearer ") ? auth.substring(7).trim() : null;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                String[] groups = new String[m.groupCount()];
                for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
                Call call = new Call(method, groups, decode(exchange.getRequestURI().getRawQuery()), form, body, bearer);
                call.raw = bytes;
                call.type = type;
                synchronized (backend) {
                    return route.handler.handle(call);
                }
            }
        }
        throw new Failure(404, "No such endpoint: " + method + " " + path);
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    static JsonObject readJson(Path file) throws IOException {
        return Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
    }
}
