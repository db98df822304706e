package rpc;

/**
 * A cache of resolved classes kept beside a class resolver.
 */
public interface ResolverCache {
}
