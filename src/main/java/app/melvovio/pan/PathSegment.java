/*
 * Mutable record of one path point's position, distance and duration.
 */
package app.melvovio.pan;

public final class PathSegment {
    public int duration = 0;
    public double distance = 0.0d;
    public int x = 0;
    public int y = 0;
}
