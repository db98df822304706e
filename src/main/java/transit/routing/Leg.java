package transit.routing;

import java.util.ArrayList;

// A leg of a route: the platform reached, the accumulated cost, the link taken and the previous leg.
public final class Leg {
	public final Platform platform;
	public final int      cost;
	public final Link     link;
	public final Leg      previousLeg;
	public final RouteKey key;
	public final ArrayList<Station> passThru;

	/**
	 * The key is fixed here from platform and cost, so a different cost needs a new Leg. passThru
	 * is null on the end leg.
	 */
	public Leg(final Platform platform, final int cost, final Link link, final Leg previous, final ArrayList passThru) {
		super();
		this.platform = platform;
		this.cost = cost;
		this.link = link;
		this.previousLeg = previous;
		this.key = new RouteKey(platform, cost, this);
		this.passThru = passThru;
	}

	@Override
    public final String toString() {
		return "{Leg platform:" + this.platform + " cost:" + this.cost + " passThru:" + this.passThru + "}";
	}
}
