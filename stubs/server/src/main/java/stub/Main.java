// Stands in for the college's servers (every *.example host, vimeo.com): an HTTP proxy on loopback that answers from seed data.
package stub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Main {
    /** One entry per app area; each puts its handlers into the route map. */
    static final List<Consumer<Map<String, Handler>>> AREAS = List.of(
            Login::register,
            Parent::register,
            StudentHome::register,
            Admin::register,
            Exams::register,
            ClassSections::register,
            Course::register,
            Teacher::register,
            StudentRecords::register,
            Vimeo::register,
            AdminTests::register
    );

    /** Names the certificate holds. Java and OkHttp accept *.example; curl wants the exact names too. */
    static final String[] HOSTS = {"*.example", "api.example", "app.example", "campus.example", "college.example",
            "college-api.example", "college-app.example", "college-portal.example", "exam-portal.example",
            "portal.example", "qa-server.example", "results.example", "school.example", "school-portal.example",
            "tests.example", "vimeo.com"};
    static final String PASS = "changeit";

    /** Keys are a last path segment ("loginUser") or a host and path ("vimeo.com/api/oembed.json"). */
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static SSLContext tls;

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: java -jar college-server.jar <port> <seed.json> <keystoreDir>");
            System.exit(2);
        }
        Db.load(Path.of(args[1]));
        AREAS.forEach(area -> area.accept(ROUTES));
        tls = tls(Path.of(args[2]));
        ServerSocket front = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("college-server listening on " + front.getInetAddress().getHostAddress() + ":" + front.getLocalPort());
        while (true) {
            Socket s = front.accept();
            new Thread(() -> serve(s, null)).start();
        }
    }

    /** Serves the requests of one connection; a CONNECT turns it into TLS for the named host. */
    static void serve(Socket s, String tlsHost) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            Request r;
            while ((r = Request.read(in, out, tlsHost)) != null) {
                if (r.method.equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    InputStream consumed = new ByteArrayInputStream(in.readNBytes(in.available()));
                    serve(tls.getSocketFactory().createSocket(s, consumed, true), r.host);
                    return;
                }
                dispatch(r).write(out);
                out.flush();
                if (!r.keepAlive()) return;
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    static Response dispatch(Request r) {
        Handler h = ROUTES.get(r.host + r.path);
        if (h == null) h = ROUTES.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        Response res;
        if (h == null) {
            res = Response.fail("404", "No stub for " + r.host + r.path);
        } else {
            try {
                synchronized (Db.class) {
                    res = h.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = Response.fail("500", e.toString());
            }
        }
        System.out.println(r.method + " " + r.host + r.path + (r.query.isEmpty() ? "" : "?" + r.query) + " -> " + res);
        return res;
    }

    /** Server TLS from <dir>/stub-keystore.p12, made with keytool when missing, with its PEM and truststore beside it. */
    static SSLContext tls(Path dir) throws Exception {
        Path ks = dir.resolve("stub-keystore.p12"), ts = dir.resolve("stub-truststore.p12"), pem = dir.resolve("stub-cert.pem");
        Files.createDirectories(dir);
        if (!Files.exists(ks)) {
            Files.deleteIfExists(ts);
            Files.deleteIfExists(pem);
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=college.example", "-ext", "SAN=dns:" + String.join(",dns:", HOSTS),
                    "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", PASS);
        }
        if (!Files.exists(pem)) {
            keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.toString(), "-storepass", PASS, "-file", pem.toString());
        }
        if (!Files.exists(ts)) {
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", pem.toString(),
                    "-keystore", ts.toString(), "-storetype", "PKCS12", "-storepass", PASS);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            keys.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IOException("keytool failed: " + cmd);
    }
}
