package com.vungle.warren;

/**
 * Base of the entries that an ad list holds.
 */
public abstract class f1_2 {
}
