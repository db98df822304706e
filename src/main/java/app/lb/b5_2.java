package app.lb;

/**
 * A stream that a transport starts or cancels.
 */
public interface b5_2 {
}
