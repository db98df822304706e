/*
 * Carries three nullable device flags for Gson, each under its snake_case key; the constructor
 * sets all three, and because they are boxed, an unknown flag can be null, which Gson's default
 * settings leave out of the JSON.
 */
package request;

import com.google.gson.annotations.SerializedName;

public final class DeviceCapabilities {
    @SerializedName("is_sideload_enabled")
    private Boolean sideloadEnabled;
    @SerializedName("sd_card_available")
    private Boolean sdCardAvailable;
    @SerializedName("sound_enabled")
    private Boolean soundEnabled;

    public DeviceCapabilities(Boolean sideloadEnabled, Boolean sdCardAvailable, Boolean soundEnabled){
        this.sideloadEnabled = sideloadEnabled;
        this.sdCardAvailable = sdCardAvailable;
        this.soundEnabled = soundEnabled;
    }
}
