package model;

/**
 * The action of an in-app message as the campaign sends it: the URL that a tap opens ("" when
 * none).
 */
public final class AdConfigModel {
    private final String actionUrl;

    public AdConfigModel(String actionUrl) {
        this.actionUrl = actionUrl == null ? "" : actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
