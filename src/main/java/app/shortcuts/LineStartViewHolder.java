package app.shortcuts;

/**
 * An item of the shortcuts list: the home/work row, a saved shortcut or the add row.
 */
public interface LineStartViewHolder {
}
