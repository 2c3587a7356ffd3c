/*
 * Receives Firebase messages and hands each one to PushManager.handleRemoteMessage, passing this
 * service as the context.
 */
package com.eltenix.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        PushManager.getInstance().handleRemoteMessage(this, message);
    }
}
