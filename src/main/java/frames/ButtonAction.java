package frames;

/**
 * HTTP/2 settings (RFC 7540 section 6.5.2); index is the setting's id.
 */
public enum ButtonAction {
    HEADER_TABLE_SIZE(1),
    ENABLE_PUSH(2),
    MAX_CONCURRENT_STREAMS(3),
    INITIAL_WINDOW_SIZE(4),
    MAX_FRAME_SIZE(5),
    MAX_HEADER_LIST_SIZE(6);

    public final int index;

    ButtonAction(int index) {
        this.index = index;
    }
}
