package status;

/**
 * Whether an asset pack status update may replace the stored status: a finished pack (completed 4,
 * failed 5 or canceled 6) keeps its status unless the update repeats it.
 */
public final class StatusCheck {
    private StatusCheck() {
    }

    public static boolean accepts(int stored, int incoming) {
        boolean finished = stored == 4 || stored == 5 || stored == 6;
        return !finished || stored == incoming;
    }
}
