package balancer;

import rpc.DebugActionListener;

/**
 * A subchannel's last reported state; once shut down, new states are kept but no longer forwarded.
 */
public final class LineStartViewHolder {
    public DebugActionListener state;
    public boolean shutdown;
}
