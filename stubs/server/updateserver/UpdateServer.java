/*
 * Stand-in for the app store's update server, which can't be had: answers the update check, the
 * download-URL and the file requests of the app's update tasks from a folder of package files.
 * A package newer than the installed version is an update, the same or an older one is not, and a
 * package the folder lacks is an error. Run: java stubs/server/updateserver/UpdateServer.java PORT FOLDER
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpdateServer {
    private final HttpServer server;
    private final File folder;
    private volatile boolean refusing = false;

    /** A package file of the folder, as read from its manifest and signature. */
    public static final class Package {
        public String packageName;
        public long versionCode;
        public String versionName = "";
        public String signature = "";
        public File file;
    }

    public UpdateServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/stub/updateCheck", exchange -> handle(exchange, this::check));
        server.createContext("/stub/downloadUrl", exchange -> handle(exchange, this::downloadUrl));
        server.createContext("/files/", this::file);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java UpdateServer.java PORT FOLDER");
            System.exit(2);
        }
        UpdateServer updateServer = new UpdateServer(Integer.parseInt(args[0]), new File(args[1]));
        updateServer.start();
        System.out.println("update server on http://localhost:" + updateServer.getPort() + " serving " + args[1]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** While set, every request is refused with 503. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    private interface Answer {
        String answer(Map<String, String> query, String base) throws IOException;
    }

    private void handle(HttpExchange exchange, Answer answer) throws IOException {
        try {
            if (refusing) {
                send(exchange, 503, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (query.get("appId") == null) {
                send(exchange, 400, "text/plain", "appId missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "application/json", answer.answer(query, base).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String check(Map<String, String> query, String base) throws IOException {
        String appId = query.get("appId");
        Package pkg = find(appId);
        if (pkg == null) {
            return json("appId", appId, "resultCode", "0", "resultMsg", "app not found");
        }
        long installed = parseLong(query.get("versionCode"));
        if (pkg.versionCode <= installed) {
            return json("appId", appId, "resultCode", "1", "resultMsg", "no update", "versionCode",
                    String.valueOf(pkg.versionCode), "versionName", pkg.versionName);
        }
        return json("appId", appId, "resultCode", "2", "resultMsg", "update available", "versionCode",
                String.valueOf(pkg.versionCode), "versionName", pkg.versionName, "contentSize", String.valueOf(pkg.file.length()));
    }

    private String downloadUrl(Map<String, String> query, String base) throws IOException {
        String appId = query.get("appId");
        Package pkg = find(appId);
        if (pkg == null) {
            return json("appId", appId, "resultCode", "0", "resultMsg", "app not found");
        }
        return json("appId", appId, "resultCode", "1", "resultMsg", "ok", "versionCode", String.valueOf(pkg.versionCode),
                "versionName", pkg.versionName, "contentSize", String.valueOf(pkg.file.length()),
                "downloadURI", base + "/files/" + pkg.file.getName(), "signature", pkg.signature);
    }

    private void file(HttpExchange exchange) throws IOException {
        if (refusing) {
            send(exchange, 503, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
    }

    /** The folder's package of that name with the highest version, or null. */
    public Package find(String packageName) throws IOException {
        Package found = null;
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".apk"));
        if (files == null) {
            return null;
        }
        for (File file : files) {
            Package pkg = read(file);
            if (pkg.packageName.equals(packageName) && (found == null || pkg.versionCode > found.versionCode)) {
                found = pkg;
            }
        }
        return found;
    }

    public static Package read(File file) throws IOException {
        Package pkg = new Package();
        pkg.file = file;
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                throw new IOException(file + " has no manifest");
            }
            try (InputStream in = zip.getInputStream(entry)) {
                readManifest(in.readAllBytes(), pkg);
            }
        }
        pkg.signature = signature(file);
        return pkg;
    }

    /** Reads package, versionCode and versionName from the binary XML of a package manifest. */
    static void readManifest(byte[] data, Package pkg) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        String[] strings = new String[0];
        int offset = buffer.getShort(2) & 0xffff; // header size of the XML chunk
        while (offset + 8 <= data.length) {
            int type = buffer.getShort(offset) & 0xffff;
            int headerSize = buffer.getShort(offset + 2) & 0xffff;
            int size = buffer.getInt(offset + 4);
            if (type == 0x0001) {
                strings = readStringPool(buffer, offset);
            } else if (type == 0x0102) {
                int body = offset + headerSize;
                String name = strings[buffer.getInt(body + 4)];
                if (name.equals("manifest")) {
                    int attributeStart = buffer.getShort(body + 8) & 0xffff;
                    int attributeSize = buffer.getShort(body + 10) & 0xffff;
                    int count = buffer.getShort(body + 12) & 0xffff;
                    for (int i = 0; i < count; i++) {
                        int at = body + attributeStart + i * attributeSize;
                        String attribute = strings[buffer.getInt(at + 4)];
                        int rawValue = buffer.getInt(at + 8);
                        int dataType = buffer.get(at + 15) & 0xff;
                        int value = buffer.getInt(at + 16);
                        String text = dataType == 0x03 ? strings[value] : rawValue >= 0 ? strings[rawValue] : null;
                        if (attribute.equals("package")) {
                            pkg.packageName = text;
                        } else if (attribute.equals("versionCode")) {
                            pkg.versionCode = dataType == 0x10 || dataType == 0x11 ? value & 0xffffffffL : parseLong(text);
                        } else if (attribute.equals("versionName")) {
                            pkg.versionName = text != null ? text : String.valueOf(value);
                        }
                    }
                    if (pkg.packageName == null) {
                        throw new IOException("manifest without package");
                    }
                    return;
                }
            }
            if (size <= 0) {
                break;
            }
            offset += size;
        }
        throw new IOException("no manifest element");
    }

    private static String[] readStringPool(ByteBuffer buffer, int chunk) {
        int count = buffer.getInt(chunk + 8);
        boolean utf8 = (buffer.getInt(chunk + 16) & (1 << 8)) != 0;
        int stringsStart = chunk + buffer.getInt(chunk + 20);
        int headerSize = buffer.getShort(chunk + 2) & 0xffff;
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            int at = stringsStart + buffer.getInt(chunk + headerSize + i * 4);
            if (utf8) {
                at += (buffer.get(at) & 0x80) != 0 ? 2 : 1; // length in characters
                int length = buffer.get(at) & 0xff;
                if ((length & 0x80) != 0) {
                    length = ((length & 0x7f) << 8) | (buffer.get(at + 1) & 0xff);
                    at += 2;
                } else {
                    at += 1;
                }
                byte[] bytes = new byte[length];
                buffer.get(at, bytes);
                strings[i] = new String(bytes, StandardCharsets.UTF_8);
            } else {
                int length = buffer.getShort(at) & 0xffff;
                if ((length & 0x8000) != 0) {
                    length = ((length & 0x7fff) << 16) | (buffer.getShort(at + 2) & 0xffff);
                    at += 4;
                } else {
                    at += 2;
                }
                char[] chars = new char[length];
                for (int c = 0; c < length; c++) {
                    chars[c] = buffer.getChar(at + c * 2);
                }
                strings[i] = new String(chars);
            }
        }
        return strings;
    }

    /** SHA-256 of the certificate that signs the package, in hex; empty when unsigned. */
    static String signature(File file) throws IOException {
        Certificate signer = null;
        try (JarFile jar = new JarFile(file, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    in.readAllBytes();
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    return "";
                }
                signer = certificates[0];
            }
            if (signer == null) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signer.getEncoded())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** A flat JSON object from key, value pairs. */
    private static String json(String... keyValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            if (i > 0) {
                out.append(',');
            }
            out.append(quote(keyValues[i])).append(':').append(quote(keyValues[i + 1]));
        }
        return out.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(text).toCharArray()) {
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

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
