package encoding;

/**
 * Something that configures an encoding.
 */
public interface Encodable {
}
