/*
 * A Consumer that overwrites the manager's lastResponse with each value it gets, so only the
 * latest survives and a null value clears it.
 */
package inappmessaging;

import reactivefunctions.Consumer;

/**
 * Keeps each fetched response on the manager (kind 1).
 */
public final class StreamManagerCallback implements Consumer {
    private final MessageStreamManager manager;
    private final int kind;

    public StreamManagerCallback(MessageStreamManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        manager.lastResponse = value;
    }
}
