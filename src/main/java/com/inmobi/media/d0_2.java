package com.inmobi.media;


/**
 * Told when a delayed key event has been delivered.
 */
public interface d0_2 {
    void onDelivered(boolean handled);
}
