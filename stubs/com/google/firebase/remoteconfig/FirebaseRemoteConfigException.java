// Stand-in for Firebase Remote Config's exception (not served). The app's code reads the error
// code as the field c.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public final int c;

    public FirebaseRemoteConfigException(String message, int code) {
        super(message);
        this.c = code;
    }

    public FirebaseRemoteConfigException(String message, Throwable cause, int code) {
        super(message, cause);
        this.c = code;
    }
}
