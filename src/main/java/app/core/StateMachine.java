package app.core;

/**
 * The session's state; its listeners hear of each change.
 */
public class StateMachine extends BaseState {
}
