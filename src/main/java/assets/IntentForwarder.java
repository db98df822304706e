package assets;

import android.content.Intent;

/**
 * Hands the intents it is given to its receiver (j_2 kind 13).
 */
public final class IntentForwarder {
    public final Receiver receiver;

    public IntentForwarder(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void onIntent(Intent intent);
    }
}
