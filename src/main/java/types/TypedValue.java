package types;

import descriptors.TypeDescriptor;

/**
 * A value that can say its type.
 */
public interface TypedValue {
    TypeDescriptor getType();
}
