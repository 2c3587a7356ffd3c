// Stand-in for Play services' SafetyNet client builder.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.safetynet.SafetyNetApiClient;

final class SafetyNetClientBuilder extends Api.AbstractClientBuilder<SafetyNetApiClient, Api.ApiOptions.NoOptions> {
}
