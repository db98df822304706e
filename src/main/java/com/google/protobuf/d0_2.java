package com.google.protobuf;

/**
 * What a message is asked to do through its n(...) method.
 */
public enum d0_2 {
    NEW_BUILDER
}
