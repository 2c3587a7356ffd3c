/*
 * Serializable state kept between runs: icon resource ids, pending messages with their action ids,
 * and the ids of pushes already seen. Messages and action ids are two separate stacks. push adds
 * at the front and poll removes from the front, so the newest comes out first. The stacks stay
 * paired only if callers push to and pop from both together.
 */
package com.eltenix.push.logic;

import com.eltenix.push.data.PushMessage;

import java.io.Serializable;
import java.util.HashSet;
import java.util.LinkedList;

public class PushStorage implements Serializable {

    /**
     * Zero means unset; DataMessageTask then uses the app icon in place of the small icon and adds
     * no large icon.
     */
    private int smallIcon, smallIconColor, largeIcon;
    private final LinkedList<PushMessage> messages = new LinkedList<>();
    private final LinkedList<String> actionIds = new LinkedList<>();
    /**
     * Ids are boxed Integers compared by value; adding a known id again changes nothing.
     */
    private final HashSet<Integer> pushIds = new HashSet<>();

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getSmallIconColor() {
        return smallIconColor;
    }

    public void setSmallIconColor(int smallIconColor) {
        this.smallIconColor = smallIconColor;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void pushMessage(PushMessage message) {
        messages.push(message);
    }

    public void pushActionId(String actionId) {
        actionIds.push(actionId);
    }

    public boolean hasStoredNotifications() {
        return !messages.isEmpty();
    }

    public PushMessage popMessage() {
        // poll returns null on an empty stack instead of throwing, and popActionId does the same.
        return messages.poll();
    }

    public String popActionId() {
        return actionIds.poll();
    }

    public boolean isPushIdExist(int pushId) {
        return pushIds.contains(pushId);
    }

    public void addPushId(int pushId) {
        pushIds.add(pushId);
    }
}
