package transit.routing;

import app.icons.LineIconProvider;

import java.util.ArrayList;
import java.util.HashMap;

// The network that NetworkParser reads: its services, clusters (stations) and links, the direction
// codes of the links, and the lines drawn as chains of consecutive stations per service.
public final class MapIndex {
	public static int logLevel = 0;

	public final LineIconProvider config;  // the network's metadata
	public final Service[] services;
	public final Station[] stations;
	public final Link[] links;
	public final String[] codes;
	public ArrayList linkedChains = new ArrayList();
	public final HashMap<String, String> stopNames = new HashMap<>();

	public MapIndex(final LineIconProvider config, final int serviceCount, final int stationCount, final int linkCount, final String[] codes) {
		super();
		this.config = config;
		this.services = new Service[serviceCount];
		this.stations = new Station[stationCount];
		this.links = new Link[linkCount];
		this.codes = codes;
	}

	/**
	 * A station is found by its name or by its id (its code); null when there is none.
	 */
	public final Station getCluster(final String key) {
		if (key == null) {
			return null;
		}
		for (final Station station : this.stations) {
			if (station != null && key.equals(station.name)) {
				return station;
			}
		}
		for (final Station station : this.stations) {
			if (station != null && key.equals(station.id)) {
				return station;
			}
		}
		return null;
	}

	public final Station getStation(final String code) {
		return this.getCluster(code);
	}

	public final Station findStation(final String id) {
		return this.getCluster(id);
	}

	/**
	 * A service is found by its code ("R") or by the code the network file gives it ("R:0").
	 */
	public final Service getService(final String code) {
		if (code == null) {
			return null;
		}
		for (final Service service : this.services) {
			if (service != null && (code.equals(service.code) || code.equals(service.id))) {
				return service;
			}
		}
		return null;
	}

	public final Service findService(final String code) {
		return this.getService(code);
	}

	public final Service lookupService(final String code) {
		return this.getService(code);
	}

	public final String[] getClusterCodes() {
		final String[] result = new String[this.stations.length];
		for (int n_i = 0; n_i < this.stations.length; n_i++) {
			result[n_i] = this.stations[n_i].code;
		}
		return result;
	}

	public final String[] getNames() {
		final String[] result = new String[this.stations.length];
		for (int n_i = 0; n_i < this.stations.length; n_i++) {
			result[n_i] = this.stations[n_i].name;
		}
		return result;
	}

	/**
	 * Keeps the name a journey gave a stop, for stops that are not stations of this network.
	 */
	public final void registerStop(final String code, final String name) {
		if (code != null && code.length() > 0 && name != null) {
			this.stopNames.put(code, name);
		}
	}

	/**
	 * The name to show for a stop: the station's visible name, else a name registered for the
	 * code, else the given name.
	 */
	public final String resolveName(final String code, final String name) {
		final Station station = this.getStation(code);
		if (station != null) {
			return station.visibleName();
		}
		final String registered = this.stopNames.get(code);
		return registered != null ? registered : name;
	}
}
