/*
 * Value type around a required encoding name: two instances are equal exactly when their names are
 * equal.
 */
package encoding;

public final class Encoding {
    public Encoding(String name) {
        if (name == null) {
            // Rejecting null here lets equals and hashCode use name without further checks.
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public final String name;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Encoding) {
            return this.name.equals(((Encoding) o).name);
        }
        return false;
    }

    public int hashCode() {
        // The hash comes from the name alone, so instances that are equal under equals always hash
        // the same.
        return this.name.hashCode() ^ 1000003;
    }

    public String toString() {
        return android.support.v4.media.e_2.n(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
