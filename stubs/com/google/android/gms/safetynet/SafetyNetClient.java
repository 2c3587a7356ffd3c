// Stand-in for Play services' SafetyNet client.
package com.google.android.gms.safetynet;

import android.content.Context;

public class SafetyNetClient {

    /**
     * The body is empty, unlike Play services, whose client is a GoogleApi bound to the SafetyNet
     * API.
     */
    public SafetyNetClient(Context context) {
    }
}
