/*
 * Single-method interface that reduces a Subject to an int.
 */
package app.core;

public interface ValueExtractor {
    int extract(Subject subject);
}
