package actions;

/**
 * Hears the actions an ad carried out, such as opening a deep link.
 */
public interface ActionListener {
    void onDeepLink(ActionType actionType);
}
