/*
 * A NetworkCallback that, on each gain or loss, re-reads the monitor's connection flag and network
 * type and then posts a ConnectivityTask of kind 2.
 */
package com.bumptech.glide.manager;

import android.net.ConnectivityManager;
import android.net.Network;

import app.core.ConnectivityTask;
import app.core.NetworkStateMonitor;

/**
 * Tells the network monitor when the default network comes or goes (API 29 and later).
 */
public final class q_2 extends ConnectivityManager.NetworkCallback {
    public final NetworkStateMonitor monitor;

    public q_2(NetworkStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        update();
    }

    @Override
    public void onLost(Network network) {
        update();
    }

    /**
     * The Network argument is not read; the state always comes fresh from the monitor, and is
     * written before the post so the task sees it.
     */
    private void update() {
        monitor.hasConnection = monitor.isConnected();
        monitor.networkType = NetworkStateMonitor.getNetworkType();
        monitor.post(new ConnectivityTask(monitor, 2));
    }
}
