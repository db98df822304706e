package ads;

/**
 * An ad zone as the ad network describes it: a load that failed reports the zone it was for.
 */
public final class DebugCallback {
    public final String zoneId;
    public boolean valid = true;

    public DebugCallback(String zoneId) {
        this.zoneId = zoneId;
    }
}
