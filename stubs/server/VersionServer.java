/** Stand-in for the app's version API server: GET /version answers {"version":"<latest>"}. */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

// Run: java stubs/server/VersionServer.java <latestVersion> [port]
public class VersionServer {
    public static void main(String[] args) throws Exception {
        byte[] body = ("{\"version\":\"" + args[0] + "\"}").getBytes(StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/version", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Version API on http://127.0.0.1:" + port + "/version, latest " + args[0]);
    }
}
