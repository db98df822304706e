package rpc;

/**
 * The outcome of a remote call: its code and an optional description.
 */
public final class Status {
    /**
     * A failure that no particular code describes.
     */
    public static final Status FAILURE = new Status(StatusCode.UNKNOWN, null);

    public final StatusCode code;
    public final String description;

    public Status(StatusCode code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * The status of a code number; a number that no code has gives UNKNOWN with that number in
     * its description.
     */
    public static Status fromCodeValue(int value) {
        for (StatusCode code : StatusCode.values()) {
            if (code.value == value) {
                return new Status(code, null);
            }
        }
        return new Status(StatusCode.UNKNOWN, "Unknown code " + value);
    }

    public Status withDescription(String description) {
        return new Status(code, description);
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", description=" + description + "}";
    }
}
