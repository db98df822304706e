package actions;

/**
 * What an ad's action did.
 */
public enum ActionType {
    DEEP_LINK
}
