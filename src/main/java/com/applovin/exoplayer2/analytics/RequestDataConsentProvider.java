/*
 * A Tasks continuation that ignores the combined list it is handed and reads the two captured
 * tasks itself. It ends in a finished Void task: failed, with an IOException wrapping the cause,
 * or succeeded once the owner holds both values.
 */
package com.applovin.exoplayer2.analytics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.List;

import app.ad.AdLoadTask;

/**
 * Runs once the installation id and token tasks finished (kind 12): both must have succeeded;
 * they are kept on the connecting task.
 */
public final class RequestDataConsentProvider implements Continuation<List<Task<?>>, Task<Void>> {
    public final AdLoadTask owner;
    public final Task<String> idTask;
    public final Task<String> tokenTask;
    public final int kind;

    public RequestDataConsentProvider(AdLoadTask owner, Task<String> idTask, Task<String> tokenTask, int kind) {
        this.owner = owner;
        this.idTask = idTask;
        this.tokenTask = tokenTask;
        this.kind = kind;
    }

    @Override
    public Task<Void> then(Task<List<Task<?>>> all) {
        // The id is checked first, so when both lookups failed only the id's exception is
        // reported.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new IOException("Installation id unavailable", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new IOException("Installation token unavailable", tokenTask.getException()));
        }
        // Both fields are set only after both checks pass, so the owner never gets an id without a
        // token.
        owner.installationId = idTask.getResult();
        owner.installationToken = tokenTask.getResult();
        return Tasks.forResult(null);
    }
}
