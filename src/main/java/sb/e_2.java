package sb;

import kc.f_2;

/**
 * An argument of an annotation read by reflection, with its name.
 */
public abstract class e_2 {
    public final f_2 name;

    protected e_2(f_2 name) {
        this.name = name;
    }
}
