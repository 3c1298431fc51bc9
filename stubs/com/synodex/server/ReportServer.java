// Stand-in for the SDK's report server, which cannot be had here: a small JDK HTTP server on
// 127.0.0.1 that keeps every post it is sent (ad logs, event logs, heartbeats, config requests),
// answers {"result":{"status":1}}, and answers a config request (requestId 1) with the adConfig read
// from the file it was started with.
package com.synodex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportServer {
    final HttpServer server;
    final String adConfig;
    /** Every post received, in order. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The status answered to ad and event logs; a test may set another to see the SDK retry. */
    public volatile int status = 1;

    ReportServer(File configFile) throws IOException {
        adConfig = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static ReportServer start(File configFile) throws IOException {
        return new ReportServer(configFile);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        String reply;
        try {
            JSONObject post = new JSONObject(readAll(exchange.getRequestBody()));
            received.add(post);
            JSONObject out = new JSONObject().put("result", new JSONObject().put("status", status));
            if (post.optInt("requestId") == 1) {
                out.put("result", new JSONObject().put("status", 1));
                out.put("adConfig", new JSONObject(adConfig));
            }
            reply = out.toString();
        } catch (Exception e) {
            reply = "{\"result\":{\"status\":0,\"msg\":\"bad request\"}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
