package u4;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;

import tasks.Task2;

/**
 * Kind 1: when Firebase's data collection default changes and messaging auto-init is then on, a
 * token is fetched.
 */
public final class h_2 implements EventHandler<Object> {
    private final Object owner;
    private final int kind;

    public h_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handle(Event<Object> event) {
        Task2 autoInit = (Task2) owner;
        if (autoInit.isAutoInitEnabled()) {
            ((FirebaseMessaging) autoInit.exception).getToken();
        }
    }
}
