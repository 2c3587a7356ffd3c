/*
 * Opens the link of a tapped push in a viewing activity, preferring the tapped button's link over
 * the message's _l link and doing nothing when neither exists.
 */
package com.eltenix.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltenix.push.data.PushMessage;
import com.eltenix.push.logic.notification.ActionButton;

public class NotificationPresenter {

    private final Context context;

    public NotificationPresenter(Context context) {
        this.context = context;
    }

    public void show(PushMessage message, ActionButton button) {
        String link = button != null && button.getLink() != null ? button.getLink() : message.getLink();
        if (link == null) return;
        // The NEW_TASK flag lets startActivity work when the stored context is not an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
