// Stands in for the app's PHP backend: a small HTTP/1.1 server on 127.0.0.1. start() points the
// JVM's standard proxy properties at it, so every app URL (whatever host it names) arrives here as a
// proxy request; https URLs arrive through CONNECT and are served over TLS with a certificate that
// only this JVM trusts. The endpoint is the last path segment of the URL (see Api).
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {

    private static Backend instance;

    private final ServerSocket server;
    private final Api api;
    private final SSLContext tls;

    /**
     * Starts the server (once; later calls return the same one) and routes the JVM's HTTP(S) traffic
     * to it. Each Robolectric sandbox loads this class anew and so gets its own server; the routing is
     * set again on every call, so it always names the server of the caller's sandbox.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            Path dir = Paths.get("stubs", "backend");
            if (!Files.isRegularFile(dir.resolve("data.properties"))) {
                throw new IllegalStateException("stubs/backend/data.properties not found under "
                        + Paths.get("").toAbsolutePath() + " (run from the project root)");
            }
            try {
                instance = new Backend(new Api(dir), makeTls());
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        String port = String.valueOf(instance.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        HttpsURLConnection.setDefaultSSLSocketFactory(instance.tls.getSocketFactory());
        return instance;
    }

    private Backend(Api api, SSLContext tls) throws IOException {
        this.api = api;
        this.tls = tls;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "backend-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Reloads the data file and forgets everything stored since (sellers, orders, menu items). */
    public void reset() {
        try {
            api.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        for (int n = 1; ; n++) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "backend-conn-" + n);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves requests on one connection until the client closes it or asks to. */
    private void serve(Socket socket) {
        Socket s = socket;
        try {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) break;
                if (line.isEmpty()) continue; // stray CRLF between requests
                String[] parts = line.split(" ");
                if (parts.length != 3) break;
                Map<String, String> headers = readHeaders(in);
                if (parts[0].equals("CONNECT")) {
                    // Tunnel for an https URL: acknowledge, then speak TLS on the same socket.
                    s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                    s.getOutputStream().flush();
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory()
                            .createSocket(s, s.getInetAddress().getHostAddress(), s.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    s = ssl;
                    in = new BufferedInputStream(s.getInputStream());
                    continue;
                }
                byte[] body = readBody(in, headers);
                Api.Reply reply;
                try {
                    reply = api.handle(endpoint(parts[1]), params(parts[1], body));
                } catch (Exception e) {
                    reply = Api.Reply.text(500, "Server error: " + e);
                }
                String conn = headers.getOrDefault("connection", headers.getOrDefault("proxy-connection", ""));
                boolean close = conn.equalsIgnoreCase("close")
                        || (parts[2].equals("HTTP/1.0") && !conn.equalsIgnoreCase("keep-alive"));
                write(s.getOutputStream(), reply, parts[0].equals("HEAD"), close);
                if (close) break;
            }
        } catch (IOException | RuntimeException e) {
            // client went away, idle too long (read timeout) or sent a malformed request: close
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(OutputStream out, Api.Reply r, boolean head, boolean close) throws IOException {
        String reason = r.status == 200 ? "OK" : r.status == 404 ? "Not Found" : "Internal Server Error";
        String h = "HTTP/1.1 " + r.status + " " + reason + "\r\n"
                + "Content-Type: " + r.type + "\r\n"
                + "Content-Length: " + r.body.length + "\r\n"
                + (close ? "Connection: close\r\n" : "")
                + "\r\n";
        out.write(h.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) out.write(r.body);
        out.flush();
    }

    /** Last path segment of an absolute-form (http://host/path) or origin-form (/path) target. */
    private static String endpoint(String target) {
        String path = target;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "/";
        }
        return decode(path.substring(path.lastIndexOf('/') + 1));
    }

    /** Query parameters and form-encoded body parameters together (the body wins). */
    private static Map<String, String> params(String target, byte[] body) {
        Map<String, String> p = new LinkedHashMap<>();
        int q = target.indexOf('?');
        if (q >= 0) parseForm(target.substring(q + 1), p);
        parseForm(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // malformed escape: keep as sent
        }
    }

    /** Header names in lower case. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) h.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return h;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) throw new IOException("truncated chunked body");
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readHeaders(in); // trailers up to the blank line
                    return body.toByteArray();
                }
                body.write(readExactly(in, n));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return readExactly(in, length == null ? 0 : Integer.parseInt(length.trim()));
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] b = in.readNBytes(n);
        if (b.length != n) throw new IOException("truncated body");
        return b;
    }

    /** One CRLF- (or LF-) terminated line, or null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') line.write(c);
        if (c == -1 && line.size() == 0) return null;
        String s = line.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** A fresh self-signed certificate (keytool), served by the stand-in and trusted only by this JVM. */
    private static SSLContext makeTls() throws Exception {
        Path tmp = Files.createTempDirectory("backend-tls");
        Path file = tmp.resolve("stub.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-alias", "stub",
                    "-dname", "CN=stub", "-ext", "SAN=dns:app.example,dns:server.example,dns:preview.backend.example,"
                            + "dns:preview.orders.example,dns:backend.example,ip:192.168.43.222,dns:localhost", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", file.toString(),
                    "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            try (InputStream in = Files.newInputStream(file)) {
                keys.load(in, pass);
            }
        } finally {
            Files.deleteIfExists(file);
            Files.delete(tmp);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stub", keys.getCertificate("stub"));
        // Default providers: under Robolectric that is Conscrypt, ahead of the JDK's (which then fails).
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }
}
