package assetpacks;

/**
 * Marks an object that the asset pack code runs as one of its operations.
 */
public interface Operation {
}
