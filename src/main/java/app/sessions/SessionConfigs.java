/*
 * Immutable value with five optional session settings; equality, hashing and the text form are all
 * built over all five fields.
 */
package app.sessions;

/**
 * Session settings snapshot. {@code null} in any field means no value was set for it.
 */
public final class SessionConfigs {

    /**
     * Boxed so that null can mean unset, distinct from false.
     */
    public final Boolean sessionEnabled;
    public final Double samplingRate;
    public final Integer restartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(
        Boolean sessionEnabled,
        Double samplingRate,
        Integer restartTimeout,
        Integer cacheDuration,
        Long cacheUpdatedTime
    ) {
        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionConfigs)) return false;
        SessionConfigs that = (SessionConfigs) o;
        // Two snapshots are equal only when all five fields pass the same pairwise comparison,
        // checked in declaration order.
        return (h7.a_2.b(this.sessionEnabled, that.sessionEnabled) &&
           h7.a_2.b(this.samplingRate, that.samplingRate) &&
           h7.a_2.b(this.restartTimeout, that.restartTimeout) &&
           h7.a_2.b(this.cacheDuration, that.cacheDuration) &&
           h7.a_2.b(this.cacheUpdatedTime, that.cacheUpdatedTime));
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, and each later field is added after multiplying by 31. With only
        // sessionEnabled set to true the hash is 1231 × 31⁴ = 1,136,854,351, and with all fields
        // null it is 0.
        int result = sessionEnabled == null ? 0 : sessionEnabled.hashCode();
        result = 31 * result + (samplingRate == null ? 0 : samplingRate.hashCode());
        result = 31 * result + (restartTimeout == null ? 0 : restartTimeout.hashCode());
        result = 31 * result + (cacheDuration == null ? 0 : cacheDuration.hashCode());
        result = 31 * result + (cacheUpdatedTime == null ? 0 : cacheUpdatedTime.hashCode());
        return result;
    }

    public String toString() {
        // The labels sessionSamplingRate and sessionRestartTimeout differ from the field names, so
        // searches of logged output must use these labels.
        return "SessionConfigs(sessionEnabled=" +
            this.sessionEnabled + ", sessionSamplingRate=" +
            this.samplingRate + ", sessionRestartTimeout=" +
            this.restartTimeout + ", cacheDuration=" +
            this.cacheDuration + ", cacheUpdatedTime=" +
            this.cacheUpdatedTime + ")";
    }
}
