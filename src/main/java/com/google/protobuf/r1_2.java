package com.google.protobuf;

/**
 * The app's protobuf extension registry; it holds no extensions.
 */
public final class r1_2 {
}
