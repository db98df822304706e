/*
 * A callable that is also a member, exposing its kind and an original descriptor.
 */
package descriptors;

public interface CallableMemberDescriptor extends CallableDescriptor, MemberDescriptor {
    CallableMemberKind getKind();

    CallableMemberDescriptor getOriginal();
}
