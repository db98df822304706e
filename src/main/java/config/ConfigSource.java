package config;

import android.os.Bundle;

import app.map.MapViewModel;

/**
 * Small shared helpers: one-entry analytics bundles, tooltip preference keys and ids, and the
 * names of a few integer codes.
 */
public final class ConfigSource {

    private ConfigSource() {
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle createBundle(String key, String value) {
        return bundleOf(key, value);
    }

    public static Bundle l(String key, String value) {
        return bundleOf(key, value);
    }

    /**
     * The name of a TooltipManager tooltip (1 map tap, 2 search, 3 destination, 4 origin, 5 exit
     * step-through), as it appears in analytics events.
     */
    public static String tooltipId(int key) {
        switch (key) {
            case 1:
                return "MapTap";
            case 2:
                return "Search";
            case 3:
                return "Destination";
            case 4:
                return "Origin";
            case 5:
                return "ExitStepThru";
            default:
                return "Unknown";
        }
    }

    /**
     * The preference key that counts how often the tooltip was shown.
     */
    public static String tooltipKey(int key) {
        return "tooltip_count_" + tooltipId(key);
    }

    /**
     * The HTTP method of a request code: 2 GET, 3 POST, 4 PUT, 5 DELETE, 6 HEAD. Other codes use
     * GET.
     */
    public static String methodName(int method) {
        switch (method) {
            case 3:
                return "POST";
            case 4:
                return "PUT";
            case 5:
                return "DELETE";
            case 6:
                return "HEAD";
            default:
                return "GET";
        }
    }

    /**
     * The migration user type: 1 free, 2 lifetime or gifted, 3 subscriber.
     */
    public static String migrationTypeLabel(int type) {
        switch (type) {
            case 1:
                return "Free";
            case 2:
                return "Lifetime";
            case 3:
                return "Subscriber";
            default:
                return "Unknown (" + type + ")";
        }
    }

    /**
     * The name of a stored ad consent configuration, for logs.
     */
    public static String adConfigName(int adConfig) {
        switch (adConfig) {
            case 1:
                return "PERSONALISED";
            case 2:
                return "NON_PERSONALISED";
            case 3:
                return "LIMITED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Records the event's name under name in the event's properties, and gives the key of the
     * property of that kind (10: whether it succeeded).
     */
    public static String eventKey(Object event, app.omid.OmidEventContext properties, String name, int kind) {
        properties.addProperty(name, String.valueOf(event));
        return kind == 10 ? "success" : name + "_" + kind;
    }

    /**
     * Whether the panel with this tag ("map", "station", "route", "search", "stepthrough"...) is the
     * one shown over the map.
     */
    public static boolean isActive(MapViewModel mapViewModel, String tag) {
        return tag.equals(mapViewModel.getActiveFragment().getValue());
    }

    public static boolean isActiveFragment(MapViewModel mapViewModel, String tag) {
        return isActive(mapViewModel, tag);
    }

    public static boolean isShowing(MapViewModel mapViewModel, String tag) {
        return isActive(mapViewModel, tag);
    }

    public static boolean isSelected(MapViewModel mapViewModel, String tag) {
        return isActive(mapViewModel, tag);
    }

    public static boolean isEnabled(MapViewModel mapViewModel, String tag) {
        return isActive(mapViewModel, tag);
    }

    public static boolean isAllowed(MapViewModel mapViewModel, String tag) {
        return isActive(mapViewModel, tag);
    }
}
