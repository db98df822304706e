/*
 * A declaration that can be called, exposing the declarations it overrides and its source.
 */
package descriptors;

import java.util.Collection;

public interface CallableDescriptor extends DeclarationDescriptor {
    Collection<?> getOverriddenDescriptors();

    SourceElement getSource();
}
