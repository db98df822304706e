/*
 * Holds SDK settings for Gson under ordinal_view, precached_tokens, sdk_user_agent and
 * config_extension, all set by the constructor.
 */
package request;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SdkConfig {
    @SerializedName("ordinal_view")
    private Integer ordinalView;
    @SerializedName("precached_tokens")
    private List<String> precachedTokens;
    @SerializedName("sdk_user_agent")
    private String sdkUserAgent;
    /**
     * Public and marked VisibleForTesting, so code outside the class can read or replace it after
     * construction, unlike the private fields.
     */
    @VisibleForTesting
    @SerializedName("config_extension")
    public String configExtension;

    public SdkConfig(String configExtension, Integer ordinalView, List<String> precachedTokens, String sdkUserAgent){
        this.configExtension = configExtension;
        this.ordinalView = ordinalView;
        // The list reference is stored as passed, so later changes to the caller's list appear
        // when the object is serialized.
        this.precachedTokens = precachedTokens;
        this.sdkUserAgent = sdkUserAgent;
    }
}
