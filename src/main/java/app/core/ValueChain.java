package app.core;

import com.flurry.sdk.d_2;

/**
 * The head of the analytics pipeline: events posted to it go through the stages in order.
 */
public final class ValueChain extends d_2 {
    public final d_2 next;

    public ValueChain(d_2 next) {
        this.next = next;
    }

    @Override
    public void process(Event event) {
        next.k(event, null);
    }
}
