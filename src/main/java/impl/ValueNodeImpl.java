/*
 * A ValueNode that only holds one value, which may be null.
 */
package impl;

import descriptors.ValueNode;

public class ValueNodeImpl implements ValueNode {
    public final Object value;

    public ValueNodeImpl(Object value) {
        this.value = value;
    }
}
