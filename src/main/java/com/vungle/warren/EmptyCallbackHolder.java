/*
 * Declares a final ProcessListener implementation that adds no fields or methods.
 */
package com.vungle.warren;

public final class EmptyCallbackHolder implements ProcessListener {
}
