package com.jalvavio.android;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sun.misc.Unsafe;

/**
 * Test-side stand-in for the push service's instance id: the app ships no Firebase project
 * settings and nothing may leave this machine, so no token ever arrives.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {

    private static FirebaseInstanceId instance;

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        if (instance == null) {
            // Its constructors read a FirebaseApp, which the app has not got; the object is made
            // without running them.
            try {
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                instance = (FirebaseInstanceId) ((Unsafe) field.get(null)).allocateInstance(FirebaseInstanceId.class);
                Field shadow = FirebaseInstanceId.class.getDeclaredField("__robo_data__");
                shadow.setAccessible(true);
                shadow.set(instance, new ShadowFirebaseInstanceId());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** A device with no push token. */
    @Implementation
    protected String getToken() {
        return null;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        return new TaskCompletionSource<InstanceIdResult>().getTask();
    }
}
