/*
 * A metric map reporting a push token, holding type then token in insertion order.
 */
package com.eltenix.push.data.metrics;

import java.util.LinkedHashMap;

public class PushTokenMetric extends LinkedHashMap<String, Object> {

    public PushTokenMetric(String token) {
        put("type", "token");
        put("token", token);
    }
}
