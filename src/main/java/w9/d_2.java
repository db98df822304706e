package w9;

import bd.h0_2;

/**
 * Something that has a type.
 */
public interface d_2 {
    h0_2 getType();
}
