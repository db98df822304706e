/*
 * Pairs an argument name with an enum constant as its value.
 */
package sb;

import kc.f_2;

/**
 * An enum constant argument.
 */
public final class v_2 extends e_2 {
    public final Enum value;

    public v_2(f_2 name, Enum value) {
        super(name);
        this.value = value;
    }
}
