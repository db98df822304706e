/*
 * Actions the map is asked to run; the map model starts at UNDEFINED.
 */
package app.map;

public enum MapAction {
    ACTION_CLEAR,
    ACTION_SELECT,
    ACTION_LOCATE,
    ACTION_SEARCH,
    ACTION_SCROLL,
    UNDEFINED;
}
