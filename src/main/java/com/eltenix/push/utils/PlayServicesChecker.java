/*
 * Reports whether the Play services package is installed by asking the package manager for its
 * info. When the package is missing, it tells the listener, if there is one, through the failure
 * callback and returns false.
 */
package com.eltenix.push.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.eltenix.push.PushListener;

public final class PlayServicesChecker {

    public static boolean check(Context context, PushListener listener) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            if (listener != null) {
                listener.onFailedToRegisteredForPushNotifications("Play services not exist");
            }
            return false;
        }
    }
}
