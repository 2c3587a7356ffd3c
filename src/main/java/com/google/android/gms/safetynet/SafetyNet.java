/*
 * Exposes the entry points of the SafetyNet API: a client key and client builder combined into a
 * deprecated Api descriptor, plus a factory that returns a client for a context.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.safetynet.SafetyNetApiClient;
import com.google.android.gms.internal.safetynet.zzk;
import com.google.android.gms.internal.safetynet.zzy;

public final class SafetyNet {
    /**
     * The same key object is passed into the Api descriptor, so it matches clients built by
     * CLIENT_BUILDER.
     */
    private static final Api.ClientKey<SafetyNetApiClient> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<SafetyNetApiClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER = new SafetyNetClientBuilder();

    @Deprecated
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SafetyNet.API", CLIENT_BUILDER, CLIENT_KEY);

    static {
        // The instances are created and discarded, so anything this block achieves comes from
        // their constructors running when the class loads.
        new zzk();
        new zzy();
    }

    /**
     * Each call builds a new client; nothing is cached.
     */
    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient(context);
    }
}
