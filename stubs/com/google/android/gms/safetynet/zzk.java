// Stand-in for Play services' SafetyNet client builder.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.safetynet.zzx;

final class zzk extends Api.AbstractClientBuilder<zzx, Api.ApiOptions.NoOptions> {
}
