/*
 * Declares the error, status and success notifications that a result callback receives.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public abstract interface ResultCallback {
    abstract void onError(VungleException vungleException);

    abstract void onStatus(String str);
    abstract void onSuccess();
}
