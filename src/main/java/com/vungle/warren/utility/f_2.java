package com.vungle.warren.utility;

/**
 * Hears whether a file for the ad (e.g. its postroll page) is ready; e(true) on success.
 */
public interface f_2 {
    void e(boolean success);
}
