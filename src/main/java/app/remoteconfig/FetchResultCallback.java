/*
 * Drives the Remote Config startup and fetch chain with one listener class, where the integer kind
 * picks the step and each step registers a fresh instance with the next kind. Kind 0 runs after
 * the settings are applied: it reads the defaults XML and sets the defaults. Kind 2 then starts
 * fetchAndActivate, whose completion is handled by kind 3. A separate fetch completes at kind 1,
 * which activates and ends in the default branch. Each step that ends the chain calls notifyReady
 * on the shared manager, and a failure on any kind takes the same logging path.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FetchResultCallback
        implements com.google.android.gms.tasks.OnCompleteListener,
        com.google.android.gms.tasks.OnFailureListener {

    /**
     * Picks the step run in onComplete. The kinds created here are 0 to 4, and onFailure treats
     * every kind alike.
     */
    public final int kind;
    public final RemoteConfigManager manager;

    public FetchResultCallback(RemoteConfigManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                this.manager.getClass();
                RemoteConfigManager.log("onComplete setConfigSettingsAsync");
                FirebaseRemoteConfig remoteConfig = this.manager.remoteConfig;
                int resId = RemoteConfigManager.defaultsResId;
                // Reads resources through the default FirebaseApp's application context, so
                // FirebaseApp must be initialised before the settings task completes.
                Context context = FirebaseApp.getInstance().getApplicationContext();
                HashMap<String, String> defaults = new HashMap<>();
                try {
                    Resources resources = context.getResources();
                    if (resources == null) {
                        Log.e("FirebaseRemoteConfig",
                                "Could not find the resources of the current context while trying to set defaults from an XML.");
                    } else {
                        // defaultsResId is read only here, when the settings task completes, so it
                        // must name an XML resource by then.
                        XmlPullParser parser = resources.getXml(resId);
                        int eventType = parser.getEventType();
                        String tagName = null;
                        String key = null;
                        String value = null;
                        // Collects <entry><key/><value/></entry> pairs from the defaults XML
                        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                            if (eventType == XmlPullParser.START_TAG) {
                                tagName = parser.getName();
                            } else if (eventType == XmlPullParser.END_TAG) {
                                if (parser.getName().equals("entry")) {
                                    if (key != null && value != null) {
                                        defaults.put(key, value);
                                    } else {
                                        Log.w("FirebaseRemoteConfig",
                                                "An entry in the defaults XML has an invalid key and/or value tag.");
                                    }
                                    // Cleared after every entry so that a key or value from one
                                    // entry never pairs with a tag of the next. For example,
                                    // <key>a</key><value>1</value> stores a→1, while an entry with
                                    // only <key>b</key> is logged and dropped. A repeated key
                                    // overwrites the earlier pair.
                                    key = null;
                                    value = null;
                                }
                                // Reset on every closing tag so that text after </key> is not read
                                // as part of the key.
                                tagName = null;
                            } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                                if (tagName.equals("key")) {
                                    key = parser.getText();
                                } else if (tagName.equals("value")) {
                                    value = parser.getText();
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML.");
                                }
                            }
                        }
                    }
                } catch (XmlPullParserException | IOException e) {
                    // Entries parsed before the error stay in the map and are still applied below.
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
                }
                // setDefaultsAsync takes a Map<String, Object>, hence the copy from the String
                // map.
                Map<String, Object> defaultsContainer = new HashMap<>(defaults);
                // An empty map is still applied, and the chain goes on to kind 2, so the fetch
                // still starts.
                Task defaultsTask = remoteConfig.setDefaultsAsync(defaultsContainer);
                defaultsTask.addOnCompleteListener(new FetchResultCallback(this.manager, 2));
                break;
            }
            case 1:
                this.manager.getClass();
                // A failed fetch also reaches notifyReady through the kind 0 failure listener that
                // fetch registers, so the listeners can be told twice.
                if (task.isSuccessful()) {
                    // fetch only downloads, so activation is done here. Its completion goes to the
                    // default branch as kind 4.
                    this.manager.remoteConfig.activate().addOnCompleteListener(new FetchResultCallback(this.manager, 4));
                } else {
                    RemoteConfigManager.log("Fetch unsuccessful");
                    this.manager.notifyReady();
                }
                break;
            case 2:
                this.manager.getClass();
                RemoteConfigManager.log("onComplete setDefaultsAsync");
                // The failure listener is kind 1, which in onFailure takes the shared path. On a
                // failed task, both it and the kind 3 completion call notifyReady.
                this.manager.remoteConfig.fetchAndActivate().addOnCompleteListener(new FetchResultCallback(this.manager, 3)).addOnFailureListener(new FetchResultCallback(this.manager, 1));
                break;
            case 3:
                this.manager.getClass();
                if (task.isSuccessful()) {
                    RemoteConfigManager.log("fetch successful");
                } else {
                    RemoteConfigManager.log("fetch task not successful");
                }
                // notifyReady runs whether or not the fetch succeeded, so the listeners are called
                // even when the fetch fails.
                this.manager.notifyReady();
                break;
            default:
                this.manager.getClass();
                if (task.isSuccessful()) {
                    RemoteConfigManager.log("fetch successful");
                } else {
                    RemoteConfigManager.log("fetch task not successful");
                }
                this.manager.notifyReady();
                break;
        }
    }

    /**
     * Every kind logs, prints the stack trace and calls notifyReady; kind matters only in
     * onComplete.
     */
    @Override
    public void onFailure(Exception exception) {
        switch (kind) {
            case 0:
                this.manager.getClass();
                RemoteConfigManager.log("Fetch onFailure");
                exception.printStackTrace();
                this.manager.notifyReady();
                break;
            default:
                this.manager.getClass();
                RemoteConfigManager.log("Fetch onFailure");
                exception.printStackTrace();
                this.manager.notifyReady();
                break;
        }
    }
}
