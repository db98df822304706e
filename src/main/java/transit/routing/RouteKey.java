package transit.routing;

// RouteKeys are used to index the keys tree set in Router. They identify routes being explored during route calculation and have a total
// order, by cost first and then by platform.
public final class RouteKey implements Comparable {
	public final Platform platform;
	public final int cost;
	public final Leg leg;

	public RouteKey(final Platform platform, final int cost, final Leg leg) {
		super();
		this.platform = platform;
		this.cost = cost;
		this.leg = leg;
	}

	@Override
    public final int compareTo(final Object other) {
		final RouteKey instance = (RouteKey) other;
		// Keys order by cost, then by Platform.compareOrder, and the leg plays no part. The
		// TreeSet therefore holds one key per cost and platform.
		return this.cost == instance.cost ? this.platform.compareOrder(instance.platform) : this.cost < instance.cost ? -1 : 1;
	}

	@Override
    public final boolean equals(final Object other) {
		if (!(other instanceof RouteKey)) {
			return false;
		}
		final RouteKey instance = (RouteKey) other;
		return this.cost == instance.cost && this.platform.equals(instance.platform);
	}

	@Override
    public final String toString() {
		return "{Key cost:" + this.cost + " cluster:" + this.platform.cluster.name + " service:" + (this.platform.service == null ? "" : this.platform.service.name) + "}";
	}
}
