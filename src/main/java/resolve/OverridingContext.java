package resolve;

import descriptors.CallableDescriptor;

/**
 * The pair of callables being compared, and whether copies of one declaration may match.
 */
public final class OverridingContext {
    public final CallableDescriptor first;
    public final CallableDescriptor second;
    public final boolean allowCopiesFromTheSameDeclaration;

    public OverridingContext(CallableDescriptor first, CallableDescriptor second, boolean allowCopiesFromTheSameDeclaration) {
        this.first = first;
        this.second = second;
        this.allowCopiesFromTheSameDeclaration = allowCopiesFromTheSameDeclaration;
    }
}
