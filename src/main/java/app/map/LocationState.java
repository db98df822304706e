/*
 * States of locating the user; the map model starts at UNKNOWN.
 */
package app.map;

public enum LocationState {
    UNKNOWN,
    FIND_USER,
    DISABLED,
    FOUND,
    DEEP_LINK,
    FAILED;
}
