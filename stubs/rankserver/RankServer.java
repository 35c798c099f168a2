// Stand-in for the ranking server behind VideoRankService (https://functions.example/), which
// cannot be had here: a small HTTP server on this machine that answers GET /getRank with a
// percentage from 0 to 100 that it draws. The app reaches it when the system property
// rank.base.url is http://localhost:<port>/.
package rankserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public final class RankServer {
    private static final Random RANDOM = new Random();

    /** Starts the server on the given port (0 picks a free one); its address tells the port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getRank", exchange -> {
            byte[] body = String.valueOf(RANDOM.nextInt(101)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("rank server on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
