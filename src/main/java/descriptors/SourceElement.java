package descriptors;

/**
 * Where a declaration comes from.
 */
public interface SourceElement {
}
