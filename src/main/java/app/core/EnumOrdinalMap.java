/*
 * Fills a five-slot table, sized from CodeTable.CODES, with the numbers 1 to 5.
 */
package app.core;

public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap = new int[CodeTable.CODES.clone().length];

    static {
        try {
            // The slots are filled as 0 to 1, 4 to 2, 1 to 3, 2 to 4 and 3 to 5, so ordinalMap[4]
            // holds 2.
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinalMap[1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinalMap[2] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ordinalMap[3] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
