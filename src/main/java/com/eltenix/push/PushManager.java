/*
 * Coordinates push notification setup and handling around a lazily created singleton. On creation
 * it takes the SDK client's context, loads persisted push storage, checks Play services, and then
 * either reuses a stored token or requests one from Firebase, reporting the token as a metric.
 * Data messages carrying a "_k" key are counted and passed to a background task. Tapped
 * notifications are queued in storage, skipped if their system id was already handled, shown,
 * reported as open metrics and forwarded to the listener, or held until a listener is set. Icon
 * settings given before storage exists are cached in fields and copied into storage once it loads.
 */
package com.eltenix.push;

import android.content.Context;
import android.content.Intent;

import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.IOUtils;
import com.eltenix.core.utils.log.CoreLog;
import com.eltenix.push.data.PushMessage;
import com.eltenix.push.data.metrics.PushDataMetric;
import com.eltenix.push.data.metrics.PushOpenMetric;
import com.eltenix.push.data.metrics.PushTokenMetric;
import com.eltenix.push.logic.PushStorage;
import com.eltenix.push.logic.notification.ActionButton;
import com.eltenix.push.utils.DataMessageTask;
import com.eltenix.push.utils.MetricsSender;
import com.eltenix.push.utils.PlayServicesChecker;
import com.eltenix.push.utils.PushTokenStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedList;
import java.util.Map;

public class PushManager {

    private static PushManager instance;
    private String token;
    private PushStorage storage;
    private PushListener listener;

    /**
     * These two lists stay parallel: every addFirst on one is matched by an addFirst on the other,
     * and setListener removes from the end of both, so messages replay oldest first and each one
     * keeps its button, which may be null.
     */
    private LinkedList<PushMessage> pendingMessages = new LinkedList<>();
    private LinkedList<ActionButton> pendingButtons = new LinkedList<>();

    /**
     * Icon values set before storage is loaded; zero means unset, and loadStorage moves any
     * nonzero value into storage and resets the field to zero.
     */
    private int smallIcon, smallIconColor, largeIcon;

    /**
     * The listener field is still null at this point, so the Play services check runs without one.
     */
    private PushManager() {
        Context context = obtainContext();
        // Without a context the instance is still created and never retries initPush, because
        // getInstance only constructs once.
        if (context == null) return;

        if (PlayServicesChecker.check(context, listener)) {
            initPush(context);
        } else {
            CoreLog.d("ElteNix", "Play services not exist");
        }
    }

    /**
     * Routes to storage once it is loaded; otherwise the value is cached and applied later by
     * loadStorage.
     */
    void setSmallIconColor(int smallIconColor) {
        if (storage != null) {
            this.storage.setSmallIconColor(smallIconColor);
        } else {
            this.smallIconColor = smallIconColor;
        }
    }

    /**
     * The token is persisted only when known, while storage is always written under the "PS" key.
     */
    public void saveState(Context context) {
        if (token != null) PushTokenStore.save(context, token);
        IOUtils.saveStorage(context, storage, "PS", false);
    }

    public PushListener getListener() {
        return listener;
    }

    /**
     * Loads storage the first time a context is available; any exception from the SDK client
     * yields null, which callers treat as "do nothing".
     */
    private Context obtainContext() {
        try {
            Context context = SDKClient.getInstance().getContext();
            if (context != null && storage == null) {
                loadStorage(context);
            }
            return context;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    void setSmallIcon(int smallIcon) {
        if (storage != null) {
            this.storage.setSmallIcon(smallIcon);
        } else {
            this.smallIcon = smallIcon;
        }
    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * The Firebase request is asynchronous, so the token and the listener callback arrive later in
     * onComplete, not when this method returns.
     */
    private void requestToken(final Context context) {
        try {
            FirebaseInstanceId.getInstance()
                .getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> pushResult) {
                        if (!pushResult.isSuccessful()) {
                            Exception exception = pushResult.getException();

                            // A failure without an exception message is dropped silently, with no
                            // listener callback.
                            if (exception != null && exception.getMessage() != null) {
                                reportError(exception);
                            }

                            return;
                        }
                        if (pushResult.getResult() == null) return;

                        String token = pushResult.getResult().getToken();
                        // The token is persisted and reported as a metric before the field is set
                        // and the listener is told.
                        saveToken(context, token);
                        PushManager.this.token = token;

                        if (listener != null) {
                             listener.onRegisteredForPushNotifications(PushManager.this.token);
                        }
                   }
                });
        } catch (Exception ex) {
            reportError(ex);
        } catch (Error e) {
            CoreLog.e("ElteNix", e.getMessage());
            if(listener != null) {
                listener.onFailedToRegisteredForPushNotifications(e.getMessage());
            }
        }
    }

    private void initPush(final Context context) {
        token = PushTokenStore.load(context);
        // An empty stored token means none was saved; otherwise the stored token is re-sent as a
        // metric on every initialisation.
        if (token.isEmpty()) {
            requestToken(context);
        } else {
            // saved token sending
            MetricsSender.send(context, new PushTokenMetric(token));
            SDKClient.getInstance().sendBufferedEvents();
        }
    }

    void setListener(PushListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener == null) return;
        this.listener = listener;
        if (token != null && token.length() > 0) {
            this.listener.onRegisteredForPushNotifications(token);
        }

        // Send all the stored notifications
        while(pendingMessages.size() > 0) {
            PushMessage pendingMessage = pendingMessages.removeLast();
            ActionButton actionButton = pendingButtons.removeLast();

            // Every pending message is reported as received, but only visible ones are also
            // reported as opened.
            this.listener.onPushNotificationsReceived(pendingMessage.getData());

            if (!pendingMessage.isHidden()) {
                listener.onPushNotificationOpened(pendingMessage, actionButton);
            }
        }
    }

    void handleRemoteMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        // Messages without "_k" are ignored; a non-numeric "_k" value makes Integer.parseInt
        // throw.
        if (data.containsKey("_k")) {
            MetricsSender.send(context, new PushDataMetric(Integer.parseInt(data.get("_k"))));
            new DataMessageTask().execute(context, data);
        }
    }

    void handleIntent(Intent intent) {
        Context context = obtainContext();
        if (context == null)
            return;
        PushMessage message = (PushMessage) intent.getSerializableExtra("com.eltenix.android.MESSAGE_BUNDLE");
        String actionId = intent.getStringExtra("com.eltenix.android.BUTTON_ID");
        // Removing the extras keeps the same intent from being handled again if it is delivered
        // twice.
        intent.removeExtra("com.eltenix.android.MESSAGE_BUNDLE");
        intent.removeExtra("com.eltenix.android.BUTTON_ID");

        if (message != null) {
            // The message and its action id are pushed together so the pops in the loop below stay
            // paired.
            storage.pushMessage(message);
            storage.pushActionId(actionId);
        }

        // Drains every stored notification, including any left from earlier calls.
        while (storage.hasStoredNotifications()) {
            PushMessage storedMessage = storage.popMessage();
            String storedActionId = storage.popActionId();
            handleOpenedPush(context, storedActionId, storedMessage);
        }
    }

    public PushStorage getStorage() {
        if (storage == null) obtainContext();
        return storage;
    }

    void setLargeIcon(int largeIcon) {
        if (storage != null) {
            this.storage.setLargeIcon(largeIcon);
        } else {
            this.largeIcon = largeIcon;
        }
    }

    /**
     * Received pushes are dropped when no listener is set; unlike opened pushes, they are not
     * queued.
     */
    public void onPushReceived(PushMessage message) {
        if (listener != null) {
            listener.onPushNotificationsReceived(message.getData());
        }
    }

    /**
     * With a listener, the open is reported at once and the message is marked performed, so
     * handleOpenedPush will not report it a second time.
     */
    public void onNotificationClicked(Context context, PushMessage pushMessage, String actionId) {
        boolean isInitialized = SDKClient.getInstance().isInitialized();

        if (listener != null) {
            ActionButton actionButton = findButton(pushMessage, actionId);
            listener.onPushNotificationOpened(pushMessage, actionButton);
            pushMessage.perform();
        }
        // Storage is reloaded from disk on every click, replacing the in-memory copy.
        loadStorage(context);
        storage.pushMessage(pushMessage);
        storage.pushActionId(actionId);

        // Before the SDK is initialised, only the open metric is sent, and the notification is
        // neither shown nor deduplicated.
        if (isInitialized) {
            handleOpenedPush(context, storage.popActionId(), pushMessage);
        } else {
            MetricsSender.send(context, new PushOpenMetric(pushMessage.getSystemId(), storage.popActionId()));
        }
        saveState(context);
    }

    private void handleOpenedPush(Context context, String actionId, PushMessage message) {
        if (context == null)
            return;

        if (storage == null) {
            storage = IOUtils.loadStorage(context, PushStorage.class, "PS", false);
        }

        int messageId = message.getSystemId();
        ActionButton pushAction = findButton(message, actionId);

        // An id seen before is skipped unless the message comes from the API source, so repeated
        // taps on one notification are handled once.
        if (storage.isPushIdExist(messageId) && !message.isApiSource()) {
            CoreLog.i("ElteNix", "You have already clicked on this push. Skipped...");
        } else {

            if (!message.isPerformed()) {
                // With a listener, hidden messages are neither reported nor marked performed;
                // without one, every message is queued whether hidden or not.
                if (listener != null) {
                    if (!message.isHidden()) {
                        listener.onPushNotificationOpened(message, pushAction);
                        message.perform();
                    }
                } else {
                    pendingMessages.addFirst(message);
                    pendingButtons.addFirst(pushAction);
                }
            }

            if (!message.isHidden()) {
                new NotificationPresenter(context).show(message, pushAction);
            }
            sendPushMetrics(context, messageId, actionId);
            // The id is recorded only after showing and reporting, and the save below runs on both
            // branches.
            storage.addPushId(messageId);
        }

        IOUtils.saveStorage(context, storage, "PS", false);
    }

    /**
     * Returns null when actionId is null or when no action's id matches it, for example a tap on
     * the notification body rather than a button.
     */
    private ActionButton findButton(PushMessage message, String actionId) {
        if (actionId == null) {
            return null;
        }

        LinkedList<ActionButton> actions = message.getActions();

        for (ActionButton action : actions) {
            if (action.getId().equals(actionId)) {
                return action;
            }
        }
        return null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private void loadStorage(Context context) {
        // Because storage is now non-null, the setter calls below write straight into it instead
        // of back into the cached fields.
        storage = IOUtils.loadStorage(context, PushStorage.class, "PS", false);
        if (smallIcon != 0) {
            setSmallIcon(smallIcon);
            smallIcon = 0;
        }
        if (smallIconColor != 0) {
            setSmallIconColor(smallIconColor);
            smallIconColor = 0;
        }
        if (largeIcon != 0) {
            setLargeIcon(largeIcon);
            largeIcon = 0;
        }
    }

    private void sendPushMetrics(Context context, int pushId, String actionId) {
        MetricsSender.send(context, new PushOpenMetric(pushId, actionId));
        // The open metric is flushed at once instead of waiting for later sends.
        MetricsSender.flush(context);
    }

    private void reportError(Exception ex) {
        CoreLog.e("ElteNix", ex.getMessage());
        if(listener != null) {
            listener.onFailedToRegisteredForPushNotifications(ex.getMessage());
        }
    }

    private void saveToken(Context context, String token) {
        PushTokenStore.save(context, token);
        MetricsSender.send(context, new PushTokenMetric(token));
        SDKClient.getInstance().sendBufferedEvents();
    }
}
