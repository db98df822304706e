/*
 * Subclass of BaseState that adds no fields or methods.
 */
package app.core;

public final class EmptyTask extends BaseState {
}
