/*
 * Keeps one process-wide client that queues JSON events and posts them over HTTP once initialize
 * has supplied a context and a server URL. bufferEvent only queues. sendBufferedEvents, which
 * initialize also runs, starts a thread that posts from the head of the queue until the queue is
 * empty or a post fails. Unsent events therefore wait, in their original order, for the next
 * flush.
 */
package com.eltenix.core.logic;

import android.content.Context;

import com.eltenix.core.utils.log.CoreLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SDKClient {

    private static SDKClient instance;
    private final Queue<String> bufferedEvents = new ConcurrentLinkedQueue<>();
    private Context context;
    private String serverUrl;
    private boolean initialized;

    public static SDKClient getInstance() {
        if (instance == null) {
            instance = new SDKClient();
        }
        return instance;
    }

    public void initialize(Context context, String serverUrl) {
        // Only the application context is kept, whatever context the caller passes.
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
        initialized = true;
        sendBufferedEvents();
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void bufferEvent(String json) {
        bufferedEvents.add(json);
    }

    public void sendBufferedEvents() {
        if (!initialized) return;
        new Thread(this::postBufferedEvents).start();
    }

    /**
     * Synchronized so two flush threads run one after the other; an event is polled off only after
     * its own post succeeded, so a failure leaves it at the head.
     */
    private synchronized void postBufferedEvents() {
        while (!bufferedEvents.isEmpty() && post(bufferedEvents.peek())) {
            bufferedEvents.poll();
        }
    }

    private boolean post(String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes());
            // Any 2xx status counts as delivered, e.g. 204 / 100 == 2; every other code keeps the
            // event queued.
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception ex) {
            CoreLog.e("ElteNix", ex.getMessage());
            return false;
        }
    }
}
