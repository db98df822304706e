package com.google.protobuf;

/**
 * Creates the executor (or worker factory) a component runs on.
 */
public interface j0_2 {
    Object createExecutor();
}
