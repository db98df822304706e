package rpc;

/**
 * A connectivity state reported by a subchannel.
 */
public interface DebugActionListener {
}
