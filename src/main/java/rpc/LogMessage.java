package rpc;

/**
 * Receives the connectivity states of a subchannel.
 */
public interface LogMessage {
    void forwardState(DebugActionListener state);
}
