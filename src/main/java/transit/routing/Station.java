package transit.routing;

import app.data.LocaleTransliterator;
import model.Shortcut;

// A cluster of the network: one station, whatever lines stop there. Links name their clusters by
// name; the id is the station's code, the one journeys, the schematic map and shortcuts keep.
public final class Station implements Shortcut {
	public final MapIndex network;
	public final String name;
	public final String code;
	public final String id;
	public final double latitude;
	public final double longitude;
	public final boolean ignoreDirectionChange; // a change of direction here is no change of train
	public final boolean inActive;              // closed: trains pass through, nobody boards or alights
	public final boolean hidden;                // left out of the lists the user picks stations from
	public String label;                        // the name as the map prints it, when it differs
	public int[] inLinks;
	public int[] outLinks;

	public Station(final MapIndex network, final String name, final String id, final double latitude, final double longitude, final boolean ignoreDirectionChange, final boolean inActive) {
		super();
		this.network = network;
		this.name = name;
		this.code = id;
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.ignoreDirectionChange = ignoreDirectionChange;
		this.inActive = inActive;
		this.hidden = inActive;
	}

	@Override
	public final String getCode() {
		return this.code;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public final String getId() {
		return this.id;
	}

	// what recents and routes keep for a station
	@Override
	public final String getIdentifier() {
		return this.id;
	}

	@Override
	public final String getSearchableName() {
		return this.name;
	}

	@Override
	public final String getType() {
		return "cluster";
	}

	@Override
	public final String getLabel() {
		return this.label == null || this.label.length() == 0 ? this.name : this.label;
	}

	public final boolean isInActive() {
		return this.inActive;
	}

	// A run on one service continues through a change of direction at such a station.
	public final boolean isCluster() {
		return this.ignoreDirectionChange;
	}

	// the name in the second language, or the name when it has none
	public final String getTranslatedName() {
		return LocaleTransliterator.getInstance().transliterate(this.name);
	}

	// the name to show: in the second language when the device uses it
	public final String visibleName() {
		return LocaleTransliterator.getInstance().isEnabled() ? this.getTranslatedName() : this.name;
	}

	public final String displayName() {
		return this.visibleName();
	}

	public final String name() {
		return this.visibleName();
	}

	@Override
	public final String toString() {
		return this.name;
	}
}
