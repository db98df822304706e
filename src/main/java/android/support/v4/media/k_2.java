package android.support.v4.media;

/**
 * The media browser's connection to its service, on which j_2 kind 0 reports a connected
 * component.
 */
public final class k_2 {
}
