/*
 * Reacts to remote config updates according to the type number given at construction.
 */
package com.melvovio.isubway.advertising;

import util.log.AppLog;
import app.remoteconfig.RealtimeListener;

public final class ConfigUpdateListener implements RealtimeListener {

    public final int type;

    public ConfigUpdateListener(int type) {
        this.type = type;
    }

    @Override
    public final void onConfigUpdated() {
        // Type 0 reloads the AdMob keys; any other type only logs that the config changed.
        switch (type) {
            case 0:
                AdManager.loadAdmobKeys();
                break;
            default:
                AppLog.debug("c", "remote config was updated");
                break;
        }
    }
}
