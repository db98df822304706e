/*
 * Gives the children of a graph element, typed only as Object.
 */
package graph;

public interface ChildProvider {
    Iterable<?> getChildrenOf(Object element);
}
