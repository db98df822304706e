package types;

/**
 * A type of which no instance is ever made: only null stands for it.
 */
public final class Placeholder {
    private Placeholder() {
    }
}
