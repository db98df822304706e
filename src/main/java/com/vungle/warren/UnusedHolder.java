/*
 * Declares a final class with no fields or methods of its own.
 */
package com.vungle.warren;

public final class UnusedHolder {
}
