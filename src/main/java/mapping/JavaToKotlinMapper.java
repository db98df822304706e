package mapping;

import java.util.HashMap;

import names.ClassId;
import names.FqName;

/**
 * Maps Java collection classes to their Kotlin read-only classes, and the read-only classes to
 * their mutable ones and back.
 */
public final class JavaToKotlinMapper {
    public static final HashMap<FqName, FqName> javaToKotlin = new HashMap<>();
    public static final HashMap<FqName, FqName> readOnlyToMutable = new HashMap<>();
    public static final HashMap<FqName, FqName> mutableToReadOnly = new HashMap<>();

    static {
        String[][] collections = {
            {"java.lang.Iterable", "Iterable"}, {"java.util.Iterator", "Iterator"},
            {"java.util.Collection", "Collection"}, {"java.util.List", "List"},
            {"java.util.ListIterator", "ListIterator"}, {"java.util.Set", "Set"},
            {"java.util.Map", "Map"}, {"java.util.Map.Entry", "Map.Entry"},
        };
        for (String[] pair : collections) {
            FqName readOnly = new FqName("kotlin.collections." + pair[1]);
            FqName mutable = new FqName("kotlin.collections." + pair[1].replaceFirst("^(Map\\.)?", "$1Mutable"));
            javaToKotlin.put(new FqName(pair[0]), readOnly);
            readOnlyToMutable.put(readOnly, mutable);
            mutableToReadOnly.put(mutable, readOnly);
        }
    }

    /**
     * The Kotlin class a Java class stands for, or null when it is none of the mapped ones.
     */
    public static ClassId mapJavaToKotlin(FqName fqName) {
        FqName kotlinName = javaToKotlin.get(fqName);
        return kotlinName == null ? null : new ClassId(kotlinName);
    }
}
