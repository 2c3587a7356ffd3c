/*
 * A metric map for a received push; LinkedHashMap keeps insertion order, type then pushId.
 */
package com.eltenix.push.data.metrics;

import java.util.LinkedHashMap;

public class PushDataMetric extends LinkedHashMap<String, Object> {

    public PushDataMetric(int pushId) {
        put("type", "data");
        put("pushId", pushId);
    }
}
