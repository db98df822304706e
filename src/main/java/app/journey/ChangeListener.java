/*
 * Implements the change callback by only writing a debug log entry each time it fires.
 */
package app.journey;

import callback.ChangeCallback;
import util.log.AppLog;

public final class ChangeListener implements ChangeCallback {

    @Override
    public void onChange() {
        AppLog.debug("a1", "changed");
    }
}
