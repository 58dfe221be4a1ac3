package com.brivovia.payment;

import static org.junit.Assert.assertFalse;

import com.brivovia.payment.sdk.log.util.SignedHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.junit.Test;

public class SignedHttpClientTest {

    @Test
    public void answerThatDoesNotOpenOrServerErrorGivesFalse() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer = "OK".getBytes("UTF-8");
                boolean fail = exchange.getRequestURI().getPath().equals("/fail");
                exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            JSONArray entries = new JSONArray().put("{}");
            assertFalse(new SignedHttpClient().postSigned(base + "/plain", entries));
            assertFalse(new SignedHttpClient().postSigned(base + "/fail", entries));
        } finally {
            server.stop(0);
        }
    }
}
