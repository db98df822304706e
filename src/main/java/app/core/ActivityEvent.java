package app.core;

import android.os.Bundle;

/**
 * An activity lifecycle change: its state (1: resumed) and extras such as "activity_name".
 */
public final class ActivityEvent {
    public final int state;
    public final Bundle extras;

    public ActivityEvent(int state, Bundle extras) {
        this.state = state;
        this.extras = extras;
    }
}
