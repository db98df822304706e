package search;

/**
 * A section header row of the search list; titleRes is its title string.
 */
public final class HeaderItem {
    public final int titleRes;

    public HeaderItem(int titleRes) {
        this.titleRes = titleRes;
    }
}
