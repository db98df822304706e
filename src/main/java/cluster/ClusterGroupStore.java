package cluster;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The line groups of the map bundle's networkGroupings file: for a station name, the list of
 * groups (ModeHeaderFactory) shown at it.
 */
public final class ClusterGroupStore {
    public static ClusterGroupStore instance;
    public HashMap<String, ArrayList> groups = new HashMap<>();
}
