package installations;

import com.google.android.gms.tasks.Task;

/**
 * Gives this app installation's id.
 */
public interface InstallationsApi {
    Task<String> getId();
}
