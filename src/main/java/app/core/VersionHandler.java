package app.core;

/**
 * Gives the serializer for one stored format version; null when the version is unknown.
 */
public interface VersionHandler {
    Serializer forVersion(int version);
}
