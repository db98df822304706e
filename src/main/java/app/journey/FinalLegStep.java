/*
 * Describes the arrival point after a journey's last leg and turns it into the settings the map
 * views read while that step is shown.
 */
package app.journey;

import app.data.LocaleTransliterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class FinalLegStep extends BaseLeg {
  public String cluster;
  public String latitude;
  public String longitude;
  public String name;
  public boolean walking = false;

  public FinalLegStep() {
  }

  @Override
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("from_id", this.fromId);
      json.put("to_id", this.toId);
      json.put("is_walking", this.walking);
      json.put("svg_map_show_leg", true);
      json.put("geo_map_show_leg", false);
      json.put("svg_map_cluster", this.cluster);
      json.put("geo_map_cluster", this.cluster);
      json.put("is_final_leg", true);
      json.put("geo_map_latitude", this.latitude);
      json.put("geo_map_longitude", this.longitude);
      json.put("geo_map_leg", this.legIndex);

      json.put("stationAtStart", this.fromId);
      json.put("stationAtEnd", this.toId);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Returns the transliterated name when LocaleTransliterator is enabled, otherwise name
   * unchanged.
   */
  public final String localName() {
    if (LocaleTransliterator.getInstance().isEnabled()) {
      return LocaleTransliterator.getInstance().transliterate(this.name);
    }
    return this.name;
  }
}
