/*
 * Carries one of two deferred config jobs, chosen by kind: kind 0 rechecks a ConfigFetch's manager
 * against a flag and key and may queue another fetch, and kind 1 reports an activation result to a
 * listener. The callback and success fields serve both, with callback holding a String key or a
 * listener depending on the constructor used.
 */
package app.core;

import com.flurry.android.FlurryConfigListener;

import java.util.Collections;

public final class ConfigTask extends SafeRunnable {
    public final int kind;

    public final Object payload;

    public final boolean success;

    public final Object callback;

    public ConfigTask(ConfigFetch fetch, boolean flag, String key) {
        this.kind = 0;
        this.payload = fetch;
        this.success = flag;
        this.callback = key;
    }

    public ConfigTask(ConfigRequest configRequest, FlurryConfigListener listener, boolean flag) {
        this.kind = 1;
        this.payload = configRequest;
        this.callback = listener;
        this.success = flag;
    }

    @Override
    public final void execute() {
        int kind = this.kind;
        Object callback = this.callback;
        boolean success = this.success;
        switch (kind) {
            case 0:
                ConfigFetch configFetch = (ConfigFetch) this.payload;
                configFetch.manager.config.h();
                ConfigManager configManager = configFetch.manager;
                com.flurry.sdk.b sdkConfig = configManager.config;
                // A mode-2 ConfigFetch is queued only when the flag differs from config.l or the
                // key differs from config.k, both read after h() has run; equal values end the
                // task.
                if (success != sdkConfig.l || !((String) callback).equals(sdkConfig.k)) {
                    Collections.emptyMap();
                    configManager.submitTask(new ConfigFetch(configManager, 2));
                }
                return;
            default:
                ((FlurryConfigListener) callback).onActivateComplete(success);
                return;
        }
    }
}
