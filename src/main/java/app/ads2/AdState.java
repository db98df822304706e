package app.ads2;

import java.util.ArrayList;

import ads.AdStateListener;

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
	 * Set while the app is in the background; a campaign is then not shown.
	 */
	public boolean inBackground = false;

	/**
	 * Blocks the next campaign check only; that check clears it.
	 */
	public boolean suppressed = false;

	/**
	 * The banners on screen, told to hide when ads are removed.
	 */
	public final ArrayList<AdStateListener> stateListeners = new ArrayList<>();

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

	public final boolean isPurchased() {
		return this.purchased;
	}

	public final void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	public final boolean isShowing() {
		return this.showing;
	}

	public final boolean isSuppressed() {
		return this.suppressed;
	}

	public final void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}
}
