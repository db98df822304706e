/*
 * Publishes a fixed five-entry code array; EnumOrdinalMap sizes its table from it.
 */
package app.core;

public abstract class CodeTable {
    public static final int[] CODES = {1, 2, 3, 4, 5};

    protected CodeTable() {
    }
}
