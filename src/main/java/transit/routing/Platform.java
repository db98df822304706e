package transit.routing;

// A platform is a cluster (station) together with the service and direction it is reached on. Platforms are used in route calculation
// to work out changes of service and direction.
public final class Platform implements Comparable {
	public final Station cluster;
	public final Service service; // nullable
	public final int     direction;

	/**
	 * A null cluster is refused because compareOrder and toString dereference it.
	 */
	public Platform(final Station cluster, final Service service, final int direction) throws Exception {
		super();
		if (cluster == null) {
			throw new Exception("Got a null cluster");
		}
		this.cluster = cluster;
		this.service = service;
		this.direction = direction;
	}

	/**
	 * Platforms order by cluster name, then by service, with null first and then by name. When the
	 * service object is the same, they order by direction. This compares names while equals
	 * compares identity, so distinct objects with equal names compare 0.
	 */
	public final int compareOrder(final Platform other) {
		if (this.cluster.name.equals(other.cluster.name)) {
			if (this.service == other.service) {
				return this.direction - other.direction;
			}
			else if (this.service == null) {
				return -1;
			}
			else if (other.service == null) {
				return 1;
			}
			else {
				return this.service.name.compareTo(other.service.name);
			}
		}
		else {
			return this.cluster.name.compareTo(other.cluster.name);
		}
	}

	@Override
    public final int compareTo(final Object other) {
		return this.compareOrder((Platform) other);
	}

	@Override
    public final boolean equals(final Object other) {
		if (!(other instanceof Platform)) {
			return false;
		}
		final Platform instance = (Platform) other;
		return this.cluster == instance.cluster && this.service == instance.service && this.direction == instance.direction;
	}

	// consistent with equals, which compares cluster and service by identity
	@Override
    public final int hashCode() {
		return (System.identityHashCode(this.cluster) * 31 + System.identityHashCode(this.service)) * 31 + this.direction;
	}

	@Override
    public final String toString() {
		return "{Platform cluster:" + this.cluster.name + " service:" + (this.service == null ? "null" : this.service.name) + " direction:" + this.direction + "}";
	}
}
