/*
 * send only turns a metric map into JSON text and queues it in SDKClient; nothing leaves until
 * flush runs or the client is initialized.
 */
package com.eltenix.push.utils;

import android.content.Context;

import com.eltenix.core.logic.SDKClient;

import org.json.JSONObject;

import java.util.Map;

public final class MetricsSender {

    public static void send(Context context, Map<String, Object> metric) {
        SDKClient.getInstance().bufferEvent(new JSONObject(metric).toString());
    }

    public static void flush(Context context) {
        SDKClient.getInstance().sendBufferedEvents();
    }
}
