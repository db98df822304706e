package pool;

import java.util.ArrayList;

/**
 * One group of the grouped linked map: its key, its values and its links in the usage list. A new
 * entry links to itself.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
