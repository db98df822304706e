/*
 * Parses one JSON config entry into a type code and raw value, then resolve turns it into a
 * string, picking a localized variant by the device's default locale when the type asks for it.
 */
package app.core;

import java.util.Locale;

import org.json.JSONObject;

import app.logging.Logger2;

public final class ConfigItem {
    /**
     * Locale string and language of the default locale, read on the first localized resolve and
     * reused for the rest of the process.
     */
    public static String cachedLanguage;
    public static String cachedLocale;
    public int type;
    public Object value;

    public ConfigItem(JSONObject jSONObject) {
        String str = "Unknown ConfigItem type: ";
        String optString = jSONObject.optString("type");
        if ("string".equals(optString)) {
            this.type = 1;
            this.value = jSONObject.optString("value");
            return;
        }
        if ("localizedString".equals(optString)) {
            this.type = 2;
            this.value = jSONObject.optJSONObject("value");
            return;
        }
        if ("tombstone".equals(optString)) {
            this.type = 3;
        } else {
            // Type stays 0 and value stays null, so resolve returns null; priority 6 is Android's
            // error level.
            Logger2.logChunked(6, str + optString);
        }
    }

    public final String resolve() {
        String str = "default";
        String str2 = null;
        Object obj = this.value;
        if (obj == null) {
            return null;
        }
        if (this.type != 2) {
            return (String) obj;
        }
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault().toString();
            cachedLanguage = Locale.getDefault().getLanguage();
        }
        JSONObject jSONObject = (JSONObject) this.value;
        // For a default locale of en_US the lookups try "en_US", then "en", then "default";
        // optString without a fallback yields an empty string when even that key is absent.
        String optString = jSONObject.optString(cachedLocale, null);
        if (optString == null) {
            optString = jSONObject.optString(cachedLanguage, null);
        }
        if (optString != null) {
            str2 = optString;
        } else {
            str2 = jSONObject.optString(str);
        }
        return str2;
    }
}
