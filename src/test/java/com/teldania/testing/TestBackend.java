/*
 * start builds one server per call, using TLS from a certificate made once per JVM and a
 * dispatcher that reads the answers map on every request; answer fills that map and can be
 * chained. Tests call start, set answers, drive the app, and stop the server in a finally block so
 * the next start can bind the same port. await bridges the app's background requests and
 * Robolectric's paused main looper.
 */
package com.teldania.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The app's backend for tests: a MockWebServer on this machine's port 443, reached through the
 * app's own URLs (the hosts file given to surefire points their host here) over TLS with a test
 * certificate that the JVM is told to trust. Answers are set per path fragment.
 */
public class TestBackend {
    /**
     * Built on the first trustTestCertificate call and reused by every later server.
     */
    private static HandshakeCertificates serverCertificates;

    public final MockWebServer server = new MockWebServer();
    /**
     * A concurrent map because the dispatcher reads it on the server's threads while the test
     * thread may still be adding answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public static TestBackend start() throws Exception {
        trustTestCertificate();
        TestBackend backend = new TestBackend();
        // false means the server speaks TLS directly rather than tunnelling through a proxy.
        backend.server.useHttps(serverCertificates.sslSocketFactory(), false);
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String best = null;
                for (String key : backend.answers.keySet()) {
                    // The longest matching fragment wins: for the path /user/login/ with keys
                    // login/ and user/login/, user/login/ answers.
                    if (path.contains(key) && (best == null || key.length() > best.length())) {
                        best = key;
                    }
                }
                // The same MockResponse object answers every request matched to its key, and
                // unmatched paths get 404.
                return best == null ? new MockResponse().setResponseCode(404) : backend.answers.get(best);
            }
        });
        // Port 443 is the HTTPS default, so the app's https URLs, which give no port, reach this
        // server.
        backend.server.start(443);
        return backend;
    }

    /** Answers every request whose path contains pathPart with the body. */
    public TestBackend answer(String pathPart, String body) {
        return answer(pathPart, new MockResponse().setBody(body));
    }

    public TestBackend answer(String pathPart, MockResponse response) {
        answers.put(pathPart, response);
        return this;
    }

    public void stop() throws Exception {
        // Frees the port for the next start.
        server.shutdown();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 s, with the condition checked
        // before each round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, failing the test with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static synchronized void trustTestCertificate() throws Exception {
        // Runs once per JVM; later calls keep the first certificate and trust settings.
        if (serverCertificates != null) {
            return;
        }
        // The names cover the app's hosts and localhost, so hostname checks pass for any of them.
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("app.shop-rewards.example")
                .addSubjectAlternativeName("app.charity-rewards.example")
                .addSubjectAlternativeName("localhost")
                .build();
        serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate())
                .build();
        // A PKCS12 trust store holding only the test certificate, written to a temp file that is
        // deleted when the JVM exits.
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("test-backend", certificate.certificate());
        File file = File.createTempFile("test-backend", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trustStore.store(out, "changeit".toCharArray());
        }
        // JSSE reads these properties when the default SSLContext is first built, so they only
        // take effect if no TLS connection has used it yet in this JVM.
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // HttpsURLConnections created after this use a factory that trusts the test certificate,
        // whatever the default context already is.
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates.sslSocketFactory());
    }
}
