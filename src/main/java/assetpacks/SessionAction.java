package assetpacks;

/**
 * Work run against the asset pack sessions while they are locked; returns its result.
 */
public interface SessionAction {
    Object execute();
}
