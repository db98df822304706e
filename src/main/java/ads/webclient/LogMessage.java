package ads.webclient;

import android.util.Log;

/**
 * Receives a result for its owner and writes it to the log: kind 7 is the controller's launch
 * answer, other kinds a batch of events.
 */
public final class LogMessage {
    public final Object owner;
    public final int kind;
    public Object lastResult;

    public LogMessage(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void send(Object data) {
        lastResult = data;
        if (kind == 7) {
            Log.d("AdColony", data == null ? "Launch request failed" : "Launch response: " + data);
        } else {
            Log.d("AdColony", "Events sent: " + data);
        }
    }
}
