// Stand-in for the app's JSON feed server: serves stubs/feed/data on loopback. The request path,
// with its query kept and '?' written as '_', names the file; a missing file is a 404.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
    public static final Path DATA = Paths.get("stubs/feed/data").toAbsolutePath().normalize();
    public HttpServer server;

    /** Starts the stub on 127.0.0.1; port 0 takes any free port. */
    public static FeedServer start(int port) {
        FeedServer feed = new FeedServer();
        try {
            feed.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        feed.server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            if (query != null) name += "_" + query;
            Path file = DATA.resolve(name.substring(1)).normalize();
            byte[] body = file.startsWith(DATA) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        feed.server.start();
        return feed;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
