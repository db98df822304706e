package matching;

/**
 * One hit of a fuzzy search: the searched text that matched and its score, 0 to 100.
 */
public final class FuzzyMatch {
    public final String term;
    public final int score;

    public FuzzyMatch(String term, int score) {
        this.term = term;
        this.score = score;
    }
}
