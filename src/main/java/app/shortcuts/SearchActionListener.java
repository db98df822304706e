/*
 * Declares two callbacks: one for a changed query, one for a selected shortcut id with its route.
 */
package app.shortcuts;

public interface SearchActionListener {
    void onQueryChanged(String query);

    void onShortcutSelected(String id, String route);
}
