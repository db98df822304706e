/*
 * Holds a single public status string written by Gson under status; PrivacyRegulations uses it as
 * its ccpa section.
 */
package request;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

public final class StatusInfo {
    @SerializedName("status")
    @VisibleForTesting
    public String status;

    public StatusInfo(String status) {
        this.status = status;
    }
}
