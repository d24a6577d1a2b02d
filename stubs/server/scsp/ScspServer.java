/*
 * Stand-in for the cloud configuration and resource server (and its endpoint resolution service),
 * which can't be had. It serves the files of a folder the way the app's SCSP client asks for them:
 *
 *   <folder>/configuration/<contentKey>.json        one configuration file per content key
 *   <folder>/resource/<contentKey>/<name>.<ext>      the resource files of a content key
 *   <folder>/resource/<contentKey>/<name>.tag.json   optional tag (a JSON object) of <name>.<ext>
 *
 * GET /ers/v1/domains                                the server's own address as the app's domain
 * GET /configuration/v1/configurations/<contentKey>  the file's entry, with an etag (304 if it matches)
 * GET /resource/v1/resource-lists/<contentKey>        the resource list, with an etag (304 if it matches)
 * GET /{configuration,resource}/v1/files/<path>      a file of the folder
 * GET /account/signin?redirect_uri=..                 a sign-in stand-in: redirects with a new token
 * Anything else, or a missing content key, is a 404 with {"rcode", "rmsg"}.
 *
 * Run: java stubs/server/scsp/ScspServer.java <port> <folder>   (port 0 picks a free one)
 */
package scsp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ScspServer {
    private static final String FILES = "/files/";
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Path root;

    public ScspServer(int port, Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/scsp/ScspServer.java <port> <folder>");
            System.exit(2);
        }
        ScspServer server = new ScspServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("SCSP stand-in server on " + server.url() + " serving " + server.root);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (path.equals("/ers/v1/domains")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                sendJson(exchange, 200, "{\"default\":" + quote(base) + ",\"play\":" + quote(base) + "}", null);
            } else if (path.startsWith("/configuration/v1/configurations/")) {
                configuration(exchange, path.substring("/configuration/v1/configurations/".length()));
            } else if (path.startsWith("/resource/v1/resource-lists/")) {
                resources(exchange, path.substring("/resource/v1/resource-lists/".length()));
            } else if (path.matches("/(configuration|resource)/v1/files/.+")) {
                file(exchange, path.substring(path.indexOf(FILES) + FILES.length()));
            } else if (path.equals("/account/signin")) {
                signIn(exchange);
            } else {
                notFound(exchange, "No such API: " + path);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, "{\"rcode\":50000000,\"rmsg\":" + quote(String.valueOf(e)) + "}", null);
        } finally {
            exchange.close();
        }
    }

    private void configuration(HttpExchange exchange, String contentKey) throws IOException {
        Path file = inside(root.resolve("configuration").resolve(contentKey + ".json"));
        if (file == null || !Files.isRegularFile(file)) {
            notFound(exchange, "No configuration for " + contentKey);
            return;
        }
        String etag = digest(Files.readAllBytes(file));
        if (etag.equals(exchange.getRequestHeaders().getFirst("if-none-match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        String body = "{\"id\":" + quote(contentKey) + ",\"requestAfter\":86400,\"file\":{\"downloadApi\":"
                + quote(FILES + relative(file)) + ",\"revision\":" + revision(file) + "}}";
        sendJson(exchange, 200, body, etag);
    }

    private void resources(HttpExchange exchange, String contentKey) throws IOException {
        Path dir = inside(root.resolve("resource").resolve(contentKey));
        if (dir == null || !Files.isDirectory(dir)) {
            notFound(exchange, "No resources for " + contentKey);
            return;
        }
        List<String> entries = new ArrayList<>();
        StringBuilder state = new StringBuilder();
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(Files::isRegularFile).filter(p -> !p.getFileName().toString().endsWith(".tag.json"))
                    .sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            String fileName = file.getFileName().toString();
            int dot = fileName.lastIndexOf('.');
            String name = dot > 0 ? fileName.substring(0, dot) : fileName;
            String extension = dot > 0 ? fileName.substring(dot + 1) : "";
            Path tagFile = dir.resolve(name + ".tag.json");
            String tag = Files.isRegularFile(tagFile) ? Files.readString(tagFile).trim() : null;
            entries.add("{\"name\":" + quote(name) + ",\"extension\":" + quote(extension) + ",\"size\":" + Files.size(file)
                    + ",\"revision\":" + revision(file) + ",\"downloadApi\":" + quote(FILES + relative(file))
                    + (tag != null ? ",\"tag\":" + tag : "") + "}");
            state.append(fileName).append(Files.size(file)).append(Files.getLastModifiedTime(file)).append(tag);
        }
        String etag = digest(state.toString().getBytes(StandardCharsets.UTF_8));
        if (etag.equals(exchange.getRequestHeaders().getFirst("if-none-match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        String body = "{\"id\":" + quote(contentKey) + ",\"requestAfter\":86400,\"resources\":[" + String.join(",", entries) + "]}";
        sendJson(exchange, 200, body, etag);
    }

    private void file(HttpExchange exchange, String relativePath) throws IOException {
        Path file = inside(root.resolve(relativePath));
        if (file == null || !Files.isRegularFile(file)) {
            notFound(exchange, "No file " + relativePath);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw != null ? raw.split("&") : new String[0]) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String redirect = query.get("redirect_uri");
        if (redirect == null) {
            notFound(exchange, "redirect_uri is missing");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        exchange.getResponseHeaders().set("Location", redirect + "?access_token=" + token + "&user_id=web-user&refresh_token="
                + UUID.randomUUID() + "&auth_server_url=" + URLEncoder.encode("http://" + exchange.getRequestHeaders().getFirst("Host"), StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(302, -1);
    }

    private Path inside(Path path) {
        Path normalized = path.toAbsolutePath().normalize();
        return normalized.startsWith(root) ? normalized : null;
    }

    private String relative(Path file) {
        return root.relativize(file).toString().replace('\\', '/');
    }

    private static long revision(Path file) throws IOException {
        return Files.getLastModifiedTime(file).toMillis() / 1000;
    }

    private static void notFound(HttpExchange exchange, String message) throws IOException {
        sendJson(exchange, 404, "{\"rcode\":40400000,\"rmsg\":" + quote(message) + "}", null);
    }

    private static void sendJson(HttpExchange exchange, int status, String body, String etag) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (etag != null) {
            exchange.getResponseHeaders().set("etag", etag);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
