package combine;

/**
 * Combines a label and its content into one LabeledItem (TaggedDelegate kind 19).
 */
public final class PairCombiner {
}
