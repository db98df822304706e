package events;

/**
 * An outgoing call whose request carries a tag.
 */
public abstract class EventDatabase {
}
