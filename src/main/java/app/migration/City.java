/*
 * Immutable carousel entry that pairs a display name with an image resource id; two entries are
 * equal when both values match.
 */
package app.migration;

import checks.Preconditions2;

public final class City {
    public final String name;
    public final int image;

    public City(String name, int i) {
        this.name = name;
        this.image = i;
    }

    public final boolean equals(Object oTemp) {
        if (this == oTemp) {
            return true;
        }
        if (!(oTemp instanceof City)) {
            return false;
        }
        City o = (City) oTemp;
        return Preconditions2.areEqual(this.name, o.name) && this.image == o.image;
    }

    /**
     * The name must be non-null here; the hash is the name's hash times 31 plus the image id.
     */
    public final int hashCode() {
        return Integer.hashCode(this.image) + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return "City(name=" + this.name + ", image=" + this.image + ")";
    }
}
