package action;

/**
 * A piece of work handed to the ad code to run later.
 */
public interface Action {
    void invoke();
}
