package collections;

import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /**
     * The last element of the list, or null when it is empty: the newest entry of a list kept in
     * the order it was written.
     */
    public static Object elementOrNull(List<?> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
