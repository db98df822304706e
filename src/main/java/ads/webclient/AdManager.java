package ads.webclient;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ads manager: it routes controller messages to the native handlers registered for their
 * type, or to the controller module they are addressed to, and holds the ad sessions, the
 * modules, the device info and the controller's heartbeat state.
 */
public final class AdManager {
    /** The manager that messages are sent through: the one configured last. */
    public static AdManager active;

    /** Services that run beside the controller. */
    public static final class Services {
        public EventQueue eventQueue;
    }

    private final Services services = new Services();
    public final LifecycleState lifecycleState = new LifecycleState();
    public final CallbackRegistry registry = new CallbackRegistry();
    public final SessionManager sessionManager = new SessionManager();
    public final DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
    public final LaunchState launchState = new LaunchState();
    public final FileSystemProvider storage = new FileSystemProvider();
    public final AdReporter logger = new AdReporter();
    /** App listeners of custom messages, by message type. */
    public final HashMap<String, MessageListener> callbacks = new HashMap<>();
    /** Web view modules by module id. */
    public final HashMap<Integer, AdWebView> modules = new HashMap<>();
    /** The queue a message waits in while the app is in the background (its e). */
    public Object requestQueue = new com.bumptech.glide.manager.s_2(0);
    public InitRequest config = new InitRequest();
    public AdMessage pendingMessage;
    public AdSession touchedSession;
    public Object downloadClickListener;
    public boolean inForeground;
    public boolean pendingInit;
    public boolean stopped;
    /** Milliseconds between two heartbeats. */
    public long heartbeatInterval = 30000L;
    public FetchConfig heartbeatConfig = new FetchConfig(60000L);

    public Services getServices() {
        return services;
    }

    public CallbackRegistry getRegistry() {
        return registry;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public SessionManager getAdManager() {
        return sessionManager;
    }

    public DeviceInfoProvider getDeviceInfo() {
        return deviceInfoProvider;
    }

    public DeviceInfoProvider getEnvironment() {
        return deviceInfoProvider;
    }

    public FileSystemProvider getStorage() {
        return storage;
    }

    public AdReporter getReporter() {
        return logger;
    }

    public LaunchState getSettings() {
        return launchState;
    }

    public HashMap<Integer, AdWebView> getModuleMap() {
        return modules;
    }

    /**
     * Takes the app's options and makes this the manager that messages go through.
     */
    public void configure(InitRequest request) {
        config = request;
        stopped = false;
        active = this;
    }

    /**
     * Delivers a message: to every native handler of its type, else to the controller module it
     * is addressed to, on the main thread.
     */
    public void dispatch(AdMessage message) {
        ArrayList<AdEventListener2> handlers;
        synchronized (registry.callbacks) {
            ArrayList<AdEventListener2> registered = registry.callbacks.get(message.type);
            handlers = registered == null ? null : new ArrayList<>(registered);
        }
        if (handlers != null && !handlers.isEmpty()) {
            for (AdEventListener2 handler : handlers) {
                handler.handleMessage(message);
            }
            return;
        }
        AdController controller;
        synchronized (registry.controllers) {
            controller = registry.controllers.get(message.origin);
        }
        if (controller != null) {
            AdJsonObject wire = new AdJsonObject();
            synchronized (wire.data) {
                try {
                    wire.data.put("m_type", message.type);
                    wire.data.put("m_origin", 0);
                    wire.data.put("m_id", message.messageId_);
                    wire.data.put("m_target", message.origin);
                    wire.data.put("m_body", message.json.data);
                } catch (org.json.JSONException ignored) {
                    // keys and values are never null here
                }
            }
            String messages = "[" + wire + "]";
            new Handler(Looper.getMainLooper()).post(() -> controller.dispatchMessages(messages));
        }
    }

    /**
     * The controller missed its heartbeat: it is treated as gone.
     */
    public void handleTimeout() {
        stopped = true;
    }

    /**
     * Stops the ads: no more heartbeats, controllers destroyed, sessions dropped.
     */
    public void shutdown() {
        stopped = true;
        ArrayList<AdController> controllers;
        synchronized (registry.controllers) {
            controllers = new ArrayList<>(registry.controllers.values());
            registry.controllers.clear();
        }
        for (AdController controller : controllers) {
            controller.destroy();
        }
        sessionManager.sessions.clear();
        if (active == this) {
            active = null;
        }
    }
}
