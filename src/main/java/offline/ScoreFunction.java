package offline;

/**
 * Scores how alike two texts are, from 0 (nothing alike) to 100 (equal).
 */
public interface ScoreFunction {
    int computeSimilarity(String first, String second);
}
