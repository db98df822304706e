package com.google.protobuf;

/**
 * The app's default protobuf extension registry; it holds no extensions.
 */
public final class s1_2 {
}
