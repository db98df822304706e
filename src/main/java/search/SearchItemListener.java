/*
 * Reports a tapped search row and whether it was a recent entry.
 */
package search;

import model.Shortcut;

public interface SearchItemListener {
    void onSearchItemSelected(Shortcut shortcut, boolean isRecent);
}
