/*
 * Compares two Kotlin types; each implementer decides what counts as equal.
 */
package checker;

import types.KotlinType;

public interface EqualityChecker {
    boolean areEqual(KotlinType a, KotlinType b);
}
