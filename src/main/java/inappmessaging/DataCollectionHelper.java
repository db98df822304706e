/*
 * Asks the FirebaseApp given at construction on every call, so a later change to its data
 * collection setting is seen at once.
 */
package inappmessaging;

import com.google.firebase.FirebaseApp;

/**
 * Whether the app lets Firebase collect data automatically.
 */
public final class DataCollectionHelper {
    private final FirebaseApp firebaseApp;

    public DataCollectionHelper(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    public boolean isAutomaticDataCollectionEnabled() {
        return firebaseApp.isDataCollectionDefaultEnabled();
    }
}
