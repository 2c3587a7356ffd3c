/*
 * Turns push data into a PushMessage on a background thread. Back on the main thread, it reports
 * the message to PushManager and, unless the message is hidden, shows a notification. The
 * notification uses the stored icons and has one action per button. Each tap target is the app's
 * launch intent, carrying the message and a button id. The task expects two parameters, the
 * context and then the data map.
 */
package com.eltenix.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;

import com.eltenix.push.PushManager;
import com.eltenix.push.data.PushMessage;
import com.eltenix.push.logic.PushStorage;
import com.eltenix.push.logic.notification.ActionButton;

import java.util.Map;

public class DataMessageTask extends AsyncTask<Object, Void, PushMessage> {

    private Context context;

    @Override
    protected PushMessage doInBackground(Object... params) {
        // Kept in a field because onPostExecute and openApp need it after the background step.
        context = (Context) params[0];
        return new PushMessage((Map<String, String>) params[1]);
    }

    @Override
    protected void onPostExecute(PushMessage message) {
        PushManager.getInstance().onPushReceived(message);
        // Hidden messages still reach PushManager but show no notification.
        if (message.isHidden()) return;

        PushStorage storage = PushManager.getInstance().getStorage();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists with the same values does nothing, so this can
        // run on every push.
        manager.createNotificationChannel(new NotificationChannel("eltenix", "ElteNix", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(context, "eltenix")
                .setContentTitle(message.getTitle())
                .setContentText(message.getText())
                .setSmallIcon(storage.getSmallIcon() != 0 ? storage.getSmallIcon() : context.getApplicationInfo().icon)
                .setColor(storage.getSmallIconColor())
                .setContentIntent(openApp(message, null));
        if (storage.getLargeIcon() != 0) {
            builder.setLargeIcon(Icon.createWithResource(context, storage.getLargeIcon()));
        }
        for (ActionButton button : message.getActions()) {
            builder.addAction(new Notification.Action.Builder(null, button.getText(), openApp(message, button.getId())).build());
        }
        // The _k id is also the notification id, so a later push with the same id replaces this
        // notification.
        manager.notify(message.getSystemId(), builder.build());
    }

    private PendingIntent openApp(PushMessage message, String buttonId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra("com.eltenix.android.MESSAGE_BUNDLE", message)
                .putExtra("com.eltenix.android.BUTTON_ID", buttonId);
        // The request code mixes push id and button id, e.g. "7:b2" against "7:null". Extras don't
        // make PendingIntents distinct, so without this each button would share one PendingIntent
        // and its first extras.
        return PendingIntent.getActivity(context, (message.getSystemId() + ":" + buttonId).hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
