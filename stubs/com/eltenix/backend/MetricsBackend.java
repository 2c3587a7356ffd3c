// Stand-in for the ElteNix back end: prints each metric posted to it on loopback.
package com.eltenix.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MetricsBackend {

    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    public final HttpServer server;

    public MetricsBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String metric = new String(exchange.getRequestBody().readAllBytes());
            System.out.println(metric);
            received.add(metric);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new MetricsBackend(Integer.parseInt(args[0]));
    }
}
