/*
 * Holds a timeout, an absolute expiry time in epoch milliseconds and a state code fixed by the
 * constructor used; toString prints remaining seconds only for state 0, which only the timeout
 * constructor sets.
 */
package ads.webclient;

import config.Defaults;

@SuppressWarnings("unused")
public final class FetchConfig {

    public long timeout;
    public long expiresAt;
    public int state;

    public FetchConfig(long timeout) {
        this.state = 0;
        this.expiresAt = System.currentTimeMillis();
        this.timeout = timeout;
        // The deadline is now plus timeout, so timeout counts milliseconds here; a timeout of 5000
        // puts expiresAt five seconds ahead.
        this.expiresAt = System.currentTimeMillis() + this.timeout;
    }

    public FetchConfig() {
        state = 3;
        timeout = 60;
        expiresAt = Defaults.defaultExpiresAt;
    }

    public FetchConfig(FetchConfig clone, int variant) {
        this(clone);
        state = 4;
    }

    public FetchConfig(FetchConfig clone) {
        state = 4;
        timeout = clone.timeout;
        expiresAt = clone.expiresAt;
    }


    @Override
    public final String toString() {
        switch (state) {
            case 0:
                // Converts milliseconds to seconds; 2500 ms remaining prints "2.5".
                double time = (double) this.getRemainingTime() / 1000.00;
                return String.valueOf(time);
        }
        return super.toString();
    }

    public final long getRemainingTime() {
        long remainingTime = this.expiresAt - System.currentTimeMillis();
        // Clamped so a past deadline reports 0, never a negative value.
        if (remainingTime <= 0) {
            return 0;
        }
        return remainingTime;
    }

    /**
     * Changes only timeout; expiresAt keeps whatever deadline it already had.
     */
    public final void setTimeout(long timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", timeout));
        }
        this.timeout = timeout;
    }

}
