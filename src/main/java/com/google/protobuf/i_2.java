package com.google.protobuf;

/**
 * A list of protobuf values whose size a TaggedDelegate of kind 5 reports.
 */
public interface i_2 {
    int size();
}
