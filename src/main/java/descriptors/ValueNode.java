package descriptors;

/**
 * A declaration that stands for a constant value.
 */
public interface ValueNode {
}
