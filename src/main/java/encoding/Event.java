/*
 * Immutable pairing of a required payload with a delivery priority, where equality, hashing and
 * text output all combine both fields.
 */
package encoding;

import com.google.android.datatransport.Priority;

public final class Event {
    public Event(Object payload, Priority priority) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        this.priority = priority;
    }

    public final Object payload;
    public final Priority priority;

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event event = (Event) o;
            event.getClass();
            return this.payload.equals(event.payload) && this.priority.equals(event.priority);
        }
        return false;
    }

    public int hashCode() {
        // The payload hash is XORed with a fixed constant and multiplied by 1000003, then XORed
        // with the priority hash, so events equal in payload and priority get equal hashes.
        return this.priority.hashCode() ^ ((this.payload.hashCode() ^ 0xd5009d89) * 1000003);
    }

    public String toString() {
        // The code part is fixed text that always reads null; only payload and priority vary.
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
