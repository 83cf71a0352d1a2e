// Stand-in for the app maker's backend: a small HTTP server that keeps in memory what the app
// sends it and answers from that. Run it by hand with `java stubs/backend/BackendStub.java [port]`.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    /** Registered installations, as answered, by their token. */
    public final Map<String, String> installations = new ConcurrentHashMap<>();
    public final List<String> errorEvents = new CopyOnWriteArrayList<>();
    public final List<String> trackingEvents = new CopyOnWriteArrayList<>();
    /** Upvotes by their path, which names the site and the post. */
    public final Map<String, Integer> upvotes = new ConcurrentHashMap<>();
    private final AtomicInteger lastInstallationId = new AtomicInteger();
    private final HttpServer server;

    public BackendStub(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(final String[] args) throws IOException {
        final BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://localhost:" + stub.port() + "/");
    }

    private void handle(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer = "{}";
        if (path.equals("/push/devices")) {
            final String token = field(body, "token");
            if (token == null || token.isEmpty()) {
                status = 400;
            } else {
                answer = "{\"id\":\"" + lastInstallationId.incrementAndGet() + "\",\"token\":\"" + token + "\"}";
                installations.put(token, answer);
            }
        } else if (path.equals("/push/devices/token")) {
            final String installation = installations.remove(field(body, "oldToken"));
            if (installation == null) {
                status = 404;
            } else {
                final String newToken = field(body, "newToken");
                installations.put(newToken, installation.replaceFirst("\"token\":\"[^\"]*\"",
                    "\"token\":\"" + newToken + "\""));
            }
        } else if (path.equals("/events/http-errors")) {
            errorEvents.add(body);
        } else if (path.equals("/tracking/events")) {
            trackingEvents.add(body);
        } else if (path.matches("/discussion/\\d+/posts/\\d+/upvote")) {
            answer = "{\"upvotes\":" + upvotes.merge(path, 1, Integer::sum) + "}";
        } else {
            status = 404;
        }
        final boolean json = status == 200;
        final byte[] bytes = (json ? answer : "Error " + status + " for " + path)
            .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", json ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " " + status);
    }

    private static String field(final String json, final String name) {
        final Matcher matcher = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }
}
