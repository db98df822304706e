/*
 * Routes each incoming datum by kind. Kind 0 wraps a ResultEvent in a DispatchTask built with 3
 * and hands it to the owner's d. Any other kind calls the owner's h and ignores the input.
 */
package app.core;

public final class ObserverCallback implements EventListener {
    public final int kind;
    public final com.flurry.sdk.a_2 owner;

    public ObserverCallback(com.flurry.sdk.a_2 client, int maybeKind) {
        kind = maybeKind;
        owner = client;
    }

    @Override
    public final void onData(Object input) {
        int maybeKind = kind;
        com.flurry.sdk.a_2 client = owner;
        switch (maybeKind) {
            case 0:
                // An input that is not a ResultEvent throws ClassCastException here.
                ResultEvent typedInput = (ResultEvent) input;
                DispatchTask runnable =
                        new DispatchTask(3, this, typedInput);
                client.d(runnable);
                break;

            default:
                client.h();
                break;
        }
    }
}
