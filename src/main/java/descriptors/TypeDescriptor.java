package descriptors;

/**
 * Describes the type of a value.
 */
public interface TypeDescriptor {
}
