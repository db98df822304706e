package app.omid;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Activates the open measurement SDK for the held context.
 */
public final class OmidActivator {
    public final WeakReference<Context> contextRef;

    public OmidActivator(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
