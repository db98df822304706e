package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of values per key, e.g. the values of each header or the tasks of each request key.
 */
public final class BucketStore {
    public final Map<Object, List<Object>> buckets = new HashMap<>();

    /** The key's list; with create, an empty list is added when there is none, else null. */
    public List<Object> getTasksForKey(Object key, boolean create) {
        List<Object> list = buckets.get(key);
        if (list == null && create) {
            list = new ArrayList<>();
            buckets.put(key, list);
        }
        return list;
    }

    public List<Object> getList(Object key, boolean create) {
        return getTasksForKey(key, create);
    }

    /** Every key and value pair, as text. */
    public List<Map.Entry<String, String>> entries() {
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        for (Map.Entry<Object, List<Object>> bucket : buckets.entrySet()) {
            for (Object value : bucket.getValue()) {
                entries.add(new AbstractMap.SimpleEntry<>(String.valueOf(bucket.getKey()), String.valueOf(value)));
            }
        }
        return entries;
    }
}
