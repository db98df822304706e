package descriptors;

/**
 * Something a scope finds by name: a class or another named type.
 */
public interface ClassifierEntry {
}
