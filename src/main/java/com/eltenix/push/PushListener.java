/*
 * Callbacks the app implements to learn of a registered token, a failed registration with its
 * reason, received push data, and an opened push together with its tapped button, which may be
 * null.
 */
package com.eltenix.push;

import com.eltenix.push.data.PushMessage;
import com.eltenix.push.logic.notification.ActionButton;

import java.util.Map;

public interface PushListener {

    void onRegisteredForPushNotifications(String token);
    void onFailedToRegisteredForPushNotifications(String message);
    void onPushNotificationsReceived(Map<String, String> data);
    void onPushNotificationOpened(PushMessage message, ActionButton button);
}
