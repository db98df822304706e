/*
 * Builds a Gson-serialized device description from scalar settings and nested objects: one
 * DeviceIdentifiers under amazon, another under android, and a DeviceCapabilities under extension.
 * Every value comes in through the constructor and is stored without checks.
 */
package request;

import com.google.gson.annotations.SerializedName;

public final class DeviceInfo {
    @SerializedName("battery_saver_enabled")
    private Boolean batterySaverEnabled;
    @SerializedName("language")
    private String language;
    @SerializedName("time_zone")
    private String timeZone;
    @SerializedName("volume_level")
    private Double volumeLevel;
    @SerializedName("ifa")
    private String ifa;
    @SerializedName("amazon")
    private DeviceIdentifiers amazon;
    @SerializedName("android")
    private DeviceIdentifiers android;
    @SerializedName("extension")
    private DeviceCapabilities extension;

    /**
     * Arguments are stored in the same order as the fields. amazonIdentifiers and
     * androidIdentifiers share one type, so passing them swapped still compiles but writes each
     * under the other key. Any argument may be null.
     */
    public DeviceInfo(Boolean batterySaverEnabled, String language, String timeZone, Double volumeLevel, String ifa, DeviceIdentifiers amazonIdentifiers, DeviceIdentifiers androidIdentifiers, DeviceCapabilities capabilities){
        this.batterySaverEnabled = batterySaverEnabled;
        this.language = language;
        this.timeZone = timeZone;
        this.volumeLevel = volumeLevel;
        this.ifa = ifa;
        this.amazon = amazonIdentifiers;
        this.android = androidIdentifiers;
        this.extension = capabilities;
    }
}
