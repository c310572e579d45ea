// Stand-in for the app's server (and for the SMS gateway, the payment token service and the recharge
// provider), not the real ones. One HTTPS server on 127.0.0.1:443 answers every host the app names:
// app paths are routed on their last segment (the *.php name, host and prefix ignored), /images/...
// serves uploaded files or plain placeholder PNGs, and the payment-token and recharge hosts are told
// apart by the request's Host. Start: java -cp <classes> stubs.server.StubServer (from the project root).
// System properties: stubs.port (443), stubs.keystore (target/stubs.p12, PKCS12, password changeit),
// stubs.data (stubs/data/catalogue.txt).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs one HTTPS listener whose single handler turns each exchange into a Req through read.
 * Query-string fields are stored first and body fields (multipart, JSON or form) after them, so a
 * body field overwrites a query field of the same name. The handler then either serves an image or
 * dispatches to Api while holding the lock on the shared Store, and writes the reply with Json; a
 * null reply becomes a 404 and a RuntimeException becomes a 500 carrying the exception text. main
 * blocks on a latch that is never released, because the worker threads are daemons and would
 * otherwise stop when main returns.
 */
public final class StubServer {
    private static HttpsServer server;
    private static Store store;

    /** One request: host, path, parameters from query/form/multipart/JSON, uploaded files and headers. */
    static final class Req {
        String host = "", path = "", authorization = "";
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private StubServer() { }

    /** The server's data, loaded on first use. */
    public static synchronized Store store() {
        if (store == null) {
            try {
                store = Store.load(Path.of(System.getProperty("stubs.data", "stubs/data/catalogue.txt")));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the stand-in's data file", e);
            }
        }
        return store;
    }

    /** Starts the server once; does nothing when it runs already or another copy holds the port. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            store();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s;
            try {
                s = HttpsServer.create(new InetSocketAddress("127.0.0.1",
                        Integer.parseInt(System.getProperty("stubs.port", "443"))), 50);
            } catch (BindException busy) {
                return;
            }
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.out.println("Stand-in server listening on https://127.0.0.1:" + s.getAddress().getPort());
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        if (server == null) {
            System.out.println("Port already in use: another copy of the stand-in server is running.");
            return;
        }
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (r.path.startsWith("/images/")) {
                byte[] f = store().files.get(r.path);
                String type = f == null || r.path.endsWith(".png") ? "image/png"
                        : r.path.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
                send(ex, 200, type, f != null ? f : png(r.path));
                return;
            }
            Object reply;
            int code = 200;
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            synchronized (store()) {
                if (r.host.endsWith("bankopen.co")) {
                    reply = Api.paymentToken(store(), r);
                    if (!((Map<?, ?>) reply).containsKey("id")) code = 400;
                } else if (r.host.endsWith("rechargedaddy.in")) {
                    reply = Api.recharge(store(), r);
                } else {
                    reply = Api.call(store(), name, r);
                }
            }
            if (reply == null) {
                code = 404;
                reply = Map.of("error", "no such path: " + r.path);
            }
            send(ex, code, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Json.write(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
        r.path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("authorization");
        r.authorization = auth == null ? "" : auth;
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String trimmed = text.trim();
        if (type.contains("multipart/") || trimmed.startsWith("--") || trimmed.startsWith("Content-Type: multipart")) {
            multipart(ex.getRequestHeaders().getFirst("Content-Type"), text, r);
        } else if (trimmed.startsWith("{")) {
            Object o = Json.parse(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                if (!(e.getValue() instanceof Map) && !(e.getValue() instanceof java.util.List))
                    r.params.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : e.getValue().toString());
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data; the boundary comes from the header or else from the body's first "--" line. */
    private static void multipart(String header, String body, Req r) {
        String boundary = null;
        if (header != null && header.contains("boundary="))
            boundary = header.substring(header.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        if (boundary == null || !body.contains("--" + boundary)) {
            for (String line : body.split("\r?\n"))
                if (line.startsWith("--")) { boundary = line.substring(2).trim(); break; }
        }
        if (boundary == null) return;
        for (String part : body.split("(\r?\n)?--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int skip = 4;
            if (split < 0) { split = part.indexOf("\n\n"); skip = 2; }
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + skip);
            String name = attribute(head, "name"), file = attribute(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, file);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A 48x48 PNG of one solid colour, the colour chosen from the path. */
    static byte[] png(String path) {
        int w = 48, h = 48, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, o = 0; y < h; y++) {
            raw[o++] = 0;
            for (int x = 0; x < w; x++) {
                raw[o++] = (byte) (rgb >> 16);
                raw[o++] = (byte) (rgb >> 8);
                raw[o++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
