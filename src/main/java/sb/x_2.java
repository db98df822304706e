package sb;

import kc.f_2;

/**
 * A plain value argument: a string, a number, a character or a boolean.
 */
public final class x_2 extends e_2 {
    public final Object value;

    public x_2(Object value, f_2 name) {
        super(name);
        this.value = value;
    }
}
