/*
 * Receives a callable member for which a visibility error is to be reported.
 */
package descriptors;

public interface VisibilityReporter {
    void reportVisibilityError(CallableMemberDescriptor descriptor);
}
