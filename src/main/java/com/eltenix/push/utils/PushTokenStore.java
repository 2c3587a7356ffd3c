/*
 * Keeps the push token in the file PT in the app's files directory using IOUtils serialization;
 * load gives a newly constructed String instead of null when no file can be read.
 */
package com.eltenix.push.utils;

import android.content.Context;

import com.eltenix.core.utils.IOUtils;

public final class PushTokenStore {

    public static String load(Context context) {
        return IOUtils.loadStorage(context, String.class, "PT", false);
    }

    public static void save(Context context, String token) {
        IOUtils.saveStorage(context, token, "PT", false);
    }
}
