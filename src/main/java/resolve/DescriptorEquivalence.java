package resolve;

import descriptors.DeclarationDescriptor;
import kotlin.jvm.functions.Function2;

public final class DescriptorEquivalence {
    // two declarations are the same declaration
    public static final Function2<DeclarationDescriptor, DeclarationDescriptor, Boolean> DEFAULT_EQUIVALENCE = (a, b) -> a == b;
}
