// Part of the stand-in for the app's REST server: the HTTP server, its route table and the seed data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the app's REST calls on 127.0.0.1 from the state in {@link Store}. Each app area adds its
 * paths in a class of its own with a static register(StubServer) method, called once from the
 * constructor; an area keeps its own catalogue (read from its section of seed.json) in that class
 * and the users' points and wallet in the Store. Requests are handled one at a time.
 */
public class StubServer {

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        seed = readSeed();
        AccountRoutes.register(this);
        BillRoutes.register(this);
        ShopRoutes.register(this);
        WalletRoutes.register(this);
        SocialRoutes.register(this);
        EarnRoutes.register(this);
        OfferRoutes.register(this);
        RubickoRoutes.register(this);
        RedeemRoutes.register(this);
        EchoRoutes.register(this);
        HomeRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the port, or on a free one when port is 0. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    public Gson gson() {
        return gson;
    }

    /** The section of seed.json under key, or null when it has none. */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    /**
     * Answers method on path, given in full as the server sees it, e.g. "/era/user/login". A path
     * ending in "/*" answers every path below it that has no route of its own.
     */
    public void route(String method, String path, Handler handler) {
        if (routes.put(method + " " + normalise(path), handler) != null) {
            throw new IllegalStateException("Route registered twice: " + method + " " + path);
        }
    }

    /** Wraps a handler for a call that needs a user: without a valid era-token it answers 403. */
    public static Handler signedIn(Handler handler) {
        return request -> request.user == null
                ? Reply.forbidden("Your session has expired, please login again.")
                : handler.handle(request);
    }

    public static String normalise(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        String path = URI.create(normalise(query < 0 ? target : target.substring(0, query))).getPath();
        Reply reply;
        try {
            Handler handler = routes.get(method + " " + path);
            for (int end = path.lastIndexOf('/'); handler == null && end >= 0; end = path.lastIndexOf('/', end - 1)) {
                handler = routes.get(method + " " + path.substring(0, end + 1) + "*");
            }
            if (handler == null) {
                System.err.println("stub server: no route for " + method + " " + path);
                reply = new Reply(404, Reply.json("result", "error", "message", "No such path: " + path));
            } else {
                Object result = handler.handle(new Request(exchange, path, store));
                reply = result instanceof Reply ? (Reply) result : new Reply(200, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, Reply.json("result", "error", "message", String.valueOf(e)));
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else if (reply.body instanceof byte[]) {
            byte[] bytes = (byte[]) reply.body;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            boolean text = reply.body instanceof Reply.Text;
            byte[] bytes = (text ? ((Reply.Text) reply.body).text : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** seed.json, on the class path beside this program's classes. */
    private static JsonObject readSeed() throws IOException {
        return readData("seed").getAsJsonObject();
    }

    /** An area's data file, stubs/server/<name>.json, or null when there is none. */
    public JsonElement data(String name) {
        try {
            return readData(name);
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonElement readData(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/" + name + ".json");
        if (in == null) {
            throw new IOException("Cannot locate " + name + ".json");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
