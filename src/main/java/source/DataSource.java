package source;

/**
 * Where a TaggedDelegate of kind 22 reads its data.
 */
public interface DataSource {
}
