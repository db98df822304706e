/*
 * Holds two public strings that callers assign directly; Gson writes them as android_id and
 * app_set_id.
 */
package request;

import com.google.gson.annotations.SerializedName;

public final class DeviceIdentifiers {
    @SerializedName("android_id")
    public String androidId;
    @SerializedName("app_set_id")
    public String appSetId;
}
