/*
 * Static entry points for the app; each call forwards to the shared PushManager instance, so
 * listener, icon and intent handling all go through that one object.
 */
package com.eltenix.push;

import android.content.Intent;

public final class ElteNixPush {

    public static void setListener(PushListener listener) {
        PushManager.getInstance().setListener(listener);
    }

    public static void setSmallIcon(int smallIcon) {
        PushManager.getInstance().setSmallIcon(smallIcon);
    }

    public static void setSmallIconColor(int smallIconColor) {
        PushManager.getInstance().setSmallIconColor(smallIconColor);
    }

    public static void setLargeIcon(int largeIcon) {
        PushManager.getInstance().setLargeIcon(largeIcon);
    }

    public static void handleIntent(Intent intent) {
        PushManager.getInstance().handleIntent(intent);
    }
}
