package app.pan;

/**
 * Hears how reverting to the previous map ended.
 */
public interface IntermediateItem {
    void onMapReverted();

    void onMapOpenFailed(String errorMessage);
}
