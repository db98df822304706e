package source;

import app.core.EventHandler;

/**
 * Something that hands out the listener an SDK config builder registers.
 */
public interface ListenerSource {
    EventHandler getListener();
}
