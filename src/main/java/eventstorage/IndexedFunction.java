package eventstorage;

import android.text.TextUtils;
import android.util.Log;

import inappmessaging.InstallationIdResult;
import logging.Logging;
import reactivefunctions.Consumer;
import reactivefunctions.Predicate;

/**
 * Small stream callbacks picked by kind: 24 keeps an installation id with an id and a token,
 * 8 logs a fetched response, 9 logs a failed fetch.
 */
public final class IndexedFunction implements Predicate, Consumer {
    private final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        InstallationIdResult result = (InstallationIdResult) value;
        return !TextUtils.isEmpty(result.installationId) && !TextUtils.isEmpty(result.installationToken.getToken());
    }

    @Override
    public void accept(Object value) {
        if (kind == 8) {
            Logging.logd("Fetched campaigns from service.");
        } else {
            Log.w("FIAM.Headless", "Service fetch error: " + ((Throwable) value).getMessage());
        }
    }
}
