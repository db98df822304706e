package android.support.v4.media;

/**
 * A pending request for bid signals: f is the holder (ObjectHolder kind 17) of the adapter and
 * the callbacks the signals or the failure go to.
 */
public final class i_2 {
    public final Object f;

    public i_2(Object f) {
        this.f = f;
    }
}
