package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTest {
    private HttpServer server;
    private String received;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            received = exchange.getRequestMethod() + " " + body.toString("UTF-8");
            byte[] answer = "[{\"name\":\"one\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("moreapps.url");
    }

    private String call(String url) {
        StringBuilder log = new StringBuilder();
        HttpClient.request(url, "app_id=YOUR_APP_ID&category=splash", false, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(int code, String response) {
                log.append("ok ").append(code).append(' ').append(response);
            }

            @Override
            public void onFailure(int code, String content) {
                log.append("fail ").append(code);
            }
        });
        return log.toString();
    }

    @Test
    public void emptyUrlPostsFormToBaseAndAnswersOnSuccess() {
        System.setProperty("moreapps.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps");
        assertEquals("ok 200 [{\"name\":\"one\"}]", call(""));
        assertEquals("POST app_id=YOUR_APP_ID&category=splash", received);
    }

    @Test
    public void non2xxAndMissingBaseGoToOnFailure() {
        System.setProperty("moreapps.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        assertEquals("fail 404", call("missing"));
        System.clearProperty("moreapps.url");
        assertEquals("fail 0", call(""));
    }
}
