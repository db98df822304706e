/*
 * Holds one shared integer constant, zero, for the ads package.
 */
package app.ads2;

public abstract class AdConstants {

    public static final int ZERO = 0;
}
