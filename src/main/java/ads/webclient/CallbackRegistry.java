package ads.webclient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The native handlers by message type, the controllers by module id, and the counter that numbers
 * the native layer's own messages.
 */
public final class CallbackRegistry {
    public final HashMap<String, ArrayList<AdEventListener2>> callbacks = new HashMap<>();
    public final HashMap<Integer, AdController> controllers = new HashMap<>();
    public int messageCounter = 1;

    public void removeModule(int moduleId) {
        synchronized (controllers) {
            controllers.remove(moduleId);
        }
    }
}
