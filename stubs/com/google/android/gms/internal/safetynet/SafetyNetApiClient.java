// Stand-in: Play services are not rebuilt.
package com.google.android.gms.internal.safetynet;

public class SafetyNetApiClient {
}
