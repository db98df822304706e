package app.transit;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Token work run on a messaging executor: kind 0 completes the source with the current token,
 * kind 2 deletes the token and completes it with null. A failure fails the source.
 */
public final class n_2 implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;
    public final int kind;

    public n_2(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (kind == 2) {
                Tasks.await(messaging.deleteToken());
                source.setResult(null);
            } else {
                source.setResult(Tasks.await(messaging.getToken()));
            }
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
