package assets;

import assetpacks.SessionManager;
import registry.ListenerRegistry;

/**
 * The asset pack service's client side: the sessions it reports and the loop that extracts the
 * downloaded packs.
 */
public final class AssetPackService extends ListenerRegistry {
    public final SessionManager sessionStore;
    public final ExtractorLooper looper;

    public AssetPackService(SessionManager sessionStore, ExtractorLooper looper) {
        this.sessionStore = sessionStore;
        this.looper = looper;
    }
}
