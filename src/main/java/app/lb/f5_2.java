package app.lb;

/**
 * One read from a buffer into a target; returns what was read, or 0 when the target was filled.
 */
public interface f5_2 {
    int h(b4_2 buffer, int length, Object target, int offset);
}
