/*
 * Describes one leg after the first, with its end names, service and two leg indexes. It turns
 * that leg into the settings the map views read while the step is shown.
 */
package app.journey;

import app.data.LocaleTransliterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransitStep extends BaseLeg {
  public String fromName;
  public int legIndex2;
  public String mode;
  public JSONObject serviceJson;
  public String toCode;
  public String toName;
  public boolean walking = false;

  public TransitStep() {
  }

  @Override
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("from_id", this.fromId);
      json.put("to_id", this.toId);
      json.put("is_walking", this.walking);
      // A walking leg is not drawn on the schematic map, and toCode is sent as its cluster
      // instead. The geographic map always shows the leg.
      if (this.walking) {
        json.put("svg_map_show_leg", false);
        json.put("svg_map_cluster", this.toCode);
      } else {
        json.put("svg_map_show_leg", true);
      }
      json.put("geo_map_show_leg", true);
      // The schematic map gets legIndex2, which skips walks, while the geographic map gets the raw
      // legIndex.
      json.put("svg_map_leg", this.legIndex2);
      json.put("geo_map_leg", this.legIndex);
      json.put("stationAtStart", this.fromId);
      json.put("stationAtEnd", this.toId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  public final String localFromName() {
    if (LocaleTransliterator.getInstance().isEnabled()) {
      return LocaleTransliterator.getInstance().transliterate(this.fromName);
    }
    return this.fromName;
  }

  public final String localToName() {
    if (LocaleTransliterator.getInstance().isEnabled()) {
      return LocaleTransliterator.getInstance().transliterate(this.toName);
    }
    return this.toName;
  }
}
