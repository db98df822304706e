/*
 * Wraps a single HomeActivity reference in a final field set once.
 */
package com.melvovio.isubway.app;

public final class ActivityHolder  {
    public final HomeActivity activity;
    public ActivityHolder(HomeActivity activity) {
        this.activity = activity;
    }
}
