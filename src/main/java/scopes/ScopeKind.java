/*
 * An interface with no members, so implementing it adds no behaviour.
 */
package scopes;

public interface ScopeKind {
}
