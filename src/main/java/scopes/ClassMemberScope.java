package scopes;

/**
 * The members of a class, as a scope to look names up in.
 */
public interface ClassMemberScope {
}
