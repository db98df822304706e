/*
 * Base for journey legs: index, endpoint ids, start flag and a JSON form.
 */
package app.journey;

import org.json.JSONObject;

public abstract class BaseLeg {
    public int legIndex;
    public String fromId;
    public String toId;
    public abstract JSONObject toJson();
    public boolean startLeg;
}
