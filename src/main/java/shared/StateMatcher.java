package shared;

/**
 * Compares a lifecycle state with the state a caller waits for (1: resumed/active).
 */
public final class StateMatcher {
    private StateMatcher() {
    }

    public static boolean matches(int state, int expected) {
        return state == expected;
    }
}
