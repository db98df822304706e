/*
 * Kinds of user or timer event that drive blended interstitial decisions.
 */
package app.ads2;

public enum InteractionType {

    MAJOR_INTERACTION, MINOR_INTERACTION, BLOCKED_MODE, TIMER;
}
