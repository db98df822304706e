package transit.routing;

// A one-way connection between two clusters (stations) on a service, in one direction. NetworkParser
// builds one per "code" of a network link and one more per "reverse-code".
public final class Link {
	public final int service;     // index into MapIndex.services
	public final int toCluster;   // index into MapIndex.stations
	public final int fromCluster; // index into MapIndex.stations
	public final int cost;        // minutes; a negative cost makes the link impassable
	public final int length;      // minutes the link takes to travel, the duration a journey leg adds up
	public final int direction;   // index into MapIndex.codes
	public final int[] passThru;  // stations passed without stopping, in travel order

	public Link(final MapIndex network, final int service, final int toCluster, final int fromCluster, final int cost, final int direction, final int[] passThru) {
		super();
		this.service = service;
		this.toCluster = toCluster;
		this.fromCluster = fromCluster;
		this.cost = cost;
		this.length = cost;
		this.direction = direction;
		this.passThru = passThru;
	}
}
