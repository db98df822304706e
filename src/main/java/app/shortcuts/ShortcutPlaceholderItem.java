/*
 * Stateless list marker; both constructors discard their argument.
 */
package app.shortcuts;

public final class ShortcutPlaceholderItem implements LineStartViewHolder {
    public ShortcutPlaceholderItem(int i) {}

    public ShortcutPlaceholderItem(Object o) {}
}
