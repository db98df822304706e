package assetpacks;

/**
 * An asset pack download session: its id, the app version it was started for and the pack state.
 */
public final class PackSession {
    public final int id;
    public final int appVersionCode;
    public final PackState state;

    public PackSession(int id, int appVersionCode, PackState state) {
        this.id = id;
        this.appVersionCode = appVersionCode;
        this.state = state;
    }
}
