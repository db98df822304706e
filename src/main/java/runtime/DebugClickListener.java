package runtime;

import model.JavaClassModel;
import names.QualifiedName;

/**
 * A JavaClassModel read from a loaded Class by reflection.
 */
public final class DebugClickListener implements JavaClassModel {
    public final Class<?> type;

    public DebugClickListener(Class<?> type) {
        this.type = type;
    }

    public QualifiedName fqName() {
        return new QualifiedName(type.getName().replace('$', '.'));
    }

    /** The enclosing class, or null for a top-level class. */
    public DebugClickListener outerClass() {
        Class<?> outer = type.getDeclaringClass();
        return outer == null ? null : new DebugClickListener(outer);
    }
}
