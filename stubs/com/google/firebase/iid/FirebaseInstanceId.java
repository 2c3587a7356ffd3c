// Stand-in for Firebase's instance id: a random token made on the device.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        // Returns a new object on every call, unlike Firebase, which returns one shared instance
        // per app.
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(UUID.randomUUID()::toString);
    }
}
