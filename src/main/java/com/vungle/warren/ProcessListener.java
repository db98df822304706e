package com.vungle.warren;

/**
 * Marker for holders that take part in the loader's callbacks.
 */
public interface ProcessListener {
}
