package app.ads2;

import java.util.ArrayList;

public final class AdState {

	public static AdState instance;

	public boolean showing = false;
	public boolean purchased = false;

	public boolean loading = false;

	/**
	 * Set when the app is opened from a deep link: the next campaign interstitial check is
	 * skipped, which clears it.
	 */
	public boolean isSuppressed = false;

	public final ArrayList pending = new ArrayList();

	/**
	 * Created lazily on the first call and then reused by every caller.
	 */
	public static AdState getInstance() {
		if (instance == null) {
			instance = new AdState();
		}
		return instance;
	}

	/**
	 * True only when no ad is on screen and ads have not been purchased.
	 */
	public final boolean isSafeToShow() {
		return !this.showing && !this.purchased;
	}

}
