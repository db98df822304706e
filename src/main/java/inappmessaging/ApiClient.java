package inappmessaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import lazy.Provider;

/**
 * What a campaign fetch needs: the app, its context, the gRPC client and the security provider
 * installer's context.
 */
public final class ApiClient {
    public final Context context;
    public final FirebaseApp firebaseApp;
    public final Provider grpcClientProvider;
    public final ApiClient providerInstaller;

    public ApiClient(Context context, FirebaseApp firebaseApp, Provider grpcClientProvider) {
        this.context = context;
        this.firebaseApp = firebaseApp;
        this.grpcClientProvider = grpcClientProvider;
        this.providerInstaller = this;
    }
}
