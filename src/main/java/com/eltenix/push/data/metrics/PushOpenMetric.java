/*
 * A metric map for an opened push, holding type, pushId and actionId in insertion order; a null
 * actionId is still stored as a key.
 */
package com.eltenix.push.data.metrics;

import java.util.LinkedHashMap;

public class PushOpenMetric extends LinkedHashMap<String, Object> {

    public PushOpenMetric(int pushId, String actionId) {
        put("type", "open");
        put("pushId", pushId);
        put("actionId", actionId);
    }
}
