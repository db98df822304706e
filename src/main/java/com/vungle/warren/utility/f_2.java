package com.vungle.warren.utility;

/**
 * Marker for listeners that describe themselves through toString().
 */
public interface f_2 {
}
