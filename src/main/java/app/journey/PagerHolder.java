package app.journey;

/**
 * Holds the step pager screen whose pages are rebuilt when the route changes.
 */
public final class PagerHolder {
    public final RouteStepFragment pager;

    public PagerHolder(RouteStepFragment pager) {
        this.pager = pager;
    }
}
