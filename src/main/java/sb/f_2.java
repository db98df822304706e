/*
 * Pairs an argument name with a nested annotation value.
 */
package sb;

import java.lang.annotation.Annotation;

/**
 * A nested annotation argument.
 */
public final class f_2 extends e_2 {
    public final Annotation value;

    /**
     * The name's type is qualified because this class is also named f_2.
     */
    public f_2(kc.f_2 name, Annotation value) {
        super(name);
        this.value = value;
    }
}
