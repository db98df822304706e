package com.vungle.warren;

/**
 * An item that an indexed list entry (c1_2) points at.
 */
public interface g1_2 {
}
