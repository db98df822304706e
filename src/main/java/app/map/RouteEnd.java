/*
 * Names one end of a RouteSelection: TO its to field, FROM its from field.
 */
package app.map;

public enum RouteEnd {
    TO,
    FROM;
}
