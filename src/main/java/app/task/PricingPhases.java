package app.task;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The phases of a subscription offer in order: introductory phases first, the recurring price last.
 */
public final class PricingPhases {
    public final List<PricingPhase> phases = new ArrayList<>();

    public PricingPhases(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                phases.add(new PricingPhase(array.optJSONObject(i)));
            }
        }
    }
}
