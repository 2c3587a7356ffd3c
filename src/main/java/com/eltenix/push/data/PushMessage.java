/*
 * Wraps a push's string data, reads title, text, link, numeric id and flags from fixed keys, and
 * parses the _b JSON array into action buttons at construction. It is Serializable so it can
 * travel as an intent extra and inside stored state. perform only sets a flag that isPerformed
 * reports.
 */
package com.eltenix.push.data;

import com.eltenix.push.logic.notification.ActionButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PushMessage implements Serializable {

    private final HashMap<String, String> data;
    private final LinkedList<ActionButton> actions = new LinkedList<>();
    private boolean performed;

    public PushMessage(Map<String, String> data) {
        // Copied, so later changes to the caller's map don't reach the message.
        this.data = new HashMap<>(data);
        try {
            // A missing _b key parses as an empty array, giving no buttons.
            JSONArray buttons = new JSONArray(data.getOrDefault("_b", "[]"));
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject button = buttons.getJSONObject(i);
                // Each button needs i and t, and l is null when absent. The catch sits outside the
                // loop, so a malformed entry stops parsing: buttons already read stay, and every
                // later one is dropped.
                actions.add(new ActionButton(button.getString("i"), button.getString("t"), button.optString("l", null)));
            }
        } catch (JSONException ex) {
            // Buttons that can't be read are left out.
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public int getSystemId() {
        // Throws NumberFormatException when _k is missing or not a number, e.g. for an empty data
        // map.
        return Integer.parseInt(data.get("_k"));
    }

    public String getTitle() {
        return data.get("_t");
    }

    public String getText() {
        return data.get("_m");
    }

    public String getLink() {
        return data.get("_l");
    }

    public boolean isHidden() {
        // Only the text true, in any case, gives true; a missing key gives false.
        return Boolean.parseBoolean(data.get("_h"));
    }

    public boolean isApiSource() {
        return Boolean.parseBoolean(data.get("_a"));
    }

    public LinkedList<ActionButton> getActions() {
        return actions;
    }

    public void perform() {
        performed = true;
    }

    public boolean isPerformed() {
        return performed;
    }
}
