/*
 * Six ordered phases; other code compares their ordinals, so the order matters.
 */
package app.migration;

public enum MigrationPhase {
    PHASE_0,
    PHASE_1,
    PHASE_2,
    PHASE_3,
    PHASE_4,
    PHASE_5
}
