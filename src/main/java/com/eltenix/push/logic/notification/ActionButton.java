/*
 * An immutable, serializable notification button: an id reported when it is tapped, a label, and a
 * link that is null when the push gave none.
 */
package com.eltenix.push.logic.notification;

import java.io.Serializable;

public class ActionButton implements Serializable {

    private final String id, text, link;

    public ActionButton(String id, String text, String link) {
        this.id = id;
        this.text = text;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
