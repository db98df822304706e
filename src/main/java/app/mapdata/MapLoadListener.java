package app.mapdata;

/**
 * Hears the map read from the city bundle's files.
 */
public interface MapLoadListener {
    void onMapLoadedFromFile(String mapJson);
}
