/*
 * Builds a session-property frame by adding a parameter name and a parameter value as two extra
 * keys to the base JSON from the superclass.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PropertyEvent extends FrameHeader {
    public final String paramName;
    public final String paramValue;

    public PropertyEvent(String name, String value) {
        // Nulls become empty strings, so toJson always writes both keys with string values.
        this.paramName = name == null ? "" : name;
        this.paramValue = value == null ? "" : value;
    }

    @Override // app.core.FrameHeader
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.session.property.param.name", this.paramName);
        json.put("fl.session.property.param.value", this.paramValue);
        return json;
    }
}
