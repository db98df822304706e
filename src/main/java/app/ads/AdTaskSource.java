package app.ads;

import com.google.android.gms.tasks.Task;

/**
 * Gives the app installation's id and auth token that the config stream sends.
 */
public interface AdTaskSource {
    Task<String> getId();

    Task<String> getToken();
}
