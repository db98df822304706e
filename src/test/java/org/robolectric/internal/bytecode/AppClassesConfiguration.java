/*
 * Decides, class by class, whether the Robolectric sandbox loads a class itself. Two listed
 * classes and their nested classes are always acquired, and every other question goes to the
 * configuration wrapped at construction. The superclass part is built empty and is consulted only
 * while base is still unset.
 */
package org.robolectric.internal.bytecode;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.MethodInsnNode;

/**
 * Robolectric's class-loading rules, except that the app's own classes in the kotlin package (which Robolectric
 * leaves to the system class loader) load inside the sandbox, where the Android classes that they call live.
 */
public class AppClassesConfiguration extends InstrumentationConfiguration {
    private static final String[] APP_CLASSES = {"kotlin.jvm.internal.j_2", "kotlin.jvm.internal.t_2"};
    // Unset while the superclass's constructor runs; the overrides then answer as the superclass does.
    private final InstrumentationConfiguration base;

    public AppClassesConfiguration(InstrumentationConfiguration base) {
        super(Collections.emptyMap(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null);
        this.base = base;
    }

    @Override
    public boolean shouldAcquire(String name) {
        for (String appClass : APP_CLASSES) {
            // A name matches when it equals an entry or starts with the entry plus "$", so
            // kotlin.jvm.internal.j_2$1 is acquired but kotlin.jvm.internal.j_2x is not.
            if (name.equals(appClass) || name.startsWith(appClass + "$")) {
                return true;
            }
        }
        // Any name that matches no entry gets the wrapped configuration's answer.
        return base == null ? super.shouldAcquire(name) : base.shouldAcquire(name);
    }

    @Override
    public boolean shouldInstrument(ClassDetails details) {
        // This and the following overrides delegate unchanged, so instrumentation, method
        // interception and type remapping stay as the wrapped configuration sets them.
        return base == null ? super.shouldInstrument(details) : base.shouldInstrument(details);
    }

    @Override
    public boolean shouldAcquireResource(String name) {
        return base == null ? super.shouldAcquireResource(name) : base.shouldAcquireResource(name);
    }

    @Override
    public Set<MethodRef> methodsToIntercept() {
        return base == null ? super.methodsToIntercept() : base.methodsToIntercept();
    }

    @Override
    public Map<String, String> classNameTranslations() {
        return base == null ? super.classNameTranslations() : base.classNameTranslations();
    }

    @Override
    public String remapParamType(String type) {
        return base == null ? super.remapParamType(type) : base.remapParamType(type);
    }

    @Override
    public String remapParams(String params) {
        return base == null ? super.remapParams(params) : base.remapParams(params);
    }

    @Override
    public String mappedTypeName(String name) {
        return base == null ? super.mappedTypeName(name) : base.mappedTypeName(name);
    }

    @Override
    boolean shouldIntercept(MethodInsnNode node) {
        return base == null ? super.shouldIntercept(node) : base.shouldIntercept(node);
    }

    @Override
    public boolean equals(Object other) {
        // Equality rests on the wrapped configuration alone, so wrappers of equal bases compare
        // equal, while a wrapper never equals a bare base.
        return other instanceof AppClassesConfiguration && base.equals(((AppClassesConfiguration) other).base);
    }

    @Override
    public int hashCode() {
        // Adding one keeps the hash apart from the base's own while still agreeing with equals.
        return base == null ? 0 : base.hashCode() + 1;
    }
}
