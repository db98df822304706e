package transit.routing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.TreeSet;

import util.log.AppLog;

/**
 * routeCache is static and shared by all Router instances. It is keyed only by start and end id.
 * It also stores null results, and those are returned later without searching again.
 */
public final class Router {
	// route cache
	public static final HashMap routeCache = new HashMap();

	// fields
	public TreeSet    keys = null;
	public HashSet    platforms = null;
	public TreeMap    legsByPlatform = null;
	public HashSet    visited = null;
	public final MapIndex network;

	public Router(final MapIndex p_network) {
		super();
		this.network = p_network;
	}

	/**
	 * legsByPlatform is keyed by Platform.toString(), which is built from names, so platforms with
	 * equal names share one entry.
	 */
	public final void addLeg(final Leg leg) {
		if (this.keys.contains(leg.key)) {
			AppLog.debug("i", "already key " + leg.key + " present");
		}
		else {
			this.keys.add(leg.key);
		}
		final String s_key = leg.platform.toString();
		if (this.platforms.contains(s_key)) {
			AppLog.debug("i", "already platform " + s_key + " present");
		}
		else {
			this.platforms.add(s_key);
		}
		this.legsByPlatform.put(leg.platform.toString(), leg);
	}

	/**
	 * The search runs backwards from the end cluster along inLinks. The returned leg sits at the
	 * start, and its previousLeg chain leads to the end. The result is null when no leg is left or
	 * the loop cap is reached.
	 */
	public final Leg getRoute(final String s_start_cluster_id, final String s_end_cluster_id) throws Exception {
		AppLog.debug("i", "from: " + s_start_cluster_id + ", to: " + s_end_cluster_id);

		final String s_cur_cache_key = "F:" + s_start_cluster_id + "T:" + s_end_cluster_id;
		AppLog.debug("i", "getRoute cache key = " + s_cur_cache_key);

		if (routeCache.containsKey(s_cur_cache_key)) {
			AppLog.debug("i", "getRoute hit cache, returning cached result");
			return (Leg) routeCache.get(s_cur_cache_key);
		}

		// working variables
		Station tempCls = null;
		Service tempSvc = null;
		Link tempLink = null;
		int[] inLinks = null;
		Station cls;
		Leg tempLeg = null;
		final Station[] clusters = this.network.stations;

		final Station startCls = this.network.getCluster(s_start_cluster_id);
		final Station endCls = this.network.getCluster(s_end_cluster_id);

		// init forward state
		this.keys = new TreeSet();
		this.platforms = new HashSet();
		this.legsByPlatform = new TreeMap();
		this.visited = new HashSet();
		AppLog.debug("i", "getRoute");

		// validate this cluster is active and can be navigated to
		if (startCls.inActive) {
			throw new Exception("origin cluster is marked as in-active");
		}

		if (endCls.inActive) {
			throw new Exception("destination cluster is marked as in-active");
		}

		// Add a leg for the end station to begin the backward search. It starts with a cost of 0; it is the only leg in the system in which the
		// cost does not include the cost of the link being traversed.
		this.addLeg(new Leg(new Platform(endCls, null, -1), 0, null, null, null));

		// iterate
		int n_idx;
		// If any of the three arrays is empty, the cap is 0 and null is returned and cached.
		final int n_max_depth = this.network.links.length * this.network.services.length * this.network.codes.length;
		AppLog.debug("i", "maxLoops = " + n_max_depth);
		for (n_idx = 0; n_idx < n_max_depth; ++n_idx) {
			// choose a leg to explore from the set keys
			if (this.keys.size() != 0) {
				// The first key is the cheapest, and equal costs fall back to platform order.
				tempLeg = ((RouteKey) this.keys.iterator().next()).leg;
			}
			if (tempLeg == null) {
				AppLog.error("i", "currentLeg is null, break");
				tempLeg = null;
				break;
			}
			// remove the leg to be explored for further exploration and mark it as visited, either ending the search if it is the origin or nominating its neighbours
			// for the next set of routes to explore.
			this.removeLeg(tempLeg);
			this.visited.add(tempLeg.platform);
			if ((tempCls = tempLeg.platform.cluster) == startCls) {
				AppLog.debug("i", "end index = " + n_idx);
				AppLog.debug("i", "end cluster [" + tempCls + "]");
				AppLog.debug("i", "get route end");
				break;
			}
			cls = tempCls;
			inLinks = cls.inLinks;
			if (inLinks != null) {
				// generate a new route leg for each of the neighbours and add it to the priority queue for further exploration
				for (final int element : inLinks) {
					tempLink = this.network.links[element];
					// below is used to block the exploration of links which are inaccessible
					if (tempLink.cost < 0) {
						continue;
					}
					// Only the initial end leg has a null service and direction -1, so this blocks
					// links back into the end station.
					if (this.visited.contains(new Platform(this.network.stations[tempLink.fromCluster], null, -1))) {
						continue;
					}
					tempSvc = this.network.services[tempLink.service];
					if (this.visited
							.contains(new Platform(this.network.stations[tempLink.fromCluster], this.network.services[tempLink.service], tempLink.direction))) {
						continue;
					}
					// generate a new leg
					int n_cur_cost = tempLink.cost;
					// The end leg has no service, so leaving it adds no change penalty. An
					// in-active station can be passed through but not used for a change.
					if (tempLeg.platform.service != null) {
						/* service is changing */
						final boolean b_service_changing = tempSvc != tempLeg.platform.service;
						/* direction is changing here */
						final boolean b_direction_changing = tempLink.direction != tempLeg.platform.direction;
						if (tempLeg.platform.cluster.inActive && (b_service_changing || b_direction_changing)) {
							continue;
						}

						// a fixed cost is added for a change of service or of direction
						if (b_service_changing) {
							// The service-change penalty of 6 applies only when the current
							// service's isActive() is false.
							if (!tempLeg.platform.service.isActive()) {
								n_cur_cost += 6;
							}
						}
						else {
							if (b_direction_changing) {
								if (!cls.ignoreDirectionChange) {
									n_cur_cost += 6;
								}
							}
						}
					}
					final ArrayList passes_thru_station_list = new ArrayList();
					for (final int element2 : tempLink.passThru) {
						passes_thru_station_list.add(clusters[element2]);
					}
					// Costs accumulate from the end. For example, a link cost of 4, a change
					// penalty of 6 and 10 so far give 20.
					n_cur_cost += tempLeg.cost;
					final Leg newLeg = new Leg(new Platform(clusters[tempLink.fromCluster], this.network.services[tempLink.service], tempLink.direction), n_cur_cost, tempLink, tempLeg, passes_thru_station_list);
					final Leg tempLeg2 = (Leg) this.legsByPlatform.get(newLeg.platform.toString());
					// On equal cost the existing leg stays.
					if (tempLeg2 == null || tempLeg2.cost > newLeg.cost) {
						if (tempLeg2 != null) {
							this.removeLeg(tempLeg2);
						}
						this.addLeg(newLeg);
					}
				}
			}
			tempLeg = null;
		}

		// locate end
		if (tempLeg == null) {
			AppLog.error("i", "returning null from NetworkRouter getRoute");
		}

		// save cache entry and return result
		routeCache.put(s_cur_cache_key, tempLeg);
		return tempLeg;
	}

	/**
	 * TreeSet lookups use compareTo, so the key is matched on cost and platform order.
	 */
	public final void removeLeg(final Leg leg) {
		if (this.keys.contains(leg.key)) {
			this.keys.remove(leg.key);
		}
		else {
			AppLog.debug("i", "cannot find " + leg.key + " to remove");
		}
		final String s_key = leg.platform.toString();
		if (this.platforms.contains(s_key)) {
			this.platforms.remove(s_key);
		}
		else {
			AppLog.debug("i", "cannot find " + s_key + " to remove");
		}
		this.legsByPlatform.remove(leg.platform.toString());
	}
}
