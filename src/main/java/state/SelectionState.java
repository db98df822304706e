package state;

/**
 * The selected state (1 to 3) of the station markers last drawn; 2 (normal) until one is set.
 */
public final class SelectionState {
    public static int current = 2;

    private SelectionState() {
    }
}
