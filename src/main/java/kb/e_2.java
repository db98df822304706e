package kb;

import kc.c_2;

/**
 * The kinds of function class, each with its package (c) and class name prefix (d): Function2 in
 * kotlin is a Function of arity 2.
 */
public enum e_2 {
    FUNCTION(new c_2("kotlin"), "Function"),
    SUSPEND_FUNCTION(new c_2("kotlin.coroutines"), "SuspendFunction"),
    K_FUNCTION(new c_2("kotlin.reflect"), "KFunction"),
    K_SUSPEND_FUNCTION(new c_2("kotlin.reflect"), "KSuspendFunction");

    public final c_2 c;
    public final String d;

    e_2(c_2 packageName, String prefix) {
        this.c = packageName;
        this.d = prefix;
    }
}
