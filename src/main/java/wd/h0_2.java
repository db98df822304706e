package wd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ae.i_2;

/**
 * HTTP client: a(request) makes a call that runs on the client's threads when enqueued.
 */
public final class h0_2 {
    public static final ExecutorService dispatcher = Executors.newCachedThreadPool();

    public final i_2 a(k0 request) {
        return new i_2(request);
    }
}
