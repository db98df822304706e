/*
 * Pairs an argument name with a Class object as its value.
 */
package sb;

import kc.f_2;

/**
 * A class literal argument.
 */
public final class r_2 extends e_2 {
    public final Class value;

    public r_2(f_2 name, Class value) {
        super(name);
        this.value = value;
    }
}
