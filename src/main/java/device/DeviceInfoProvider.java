package device;

import com.vungle.warren.model.j_2;

/**
 * The ad SDK's device info: the app set id, once fetched, is also saved as a cookie in the
 * repository.
 */
public final class DeviceInfoProvider {
    /** Stores cookies; callback (may be null) hears when the save is done. */
    public interface Repository {
        void save(j_2 cookie, Runnable callback, boolean async);
    }

    public final Repository repository;
    public String appSetId;

    public DeviceInfoProvider(Repository repository) {
        this.repository = repository;
    }
}
