package rpc;

/**
 * The outcome of a remote call: a code and an optional description.
 */
public final class Status {
    /** A failure whose cause is not known more precisely. */
    public static final Status FAILURE = new Status(StatusCode.UNKNOWN, null);

    public final StatusCode code;
    public final String description;

    public Status(StatusCode code, String description) {
        this.code = code;
        this.description = description;
    }

    /** The status of a code value; an unknown value gives UNKNOWN. */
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
