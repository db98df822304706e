package mapupdate;

/**
 * Told when a downloaded map bundle has been installed, or why it could not be.
 */
public interface MapUpdateListener {
    void onMapUpdateInstalled();

    void onMapUpdateFailed(String reason);
}
