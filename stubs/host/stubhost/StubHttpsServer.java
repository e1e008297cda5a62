/*
 * Stand-in for the app's servers content.example, guides.example and wallpapers.example, which
 * can't be had here: an HTTPS server on 127.0.0.1:443 that serves the files under stubs/www/<host>/.
 * The JVM reaches it through the hosts file (-Djdk.net.hosts.file) and trusts its key store
 * (-Djavax.net.ssl.trustStore), which it makes with keytool when missing; the app's URLs stay.
 */
package stubhost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubHttpsServer {
    /** Bodies that take the place of a file, by "host/path", for a caller that needs another answer. */
    public static final Map<String, byte[]> OVERRIDES = new ConcurrentHashMap<>();
    private static final Path ROOT = Paths.get("stubs/www").toAbsolutePath();
    private static HttpsServer server;
    private static ExecutorService pool;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        File ks = new File(path);
        if (!ks.exists()) keytool(ks, new String(pass));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { store.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", ex -> {
            String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String key = host + ex.getRequestURI().getPath();
            Path file = ROOT.resolve(key).normalize();
            byte[] body = OVERRIDES.get(key);
            if (body == null && file.startsWith(ROOT) && Files.isRegularFile(file)) body = Files.readAllBytes(file);
            if (body == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
            ex.getResponseHeaders().set("Content-Type", key.endsWith(".json") ? "application/json" : "image/png");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-https"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); pool.shutdownNow(); server = null; }
    }

    private static void keytool(File ks, String pass) throws Exception {
        ks.getParentFile().mkdirs();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=content.example",
                "-ext", "SAN=dns:content.example,dns:wallpapers.example,dns:guides.example,dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", pass, "-keypass", pass)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }
}
