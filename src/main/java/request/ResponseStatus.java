/*
 * Holds a Gson-serialized status record with a status, a source, a message version and a Long
 * timestamp, and compares two records by value through equals.
 */
package request;

import com.google.gson.annotations.SerializedName;

public final class ResponseStatus {
    @SerializedName("status")
    private String status;
    @SerializedName("source")
    private String source;
    @SerializedName("message_version")
    private String messageVersion;
    @SerializedName("timestamp")
    private Long timestamp;

    public ResponseStatus(String status, String source, String messageVersion, Long timestamp){
        this.status = status;
        this.source = source;
        this.messageVersion = messageVersion;
        this.timestamp = timestamp;
    }

    /**
     * Two instances are equal only when they have the same runtime class and all four fields match
     * by equals. Each equals call is made on this object's field, so this object's fields are
     * expected to be non-null, while the other object's fields may be null.
     */
    @Override
    public final boolean equals(Object that){
        if(this == that){
            return true;
        }else{
            if(that != null && this.getClass() == that.getClass()){
                ResponseStatus other = (ResponseStatus) that;
                return status.equals(other.status) && source.equals(other.source) && messageVersion.equals(other.messageVersion) && timestamp.equals(other.timestamp);
            }
        }
        return false;
    }
}
