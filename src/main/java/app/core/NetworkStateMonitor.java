/*
 * Tracks connectivity and cellular signal data for listeners. The constructor takes an initial
 * connection snapshot and subscribes to changes. On Q and later it does so through a posted
 * ConnectivityTask; on earlier releases it uses a CONNECTIVITY_ACTION receiver. It then registers
 * for signal updates, which arrive in onSignalStrengthsChanged and are deferred through post. When
 * the ACCESS_NETWORK_STATE check fails, a connection is assumed and the type is 1.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import appcontext.ContextHolder;

public final class NetworkStateMonitor extends BaseState {
    public static final int DEFAULT_TYPE;
    /**
     * Network connectivity state when the monitor was created.
     * True if a connection is available, otherwise false.
     */
    public boolean hasConnection;
    /**
     * Network type when the monitor was created.
     * Possible values:
     * 1 = No connection
     * 2 = Other connection
     * 3 = WiFi connection
     * 4 = Cellular connection
     */
    public int networkType;
    /**
     * Indicates whether the connectivity and telephony listeners have been registered.
     */
    public boolean initialized;
    public boolean changed = false;
    /**
     * The operator, carrier and subtype fields are null until assigned, so readers must handle
     * null.
     */
    public String networkOperatorName = null;
    public String simCarrierIdName = null;
    public String simOperator = null;
    public String simOperatorName = null;
    public String networkOperator = null;
    public String networkSubtype = null;
    /** The last signal strength in dBm; Integer.MAX_VALUE before the first reading. */
    public int signalDbm = Integer.MAX_VALUE;
    /** Read by the signal listener before it reports. */
    public static int marker;

    public SignalStrengthListener networkCallback;
    public com.bumptech.glide.manager.q_2 connectivityListener;
    public com.bumptech.glide.manager.r_2 connectivityReceiver;

    static {
        DEFAULT_TYPE = 0;
    }

    public NetworkStateMonitor(com.flurry.sdk.e_2 extendedDeviceInfoProvider) {
        ActivityTracker extendedDeviceInfoObserverCallback = new ActivityTracker(this, 3);
        // Without the permission, nothing is registered, not even the provider callback, and fixed
        // defaults are kept.
        if (!com.bumptech.glide.c_2.b("android.permission.ACCESS_NETWORK_STATE")) {
            hasConnection = true;
            // network state permissions unavailable
            networkType = 1;
        } else {
            synchronized (NetworkStateMonitor.this) {
                if (!initialized) {
                    // Get the initial connectivity state
                    hasConnection = isConnected();
                    networkType = getNetworkType();

                    // Register network change listener
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ConnectivityTask runnable =
                                new ConnectivityTask(this, 0);
                        post(runnable);
                    } else {
                        Context context = ContextHolder.context;
                        // Older releases use the CONNECTIVITY_ACTION broadcast, registered on the
                        // context held by ContextHolder.
                        String act = ConnectivityManager.CONNECTIVITY_ACTION;
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(act);
                        // The receiver is built only when still null, so an existing one is
                        // reused.
                        if (connectivityReceiver == null) {
                            connectivityReceiver =
                                    new com.bumptech.glide.manager.r_2(this, 2);
                        }
                        context.registerReceiver(connectivityReceiver, filter);
                    }

                    // Signal registration runs on every release; before S, it goes straight to the
                    // ConnectivityTask fallback.
                    registerTelephonyListener();

                    initialized = true;
                }
            }

            // Runs outside the synchronized block and passes an ActivityTracker built with this
            // monitor and 3 to the provider's k.
            extendedDeviceInfoProvider.k(
                    extendedDeviceInfoObserverCallback);
        }
    }

    /**
     * Tries three sources in turn and keeps the first that yields something other than
     * Integer.MAX_VALUE, which is also the result when all fail. type names a no-argument getter,
     * subType a key in the string form, and arrayIndex a position among its space-separated
     * tokens.
     */
    public static int parseSignalStrength(SignalStrength signalStrength, String type, String subType, int arrayIndex) {
        int signalLevel = Integer.MAX_VALUE;
        try {
            Method signalStrengthMethod = signalStrength.getClass().getMethod(type);
            // A missing, inaccessible or throwing getter leaves the level at MAX_VALUE, so the
            // text fallbacks run.
            signalLevel = (Integer) signalStrengthMethod.invoke(signalStrength);
        } catch (NoSuchMethodException |
                 IllegalAccessException |
                 InvocationTargetException e) {
        }
        if (signalLevel == Integer.MAX_VALUE) {
            String signalStrengthStr = signalStrength.toString();
            // Fall back to reading the "subType=value" entry from the string form
            int index = signalStrengthStr.indexOf(subType.concat("="));
            if (index != -1) {
                Scanner scanner = new Scanner(signalStrengthStr.substring(index + subType.length() + 1));
                if (scanner.hasNextInt()) {
                    signalLevel = scanner.nextInt();
                    // A read of 99 is mapped to MAX_VALUE, the same as finding nothing, so the
                    // next fallback still runs.
                    if (signalLevel == 99) {
                        signalLevel = Integer.MAX_VALUE;
                    }
                }
            }
        }

        // Last resort: take the value at a fixed position of the space-separated string form
        if (signalLevel == Integer.MAX_VALUE) {
            // For example, the text "S 12 -97" with arrayIndex 2 yields -97. An index past the
            // last token, or a non-numeric token, leaves MAX_VALUE.
            String[] parts = signalStrength.toString().split(" ");
            if (parts.length > arrayIndex) {
                try {
                    signalLevel = Integer.parseInt(parts[arrayIndex]);
                    if (signalLevel == 99) {
                        signalLevel = Integer.MAX_VALUE;
                    }
                } catch (NumberFormatException e) {
                    // do not change
                }
            }
        }
        return signalLevel;
    }

    public int lastSignalLevel = -1;

    /**
     * Does no parsing itself: it hands the monitor and the raw SignalStrength to a DispatchTask
     * built with 7 and passes that task to post.
     */
    public static void onSignalStrengthsChanged(
            NetworkStateMonitor signalStrengthProvider, SignalStrength signalStrength) {

        DispatchTask runnable =
                new DispatchTask(7,
                        signalStrengthProvider, signalStrength);
        signalStrengthProvider.post(runnable);

    }

    /**
     * Returns current network transport type.
     *
     * 1 = No connection
     * 2 = Other connection
     * 3 = WiFi connection
     * 4 = Cellular connection
     */
    public static int getNetworkType() {
        // Unlike isConnected, a failed permission check here yields 1. Any throwable from the
        // query below also maps to 1.
        if (!com.bumptech.glide.c_2.b("android.permission.ACCESS_NETWORK_STATE")) {
            // network state permissions unavailable
            return 1;
        } else {
            Context context = ContextHolder.context;
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return 1;
            }
            try {
                return getNetworkTypeOf(connectivityManager);
            } catch (Throwable t) {
                t.toString();
                return 1;
            }
        }
    }

    public static int getNetworkTypeOf(ConnectivityManager connectivityManager) {
        int networkType;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            networkType = 1;
        } else {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork);
            // WiFi is tested before cellular, so a network reporting both transports counts as 3.
            // One with neither, such as ethernet, counts as 2.
            if (capabilities == null) {
                networkType = 1;
            } else if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = 3;
            } else if (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = 4;
            } else {
                networkType = 2;
            }
        }
        return networkType;
    }

    @Override
    public final void addListener(EventListener callback) {
        super.addListener(callback);
        // Every added listener causes a ConnectivityTask built with 2 to be posted after the base
        // registration.
        ConnectivityTask runnable =
                new ConnectivityTask(this, 2);
        post(runnable);
    }

    /**
     * Returns the current network connection status.
     *
     * @return Connected - true
     * Not connected - false
     */
    public final boolean isConnected() {
        // Without the permission this returns true while getNetworkType returns 1, and the
        // constructor's no-permission branch sets that same pair.
        if (!com.bumptech.glide.c_2.b("android.permission.ACCESS_NETWORK_STATE")) {
            // return true by default without the ACCESS_NETWORK_STATE permission
            return true;
        } else {
            Context context = ContextHolder.context;
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Here a missing service or a throwing query counts as disconnected, and types 2, 3
            // and 4 all count as connected.
            if (connectivityManager == null) {
                return false;
            } else {
                int networkType;
                try {
                    networkType = getNetworkTypeOf(connectivityManager);
                } catch (Throwable t) {
                    t.toString();
                    return false;
                }
                return networkType != 1;
            }
        }
    }

    /**
     * On S and later, registers the shared SignalStrengthMonitor with a new single-thread executor
     * and returns. Otherwise, or on any failure, it runs a ConnectivityTask built with 1 on
     * another new single-thread executor.
     */
    public final synchronized void registerTelephonyListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Context context = ContextHolder.context;
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                ExecutorService executorService = Executors.newSingleThreadExecutor();
                if (SignalStrengthMonitor.instance == null) {
                    SignalStrengthMonitor.instance = new SignalStrengthMonitor();
                }
                // listener is static, so a monitor that registers later replaces an earlier one.
                SignalStrengthMonitor.listener = this;
                telephonyManager.registerTelephonyCallback(
                        executorService, SignalStrengthMonitor.instance);
                return;
            } catch (Throwable t) {
                t.toString();
            }
        }
        Executors.newSingleThreadExecutor()
                .execute(new ConnectivityTask(this, 1));
    }
}
