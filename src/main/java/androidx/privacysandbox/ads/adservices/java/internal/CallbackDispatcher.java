package androidx.privacysandbox.ads.adservices.java.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

import app.ad.AdLoadTask;

/**
 * Runs when a connection attempt of the config stream ended (kind 27): a failed attempt is tried
 * again after the backoff.
 */
public final class CallbackDispatcher implements Continuation<List<Task<?>>, Void> {
    public final int kind;
    public final AdLoadTask owner;
    public final Task<?> attempt;

    public CallbackDispatcher(int kind, AdLoadTask owner, Task<?> attempt) {
        this.kind = kind;
        this.owner = owner;
        this.attempt = attempt;
    }

    @Override
    public Void then(Task<List<Task<?>>> all) {
        if (!attempt.isSuccessful()) {
            owner.retryLater();
        }
        return null;
    }
}
