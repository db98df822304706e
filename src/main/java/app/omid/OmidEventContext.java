/*
 * Collects boolean and string properties into one Gson JsonObject, and toString gives that object
 * as JSON text.
 */
package app.omid;

import com.google.gson.JsonObject;

/**
 * The properties of an open measurement event, as JSON.
 */
public final class OmidEventContext {
    public final JsonObject properties = new JsonObject();

    public void addProperty(String name, Boolean value) {
        // Adding a name that is already present replaces its earlier value.
        properties.addProperty(name, value);
    }

    public void addProperty(String name, String value) {
        properties.addProperty(name, value);
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
