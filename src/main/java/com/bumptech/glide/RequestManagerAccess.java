package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * Gives the app's request tasks the lifecycle a RequestManager follows (package-private in the
 * library).
 */
public final class RequestManagerAccess {
    private RequestManagerAccess() {
    }

    public static Lifecycle lifecycle(RequestManager manager) {
        return manager.lifecycle;
    }
}
