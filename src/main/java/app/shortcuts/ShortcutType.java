/*
 * The modes of the shortcut search; NONE is the default and saves nothing.
 */
package app.shortcuts;

public enum ShortcutType {
    HOME, WORK, SHORTCUT, NONE
}
