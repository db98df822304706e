package eventmetrics;

/**
 * Why events of a log source were dropped before upload.
 */
public enum DropReason {
    INVALID_PAYLOD
}
