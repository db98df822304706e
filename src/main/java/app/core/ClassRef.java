/*
 * Holds one Class object in the public field type, set once in the constructor.
 */
package app.core;

public final class ClassRef {
    public final Class type;

    public ClassRef(Class cls) {
        this.type = cls;
    }
}
