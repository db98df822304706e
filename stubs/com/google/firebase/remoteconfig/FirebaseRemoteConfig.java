// Stand-in for Firebase Remote Config (not served). Defaults are kept as set; fetch() GETs a JSON
// object of key -> value from the server that the system property "remoteconfig.url" names (with
// no such setting a fetch fails); activate() makes the fetched values current, as fetchAndActivate()
// does once its fetch succeeds. A fetch whose values differ from the active ones tells the realtime
// listeners which keys changed. The active values are kept in the app's private storage, as the
// SDK keeps them on the device, and a new instance (the app's next start) begins with them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final String URL_PROPERTY = "remoteconfig.url";
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;
    private static FirebaseApp instanceApp;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();
    private Map<String, String> fetched;
    private long fetchTimeMillis = -1;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final File activeFile;

    private FirebaseRemoteConfig(File activeFile) {
        this.activeFile = activeFile;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(activeFile.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                active.put(key, json.getString(key));
            }
        } catch (Exception e) {
            // nothing was activated on this device yet
        }
    }

    /** The instance of the default Firebase app, as the SDK keeps one per app (no app: nothing is kept on the device). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            app = null;
        }
        if (instance == null || instanceApp != app) {
            instance = new FirebaseRemoteConfig(app == null ? null
                    : new File(app.getApplicationContext().getFilesDir(), "frc_firebase_activate.json"));
            instanceApp = app;
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<FirebaseRemoteConfigInfo> ensureInitialized() {
        return Tasks.forResult(getInfo());
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis);
    }

    public Task<Void> fetch() {
        return fetch(settings.minimumFetchIntervalInSeconds);
    }

    /** A fetch within the interval after the last successful one keeps the values it has. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                if (fetchTimeMillis >= 0
                        && System.currentTimeMillis() - fetchTimeMillis < minimumFetchIntervalInSeconds * 1000) {
                    return null;
                }
            }
            Map<String, String> values = download();
            Set<String> changed;
            List<ConfigUpdateListener> toTell;
            synchronized (this) {
                fetched = values;
                fetchTimeMillis = System.currentTimeMillis();
                changed = new HashSet<>(values.keySet());
                changed.addAll(active.keySet());
                for (Iterator<String> it = changed.iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (values.containsKey(key) && values.get(key).equals(active.get(key))) {
                        it.remove();
                    }
                }
                toTell = new ArrayList<>(listeners);
            }
            if (!changed.isEmpty()) {
                for (ConfigUpdateListener listener : toTell) {
                    listener.onUpdate(new ConfigUpdate(changed));
                }
            }
            return null;
        });
    }

    private Map<String, String> download() throws FirebaseRemoteConfigException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new FirebaseRemoteConfigException("No config server is set (system property " + URL_PROPERTY + ")", 0);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int timeout = (int) (settings.fetchTimeoutInSeconds * 1000);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            if (code == 429) {
                throw new FirebaseRemoteConfigFetchThrottledException("The config server asked to fetch later", 0);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new FirebaseRemoteConfigServerException(code, "The config server answered " + code, 0);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key).toString());
            }
            return values;
        } catch (FirebaseRemoteConfigException e) {
            throw e;
        } catch (Exception e) {
            throw new FirebaseRemoteConfigException("Fetching the config failed", e, 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A fetch whose values, once it succeeds, are made active. */
    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(unused -> activate());
    }

    /** True when fetched values were made active, false when there was nothing new. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        try {
            Files.write(activeFile.toPath(), new JSONObject(active).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // no app, or its storage is gone: kept in memory only
        }
        return Tasks.forResult(true);
    }

    public synchronized ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> {
            synchronized (FirebaseRemoteConfig.this) {
                listeners.remove(listener);
            }
        };
    }

    /** The active value, else the default, else an empty value. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return new FirebaseRemoteConfigValue(value == null ? "" : value);
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>(defaults.keySet());
        keys.addAll(active.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    /** An active value that is no boolean gives way to the default. */
    public synchronized boolean getBoolean(String key) {
        for (String value : new String[] {active.get(key), defaults.get(key)}) {
            if (value != null && TRUE.matcher(value).matches()) {
                return true;
            }
            if (value != null && FALSE.matcher(value).matches()) {
                return false;
            }
        }
        return false;
    }

    /** An active value that is no whole number gives way to the default. */
    public synchronized long getLong(String key) {
        for (String value : new String[] {active.get(key), defaults.get(key)}) {
            try {
                if (value != null) {
                    return Long.parseLong(value.trim());
                }
            } catch (NumberFormatException e) {
                // try the next source
            }
        }
        return 0L;
    }
}
