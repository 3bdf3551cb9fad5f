package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the more-apps web service: serves, on 127.0.0.1 at a free port, the app list
 * apps.json of its folder at "/" (any method; "${base}" there becomes the server's own address)
 * and the icons it names at "/name".
 */
public class MoreAppsServer {
    public HttpServer server;
    public String url;

    public MoreAppsServer(final File dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", (HttpExchange exchange) -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = new File(dir, name.isEmpty() ? "apps.json" : name);
            byte[] body;
            if (name.isEmpty()) {
                body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("${base}", url).getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                body = null;
            }
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
