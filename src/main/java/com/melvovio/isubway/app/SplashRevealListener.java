package com.melvovio.isubway.app;

/**
 * The screen behind the splash: told when the splash has gone, so it can carry on with its
 * post-splash steps.
 */
public interface SplashRevealListener {
    void onSplashRemoved();
}
