package version.info;

/**
 * Reads one version value of the app or device for the library version registry.
 */
public interface VersionExtractor {
}
