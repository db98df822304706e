package inappmessaging;

import com.google.firebase.installations.InstallationTokenResult;

/**
 * This installation's id and its auth token, sent with each campaign fetch.
 */
public final class InstallationIdResult {
    public final String installationId;
    public final InstallationTokenResult installationToken;

    public InstallationIdResult(String installationId, InstallationTokenResult installationToken) {
        this.installationId = installationId;
        this.installationToken = installationToken;
    }
}
