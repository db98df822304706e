package app.interaction;

import android.os.Handler;
import android.os.Looper;

import util.log.AppLog;

/**
 * Guards an action against repeated taps: once an action is taken, further ones are refused until
 * delayMillis have passed (runInteraction then allows them again).
 */
public final class InteractionController {
    public final Object owner;
    public final String tag = "InteractionController";
    public long delayMillis = 1000L;
    private boolean locked;

    public InteractionController(Object owner) {
        this.owner = owner;
    }

    public boolean canProceed() {
        return !locked;
    }

    public boolean isClickAllowed() {
        return canProceed();
    }

    /** Takes the action: the guard refuses others until the delay has passed. */
    public void consume() {
        locked = true;
        new Handler(Looper.getMainLooper()).postDelayed(this::runInteraction, delayMillis);
    }

    public void registerClick() {
        consume();
    }

    public void runInteraction() {
        AppLog.debug(tag, "interaction allowed again");
        locked = false;
    }
}
