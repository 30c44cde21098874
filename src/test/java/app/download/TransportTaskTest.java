/*
 * Robolectric tests of TransportTask. The first runs a JDK HttpServer on a free local port and
 * checks the request headers, the gzip JSON body and the parsed answer for a 200 reply, a 302
 * reply and an encoding failure, then a request to a port where nothing listens. The second feeds
 * Bundles through d3.l_2.e into task.c and expects either the token or an IOException whose
 * message gives the reason.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportTaskTest {
    private final r4.e_2 config = new r4.e_2();
    private final TransportTask task = new TransportTask(new h1.c(new r4.d_2(config), 5000), 0);
    private Headers received;
    private String body;

    private h1.c.b_2 send(String url, List<?> logs) throws IOException {
        return (h1.c.b_2) task.sendRequest(new h1.c.a_2(new URL(url), new i1.j_2(logs), "key1"));
    }

    @Test
    public void sendRequestPostsGzipJsonAndReadsTheAnswer() throws Exception {
        // Registered before any request is sent; the body expected below, {"logRequest":[...]},
        // has the shape this lambda builds from the logs list.
        config.a.put(i1.j_2.class, o -> Map.of("logRequest", ((i1.j_2) o).a));
        // Port 0 lets the system pick a free port, read back from getAddress() for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", ex -> {
            received = ex.getRequestHeaders();
            // The handler un-gzips the request body, so a request sent without gzip would fail
            // here.
            body = new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(ex.getResponseBody())) {
                // The answer is gzip-encoded and carries nextRequestWaitMillis as the string
                // "1234"; the test expects 1234L and expects the unknown "other" field to be
                // ignored.
                out.write("{\"other\":[1],\"nextRequestWaitMillis\":\"1234\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/moved", ex -> {
            ex.getResponseHeaders().set("Location", "http://127.0.0.1/elsewhere");
            // A length of -1 sends no body; the Location header is expected back as the result's
            // redirect.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            h1.c.b_2 ok = send(base + "/log", List.of(Map.of("source", "app"), 7));
            assertEquals(200, ok.status);
            assertEquals(1234L, ok.waitMillis);
            assertEquals("{\"logRequest\":[{\"source\":\"app\"},7]}", body);
            assertEquals("gzip", received.getFirst("Content-Encoding"));
            assertEquals("application/json", received.getFirst("Content-Type"));
            assertEquals("key1", received.getFirst("X-Goog-Api-Key"));

            h1.c.b_2 moved = send(base + "/moved", List.of());
            assertEquals(302, moved.status);
            assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.redirect);

            // An object no encoder knows fails the encoding before anything is sent.
            assertEquals(400, send(base + "/log", List.of(new Object())).status);
        } finally {
            server.stop(0);
        }
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port with no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        h1.c.b_2 refused = send("http://127.0.0.1:" + closedPort + "/log", List.of());
        // A refused connection is expected to give status 500 with no redirect.
        assertEquals(500, refused.status);
        assertNull(refused.redirect);
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    private String error(Bundle answer) {
        // Returns the IOException's message, so each case checks the reason text.
        return assertThrows(IOException.class, () -> task.c(d3.l_2.e(answer))).getMessage();
    }

    @Test
    public void tokenAnswerGivesTheTokenOrTheReason() throws Exception {
        assertEquals("tok-1", task.c(d3.l_2.e(bundle("registration_id", "tok-1"))));
        // The error "RST" is expected to come back as INSTANCE_ID_RESET, while other codes pass
        // through unchanged; an empty bundle and null both give SERVICE_NOT_AVAILABLE.
        assertEquals("INSTANCE_ID_RESET", error(bundle("error", "RST")));
        assertEquals("TOO_MANY_REGISTRATIONS", error(bundle("error", "TOO_MANY_REGISTRATIONS")));
        assertEquals("SERVICE_NOT_AVAILABLE", error(new Bundle()));
        assertEquals("SERVICE_NOT_AVAILABLE", error(null));
    }
}
