package org.valnetra.api.nativeswing.browser;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Serves /page.html with a Content-Type on a free loopback port; other paths answer 404. */
final class PageServer {

    static HttpServer start() throws IOException {
        // Port 0 asks the system for a free port; base reads the actual port back from the bound
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", exchange -> {
            byte[] body = "<html><body>Page</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // Giving the exact body length sends a fixed Content-Length instead of chunked
            // encoding.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String base(HttpServer server) {
        return "127.0.0.1:" + server.getAddress().getPort();
    }
}
