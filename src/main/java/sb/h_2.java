/*
 * Pairs an argument name with an array of values, kept as given.
 */
package sb;

import kc.f_2;

/**
 * An array argument.
 */
public final class h_2 extends e_2 {
    public final Object[] value;

    public h_2(f_2 name, Object[] value) {
        super(name);
        this.value = value;
    }
}
