// Stand-in for the app's remote servers, started together: HTTPS on 443 for sub.example
// (Subscription) and orders.example (checkOrder.php, answered here), HTTP on 80 for pv.sohu.com
// and ip-api.com (IpLookup). Names reach 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file).
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    static final String HOST = "127.0.0.1";
    private static final String KEY_STORE = "target/stub-tls.p12";
    private static final String PASSWORD = "changeit";
    private static final Map<String, String> ORDER_ANSWERS = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServers() {
    }

    /** Starts every stand-in in this JVM on daemon threads; later calls do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        System.setProperty("javax.net.ssl.trustStore", KEY_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/api/v1/client/subscribe", Subscription::subscribe);
            https.createContext("/mp/checkOrder.php", StubServers::checkOrder);
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
            http.createContext("/cityjson", IpLookup::cityJson);
            http.createContext("/json/", IpLookup::ipApi);
            // Threads inherit daemon status from the thread that creates them, so the servers'
            // dispatcher threads are started from a daemon thread.
            Thread starter = new Thread(() -> {
                https.start();
                http.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            Subscription.openListeners();
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
        started = true;
    }

    /** Makes checkOrder.php answer code (paid: 1, 2, 4, 7, 8 or 9) for token; others get "0". */
    public static void setOrderAnswer(String token, String code) {
        ORDER_ANSWERS.put(token, code);
    }

    /** Forgets every answer set by setOrderAnswer, so all tokens are unpaid ("0") again. */
    public static void resetOrderAnswers() {
        ORDER_ANSWERS.clear();
    }

    /** Makes pv.sohu.com/cityjson answer body as it is (an error page, say); null: the address again. */
    public static void setCityJsonAnswer(String body) {
        IpLookup.cityJsonAnswer = body;
    }

    // orders.example/mp/checkOrder.php?orderToken=...
    private static void checkOrder(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String token = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("orderToken=")) {
                token = pair.substring("orderToken=".length());
            }
        }
        // A missing orderToken, or one never given to setOrderAnswer, is answered "0"; when
        // several orderToken pairs appear, the last one counts.
        send(exchange, 200, "text/plain; charset=utf-8", ORDER_ANSWERS.getOrDefault(token, "0"));
    }

    private static SSLContext sslContext() throws Exception {
        if (!Files.exists(Path.of(KEY_STORE))) {
            Files.createDirectories(Path.of(KEY_STORE).getParent());
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=sub.example",
                    "-ext", "SAN=dns:sub.example,dns:orders.example", "-storetype", "PKCS12",
                    "-keystore", KEY_STORE, "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Lines of a classpath data file split at commas, without blank and '#' comment lines. */
    static List<String[]> dataRows(String resource) {
        InputStream in = StubServers.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("missing data file on classpath: " + resource);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            return reader.lines().map(String::trim)
                    .filter(line -> !line.isEmpty() && !line.startsWith("#"))
                    .map(line -> line.split("\\s*,\\s*"))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
